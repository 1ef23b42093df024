package cn.eltalor.hyjz.model;

/**
 * Fields start at 0 or null, and nothing checks type against value.
 */
public class PageInfo {
    public int type;
    public String text;
    public int value;
}

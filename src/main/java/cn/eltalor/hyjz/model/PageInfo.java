package cn.eltalor.hyjz.model;

/**
 * Fields start at 0 or null, and nothing checks page against total.
 */
public class PageInfo {
    public int page;
    public String label;
    public int total;
}

/*
 * Holds one public mutable flag, paid, which starts false until assigned.
 */
package cn.eltalor.hyjz.model;

public class SelectionHolder {
    public boolean paid;
}

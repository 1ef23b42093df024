package cn.eltalor.hyjz.model;

public class CounterHolder {
    /**
     * Starts at 0, and nothing here bounds it or guards against int overflow.
     */
    public int count;
}

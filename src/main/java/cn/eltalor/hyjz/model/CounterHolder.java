package cn.eltalor.hyjz.model;

public class CounterHolder {
    /**
     * The WeChat pay errCode, where 0 means success.
     */
    public int errCode;
}

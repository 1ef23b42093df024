/*
 * Callback with one no-argument method, onRefresh, for implementers to handle.
 */
package cn.eltalor.hyjz.listener;

public interface OnRefreshListener {
    void onRefresh();
}

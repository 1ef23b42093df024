/*
 * A Runnable whose run simply calls loadRecommendData on the ShareReturnActivity it was given.
 */
package cn.eltalor.hyjz.view.mine;

class ShareReturnRefreshRunnable implements Runnable {
    final ShareReturnActivity activity;

    ShareReturnRefreshRunnable(ShareReturnActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.loadRecommendData();
    }
}

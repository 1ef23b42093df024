/*
 * Pull-to-refresh handler for video comments. Only while activity.dialog is showing does it reset
 * the comments and send message 1, the same message the load-more listener sends. Otherwise it
 * does nothing.
 */
package cn.eltalor.hyjz.view;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.eltalor.hyjz.util.DebugLog;

class VideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final VideoActivity activity;

    VideoRefreshListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        DebugLog.log( "VideoActivity onRefresh");

        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.resetComments();
            activity.mHandler.sendEmptyMessage(1);
        }
    }
}

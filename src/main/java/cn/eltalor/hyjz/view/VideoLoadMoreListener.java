package cn.eltalor.hyjz.view;

import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.view.widget.ContentExpandableListView;

/**
 * Load-more trigger for the video comment list.
 */
class VideoLoadMoreListener implements ContentExpandableListView.LoadUpdateListener {

    final VideoActivity activity;

    VideoLoadMoreListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        DebugLog.log( "VideoActivity onLoad mIsLoading: " + activity.loading);
        // Sends message 1 only while loading is false, so no second load begins while one is
        // running.
        if (!activity.loading) activity.mHandler.sendEmptyMessage(1);
    }
}

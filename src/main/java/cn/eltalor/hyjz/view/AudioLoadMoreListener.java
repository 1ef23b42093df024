package cn.eltalor.hyjz.view;

import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.view.widget.ContentExpandableListView;

/**
 * Load-more trigger for the audio comment list.
 */
class AudioLoadMoreListener implements ContentExpandableListView.LoadUpdateListener {

    final AudioActivity activity;

    AudioLoadMoreListener(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        DebugLog.log( "VideoActivity onLoad mIsLoading: " + activity.loading);
        // Sends COMMENT_REFRESH only while loading is false, so repeated scroll events don't queue
        // duplicate loads.
        if (!activity.loading) activity.mHandler.sendEmptyMessage(AudioActivity.COMMENT_REFRESH);
    }
}

/*
 * Logs every seek bar change, but progress values set by code are only logged and not passed on to
 * updateProgress.
 */
package cn.eltalor.hyjz.view;

import android.widget.SeekBar;

import cn.eltalor.hyjz.util.DebugLog;

/**
 * Passes the user's drags on the video seek bar to videoActivity.updateProgress.
 */
class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoActivity videoActivity;

    VideoSeekBarListener(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DebugLog.log("VideoActivity initView onProgressChanged, progress: " + progress + ", fromUser: " + fromUser);
        if (fromUser) {
            videoActivity.updateProgress(progress);
        }
    }

    /**
     * Touch start and stop need no handling because each user move already arrives through
     * onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

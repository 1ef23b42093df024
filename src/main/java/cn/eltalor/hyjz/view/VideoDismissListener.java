/*
 * On dialog dismissal, clears VideoActivity's comments and calls updatePlayState with false, the
 * same steps VideoCancelListener runs on cancel.
 */
package cn.eltalor.hyjz.view;

import android.content.DialogInterface;

class VideoDismissListener implements DialogInterface.OnDismissListener {
    final VideoActivity videoActivity;

    VideoDismissListener(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        videoActivity.resetComments();
        videoActivity.updatePlayState(false);
    }
}

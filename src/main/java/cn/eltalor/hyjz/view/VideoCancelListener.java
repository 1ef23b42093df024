/*
 * When the dialog is cancelled, clears VideoActivity's comments and calls updatePlayState with
 * false.
 */
package cn.eltalor.hyjz.view;

import android.content.DialogInterface;

class VideoCancelListener implements DialogInterface.OnCancelListener {
    final VideoActivity videoActivity;

    VideoCancelListener(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        videoActivity.resetComments();
        videoActivity.updatePlayState(false);
    }
}

/*
 * Clears the audio screen's comments whenever the dialog this listener is attached to is
 * dismissed, by calling AudioActivity.resetComments.
 */
package cn.eltalor.hyjz.view;

import android.content.DialogInterface;

class AudioDismissListener implements DialogInterface.OnDismissListener {
    final AudioActivity audioActivity;

    AudioDismissListener(AudioActivity audioActivity) {
        this.audioActivity = audioActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        audioActivity.resetComments();
    }
}

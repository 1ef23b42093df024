/*
 * Calls resetComments on the owning AudioActivity whenever the dialog this listener is attached to
 * is cancelled.
 */
package cn.eltalor.hyjz.view;

import android.content.DialogInterface;

class AudioCancelListener implements DialogInterface.OnCancelListener {
    final AudioActivity activity;
    AudioCancelListener(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.resetComments();
    }
}

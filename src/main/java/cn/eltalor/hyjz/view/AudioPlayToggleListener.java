/*
 * Play/pause click handler: pauses the bound player if it is playing, otherwise resumes it, then
 * calls syncPlayState; musicBinder must already be set by the service connection.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

class AudioPlayToggleListener implements View.OnClickListener {

    final AudioActivity activity;

    AudioPlayToggleListener(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.musicBinder.isPlaying())
            activity.musicBinder.pause();
        else activity.musicBinder.resume();

        activity.syncPlayState();
    }
}

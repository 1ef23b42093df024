/*
 * Returns the fragment's shared player to its idle state after playback ends, so playRecording can
 * set a new data source.
 */
package cn.eltalor.hyjz.view.scene;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceRecordFragment fragment;
    PlaybackCompletionListener(VoiceRecordFragment vc) {
        this.fragment = vc;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        fragment.player.reset();
    }
}

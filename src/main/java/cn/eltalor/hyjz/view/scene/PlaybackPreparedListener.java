/*
 * Starts the fragment's shared player once prepareAsync in playRecording has finished preparing
 * the file.
 */
package cn.eltalor.hyjz.view.scene;

import android.media.MediaPlayer;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final VoiceRecordFragment fragment;
    PlaybackPreparedListener(VoiceRecordFragment vc) {
        this.fragment = vc;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        fragment.player.start();
    }
}

/*
 * Receives volume readings from the MP3 recorder during recording and writes each one to the debug
 * log.
 */
package cn.eltalor.hyjz.view.scene;

import android.util.Log;

import com.ibbhub.mp3recorderlib.listener.AudioRecordListener;

class VolumeListener implements AudioRecordListener {
    final VoiceRecordFragment fragment;

    VolumeListener(VoiceRecordFragment vc) { this.fragment = vc; }

    @Override
    public void onGetVolume(int volume) {
        Log.d("jordan", "onGetVolume: -->" + volume);
    }
}

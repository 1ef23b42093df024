package cn.eltalor.hyjz.view.scene;

import android.util.Log;

import b.f.a.a.a_2;

class VolumeListener implements a_2 {
    final VoiceRecordFragment fragment;

    VolumeListener(VoiceRecordFragment vc) { this.fragment = vc; }

    /**
     * Volume updates are only logged. Nothing in the UI reacts to them.
     */
    @Override
    public void a(int volume) {
        Log.d("jordan", "onGetVolume: -->" + volume);
    }
}

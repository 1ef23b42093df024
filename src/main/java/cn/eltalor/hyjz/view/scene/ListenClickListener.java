/*
 * Listen-button handler that refuses playback while the fragment's recording flag is set.
 * Otherwise it asks playLastRecord to play the latest file, and that method checks that the file
 * exists.
 */
package cn.eltalor.hyjz.view.scene;

import android.view.View;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.ToastHelper;

class ListenClickListener implements View.OnClickListener {
    final VoiceRecordFragment fragment;

    ListenClickListener(VoiceRecordFragment vc) {
        this.fragment = vc;
    }

    @Override
    public void onClick(View v) {
        if (fragment.recording) {
            ToastHelper.makeToast(fragment.getContext(), R.string.recording_notice, Toast.LENGTH_SHORT).show();
        } else {
            fragment.playLastRecord();
        }
    }
}

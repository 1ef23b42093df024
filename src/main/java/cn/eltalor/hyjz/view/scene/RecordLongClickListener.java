/*
 * Long-press on the record image starts recording, or shows a notice if playback is active. It
 * restamps recordStartTime, replacing the ACTION_DOWN time, so RecordTouchListener's length check
 * counts from recording start.
 */
package cn.eltalor.hyjz.view.scene;

import android.view.View;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.ToastHelper;

class RecordLongClickListener implements View.OnLongClickListener {
    final VoiceRecordFragment fragment;

    RecordLongClickListener(VoiceRecordFragment vc) { this.fragment = vc; }

    @Override
    public boolean onLongClick(View v) {
        if (fragment.isPlaying()) {
            ToastHelper.makeToast(fragment.getContext(), R.string.record_playing_notice, Toast.LENGTH_SHORT).show();
            return false;
        }
        fragment.recordStartTime = System.currentTimeMillis();
        fragment.startRecording();
        // Returning false leaves the long click unconsumed, in both the refused and the started
        // cases.
        return false;
    }
}

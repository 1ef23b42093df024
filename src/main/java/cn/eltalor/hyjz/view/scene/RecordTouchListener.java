/*
 * Times each press on the record image. ACTION_DOWN stamps recordStartTime, and ACTION_UP stops
 * any recording before judging its length. Recordings under one second are deleted, and longer
 * ones are confirmed with a toast.
 */
package cn.eltalor.hyjz.view.scene;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.ToastHelper;

class RecordTouchListener implements View.OnTouchListener {
    final VoiceRecordFragment fragment;

    RecordTouchListener(VoiceRecordFragment vc) {
        this.fragment = vc;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.recordStartTime = System.currentTimeMillis();
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            // Only a press that started a recording is judged; a tap, or a press refused during
            // playback, leaves the last recording as it is.
            boolean wasRecording = fragment.recording;
            // Stopping before the length check makes sure the recorder has released the file
            // before it may be deleted.
            fragment.stopRecording();
            // Example: the long press fires 500 ms after touch-down and restamps the start. A
            // release 800 ms later gives 800 < 1000, so the file is discarded.
            if ((System.currentTimeMillis() - fragment.recordStartTime) < 1000) {
                if (wasRecording && fragment.recordFile != null) {
                    ToastHelper.makeToast(fragment.getContext(), R.string.record_short_time_notice, Toast.LENGTH_SHORT).show();
                    fragment.recordFile.delete();
                    fragment.recordFile = null;
                    fragment.recording = false;
                }
            } else if (wasRecording) {
                ToastHelper.makeToast(fragment.getContext(), R.string.record_success, Toast.LENGTH_SHORT).show();
            }
        }

        // Returning false keeps the event unconsumed, so the long-click listener still sees the
        // press.
        return false;
    }
}

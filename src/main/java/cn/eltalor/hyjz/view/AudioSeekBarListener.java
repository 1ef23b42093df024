package cn.eltalor.hyjz.view;

import android.widget.SeekBar;

/**
 * Seeks playback when the user drags the seek bar.
 */
class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final AudioActivity activity;

    AudioSeekBarListener(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is not fromUser, so it never seeks the player back.
        if (fromUser)
            activity.musicBinder.seek(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

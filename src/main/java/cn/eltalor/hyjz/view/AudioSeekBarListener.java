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
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // b is SeekBar's fromUser flag, so progress set from code never seeks the player back.
        if (b)
            activity.musicBinder.seek(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

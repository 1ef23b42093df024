/*
 * Toggles playback from MainActivity's play button through its music binder. While playing, a tap
 * pauses. Otherwise it starts the current track or resumes the loaded one. The button then shows
 * the play icon after a pause and the pause icon otherwise, and the close button becomes visible
 * either way.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

import cn.eltalor.hyjz.R;

class PlayButtonClickListener implements View.OnClickListener {

    final MainActivity activity;

    PlayButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int background;
        if (activity.musicBinder.isPlaying()) {
            activity.musicBinder.pause();
            background = R.mipmap.play;
        } else {
            // nothing loaded yet: start the current track, otherwise resume it
            if (com.blankj.utilcode.util.StringUtils.isEmpty(activity.musicBinder.getPath())) {
                activity.musicBinder.play(activity.currentMusic.getPath(), new MusicPreparedListener(this));
            } else {
                activity.musicBinder.resume();
                // Progress updates restart here only on resume. A newly started track is given a
                // MusicPreparedListener instead.
                activity.updateProgress();
            }
            background = R.mipmap.pause;
        }
        activity.playButton.setBackgroundResource(background);
        activity.closeButton.setVisibility(View.VISIBLE);
    }
}

/*
 * Once the MediaPlayer has finished preparing, resumes playback through the owning listener's
 * activity and refreshes its progress display.
 */
package cn.eltalor.hyjz.view;

import android.media.MediaPlayer;

class MusicPreparedListener implements MediaPlayer.OnPreparedListener {

    final PlayButtonClickListener owner;

    MusicPreparedListener(PlayButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // 装载完毕回调
        owner.activity.musicBinder.resume();
        // Called after resume so that the progress shown reflects the running track.
        owner.activity.updateProgress();
    }
}

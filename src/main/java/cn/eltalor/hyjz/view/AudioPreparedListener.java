/*
 * Runs once the player has prepared a newly started track. It resumes playback through the
 * activity's binder and syncs the play state and progress. It then saves the article's id, title,
 * cover and audio URL, together with the track length, as the current music.
 */
package cn.eltalor.hyjz.view;

import android.media.MediaPlayer;

import cn.eltalor.hyjz.network.bean.MusicBean;
import cn.eltalor.hyjz.util.Utils;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

    final AudioServiceConnection connection;

    AudioPreparedListener(AudioServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        connection.activity.musicBinder.resume();

        connection.activity.syncPlayState();
        connection.activity.updateProgress();

        //把当前播放信息保存至本地
        MusicBean music = new MusicBean();
        music.setId(connection.activity.articleDetail.articleId);
        music.setName(connection.activity.articleDetail.articleTitle);
        music.setCover(connection.activity.articleDetail.coverUrl);
        // The length comes from the prepared player, not from the article detail, so it is only
        // known at this point.
        music.setDuration(mediaPlayer.getDuration()); //音乐时长
        music.setPath(connection.activity.articleDetail.audioUrl);
        Utils.saveCurrentMusic(connection.activity.context, music);
    }
}

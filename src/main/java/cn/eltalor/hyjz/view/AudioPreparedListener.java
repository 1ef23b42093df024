package cn.eltalor.hyjz.view;

import android.media.MediaPlayer;

import cn.eltalor.hyjz.network.bean.MusicBean;
import cn.eltalor.hyjz.util.Utils;

/**
 * Runs once the player has prepared the article's audio.
 */
class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

    final AudioServiceConnection receiver;

    AudioPreparedListener(AudioServiceConnection receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

        // Playback starts here, not in play(), so it begins only after prepare.
        receiver.activity.musicBinder.resume();

        receiver.activity.syncPlayState();
        receiver.activity.updateProgress();

        //把当前播放信息保存至本地
        MusicBean music = new MusicBean();
        music.setId(receiver.activity.articleDetail.articleId);
        music.setName(receiver.activity.articleDetail.articleTitle);
        music.setCover(receiver.activity.articleDetail.coverUrl);
        // The duration is only known after prepare. MediaPlayer reports it in milliseconds.
        music.setDuration(mediaPlayer.getDuration()); //音乐时长
        music.setPath(receiver.activity.articleDetail.audioUrl);
        Utils.saveCurrentMusic(receiver.activity.context, music);
    }
}

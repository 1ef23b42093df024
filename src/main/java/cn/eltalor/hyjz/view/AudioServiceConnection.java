/*
 * Receives the MusicService binder after bindMusicService connects and stores it on the activity
 * for the other audio listeners. If the service already holds this article's audio URL, playback
 * is left running and only the state and progress are synced. Otherwise it plays the URL, and
 * AudioPreparedListener completes setup once the track is ready.
 */
package cn.eltalor.hyjz.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.eltalor.hyjz.service.MusicService;
import cn.eltalor.hyjz.util.DebugLog;

class AudioServiceConnection implements ServiceConnection {

    final AudioActivity activity;

    AudioServiceConnection(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        activity.musicBinder = (MusicService.MusicBinder) iBinder;

        DebugLog.log( "AudioActivity startService, mMusicServiceBinder.getCurrentMusicPath(): " + activity.musicBinder.getPath()
                + ", mArticleDetailBean.audioUrl: " + activity.articleDetail.audioUrl);
        // An empty or null service path counts as a different track, so play is called; a match
        // means returning to a track already loaded keeps its position.
        if (!com.blankj.utilcode.util.StringUtils.isEmpty(activity.musicBinder.getPath()) && activity.musicBinder.getPath().equals(activity.articleDetail.audioUrl)) {
            activity.syncPlayState();
            activity.updateProgress();
        } else {
            activity.musicBinder.play(activity.articleDetail.audioUrl, new AudioPreparedListener(this));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // 注意：这个方法在连接正常关闭的情况下不会调用
    }
}

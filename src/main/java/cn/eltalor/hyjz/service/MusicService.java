/*
 * Runs one MediaPlayer inside a bound service and lets clients drive it through the MusicBinder
 * returned from onBind. play() resets the player and starts asynchronous preparation, handing the
 * prepared event to the caller's listener. Playback starts only when a client later calls
 * resume(), which MediaPlayer allows once the player is prepared. playState is a separate record
 * kept by the binder calls, the pause receiver and onCompletion; onCompletion also broadcasts
 * MUSIC_ACTION_COMPLETE with the finished path. onCreate creates the player and registers the
 * pause receiver, and onDestroy undoes both.
 */
package cn.eltalor.hyjz.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import cn.eltalor.hyjz.util.AppFlavor;
import cn.eltalor.hyjz.util.DebugLog;

import java.io.IOException;

public class MusicService extends Service implements MediaPlayer.OnCompletionListener{
    private MusicBinder binder = new MusicBinder();
    private String TAG = "MusicService";

    private MediaPlayer player;
    //歌曲路径
    private String path;
    //播放状态（默认：未播放）

    public static int stateIdle = 0;
    public static int statePlaying = 1;
    public static int statePaused = 2;
    /**
     * Changes only through resume, pause, stop, the pause receiver and completion; play() leaves
     * it as it was, so it can differ from player.isPlaying().
     */
    private int playState = stateIdle;

    PauseReceiver pauseReceiver;

    /**
     * 必须实现的方法
     * IBinder onBind(Intent intent):
     * 手动调用bindService()方法时就会回调该方法并返回一个Binder对象
     * 通过ServiceConnection 实例的onServiceConnected()方法的第二个参数获取
     *
     * @param intent
     * @return
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");

        return binder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        //发送广播通知界面更新按钮
        Intent intent = new Intent();
        intent.putExtra("music", path);
        intent.setAction(AppFlavor.MUSIC_ACTION_COMPLETE);
        sendBroadcast(intent);

        // path is kept, so getPath() still names the finished track after completion.
        playState = stateIdle;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");

        super.onCreate();

        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(this);
        }

        if (pauseReceiver == null){
            pauseReceiver = new PauseReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.hyyd.action.music_pause");
            // Paired with unregisterReceiver in onDestroy; the null check keeps one registration
            // per service instance.
            registerReceiver(pauseReceiver, filter);

            DebugLog.log("MusicService onCreate MUSIC_ACTION_PAUSE: com.hyyd.action.music_pause");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pauseReceiver != null) {
            unregisterReceiver(pauseReceiver);
            pauseReceiver = null;
        }
        // The player made in onCreate goes with the service.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * 客户端通过该Binder控制播放
     */
    public class MusicBinder extends Binder {
        public String getPath() {
            return path;
        }

        public void play(String mPath, MediaPlayer.OnPreparedListener preparedListener) {
            try {
                path = mPath;
                // reset() returns the player to its idle state, the only state in which
                // setDataSource is allowed, whatever the previous track was doing.
                player.reset();
                player.setDataSource(mPath);
                player.prepareAsync();

                player.setOnPreparedListener(preparedListener);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void seek(int progress) {
            player.seekTo(progress);
        }

        public int getPosition(){
            return player.getCurrentPosition();
        }

        public int getDuration(){
            return player.getDuration();
        }

        public int getPlayState() {
            return playState;
        }

        public boolean isPlaying(){
            return player.isPlaying();
        }

        public void pause() {
            if (player != null) player.pause();

            playState = statePaused;
        }

        public void stop() {
            // After reset the player needs a new play() before resume() can start it.
            player.reset();
            path = null;

            playState = stateIdle;
        }

        public void resume(){
            player.start();

            playState = statePlaying;
        }

    }

    private class PauseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            DebugLog.log("MusicService onReceive, intentAction: " + intentAction);
            if (intentAction.equalsIgnoreCase("com.hyyd.action.music_pause")) {
                if (player != null){
                    player.pause();
                    playState = statePaused;
                }
            }
        }
    }
}

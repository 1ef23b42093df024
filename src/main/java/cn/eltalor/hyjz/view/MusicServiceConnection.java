/*
 * Binds MainActivity to the music service: on connection it casts the binder to
 * MusicService.MusicBinder and stores it in musicBinder. It then refreshes the progress and the
 * play button.
 */
package cn.eltalor.hyjz.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.eltalor.hyjz.service.MusicService;

class MusicServiceConnection implements ServiceConnection {
    final MainActivity mainActivity;

    MusicServiceConnection(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The cast expects the service's own MusicBinder; any other binder type throws
        // ClassCastException.
        mainActivity.musicBinder = (MusicService.MusicBinder) service;
        mainActivity.updateProgress();
        mainActivity.updatePlayButton();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {

    }
}

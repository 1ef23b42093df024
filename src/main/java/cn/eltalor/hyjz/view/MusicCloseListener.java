/*
 * Closes the mini player. It stores an empty MusicBean (id 0, blank cover, name and path, zero
 * duration) as the current track, hides the player layout without freeing its space, and stops
 * playback through the activity's music binder.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

import cn.eltalor.hyjz.network.bean.MusicBean;
import cn.eltalor.hyjz.util.Utils;

class MusicCloseListener implements View.OnClickListener {

    final MainActivity mainActivity;

    MusicCloseListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {

        MusicBean musicBean = new MusicBean();
        musicBean.setId(0);
        musicBean.setCover("");
        musicBean.setDuration(0);
        musicBean.setName("");
        musicBean.setPath("");
        Utils.saveCurrentMusic(mainActivity.context, musicBean);
        mainActivity.playerLayout.setVisibility(View.INVISIBLE);
        mainActivity.musicBinder.stop();
    }
}

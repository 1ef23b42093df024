/*
 * Calls MainActivity.updateProgress on the handler's looper when a message with what 0 arrives;
 * all other codes are dropped.
 */
package cn.eltalor.hyjz.view;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity mainActivity;

    MainHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            // refresh the playback progress
            case 0: {
                mainActivity.updateProgress();
            }
            break;
            default:
                break;
        }
    }
}

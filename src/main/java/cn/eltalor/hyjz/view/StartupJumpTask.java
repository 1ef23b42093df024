/*
 * Runnable that moves from the startup screen to the main screen and finishes the startup
 * activity, so back navigation does not return to it.
 */
package cn.eltalor.hyjz.view;

import android.content.Intent;

class StartupJumpTask implements Runnable {
    final StartupActivity activity;
    StartupJumpTask(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}

/*
 * Confirms logout by clearing the user session and posting a LogoutEvent on the default EventBus
 * for subscribers. It then closes the settings screen and opens the login screen.
 */
package cn.eltalor.hyjz.view.mine;

import android.content.DialogInterface;
import android.content.Intent;

import cn.eltalor.hyjz.event.LogoutEvent;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.LoginActivity;

import org.greenrobot.eventbus.EventBus;

class SettingsLogoutListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    SettingsLogoutListener(SettingsActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Utils.clearUserSession(activity.context);
        LogoutEvent clearEvent = new LogoutEvent();
        EventBus.getDefault().post(clearEvent);

        // finish() only schedules the close, so the activity's context can still launch
        // LoginActivity on the lines after it.
        activity.finish();

        Intent intent = new Intent(activity.context, LoginActivity.class);
        activity.startActivity(intent);
    }
}

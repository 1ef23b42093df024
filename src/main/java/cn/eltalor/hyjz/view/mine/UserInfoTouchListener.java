/*
 * Touch handler that logs and shows the password dialog for every touch event it receives. It
 * returns false, so the event stays unconsumed and the view still handles it.
 */
package cn.eltalor.hyjz.view.mine;

import android.view.MotionEvent;
import android.view.View;

import cn.eltalor.hyjz.util.DebugLog;

class UserInfoTouchListener implements View.OnTouchListener {
    final UserInfoEditActivity activity;

    UserInfoTouchListener(UserInfoEditActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DebugLog.log("UserInfoEditActivity init onTouch");
        activity.showPasswordDialog();
        return false;
    }
}

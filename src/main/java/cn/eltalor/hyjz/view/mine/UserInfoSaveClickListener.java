/*
 * Save button handler that forwards each click to UserInfoEditActivity.onSubmitClick and does
 * nothing else.
 */
package cn.eltalor.hyjz.view.mine;

import android.view.View;

class UserInfoSaveClickListener implements View.OnClickListener {
    final UserInfoEditActivity activity;

    UserInfoSaveClickListener(UserInfoEditActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.onSubmitClick();
    }
}

/*
 * Click handler that starts PhoneLoginActivity from the login screen's context, with
 * FLAG_ACTIVITY_NEW_TASK set on the intent.
 */
package cn.eltalor.hyjz.view;

import android.content.Intent;
import android.view.View;

class LoginPhoneClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginPhoneClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, PhoneLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.context.startActivity(intent);
    }
}

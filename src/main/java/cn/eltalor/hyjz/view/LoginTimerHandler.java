/*
 * Handler for the login screen's verification-code flow. Message 1 starts the countdown. Message 2
 * shows the remaining seconds on the request button and keeps it unclickable, and message 3
 * restores the resend label and makes the button clickable again.
 */
package cn.eltalor.hyjz.view;

import android.os.Handler;
import android.os.Message;

class LoginTimerHandler extends Handler {

    final LoginActivity activity;

    LoginTimerHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.startCountDown();
                break;
            case 2:
                // For example, with countDownSeconds at 2 the button reads 重发验证码(2s).
                activity.requestCodeButton.setText("重发验证码(" + activity.countDownSeconds + "s)");
                activity.requestCodeButton.setClickable(false);
                break;
            case 3:
                activity.requestCodeButton.setText("重发验证码");
                activity.requestCodeButton.setClickable(true);
                break;
        }
    }
}

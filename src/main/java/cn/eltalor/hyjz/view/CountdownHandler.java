/*
 * Maps message codes to changes on the login screen's resend-code button. Code 1 starts the
 * countdown. Code 2 shows the remaining seconds and makes the button unclickable. Code 3 restores
 * the plain label. Any other code is ignored.
 */
package cn.eltalor.hyjz.view;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final PhoneLoginActivity activity;

    CountdownHandler(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.startCountdown();
                break;
            case 2:
                activity.requestCodeButton.setText("重发验证码(" + activity.countdown + "s)");
                activity.requestCodeButton.setClickable(false);
                break;
            // Sent by CountdownTask once the countdown reaches zero, so the button becomes
            // tappable again.
            case 3:
                activity.requestCodeButton.setText("重发验证码");
                activity.requestCodeButton.setClickable(true);
                break;
            default:
                break;
        }
    }
}

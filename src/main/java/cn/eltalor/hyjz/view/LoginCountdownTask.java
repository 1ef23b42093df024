package cn.eltalor.hyjz.view;

import java.util.TimerTask;

/**
 * One tick of the resend countdown. It runs on the Timer thread, so UI changes go through
 * mHandler.
 */
class LoginCountdownTask extends TimerTask {

    final LoginActivity activity;

    LoginCountdownTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starting from 3, ticks show 2s, then 1s, then the third tick hits 0, stops the countdown
        // and re-enables the button.
        activity.countDownSeconds--;
        if (activity.countDownSeconds <= 0) {
            // Only this task stops: the timer field may already hold a newer countdown's timer.
            cancel();
            // Messages are sent only while the screen is resumed. The countdown itself keeps
            // going.
            if (activity.resumed) activity.mHandler.sendEmptyMessage(3);
        } else {
            if (activity.resumed) activity.mHandler.sendEmptyMessage(2);
        }
    }
}

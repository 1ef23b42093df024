package cn.eltalor.hyjz.view;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so views change only through mHandler messages.
 */
class CountdownTask extends TimerTask {

    final PhoneLoginActivity activity;

    CountdownTask(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        // At zero the countdown stops. If the activity is not resumed then, message 3 is never
        // sent.
        if (activity.countdown <= 0) {
            // Only this task stops: the timer field may already hold a newer countdown's timer.
            cancel();
            if (activity.resumed) {
                activity.mHandler.sendEmptyMessage(3);
            }
        } else {
            if (activity.resumed) {
                activity.mHandler.sendEmptyMessage(2);
            }
        }
    }
}

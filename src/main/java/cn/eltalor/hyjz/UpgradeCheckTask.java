/*
 * A timer task that starts a new UpgradeCheckThread on each tick, so the Bugly call runs off the
 * Timer's thread.
 */
package cn.eltalor.hyjz;

import java.util.TimerTask;

class UpgradeCheckTask extends TimerTask {
    final HyjzApplication application;

    UpgradeCheckTask(HyjzApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        new UpgradeCheckThread(this).start();
    }
}

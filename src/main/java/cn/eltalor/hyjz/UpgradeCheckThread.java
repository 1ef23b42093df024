/*
 * A one-shot thread that asks Bugly for an upgrade check, passing false for both the manual and
 * silent flags. Results arrive at BuglyUpgradeListener.onUpgrade.
 */
package cn.eltalor.hyjz;

import cn.eltalor.hyjz.util.DebugLog;

import com.tencent.bugly.beta.Beta;

class UpgradeCheckThread extends Thread {
    final UpgradeCheckTask timerTask;
    UpgradeCheckThread(UpgradeCheckTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        DebugLog.log("HyjzApplication.java startUpdateTimer checkUpgrade");
        Beta.checkUpgrade(false, false);
    }
}

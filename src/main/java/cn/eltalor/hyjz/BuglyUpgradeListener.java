/*
 * Receives Bugly's upgrade-check results and forwards non-null UpgradeInfo to subscribers on the
 * default EventBus. HyjzApplication installs it as Beta.upgradeListener before Bugly.init.
 */
package cn.eltalor.hyjz;

import cn.eltalor.hyjz.util.DebugLog;

import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands upgrade info on through EventBus.getDefault(); a null info is only logged.
 */
class BuglyUpgradeListener implements UpgradeListener {
    final HyjzApplication application;
    BuglyUpgradeListener(HyjzApplication application) {
        this.application = application;
    }

    @Override
    public void onUpgrade(int ret, UpgradeInfo upgradeInfo, boolean isManual, boolean isSilence) {
        // Logs every callback, including ones with null info, with the return code and the manual
        // and silent flags as Bugly passes them.
        DebugLog.log("HyjzApplication.java initBugly, ret: " + ret + ", isManual: " + isManual + ", isSilence: " + isSilence);
        if(upgradeInfo != null){
            EventBus.getDefault().post(upgradeInfo);
            DebugLog.log("HyjzApplication.java initBugly 11");
        } else
            DebugLog.log("HyjzApplication.java initBugly 22");
    }

}

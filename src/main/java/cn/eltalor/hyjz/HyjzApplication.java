/*
 * Sets up process-wide services when the app process starts: it configures and initialises Bugly's
 * upgrade module, publishes itself through the static instance field, reads the package version
 * name, restores a saved login user, and sets the LoadingDialog style. Periodic upgrade checks are
 * not started in onCreate; startUpdateTimer must be called separately. It schedules an
 * UpgradeCheckTask, which spawns an UpgradeCheckThread that calls Beta.checkUpgrade, and the
 * results come back through BuglyUpgradeListener.
 */
package cn.eltalor.hyjz;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import cn.eltalor.hyjz.util.AppFlavor;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.User;
import cn.eltalor.hyjz.view.MainActivity;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.xiasuhuei321.loadingdialog.manager.StyleManager;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.util.Timer;

public class HyjzApplication extends Application {
    /**
     * Null until onCreate restores a saved user with a non-empty id, or until setUser is called.
     */
    private User user = null;
    private Timer updateTimer;
    /**
     * Assigned in onCreate after initBugly, so it is null before that point.
     */
    public static HyjzApplication instance;
    private String versionName;

    public String getVersionName() {
        return versionName;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getCurrentUser() {
        return user;
    }

    public void startUpdateTimer() {
        // The null check makes repeated calls do nothing, so one timer is kept. The first check
        // runs after 1000 ms and then every 5*60*1000 = 300000 ms, which is five minutes.
        if (updateTimer == null){
            updateTimer = new Timer();
            updateTimer.schedule(new UpgradeCheckTask(this), 1000, 5*60*1000);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initBugly();

        instance = this;
        try {
            versionName = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (Exception e){
            DebugLog.log("get version failed");
            e.printStackTrace();
        }
        // The fallback covers a failed lookup or a missing name, so getVersionName returns
        // "unknown" instead of null after onCreate.
        if(versionName == null)
            versionName = "unknown";

        Logger.addLogAdapter(new AndroidLogAdapter());
        // A stored user whose id is null or empty is ignored, and the current user stays null.
        User user = Utils.getLoginUser(this);
        if (user != null && user.getUserId() != null &&
                user.getUserId().length() > 0)
            setUser(user);
        // Passed to LoadingDialog.initStyle as the default style for dialogs shown later.
        StyleManager animCfg = new StyleManager();
        animCfg.Anim(false);
        animCfg.repeatTime(0);
        animCfg.contentSize(-1);
        animCfg.intercept(true);
        LoadingDialog.initStyle(animCfg);
    }

    /**
     * The Beta fields are set before Bugly.init, so the storage dir, allowed activity and listener
     * are in place when the upgrade module starts. With autoCheckUpgrade false, checks come from
     * explicit Beta.checkUpgrade calls such as the timer's.
     */
    private void initBugly(){
        Beta.storageDir = new File(Utils.dataDir);
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.autoCheckUpgrade = false;
        Beta.upgradeListener = new BuglyUpgradeListener(this);
        String APP_ID;
        // The flavor only decides which app id is passed to Bugly.init and logged; both branches
        // are otherwise the same.
        if (AppFlavor.isHyjz()) {
            APP_ID = "HYJZ_BUGLY_APP_ID";
            Bugly.init(this, APP_ID, false);
            DebugLog.log("HyjzApplication.java initBugly HYJZ_APP_ID: " + APP_ID);
        } else {
            APP_ID = "HYYD_BUGLY_APP_ID";
            Bugly.init(this, APP_ID, false);
            DebugLog.log("HyjzApplication.java initBugly HYYD_APP_ID: " + APP_ID);
        }
    }

}

package cn.eltalor.hyjz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.view.update.AppUpdateDialog;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.proguard.u;
import com.tencent.bugly.proguard.v;
import com.tencent.bugly.proguard.y;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Issue 11: the update check. Bugly's server can't be had, so the test does Bugly's part: it calls
 * the app's upgrade listener (Beta.upgradeListener) with an UpgradeInfo built from an upgrade
 * strategy as Bugly builds it, and calls the download listener the app registered with Bugly.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest();

    /** Bugly's answer of a new version, as Bugly builds it from its upgrade strategy. */
    private static UpgradeInfo buglyAnswer(int upgradeType) {
        y strategy = new y();
        strategy.a = "慧育家长 2.0";
        strategy.b = "修复了一些问题";
        strategy.g = (byte) upgradeType;
        strategy.e = new v();
        strategy.e.c = 20;
        strategy.e.d = "2.0.0";
        strategy.e.i = "0123456789abcdef0123456789abcdef";
        strategy.f = new u();
        strategy.f.b = "http://127.0.0.1/hyjz-2.0.0.apk";
        strategy.l = new HashMap<>();
        return new UpgradeInfo(strategy);
    }

    /** Bugly's download task (abstract in the SDK): only the lengths and the saved file matter here. */
    private static DownloadTask buglyTask(long saved, long total, File file) {
        DownloadTask task = new DownloadTask("http://127.0.0.1/hyjz-2.0.0.apk", file.getParent(), file.getName(), null) {
            @Override public File getSaveFile() { return file; }
            @Override public void download() { }
            @Override public void delete(boolean b) { }
            @Override public void stop() { }
            @Override public int getStatus() { return 2; }
            @Override public long getCostTime() { return 0; }
        };
        task.setSavedLength(saved);
        task.setTotalLength(total);
        return task;
    }

    private static AlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private static List<String> drawnTexts(View view) {
        List<String> drawn = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        return drawn;
    }

    /** Job 1: the splash hands over to MainActivity; a check answered there (the timer asks every 5 minutes) shows the dialog. */
    @Test
    public void newVersionShowsUpdateDialog() {
        StartupActivity splash = Robolectric.buildActivity(StartupActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        app.open(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        Beta.upgradeListener.onUpgrade(0, buglyAnswer(1), false, false);

        AlertDialog dialog = shownDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("是否更新到最新版本：2.0.0", shadowOf(dialog).getMessage().toString());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    /** Job 1, forced update (upgradeType 2): no cancel, and Back neither closes the dialog nor leaves. */
    @Test
    public void forcedUpdateHasNoCancelAndSwallowsBack() {
        MainActivity activity = app.open(MainActivity.class);
        Beta.upgradeListener.onUpgrade(0, buglyAnswer(2), false, false);

        AlertDialog dialog = shownDialog();
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }

    /** Job 2: Yes starts the download, its progress shows, completion closes the dialog and installs the APK. */
    @Test
    public void yesDownloadsShowsProgressAndInstallsThroughFileProvider() {
        MainActivity activity = app.open(MainActivity.class);
        Beta.upgradeListener.onUpgrade(0, buglyAnswer(1), false, false);
        shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog progressDialog = ShadowDialog.getLatestDialog();
        assertTrue(progressDialog instanceof AppUpdateDialog && progressDialog.isShowing());
        // Bugly calls the listener the app registered with Beta.registerDownloadListener.
        DownloadListener bugly = com.tencent.bugly.beta.global.e.E.q;
        // Where Bugly saves the APK: <Beta.storageDir = Utils.dataDir>/<package>/.beta/apk/. Utils.dataDir
        // is fixed when its class loads (maybe in an earlier test's sandbox), so it is rebuilt here.
        File apk = new File(Environment.getExternalStorageDirectory(),
                "Android/data/cn.eltalor.hyjz/cn.eltalor.hyjz/.beta/apk/hyjz-2.0.0.apk");
        bugly.onReceive(buglyTask(3 << 20, 12 << 20, apk));
        View bar = progressDialog.findViewById(R.id.npb_update_progress);
        assertTrue(drawnTexts(bar).contains("25%"));

        bugly.onCompleted(buglyTask(12 << 20, 12 << 20, apk));
        assertFalse(progressDialog.isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("cn.eltalor.hyjz.fileProvider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/hyjz-2.0.0.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Job 2, failure: the progress dialog closes and a toast says the download failed. */
    @Test
    public void failedDownloadSaysSo() {
        app.open(MainActivity.class);
        Beta.upgradeListener.onUpgrade(0, buglyAnswer(1), false, false);
        shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progressDialog = ShadowDialog.getLatestDialog();

        com.tencent.bugly.beta.global.e.E.q.onFailed(buglyTask(0, 0, new File("x.apk")), 1, "network");
        assertFalse(progressDialog.isShowing());
        assertEquals("[更新下载失败]", TestSupport.texts(ShadowToast.getLatestToast().getView()).toString());
    }

    /** Job 3: Bugly answers without an upgrade strategy (no new version): no dialog. */
    @Test
    public void noNewVersionShowsNoDialog() {
        app.open(MainActivity.class);
        Beta.upgradeListener.onUpgrade(0, null, false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownDialog());
    }
}

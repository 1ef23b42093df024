package cn.eltalor.hyjz.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.LoginActivity;
import cn.eltalor.hyjz.view.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Issue 8, job 9: SettingsActivity's clear cache, about and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest();

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 9: the cache size shows and is cleared; about opens AboutActivity; logout ends the session and the Mine tab shows it. */
    @Test
    public void clearCacheAboutAndLogout() throws Exception {
        TestSupport.loginAs(app.server(), "13800138000");
        MainActivity main = app.open(MainActivity.class);
        main.findViewById(R.id.navigation_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "junk.bin"))) {
            out.write(new byte[4096]);
        }
        SettingsActivity s = app.open(SettingsActivity.class);
        TextView size = TestSupport.functionRow(s, 0).findViewById(R.id.tv_info);
        assertEquals(View.VISIBLE, size.getVisibility());
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("B"));

        TestSupport.functionRow(s, 0).performClick();
        confirm();
        assertEquals("缓存已清除", TestSupport.latestToast());
        assertFalse(new File(s.getCacheDir(), "junk.bin").exists());
        assertNotEquals(View.VISIBLE, ((TextView) TestSupport.functionRow(s, 0).findViewById(R.id.tv_info)).getVisibility());

        TestSupport.functionRow(s, 1).performClick();
        Intent about = shadowOf(s).getNextStartedActivity();
        ActivityController<AboutActivity> aboutCtl = app.openController(AboutActivity.class, about);
        assertEquals(s.getString(R.string.app_name), TestSupport.textOf(aboutCtl.get(), R.id.tv_app_name));
        assertTrue(TestSupport.textOf(aboutCtl.get(), R.id.tv_version).startsWith("版本："));
        aboutCtl.pause().stop().destroy();

        TestSupport.functionRow(s, 2).performClick();
        assertEquals("确定要退出当前账号吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertTrue(s.isFinishing());
        TestSupport.nextStarted(s, LoginActivity.class);
        assertFalse(Utils.isLoggedIn(s));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_login).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.cl_user).getVisibility());
    }
}

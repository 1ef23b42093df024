package cn.eltalor.hyjz.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.LoginActivity;
import cn.eltalor.hyjz.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** Issue 8, job 9: SettingsActivity's clear cache, about and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static View row(SettingsActivity a, int i) {
        RecyclerView rows = a.findViewById(R.id.rv_func);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 9: the cache size shows and is cleared; about opens AboutActivity; logout ends the session and the Mine tab shows it. */
    @Test
    public void clearCacheAboutAndLogout() throws Exception {
        TestSupport.loginAs(server, "13800138000");
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        mainCtl.get().findViewById(R.id.navigation_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try (FileOutputStream out = new FileOutputStream(new File(mainCtl.get().getCacheDir(), "junk.bin"))) {
            out.write(new byte[4096]);
        }
        ActivityController<SettingsActivity> ctl = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity s = ctl.get();
        TextView size = row(s, 0).findViewById(R.id.tv_info);
        assertEquals(View.VISIBLE, size.getVisibility());
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("B"));

        row(s, 0).performClick();
        confirm();
        assertEquals("缓存已清除", ProfileEditTest.toast());
        assertFalse(new File(s.getCacheDir(), "junk.bin").exists());
        assertNotEquals(View.VISIBLE, ((TextView) row(s, 0).findViewById(R.id.tv_info)).getVisibility());

        row(s, 1).performClick();
        Intent about = shadowOf(s).getNextStartedActivity();
        ActivityController<AboutActivity> aboutCtl = Robolectric.buildActivity(AboutActivity.class, about).setup();
        assertEquals(s.getString(R.string.app_name), ((TextView) aboutCtl.get().findViewById(R.id.tv_app_name)).getText().toString());
        assertTrue(((TextView) aboutCtl.get().findViewById(R.id.tv_version)).getText().toString().startsWith("版本："));
        aboutCtl.pause().stop().destroy();

        row(s, 2).performClick();
        assertEquals("确定要退出当前账号吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertTrue(s.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Utils.isLoggedIn(s));
        assertEquals(View.VISIBLE, mainCtl.get().findViewById(R.id.fl_login).getVisibility());
        assertEquals(View.INVISIBLE, mainCtl.get().findViewById(R.id.cl_user).getVisibility());
        ctl.pause().stop().destroy();
        mainCtl.pause().stop().destroy();
    }
}

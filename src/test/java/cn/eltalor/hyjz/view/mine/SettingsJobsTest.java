/*
 * Drives the settings screen's rows by index: row 0 shows and clears the cache size, row 1 opens
 * the about screen, and row 2 logs out after a confirm dialog. The logout test leaves a
 * MainActivity stopped on the Mine tab, then restarts it to check that it now shows the logged-out
 * views. The feedback test runs without a login, checks that an empty text is refused, and reads
 * the posted text back from the rule's server.
 */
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
import android.widget.EditText;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.LoginActivity;
import cn.eltalor.hyjz.view.MainActivity;

import mehdi.sakout.fancybuttons.FancyButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Issue 8, jobs 9 and 10: SettingsActivity's clear cache, about and logout; feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest();

    /**
     * Presses the positive button of the latest dialog, then runs the main looper so the click's
     * work finishes before any assertion. A dialog must already be showing.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 9: the cache size shows and is cleared; about opens AboutActivity; logout ends the session and the Mine tab shows it. */
    @Test
    public void clearCacheAboutAndLogout() throws Exception {
        // Logging in before MainActivity opens makes the Mine tab start in the logged-in state,
        // which logout later changes.
        TestSupport.loginAs(app.server(), "13800138000");
        ActivityController<MainActivity> mainCtl = app.openController(MainActivity.class);
        MainActivity main = mainCtl.get();
        main.findViewById(R.id.navigation_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // MainActivity is paused and stopped but not destroyed, so it can be restarted after
        // logout.
        mainCtl.pause().stop();
        // A 4096-byte file in the cache dir makes sure a nonzero size appears in row 0.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "junk.bin"))) {
            out.write(new byte[4096]);
        }
        SettingsActivity s = app.open(SettingsActivity.class);
        TextView size = TestSupport.functionRow(s, 0).findViewById(R.id.tv_info);
        assertEquals(View.VISIBLE, size.getVisibility());
        // The text is also the failure message. Only the trailing B is checked, so the number and
        // any unit prefix are left free.
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("B"));

        TestSupport.functionRow(s, 0).performClick();
        confirm();
        assertEquals("缓存已清除", TestSupport.latestToast());
        assertFalse(new File(s.getCacheDir(), "junk.bin").exists());
        // After clearing, row 0's info is hidden, so any visibility except VISIBLE passes.
        assertNotEquals(View.VISIBLE, ((TextView) TestSupport.functionRow(s, 0).findViewById(R.id.tv_info)).getVisibility());

        TestSupport.functionRow(s, 1).performClick();
        Intent about = shadowOf(s).getNextStartedActivity();
        ActivityController<AboutActivity> aboutCtl = app.openController(AboutActivity.class, about);
        assertEquals(s.getString(R.string.app_name), TestSupport.textOf(aboutCtl.get(), R.id.tv_app_name));
        assertTrue(TestSupport.textOf(aboutCtl.get(), R.id.tv_version).startsWith("版本："));
        aboutCtl.pause().stop().destroy();

        // Row 2 opens a confirm dialog, and only its positive button logs out.
        TestSupport.functionRow(s, 2).performClick();
        assertEquals("确定要退出当前账号吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertTrue(s.isFinishing());
        TestSupport.nextStarted(s, LoginActivity.class);
        assertFalse(Utils.isLoggedIn(s));
        // back on the Mine tab, it shows the logged-out state
        mainCtl.restart().resume();
        // fl_login shows while cl_user is INVISIBLE, which keeps its layout space.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_login).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.cl_user).getVisibility());
    }

    /** Job 10: empty feedback is refused before any request; text is posted to /feedback/saveFeedback, logged in or not. */
    @Test
    public void feedbackIsPostedWithoutLogin() {
        FeedbackActivity a = app.open(FeedbackActivity.class);
        FancyButton submit = a.findViewById(R.id.btn_submiss);
        // The first submit has an empty field, so only a toast is expected. The final list holding
        // a single text shows that no empty post reached the server.
        submit.performClick();
        assertEquals("请输入反馈内容", TestSupport.latestToast());
        ((EditText) a.findViewById(R.id.et_feedback)).setText("视频有时加载很慢");
        submit.performClick();
        // Polling until the screen is finishing waits for the post's reply, which is what closes
        // the screen.
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("感谢您的反馈", TestSupport.latestToast());
        assertEquals(List.of("视频有时加载很慢"), app.server().feedbackTexts());
    }
}

/*
 * Checks the Mine tab of MainActivity, first logged out and then logged in, reading its views from
 * the root of the third fragment. Rows of the function list and header views are tapped, and each
 * started screen is read back by next, which skips the permission screens AndPermission opens.
 * Login goes through TestSupport.loginAs, and a pause and resume makes the tab show the new user.
 * The test ends by running MainRefreshListener and checking that the refresh spinner stops.
 */
package cn.eltalor.hyjz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.view.mine.CertificateActivity;
import cn.eltalor.hyjz.view.mine.FeedbackActivity;
import cn.eltalor.hyjz.view.mine.SettingsActivity;
import cn.eltalor.hyjz.view.mine.ShareReturnActivity;

import mehdi.sakout.fancybuttons.FancyButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Issue 8, job 5: the Mine tab (MineFragment inside MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest();

    /** Taps function row i of the Mine tab and returns the class name of the screen it started, or null. */
    static String tapRow(MainActivity main, View root, int i) {
        TestSupport.row(root.findViewById(R.id.rv_func), i).performClick();
        return next(main);
    }

    /** The class name of the next screen started, passing over AndPermission's own request screen. */
    static String next(MainActivity main) {
        Intent next;
        // Started intents are drained in order, discarding any whose class starts with
        // com.yanzhenjie, until a real screen or null turns up; null means nothing else was
        // started.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && next.getComponent().getClassName().startsWith("com.yanzhenjie"));
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Job 5: login prompt when logged out; after login the user's header; the rows open their screens; pull-to-refresh ends. */
    @Test
    public void mineTabShowsLoginStateUserAndOpensRows() throws Exception {
        ActivityController<MainActivity> ctl = app.openController(MainActivity.class);
        MainActivity main = ctl.get();
        // Selecting the item and then idling lets the Mine fragment attach and lay out before its
        // views are read.
        main.navigationView.setSelectedItemId(R.id.navigation_mine);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 of fragments is the Mine tab's fragment.
        View root = main.fragments.get(2).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.fl_login).getVisibility());
        root.findViewById(R.id.fl_login).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));
        // While logged out, row 0 starts nothing and shows the please-log-in toast instead.
        assertEquals(null, tapRow(main, root, 0));
        assertEquals("请先登录", TestSupport.latestToast());

        TestSupport.loginAs(app.server(), "13800138000");
        // Pausing and resuming lets the tab pick up the login made just above.
        ctl.pause().resume();
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl_user).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.fl_login).getVisibility());
        assertEquals("示例用户", ((TextView) root.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("已婚", ((FancyButton) root.findViewById(R.id.fb_marriage)).getText().toString());
        // The gender icon is compared by the resource it was created from.
        assertEquals(R.mipmap.female_small,
                shadowOf(((ImageView) root.findViewById(R.id.imgv_gender)).getDrawable()).getCreatedFromResId());

        assertEquals(CertificateActivity.class.getName(), tapRow(main, root, 0));
        assertEquals(ShareReturnActivity.class.getName(), tapRow(main, root, 1));
        // Logged in, row 2 opens no activity; row 3 is not tapped.
        assertEquals(null, tapRow(main, root, 2));
        assertEquals(FeedbackActivity.class.getName(), tapRow(main, root, 4));
        assertEquals(SettingsActivity.class.getName(), tapRow(main, root, 5));
        root.findViewById(R.id.tv_username).performClick();
        assertEquals("cn.eltalor.hyjz.view.mine.UserInfoEditActivity", next(main));

        // The spinner is switched on by hand, so the check below shows that onRefresh's work
        // turned it off.
        main.refreshLayout.setRefreshing(true);
        new MainRefreshListener(main).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.refreshLayout.isRefreshing());
    }
}

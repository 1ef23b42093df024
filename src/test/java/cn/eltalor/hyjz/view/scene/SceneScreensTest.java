/*
 * Tests UserInfoFillInActivity's gender and marital-status choices, which are saved only when a
 * user is logged in. It also tests three screens whose content is fixed in their own code:
 * Scene4ListActivity's grid, ResultActivity's pager and web view, and TestActivity's bar chart.
 * nextStep finds the button by walking the view tree from the content view, since the tests reach
 * it without an id. The save test logs in a second time to read the user back from the rule's
 * server.
 */
package cn.eltalor.hyjz.view.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.network.bean.SubjectBean;
import cn.eltalor.hyjz.network.bean.User;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 9 (gender and marital status) and job 10 (Scene4ListActivity, ResultActivity, TestActivity). */
@RunWith(RobolectricTestRunner.class)
public class SceneScreensTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest();

    private UserInfoFillInActivity openFillIn() {
        return app.open(UserInfoFillInActivity.class, TestSupport.intent(UserInfoFillInActivity.class)
                .putExtra("subject", new SubjectBean()));
    }

    /** The layout's "next step" button, wired only by its android:onClick. */
    private static Button nextStep(View view) {
        // The walk is depth-first in child order and returns the first Button it finds, so the
        // layout's first Button must be the next-step one. It returns null when the tree has no
        // Button.
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = nextStep(((ViewGroup) view).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void genderAndMaritalStatusAreSavedByNextStep() throws Exception {
        TestSupport.loginAs(app.server(), "13800138000");
        UserInfoFillInActivity activity = openFillIn();
        // Male and unmarried are expected to be saved as gender 1 and marital status 2.
        activity.findViewById(R.id.male).performClick();
        activity.findViewById(R.id.unmarried).performClick();
        Button next = nextStep(activity.findViewById(android.R.id.content));
        assertEquals("下一步", next.getText().toString());

        next.performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(1, HyjzApplication.instance.getCurrentUser().getGender());
        assertEquals(2, HyjzApplication.instance.getCurrentUser().getMaritalStatus());
        // Logging in again reads the user from the rule's server, which shows the values were
        // saved there and not only in the local current user.
        User again = TestSupport.loginAs(app.server(), "13800138000"); // the server's copy
        assertEquals(1, again.getGender());
        assertEquals(2, again.getMaritalStatus());
    }

    @Test
    public void nextStepNeedsALoginFirst() {
        UserInfoFillInActivity activity = openFillIn();
        activity.findViewById(R.id.female).performClick();
        activity.findViewById(R.id.married).performClick();
        nextStep(activity.findViewById(android.R.id.content)).performClick();
        // Without a login, the click only toasts and the screen stays open.
        assertEquals("请先登录", TestSupport.latestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void placeholderScreensShowWhatTheirCodeShows() {
        Scene4ListActivity scene4 = app.open(Scene4ListActivity.class);
        assertEquals("hyjz", ((TextView) scene4.findViewById(R.id.tv_toolbar_title)).getText().toString());
        RecyclerView grid = scene4.findViewById(R.id.scene_list);
        // The grid shows five items, including the header row checked below.
        assertEquals(5, grid.getAdapter().getItemCount());
        View header = TestSupport.row(grid, 0);
        assertEquals(1080, header.getWidth()); // the header spans all three columns
        assertEquals(View.VISIBLE, header.findViewById(R.id.btn_money).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.v_header_line).getVisibility());

        ResultActivity result = app.open(ResultActivity.class);
        ViewPager pager = result.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        WebView web = result.findViewById(R.id.webview);
        // The shadow records the URL the web view was asked to load, without fetching it.
        assertEquals("https://m.baidu.com", shadowOf(web).getLastLoadedUrl());

        TestActivity test = app.open(TestActivity.class);
        BarChart chart = test.findViewById(R.id.chart1);
        IBarDataSet bars = chart.getData().getDataSets().get(0);
        for (int i = 0; i < 6; i++) {
            // The entry values are 3, 5, 7, 9, 11 and 13, which is i * 2 + 3.
            assertEquals(i * 2 + 3, bars.getEntryForIndex(i).getY(), 0);
        }
        // This chart's ticks step by 4 up to 20, above its top value of 13.
        assertEquals(Arrays.asList(0, 4, 8, 12, 16, 20), chart.getRendererLeftYAxis().getFixedAxisValues());
        assertTrue(bars.isDrawValuesEnabled());
    }
}

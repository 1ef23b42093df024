/*
 * Exercises the my-courses tab of MainActivity and the buttons that move its ViewPager between the
 * course tab and the my-courses tab. Login and purchases are set on the fake server through
 * loginAs and grantPurchase before the screen opens. The tests wait on screen texts because the
 * course lists load asynchronously. As the last two tests check, page 0 of the ViewPager is the
 * course tab and page 1 is my courses.
 */
package cn.eltalor.hyjz.view;

import static cn.eltalor.hyjz.TestSupport.intent;
import static cn.eltalor.hyjz.TestSupport.nextStarted;
import static cn.eltalor.hyjz.TestSupport.screenTexts;
import static cn.eltalor.hyjz.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.ProductBean;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 6: the my-courses tab, and the "go study" / "go choose a course" tab switches. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseJobsTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest();

    MainActivity openMyCourses() {
        MainActivity main = app.open(MainActivity.class);
        // Only the tap is made here, so callers still wait for the list to load.
        main.findViewById(R.id.navigation_mycourse).performClick();
        return main;
    }

    @Test
    public void loggedOutUserIsAskedToLogIn() {
        MainActivity main = openMyCourses();
        assertTrue(screenTexts(main).contains("登录后查看已购课程"));
        // The login button is found by its text and must start LoginActivity.
        tap(main, "登录/注册");
        nextStarted(main, LoginActivity.class);
    }

    @Test
    public void loggedInUserSeesTheirCoursesAndOpensOne() throws Exception {
        TestSupport.loginAs(app.server(), "13800138000");
        // Course 201 is granted to this user, so the list has exactly that entry to show.
        app.server().grantPurchase("13800138000", "201");
        MainActivity main = openMyCourses();
        // The list has loaded once the 0% studied text appears, since nothing has been played yet.
        TestSupport.waitUntil(() -> screenTexts(main).contains("已学：0%"));
        assertTrue(screenTexts(main).contains("亲密关系精讲"));
        tap(main, "亲密关系精讲");
        Intent detail = nextStarted(main, CourseDetailActivity.class);
        assertEquals("201", ((CourseBean) detail.getSerializableExtra("data")).courseId);
        // A detail screen opened from this list carries courseTargetTag 1.
        assertEquals(1, detail.getIntExtra("courseTargetTag", -1));
    }

    @Test
    public void withNoCourseThePromptSwitchesToTheCourseTab() throws Exception {
        // This user has no purchases, so the empty prompt with its choose-course button appears.
        TestSupport.loginAs(app.server(), "13800138002");
        MainActivity main = openMyCourses();
        TestSupport.waitUntil(() -> screenTexts(main).contains("去选课"));
        assertTrue(screenTexts(main).contains("还没有课程，快去选课吧"));
        tap(main, "去选课");
        TestSupport.waitUntil(() -> ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem() == 0);
    }

    @Test
    public void goStudyOnABoughtProductSwitchesToMyCourses() throws Exception {
        TestSupport.loginAs(app.server(), "13800138000");
        app.server().grantPurchase("13800138000", "product:1");
        MainActivity main = app.open(MainActivity.class);
        // The product is built from JSON with purchase set to true, matching the grant made above.
        ProductBean product = new Gson().fromJson("{\"id\":\"1\",\"purchase\":true}", ProductBean.class);
        ProductIntroActivity intro = app.open(ProductIntroActivity.class, intent(ProductIntroActivity.class).putExtra("product", product));
        // introBean is set once the intro has loaded, and only then is the button's visibility
        // meaningful.
        TestSupport.waitUntil(() -> intro.introBean != null);
        View study = intro.findViewById(R.id.btn_goto_study);
        assertEquals(View.VISIBLE, study.getVisibility());
        study.performClick();
        // Go study finishes the intro screen, and MainActivity, still open beneath it, moves to
        // page 1.
        assertTrue(intro.isFinishing());
        TestSupport.waitUntil(() -> ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem() == 1);
    }
}

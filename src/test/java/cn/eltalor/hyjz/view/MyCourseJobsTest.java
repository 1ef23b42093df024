package cn.eltalor.hyjz.view;

import static cn.eltalor.hyjz.view.HomeJobsTest.intent;
import static cn.eltalor.hyjz.view.HomeJobsTest.next;
import static cn.eltalor.hyjz.view.HomeJobsTest.screen;
import static cn.eltalor.hyjz.view.HomeJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.ProductBean;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Issue 6: the my-courses tab, and the "go study" / "go choose a course" tab switches. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseJobsTest {
    private StubServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    MainActivity openMyCourses() {
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.navigation_mycourse).performClick();
        return main;
    }

    @Test
    public void loggedOutUserIsAskedToLogIn() {
        MainActivity main = openMyCourses();
        assertTrue(screen(main).contains("登录后查看已购课程"));
        tap(main, "登录/注册");
        next(main, LoginActivity.class);
    }

    @Test
    public void loggedInUserSeesTheirCoursesAndOpensOne() throws Exception {
        TestSupport.loginAs(server, "13800138000");
        server.grantPurchase("13800138000", "201");
        MainActivity main = openMyCourses();
        TestSupport.waitUntil(() -> screen(main).contains("已学：0%"));
        assertTrue(screen(main).contains("亲密关系精讲"));
        tap(main, "亲密关系精讲");
        Intent detail = next(main, CourseDetailActivity.class);
        assertEquals("201", ((CourseBean) detail.getSerializableExtra("data")).courseId);
        assertEquals(1, detail.getIntExtra("courseTargetTag", -1));
    }

    @Test
    public void withNoCourseThePromptSwitchesToTheCourseTab() throws Exception {
        TestSupport.loginAs(server, "13800138002");
        MainActivity main = openMyCourses();
        TestSupport.waitUntil(() -> screen(main).contains("去选课"));
        assertTrue(screen(main).contains("还没有课程，快去选课吧"));
        tap(main, "去选课");
        TestSupport.waitUntil(() -> ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem() == 0);
    }

    @Test
    public void goStudyOnABoughtProductSwitchesToMyCourses() {
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        ProductBean product = new Gson().fromJson("{\"id\":\"1\",\"purchase\":true}", ProductBean.class);
        ProductIntroActivity intro = open(ProductIntroActivity.class, intent(ProductIntroActivity.class).putExtra("product", product));
        intro.findViewById(R.id.btn_goto_study).performClick();
        assertTrue(intro.isFinishing());
        TestSupport.waitUntil(() -> ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem() == 1);
    }
}

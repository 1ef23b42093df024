package cn.eltalor.hyjz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.util.AppFlavor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Issue 6: MainActivity's tabs and refresh, the course tab (home page) and the two course lists. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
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

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    static List<String> screen(Activity a) {
        return TestSupport.texts(a.getWindow().getDecorView());
    }

    /** Taps the view showing text: the nearest clickable view holding it (a list row, a link). */
    static void tap(Activity a, String text) {
        View view = find(a.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + screen(a));
        }
        while (!view.hasOnClickListeners()) {
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                throw new AssertionError("nothing clickable holds " + text);
            }
            view = (View) parent;
        }
        view.performClick();
    }

    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Intent next(Activity a, Class<?> expected) {
        Intent started = shadowOf(a).getNextStartedActivity();
        assertTrue("nothing started", started != null);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Pulls the refresh layout as a finger would: spinner on, then its listener. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    /** Text of the latest toast (the app's toasts use their own view, ToastHelper). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void tabsFollowBottomNavigationAndSwipes() {
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        ViewPager pager = main.findViewById(R.id.view_pager);
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        main.findViewById(R.id.navigation_mycourse).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.navigation_mine).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(R.id.navigation_course, nav.getSelectedItemId());
        pager.setCurrentItem(1);
        assertEquals(R.id.navigation_mycourse, nav.getSelectedItemId());
    }

    @Test
    public void pullToRefreshOnEachTabStopsItsSpinner() throws Exception {
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        SwipeRefreshLayout srl = main.findViewById(R.id.srl_root);
        TestSupport.waitUntil(() -> screen(main).contains("免费专区"));
        for (int page = 0; page < 3; page++) {
            ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(page);
            pull(srl);
            TestSupport.waitUntil(() -> !srl.isRefreshing());
        }
    }

    @Test
    public void homePageShowsSectionsAndOpensCoursesAndLists() {
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        TestSupport.waitUntil(() -> screen(main).contains("线下小课"));
        List<String> texts = screen(main);
        assertTrue(texts.indexOf("免费专区") < texts.indexOf("沟通的第一课"));
        assertTrue(texts.indexOf("精选小专题") < texts.indexOf("亲密关系精讲"));
        assertTrue(texts.indexOf("精选大专题") < texts.indexOf("原生家庭与我"));
        assertTrue(texts.contains("周末线下工作坊"));

        tap(main, "沟通的第一课");
        Intent detail = next(main, CourseDetailActivity.class);
        assertEquals("101", ((CourseBean) detail.getSerializableExtra("data")).courseId);
        assertEquals(1, detail.getIntExtra("courseTargetTag", -1));

        View header = find(main.getWindow().getDecorView(), "精选小专题");
        ((ViewGroup) header.getParent()).findViewById(R.id.tv_head_all).performClick();
        assertEquals(2, next(main, SelectCourceListActivity.class).getIntExtra("targetType", -1));

        View freeHeader = find(main.getWindow().getDecorView(), "免费专区");
        ((ViewGroup) freeHeader.getParent()).findViewById(R.id.tv_head_all).performClick();
        next(main, FreeCourseListActivity.class);
    }

    @Test
    public void paidCourseAsksLoggedOutUserToLogIn() {
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        TestSupport.waitUntil(() -> screen(main).contains("亲密关系精讲"));
        tap(main, "亲密关系精讲");
        next(main, LoginActivity.class);
        assertEquals("请先登录", toast());
    }

    @Test
    public void loggedInUserOpensPaidCourseOnTheTabItsPurchaseSays() throws Exception {
        TestSupport.loginAs(server, "13800138000");
        server.grantPurchase("13800138000", "201");
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        TestSupport.waitUntil(() -> screen(main).contains("亲密关系精讲"));
        tap(main, "亲密关系精讲");
        assertEquals(1, next(main, CourseDetailActivity.class).getIntExtra("courseTargetTag", -1));
        tap(main, "原生家庭与我");
        Intent notBought = next(main, CourseDetailActivity.class);
        assertEquals(0, notBought.getIntExtra("courseTargetTag", -1));
    }

    @Test
    public void homePageIsDrawnFromTheCacheBeforeTheServerAnswers() {
        MainActivity first = open(MainActivity.class, intent(MainActivity.class));
        TestSupport.waitUntil(() -> screen(first).contains("线下小课"));
        AppFlavor.setBaseUrl("http://127.0.0.1:1/");
        MainActivity second = open(MainActivity.class, intent(MainActivity.class));
        TestSupport.waitUntil(() -> toast() != null);
        assertTrue(screen(second).contains("周末线下工作坊"));
    }

    @Test
    public void paidCategoryListShowsCoursesRefreshesAndOpensOne() throws Exception {
        SelectCourceListActivity list = open(SelectCourceListActivity.class,
                intent(SelectCourceListActivity.class).putExtra("targetType", 3));
        TestSupport.waitUntil(() -> screen(list).contains("原生家庭与我"));
        assertTrue(screen(list).contains("精选大专题"));
        SwipeRefreshLayout srl = list.findViewById(R.id.srl_root);
        pull(srl);
        TestSupport.waitUntil(() -> !srl.isRefreshing());
        tap(list, "原生家庭与我");
        assertEquals("301", ((CourseBean) next(list, CourseDetailActivity.class).getSerializableExtra("data")).courseId);
    }

    @Test
    public void freeCourseListShowsCoursesRefreshesAndOpensOne() throws Exception {
        FreeCourseListActivity list = open(FreeCourseListActivity.class, intent(FreeCourseListActivity.class));
        TestSupport.waitUntil(() -> screen(list).contains("情绪小练习"));
        assertTrue(screen(list).contains("沟通的第一课"));
        SwipeRefreshLayout srl = list.findViewById(R.id.srl_root);
        pull(srl);
        TestSupport.waitUntil(() -> !srl.isRefreshing());
        tap(list, "情绪小练习");
        Intent detail = next(list, CourseDetailActivity.class);
        assertEquals("102", ((CourseBean) detail.getSerializableExtra("data")).courseId);
        assertEquals(1, detail.getIntExtra("courseTargetTag", -1));
    }
}

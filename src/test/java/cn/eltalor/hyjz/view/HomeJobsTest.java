/*
 * Drives MainActivity's three tabs, the home page sections and the paid and free course lists
 * against the stub server. pull fires SwipeRefreshLayout's stored listener after showing the
 * spinner, as a finger pull would, and the refresh tests then wait for the spinner to stop. Taps
 * on courses and section headers are checked through nextStarted for the screen started and its
 * extras, including the courseTargetTag a course opens on.
 */
package cn.eltalor.hyjz.view;

import static cn.eltalor.hyjz.TestSupport.intent;
import static cn.eltalor.hyjz.TestSupport.latestToast;
import static cn.eltalor.hyjz.TestSupport.nextStarted;
import static cn.eltalor.hyjz.TestSupport.screenTexts;
import static cn.eltalor.hyjz.TestSupport.tap;
import static cn.eltalor.hyjz.TestSupport.viewShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.util.AppFlavor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** Issue 6: MainActivity's tabs and refresh, the course tab (home page) and the two course lists. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest();

    /** Pulls the refresh layout as a finger would: spinner on, then its listener. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads the refresh listener from the private mListener field by reflection.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // The spinner goes on first, as in a real pull, and the listener is then expected to turn
        // it off when its load ends.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    @Test
    public void tabsFollowBottomNavigationAndSwipes() {
        MainActivity main = app.open(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.view_pager);
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        // A bottom navigation click moves the pager, and setting the pager item moves the
        // navigation selection back.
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
        MainActivity main = app.open(MainActivity.class);
        SwipeRefreshLayout srl = main.findViewById(R.id.srl_root);
        TestSupport.waitUntil(() -> screenTexts(main).contains("免费专区"));
        // The same srl_root, looked up once, is pulled on each of the three pages, so whichever
        // tab is current must end the refresh.
        for (int page = 0; page < 3; page++) {
            ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(page);
            pull(srl);
            TestSupport.waitUntil(() -> !srl.isRefreshing());
        }
    }

    @Test
    public void homePageShowsSectionsAndOpensCoursesAndLists() {
        MainActivity main = app.open(MainActivity.class);
        TestSupport.waitUntil(() -> screenTexts(main).contains("线下小课"));
        List<String> texts = screenTexts(main);
        // Each section header must come before one of its courses in the screen texts.
        assertTrue(texts.indexOf("免费专区") < texts.indexOf("沟通的第一课"));
        assertTrue(texts.indexOf("精选小专题") < texts.indexOf("亲密关系精讲"));
        assertTrue(texts.indexOf("精选大专题") < texts.indexOf("原生家庭与我"));
        assertTrue(texts.contains("周末线下工作坊"));
        // a course without a discount shows its own price, a discounted one both
        assertTrue(texts.toString(), texts.containsAll(List.of("￥99.00", "￥199.00", "￥19.90", "￥29.90")));

        tap(main, "沟通的第一课");
        Intent detail = nextStarted(main, CourseDetailActivity.class);
        assertEquals("101", ((CourseBean) detail.getSerializableExtra("data")).courseId);
        // A free course opens its detail on tab 1.
        assertEquals(1, detail.getIntExtra("courseTargetTag", -1));

        // viewShowing finds the header by its text; the header's parent holds that section's
        // tv_head_all link.
        View header = viewShowing(main.getWindow().getDecorView(), "精选小专题");
        ((ViewGroup) header.getParent()).findViewById(R.id.tv_head_all).performClick();
        // That section's link starts SelectCourceListActivity with targetType 2.
        assertEquals(2, nextStarted(main, SelectCourceListActivity.class).getIntExtra("targetType", -1));

        View freeHeader = viewShowing(main.getWindow().getDecorView(), "免费专区");
        ((ViewGroup) freeHeader.getParent()).findViewById(R.id.tv_head_all).performClick();
        nextStarted(main, FreeCourseListActivity.class);
    }

    /** On a dense screen the banner and the wide course covers span the width inside the margins, at the wide ratio. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerAndWideCoversSpanTheWidthInsideTheMargins() {
        MainActivity main = app.open(MainActivity.class);
        TestSupport.waitUntil(() -> screenTexts(main).contains("线下小课"));
        Resources res = main.getResources();
        int margin = (int) res.getDimension(R.dimen.activity_horizontal_margin);
        // The expected height is the width inside both margins times 100 over wide_ratio; were the
        // width 720 px, the margin 32 px and wide_ratio 200, it would be (720 - 64) * 100 / 200 =
        // 328.
        int height = (res.getDisplayMetrics().widthPixels - 2 * margin) * 100 / res.getInteger(R.integer.wide_ratio);
        LinearLayout content = main.findViewById(R.id.ly_root_view);
        // The banner is the first child of the home content.
        assertEquals(height, content.getChildAt(0).getLayoutParams().height);
        View wideCard = viewShowing(content, "原生家庭与我");
        assertEquals(height, ((View) wideCard.getParent()).findViewById(R.id.imgv_cover).getLayoutParams().height);
    }

    @Test
    public void paidCourseAsksLoggedOutUserToLogIn() {
        MainActivity main = app.open(MainActivity.class);
        TestSupport.waitUntil(() -> screenTexts(main).contains("亲密关系精讲"));
        tap(main, "亲密关系精讲");
        // Logged out, a paid course starts LoginActivity and shows the login toast.
        nextStarted(main, LoginActivity.class);
        assertEquals("请先登录", latestToast());
    }

    @Test
    public void loggedInUserOpensPaidCourseOnTheTabItsPurchaseSays() throws Exception {
        TestSupport.loginAs(app.server(), "13800138000");
        app.server().grantPurchase("13800138000", "201");
        MainActivity main = app.open(MainActivity.class);
        TestSupport.waitUntil(() -> screenTexts(main).contains("亲密关系精讲"));
        tap(main, "亲密关系精讲");
        // A bought course opens on tab 1, one not bought on tab 0.
        assertEquals(1, nextStarted(main, CourseDetailActivity.class).getIntExtra("courseTargetTag", -1));
        tap(main, "原生家庭与我");
        Intent notBought = nextStarted(main, CourseDetailActivity.class);
        assertEquals(0, notBought.getIntExtra("courseTargetTag", -1));
    }

    @Test
    public void homePageIsDrawnFromTheCacheBeforeTheServerAnswers() {
        MainActivity first = app.open(MainActivity.class);
        TestSupport.waitUntil(() -> screenTexts(first).contains("线下小课"));
        // The base URL is pointed at an address expected to refuse connections, so the second
        // screen's request fails and what it shows must come from the cache the first screen
        // filled.
        AppFlavor.setBaseUrl("http://127.0.0.1:1/");
        MainActivity second = app.open(MainActivity.class);
        // The failure toast marks that the request has been answered; only then are the texts
        // checked.
        TestSupport.waitUntil(() -> latestToast() != null);
        assertTrue(screenTexts(second).contains("周末线下工作坊"));
    }

    @Test
    public void paidCategoryListShowsCoursesRefreshesAndOpensOne() throws Exception {
        SelectCourceListActivity list = app.open(SelectCourceListActivity.class,
                intent(SelectCourceListActivity.class).putExtra("targetType", 3));
        TestSupport.waitUntil(() -> screenTexts(list).contains("原生家庭与我"));
        assertTrue(screenTexts(list).contains("精选大专题"));
        SwipeRefreshLayout srl = list.findViewById(R.id.srl_root);
        pull(srl);
        TestSupport.waitUntil(() -> !srl.isRefreshing());
        tap(list, "原生家庭与我");
        assertEquals("301", ((CourseBean) nextStarted(list, CourseDetailActivity.class).getSerializableExtra("data")).courseId);
    }

    @Test
    public void freeCourseListShowsCoursesRefreshesAndOpensOne() throws Exception {
        FreeCourseListActivity list = app.open(FreeCourseListActivity.class);
        TestSupport.waitUntil(() -> screenTexts(list).contains("情绪小练习"));
        assertTrue(screenTexts(list).contains("沟通的第一课"));
        SwipeRefreshLayout srl = list.findViewById(R.id.srl_root);
        pull(srl);
        TestSupport.waitUntil(() -> !srl.isRefreshing());
        tap(list, "情绪小练习");
        Intent detail = nextStarted(list, CourseDetailActivity.class);
        assertEquals("102", ((CourseBean) detail.getSerializableExtra("data")).courseId);
        // A free course opens its detail on tab 1.
        assertEquals(1, detail.getIntExtra("courseTargetTag", -1));
    }

    /** A list whose category comes without a name is still shown. */
    @Test
    public void freeCourseListWithoutACategoryNameStillShowsItsCourses() throws Exception {
        // The list reply carries an empty categoryName; the course must still be shown.
        app.answering(null, Map.of("/course/getCourseList",
                "{\"code\":0,\"retobj\":{\"categoryName\":\"\",\"courseList\":[{\"courseId\":\"9\",\"title\":\"无名分类的课\"}]}}"));
        FreeCourseListActivity list = app.open(FreeCourseListActivity.class);
        TestSupport.waitUntil(() -> screenTexts(list).contains("无名分类的课"));
    }
}

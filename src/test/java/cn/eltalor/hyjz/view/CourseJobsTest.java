/*
 * Covers the lesson lists, the course detail tabs, and the intro, product and web screens against
 * the stub server. course and detail build the intents these screens start from. lessons forces
 * the lesson RecyclerView tall enough that every row is bound before texts are read, and
 * assertChapterOrder checks those texts for chapter headers followed by their lessons. Most tests
 * open a screen, wait for a known text from the server, then tap a row and check which screen
 * nextStarted reports and with which article, or which toast shows.
 */
package cn.eltalor.hyjz.view;

import static cn.eltalor.hyjz.TestSupport.intent;
import static cn.eltalor.hyjz.TestSupport.nextStarted;
import static cn.eltalor.hyjz.TestSupport.screenTexts;
import static cn.eltalor.hyjz.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.model.ArticleItemHolder;
import cn.eltalor.hyjz.network.bean.ArticleItemBean;
import cn.eltalor.hyjz.network.bean.CommentBean;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.ProductBean;

import com.google.gson.Gson;
import com.wkp.sticklayout_lib.widget.StickLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Issue 6: lesson lists, course detail (intro, chapters, comments, buy) and the intro screens. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    /**
     * No login by default; tests that need one log in themselves.
     */
    @Rule
    public final AppUnderTest app = new AppUnderTest();

    /**
     * Only id and isBuy are filled; the screens fetch the rest.
     */
    static CourseBean course(String id, int isBuy) {
        CourseBean course = new CourseBean();
        course.courseId = id;
        course.isBuy = isBuy;
        return course;
    }

    static Intent detail(String courseId, int tab) {
        // isBuy is 0 here. courseTargetTag picks the tab the detail opens on: in these tests 0
        // shows the intro and 1 the chapters.
        return intent(CourseDetailActivity.class).putExtra("data", course(courseId, 0)).putExtra("courseTargetTag", tab);
    }

    /** Each chapter title shows once, on the first lesson of the chapter, in chapter order. */
    static void assertChapterOrder(List<String> texts, String... chapterThenLessons) {
        // Each text must sit after the previous one and occur only once. For example, texts [A, x,
        // B] with arguments A, B passes (0 > -1, 2 > 0), while a second A later in texts fails the
        // once check.
        int last = -1;
        for (String text : chapterThenLessons) {
            int at = texts.indexOf(text);
            assertTrue(text + " after the one before it in " + texts, at > last);
            assertEquals(text + " once", at, texts.lastIndexOf(text));
            last = at;
        }
    }

    /** The screen's texts with its lesson list laid out tall enough to show every row. */
    static List<String> lessons(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_course_lesson_list);
        // A height of exactly 5000 makes the RecyclerView bind every row instead of only those
        // that fit; the width keeps what layout gave it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getTop() + 5000);
        return screenTexts(a);
    }

    @Test
    public void freeCourseLessonsByChapterOpenVideoAndFollowProgress() {
        FreeCourseLessonListActivity list = app.open(FreeCourseLessonListActivity.class,
                intent(FreeCourseLessonListActivity.class).putExtra("data", course("101", 0)));
        // Waits for the last lesson, which sits in the second chapter, so the whole list is
        // loaded.
        TestSupport.waitUntil(() -> lessons(list).contains("说出感受"));
        assertChapterOrder(lessons(list), "第一章 倾听", "为什么要倾听", "倾听的三个层次", "第二章 表达", "说出感受");

        tap(list, "倾听的三个层次");
        // Article 1002 is a video lesson and starts VideoActivity with its bean.
        Intent video = nextStarted(list, VideoActivity.class);
        ArticleItemBean article = (ArticleItemBean) video.getSerializableExtra("article");
        assertEquals(1002, article.articleId);

        // Posts a progress update on the EventBus, as a lesson screen would; the list is expected
        // to show 40% for that lesson.
        ArticleItemHolder event = new ArticleItemHolder();
        event.article = article;
        event.progress = 40;
        EventBus.getDefault().post(event);
        TestSupport.waitUntil(() -> lessons(list).contains("40%"));
    }

    @Test
    public void boughtCourseLessonsShowByChapterAndOpen() throws Exception {
        TestSupport.loginAs(app.server(), "13800138000");
        // Logs in and grants course 201, so the bought list treats its lessons as unlocked.
        app.server().grantPurchase("13800138000", "201");
        SelectCourseLessonListActivity list = app.open(SelectCourseLessonListActivity.class,
                intent(SelectCourseLessonListActivity.class).putExtra("data", course("201", 1)));
        TestSupport.waitUntil(() -> lessons(list).contains("下周开放"));
        assertChapterOrder(lessons(list), "第一讲 相遇", "开篇：关系是一面镜子", "吸引从哪里来", "下周开放");
        // The buy bar is hidden for a bought course.
        assertEquals(View.GONE, list.findViewById(R.id.ly_buy).getVisibility());
        tap(list, "吸引从哪里来");
        assertEquals(2002, ((ArticleItemBean) nextStarted(list, VideoActivity.class).getSerializableExtra("article")).articleId);
    }

    @Test
    public void courseDetailShowsIntroThenChaptersOpeningAudioOrVideo() {
        CourseDetailActivity detail = app.open(CourseDetailActivity.class, detail("101", 0));
        TestSupport.waitUntil(() -> screenTexts(detail).contains("120人已学习"));
        assertTrue(screenTexts(detail).containsAll(List.of("沟通的第一课", "学会倾听", "免费")));
        // The intro list has 2 groups for course 101.
        assertEquals(2, ((ExpandableListView) detail.findViewById(R.id.lv_introduce)).getExpandableListAdapter().getGroupCount());
        // Course 101 is free, so it has no buy button.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_buy).getVisibility());

        ((TabLayout) detail.findViewById(R.id.tab_course_info)).getTabAt(1).select();
        TestSupport.waitUntil(() -> screenTexts(detail).contains("说出感受"));
        assertChapterOrder(screenTexts(detail), "第一章 倾听", "为什么要倾听", "倾听的三个层次", "第二章 表达", "说出感受");
        // In the chapter tab, 1001 starts AudioActivity and 1002 starts VideoActivity.
        tap(detail, "为什么要倾听");
        assertEquals(1001, ((ArticleItemBean) nextStarted(detail, AudioActivity.class).getSerializableExtra("article")).articleId);
        tap(detail, "倾听的三个层次");
        assertEquals(1002, ((ArticleItemBean) nextStarted(detail, VideoActivity.class).getSerializableExtra("article")).articleId);
    }

    /** A chapter reply without a lesson list, or a course intro reply without data, shows nothing and keeps the screen. */
    @Test
    public void repliesWithoutTheirListShowNone() throws Exception {
        // Replaces the replies for these three paths: the chapter reply has no articleList, the
        // intro reply has no retobj, and the detail has only a title.
        app.answering(null, Map.of(
                "/course/getCourseDetail", "{\"code\":0,\"retobj\":{\"courseId\":\"101\",\"title\":\"沟通的第一课\"}}",
                "/course/getArticleList", "{\"code\":0,\"retobj\":{\"courseTitle\":\"沟通的第一课\"}}",
                "/courseIntro", "{\"code\":0}"));
        CourseDetailActivity detail = app.open(CourseDetailActivity.class, detail("101", 1));
        TestSupport.waitUntil(() -> "沟通的第一课".equals(TestSupport.textOf(detail, R.id.tv_title)));
        // Idles 500 ms so any late callback from the thin reply has run before the chapter list is
        // checked.
        TestSupport.idleFor(500);
        assertEquals(0, ((ExpandableListView) detail.findViewById(R.id.lv_chapter)).getExpandableListAdapter().getGroupCount());

        HyjzIntroActivity intro = app.open(HyjzIntroActivity.class);
        // The loading indicator leaving VISIBLE marks that the intro reply was handled.
        TestSupport.waitUntil(() -> intro.findViewById(R.id.avi).getVisibility() != View.VISIBLE);
        assertEquals(0, ((LinearLayout) intro.findViewById(R.id.l_intro)).getChildCount());
    }

    @Test
    public void paidCourseSaysWhyALessonIsLockedAndBuyNeedsLogin() {
        CourseDetailActivity detail = app.open(CourseDetailActivity.class, detail("201", 1));
        TestSupport.waitUntil(() -> screenTexts(detail).contains("下周开放"));
        // Course 201 is not bought and no one is logged in: one lesson answers with a toast, the
        // one not yet open with a different toast, and the opening lesson still starts
        // AudioActivity.
        tap(detail, "吸引从哪里来");
        assertEquals("请先购买", TestSupport.latestToast());
        tap(detail, "下周开放");
        assertEquals("此课暂未开放，敬请期待！", TestSupport.latestToast());
        tap(detail, "开篇：关系是一面镜子");
        nextStarted(detail, AudioActivity.class);

        // logged out, buying asks for a login first (logged in, PayJobsTest goes on to pay)
        detail.findViewById(R.id.tv_buy).performClick();
        nextStarted(detail, LoginActivity.class);
    }

    @Test
    public void commentsLoadTheNextPageAtTheEndOfTheList() throws Exception {
        TestSupport.loginAs(app.server(), "13800138001");
        // 99 posts plus the server's own comment make 100, one full page.
        for (int i = 0; i < 99; i++) {
            CommentBean comment = new CommentBean();
            comment.articleId = 1001;
            comment.content = "评论" + i;
            RetrofitClient.getApi().postComment(comment).execute();
        }
        CourseDetailActivity detail = app.open(CourseDetailActivity.class, detail("101", 0));
        TestSupport.waitUntil(() -> screenTexts(detail).contains("120人已学习"));
        ((TabLayout) detail.findViewById(R.id.tab_course_info)).getTabAt(2).select();
        ExpandableListView comments = detail.findViewById(R.id.lv_comment);
        TestSupport.waitUntil(() -> comments.getExpandableListAdapter().getGroupCount() == 100);
        // The latest posted comment is among the rows shown.
        assertTrue(screenTexts(detail).contains("评论98"));

        StickLayout stick = detail.findViewById(R.id.nsv_root);
        // A scroll larger than any content height takes the outer StickLayout to its end, which is
        // expected to load the comment list's page 2.
        stick.scrollTo(0, Integer.MAX_VALUE / 2);
        TestSupport.waitUntil(() -> comments.getExpandableListAdapter().getGroupCount() == 101);
        // Page 2 holds the server's own comment.
        assertTrue(screenTexts(detail).contains("讲得很好，受益匪浅。"));
    }

    @Test
    public void productIntroShowsItsSectionsAndPayNeedsLogin() {
        // The product is parsed from JSON in the shape the server sends.
        ProductBean product = new Gson().fromJson("{\"id\":\"1\",\"name\":\"年卡\",\"nowPrice\":\"199.00\",\"originPrice\":\"299.00\"}",
                ProductBean.class);
        ProductIntroActivity intro = app.open(ProductIntroActivity.class, intent(ProductIntroActivity.class).putExtra("product", product));
        TestSupport.waitUntil(() -> screenTexts(intro).contains("年卡权益"));
        assertEquals("hyjz-vip", intro.getTitle().toString());
        // The product intro shows 2 sections, and the pay button is visible.
        assertEquals(2, ((LinearLayout) intro.findViewById(R.id.l_intro)).getChildCount());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btn_pay).getVisibility());
        intro.findViewById(R.id.btn_pay).performClick();
        // Logged out, pay starts LoginActivity.
        nextStarted(intro, LoginActivity.class);
    }

    @Test
    public void courseIntroSceneListAndWebPageShowWhatTheirCodeShows() {
        HyjzIntroActivity intro = app.open(HyjzIntroActivity.class);
        TestSupport.waitUntil(() -> screenTexts(intro).contains("学习方法"));
        // The course intro shows 5 sections; its study button finishes the screen.
        assertEquals(5, ((LinearLayout) intro.findViewById(R.id.l_intro)).getChildCount());
        intro.findViewById(R.id.btn_goto_study).performClick();
        assertTrue(intro.isFinishing());

        SceneCourseLessonListActivity scene = app.open(SceneCourseLessonListActivity.class);
        assertEquals(5, ((RecyclerView) scene.findViewById(R.id.rv_course_lesson_list)).getAdapter().getItemCount());

        WebActivity web = app.open(WebActivity.class, intent(WebActivity.class).putExtra("title", "关于我们"));
        // The web screen takes its title from the "title" extra.
        assertEquals("关于我们", web.getTitle().toString());
    }
}

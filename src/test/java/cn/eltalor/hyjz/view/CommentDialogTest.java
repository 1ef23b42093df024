/*
 * Exercises the comment dialogs of both lesson screens against the stub server, logged in through
 * the rule as AudioLessonTest.DEMO. dialogTexts lays a dialog's window out at a fixed size so its
 * list rows exist and their texts can be read. send drives the second dialog, the input sheet that
 * the list's write bar opens. Tests reuse AudioLessonTest.bindMusicService and lesson so
 * AudioActivity opens with its service as it does in use.
 */
package cn.eltalor.hyjz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.CommentBean;
import cn.eltalor.hyjz.view.widget.ContentExpandableListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A lesson's comments (util.ArticleHelper): list dialog, paging, posting, a comment's like, empty input. */
@RunWith(RobolectricTestRunner.class)
public class CommentDialogTest {
    /**
     * loggedInAs logs the DEMO account in before each test, since posting and liking here act as
     * that user.
     */
    @Rule
    public final AppUnderTest app = new AppUnderTest().loggedInAs(AudioLessonTest.DEMO);

    private static List<String> dialogTexts(Dialog d) {
        // Runs pending main-looper work first, so each waitUntil poll reads content that has been
        // updated.
        shadowOf(Looper.getMainLooper()).idle();
        View root = d.getWindow().getDecorView();
        // Measuring and laying out the decor view at 720 wide and up to 1280 tall makes the list
        // build its rows, so their texts show up in what texts() collects.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        return TestSupport.texts(root);
    }

    /** Types into the input sheet opened from the list's "write a comment" bar and taps send. */
    private static Dialog send(Dialog list, String text) {
        // The write bar opens a separate input sheet; getLatestDialog picks it up as the newest
        // dialog shown.
        list.findViewById(R.id.tv_do_comment).performClick();
        Dialog sheet = (Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText(text);
        // The sheet is returned so callers can check whether it stayed open.
        sheet.findViewById(R.id.dialog_comment_bt).performClick();
        return sheet;
    }

    @Test
    public void videoCommentPostBumpsCount() {
        VideoActivity v = app.open(VideoActivity.class, AudioLessonTest.lesson(VideoActivity.class, 1002));
        TestSupport.waitUntil(() -> v.articleDetail.articleId == 1002);
        v.findViewById(R.id.ly_comment).performClick();
        // The rows come from the server; a known comment for article 1002 showing means the first
        // page is in.
        TestSupport.waitUntil(() -> dialogTexts(v.dialog).contains("第二层最难做到。"));

        // the server takes it and the count goes up; the list stays open (its pages are cached for 20 s)
        send(v.dialog, "  学到了  ");
        TestSupport.waitUntil(() -> "2".equals(((TextView) v.findViewById(R.id.tv_comment)).getText().toString()));
        // The video list stays open after a post, unlike the audio list (see
        // audioRefusesEmptyCommentAndPostsOne).
        assertTrue(v.dialog.isShowing());
    }

    /** Pages of 100: scrolling to the end loads page 2 and appends it; an empty page 3 leaves the list as it is. */
    @Test
    public void loadMoreAppendsNextPage() throws Exception {
        // Posts 100 comments straight through the API, so with the server's own comment article
        // 1001 has 101, one more than a page.
        for (int i = 1; i <= 100; i++) {
            CommentBean bean = new CommentBean();
            bean.articleId = 1001;
            bean.content = "评论" + i;
            RetrofitClient.getApi().postComment(bean).execute();
        }
        AudioLessonTest.bindMusicService(60000);
        AudioActivity a = app.open(AudioActivity.class, AudioLessonTest.lesson(AudioActivity.class, 1001));
        TestSupport.waitUntil(() -> a.articleDetail.articleId == 1001);
        a.findViewById(R.id.ib_comment).performClick();
        ContentExpandableListView lv = a.commentDialog.findViewById(R.id.lv_detail_comment);
        // The first page fills exactly 100 groups.
        TestSupport.waitUntil(() -> lv.getExpandableListAdapter().getGroupCount() == 100);

        // Reports the last rows as visible (first 90, 11 shown, 102 in all) and then the idle
        // state, the pair the list uses to ask for the next page.
        lv.onScroll(lv, 90, 11, 102);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestSupport.waitUntil(() -> lv.getExpandableListAdapter().getGroupCount() == 101);
        // Page 2 holds only the server's own comment, appended at index 100 after the 100 posted
        // ones.
        assertEquals("讲得很好，受益匪浅。", ((cn.eltalor.hyjz.network.bean.comment.CommentDetailBean) lv.getExpandableListAdapter().getGroup(100)).getContent());

        // Reaching the end again asks for page 3, which is empty.
        lv.onScroll(lv, 91, 11, 103);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Waits on the loading flag rather than a count, since an empty page changes no count to
        // wait for.
        TestSupport.waitUntil(() -> !a.loading);
        assertEquals(101, lv.getExpandableListAdapter().getGroupCount());
        // commentPage stays at 2 because the empty page 3 does not advance it.
        assertEquals(2, a.commentPage);
    }

    /** Empty input is refused with the app's toast; a real post bumps the count and closes the audio list. */
    @Test
    public void audioRefusesEmptyCommentAndPostsOne() {
        AudioLessonTest.bindMusicService(60000);
        AudioActivity a = app.open(AudioActivity.class, AudioLessonTest.lesson(AudioActivity.class, 1001));
        TestSupport.waitUntil(() -> a.articleDetail.articleId == 1001);
        a.findViewById(R.id.ib_comment).performClick();
        TestSupport.waitUntil(() -> dialogTexts(a.commentDialog).contains("讲得很好，受益匪浅。"));

        // Whitespace-only input is refused: the app's toast shows, the sheet stays open and the
        // count stays at 1.
        Dialog sheet = send(a.commentDialog, "   ");
        assertEquals("请输入有效内容", TestSupport.latestToast());
        assertTrue(sheet.isShowing());
        assertEquals("1", ((TextView) a.findViewById(R.id.ib_comment)).getText().toString());

        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText("很有启发");
        sheet.findViewById(R.id.dialog_comment_bt).performClick();
        TestSupport.waitUntil(() -> "2".equals(((TextView) a.findViewById(R.id.ib_comment)).getText().toString()));
        // The audio list is expected to close after a successful post.
        assertFalse(a.commentDialog.isShowing());
    }

    /** 1.5 s after an input sheet opens its field gets the focus, asked from the main thread, not the timer's. */
    @Test
    public void inputSheetsFocusTheirFieldFromTheMainThread() {
        // Exceptions on other threads do not fail a JUnit test by themselves, so a default handler
        // collects them for the assertion below.
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            AudioLessonTest.bindMusicService(60000);
            AudioActivity a = app.open(AudioActivity.class, AudioLessonTest.lesson(AudioActivity.class, 1001));
            TestSupport.waitUntil(() -> a.articleDetail.articleId == 1001);
            a.findViewById(R.id.ib_comment).performClick();
            a.commentDialog.findViewById(R.id.tv_do_comment).performClick();
            VideoActivity v = app.open(VideoActivity.class, AudioLessonTest.lesson(VideoActivity.class, 1002));
            TestSupport.waitUntil(() -> v.articleDetail.articleId == 1002);
            v.findViewById(R.id.ly_comment).performClick();
            // Both screens now have an input sheet open, each with its own delayed focus request
            // pending.
            v.dialog.findViewById(R.id.tv_do_comment).performClick();

            // 1800 ms covers the 1.5 s delay with room to spare.
            TestSupport.idleFor(1800);
            // An empty list means neither delayed focus request threw on any thread.
            assertEquals(List.of(), thrown);
            assertTrue(a.bottomSheet.findViewById(R.id.dialog_comment_et).isFocused());
            assertTrue(v.commentBottomDialog.findViewById(R.id.dialog_comment_et).isFocused());
        } finally {
            // Restores the previous handler so later tests in the same JVM are unaffected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** A comment's like toggles its count (3 -> 4 -> 3). */
    @Test
    public void commentLikeToggles() {
        AudioLessonTest.bindMusicService(60000);
        AudioActivity a = app.open(AudioActivity.class, AudioLessonTest.lesson(AudioActivity.class, 1001));
        TestSupport.waitUntil(() -> a.articleDetail.articleId == 1001);
        a.findViewById(R.id.ib_comment).performClick();
        // The first comment starts with a like count of 3.
        TestSupport.waitUntil(() -> dialogTexts(a.commentDialog).contains("3"));
        ContentExpandableListView lv = a.commentDialog.findViewById(R.id.lv_detail_comment);
        // getChildAt(0) is the first row that dialogTexts laid out.
        lv.getChildAt(0).findViewById(R.id.comment_item_like).performClick();
        TestSupport.waitUntil(() -> dialogTexts(a.commentDialog).contains("4"));
        lv.getChildAt(0).findViewById(R.id.comment_item_like).performClick();
        TestSupport.waitUntil(() -> dialogTexts(a.commentDialog).contains("3"));
    }
}

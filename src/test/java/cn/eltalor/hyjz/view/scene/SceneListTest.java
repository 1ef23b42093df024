/*
 * Tests the subject's lesson list (Scene3ListActivity) and a lesson's step list
 * (SceneLessonListActivity). Each is a six-row RecyclerView whose clickable items start at row 1,
 * and both gray a row once it has been opened. step builds the intent the step list starts for
 * lesson s1, and the evaluation and practice tests reuse it to open SceneLessonDetailActivity
 * directly. Both list tests share the recycled-row check, which shows that each bind sets the row
 * color from its own item.
 */
package cn.eltalor.hyjz.view.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.network.bean.SceneLessonBean;
import cn.eltalor.hyjz.network.bean.SceneLessonSubjectBean;
import cn.eltalor.hyjz.network.bean.SubjectBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 1 and 2 of the scene lessons: the subject's lesson list and a lesson's step list. */
@RunWith(RobolectricTestRunner.class)
public class SceneListTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest();

    /** The step screen (SceneLessonDetailActivity) of lesson s1, as SceneLessonListActivity starts it. */
    static Intent step(int target, String setId, String title) {
        // The bean carries the set id and title, and target picks the screen's mode. In these
        // tests the targets run from 1, the pre-lesson evaluation, to 5, the after-lesson one.
        // lesson_id is always s1.
        SceneLessonSubjectBean step = new SceneLessonSubjectBean();
        step.id = setId;
        step.title = title;
        return TestSupport.intent(SceneLessonDetailActivity.class)
                .putExtra("target", target).putExtra("data", step).putExtra("lesson_id", "s1");
    }

    @Test
    public void sceneListShowsLessonsAndOpensTheReadyOne() {
        SubjectBean subject = new SubjectBean();
        subject.setId("sub3");
        subject.setTitle("情感课");
        Scene3ListActivity activity = app.open(Scene3ListActivity.class,
                TestSupport.intent(Scene3ListActivity.class).putExtra("subject", subject));
        RecyclerView rv = activity.findViewById(R.id.scene_list);
        // Six rows: a header row plus five lessons, numbered 1 to 5.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 6);
        TestSupport.row(rv, 5);
        List<String> texts = TestSupport.texts(rv);
        assertEquals("情感课", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertTrue(texts.toString(), texts.containsAll(List.of("在真实场景中练习", "1", "原生家庭", "5", "文化背景")));

        TestSupport.row(rv, 3).performClick();
        // Row 3 only toasts that it is not available yet, while row 1 opens lesson s1.
        assertEquals("功能开发中，敬请期待", TestSupport.latestToast());
        TestSupport.row(rv, 1).performClick();
        Intent next = TestSupport.nextStarted(activity, SceneLessonListActivity.class);
        assertEquals("s1", ((SceneLessonBean) next.getSerializableExtra("sceneLesson")).id);
        // Row 1 has just been opened and row 2 has not.
        assertReusedRowOfTheOpenedOneShowsAnotherBlack(rv, 1, 2);
    }

    /** The opened (read) row is gray; reused for an unread one, the row is black again. */
    static void assertReusedRowOfTheOpenedOneShowsAnotherBlack(RecyclerView rv, int opened, int unread) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(opened);
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        // Binding one holder first to the opened position and then to an unread one shows the
        // color is set on every bind. 0xFF666666 is opaque gray and 0xFF000000 is opaque black.
        rv.getAdapter().bindViewHolder(holder, opened);
        assertEquals(0xFF666666, name.getCurrentTextColor());
        rv.getAdapter().bindViewHolder(holder, unread);
        assertEquals(0xFF000000, name.getCurrentTextColor());
    }

    @Test
    public void lessonListShowsStepsAndOpensEachWithItsTarget() {
        SceneLessonBean lesson = new SceneLessonBean();
        lesson.id = "s1";
        lesson.title = "原生家庭";
        SceneLessonListActivity activity = app.open(SceneLessonListActivity.class,
                TestSupport.intent(SceneLessonListActivity.class).putExtra("sceneLesson", lesson));
        RecyclerView rv = activity.findViewById(R.id.scene_list);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 6);
        TestSupport.row(rv, 5);
        assertTrue(TestSupport.texts(rv).containsAll(List.of("课前评测", "练习", "七步练习法", "习得反馈", "课后练习")));

        // Step rows 1 to 5 start the detail screen with targets 1 to 5 in order, and row 0 is
        // skipped.
        int[] targets = {1, 2, 3, 4, 5};
        for (int i = 0; i < 5; i++) {
            TestSupport.row(rv, i + 1).performClick();
            Intent next = TestSupport.nextStarted(activity, SceneLessonDetailActivity.class);
            assertEquals(targets[i], next.getIntExtra("target", 0));
            assertEquals("s1", next.getStringExtra("lesson_id"));
            // The opened-row check runs only after the first click, once row 1 is known to be
            // opened.
            if (i == 0) {
                assertReusedRowOfTheOpenedOneShowsAnotherBlack(rv, 1, 2);
            }
        }
    }
}

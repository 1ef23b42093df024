package cn.eltalor.hyjz.view.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.network.bean.SceneLessonBean;
import cn.eltalor.hyjz.network.bean.SubjectBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Jobs 1 and 2 of the scene lessons: the subject's lesson list and a lesson's step list. */
@RunWith(RobolectricTestRunner.class)
public class SceneListTest {
    private StubServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    /** The text of the app's latest (custom-view) toast. */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Lays out the list and returns the row view at the adapter position (header included). */
    static View row(RecyclerView rv, int adapterPosition) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    @Test
    public void sceneListShowsLessonsAndOpensTheReadyOne() {
        SubjectBean subject = new SubjectBean();
        subject.setId("sub3");
        subject.setTitle("情感课");
        Scene3ListActivity activity = open(Scene3ListActivity.class,
                new Intent(HyjzApplication.instance, Scene3ListActivity.class).putExtra("subject", subject));
        RecyclerView rv = activity.findViewById(R.id.scene_list);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 6);
        row(rv, 5);
        List<String> texts = TestSupport.texts(rv);
        assertEquals("情感课", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertTrue(texts.toString(), texts.containsAll(List.of("在真实场景中练习", "1", "原生家庭", "5", "文化背景")));

        row(rv, 3).performClick();
        assertEquals("功能开发中，敬请期待", toast());
        row(rv, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SceneLessonListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s1", ((SceneLessonBean) next.getSerializableExtra("sceneLesson")).id);
    }

    @Test
    public void lessonListShowsStepsAndOpensEachWithItsTarget() {
        SceneLessonBean lesson = new SceneLessonBean();
        lesson.id = "s1";
        lesson.title = "原生家庭";
        SceneLessonListActivity activity = open(SceneLessonListActivity.class,
                new Intent(HyjzApplication.instance, SceneLessonListActivity.class).putExtra("sceneLesson", lesson));
        RecyclerView rv = activity.findViewById(R.id.scene_list);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 6);
        row(rv, 5);
        assertTrue(TestSupport.texts(rv).containsAll(List.of("课前评测", "练习", "七步练习法", "习得反馈", "课后练习")));

        int[] targets = {1, 2, 3, 4, 5};
        for (int i = 0; i < 5; i++) {
            row(rv, i + 1).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(SceneLessonDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(targets[i], next.getIntExtra("target", 0));
            assertEquals("s1", next.getStringExtra("lesson_id"));
        }
    }
}

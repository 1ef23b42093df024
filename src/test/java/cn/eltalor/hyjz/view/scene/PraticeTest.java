/*
 * Tests SceneLessonDetailActivity's practice mode, where the options are check boxes in
 * ly_choice_list. A submit reveals a review and an analysis, then locks the options. A wrong or
 * stored answer is reported with the right option numbers, counted from 1. openPractice returns
 * the option list and hands the activity back through a one-element array, since the method can
 * return only one value. Another test releases a held questions reply only after the screen is
 * destroyed, and passes if nothing throws. The method step is checked to put a MethodFragment in
 * the container.
 */
package cn.eltalor.hyjz.view.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.PraticeAnswerInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Job 6 (practice) and job 7 (the seven-step method page); practice right and wrong answers. */
@RunWith(RobolectricTestRunner.class)
public class PraticeTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest().loggedInAs("13800138000");

    private SceneLessonDetailActivity openStep(int target, String setId, String title) {
        return app.open(SceneLessonDetailActivity.class, SceneListTest.step(target, setId, title));
    }

    /** Opens the practice, waits for its four options and ticks the given ones (0-based). */
    private LinearLayout openPractice(SceneLessonDetailActivity[] holder, int... ticked) {
        // Target 2 with set s1-practice opens the practice. Waiting for four children makes sure
        // the exercise has arrived before any click.
        SceneLessonDetailActivity activity = openStep(2, "s1-practice", "练习");
        holder[0] = activity;
        LinearLayout options = activity.findViewById(R.id.ly_choice_list);
        TestSupport.waitUntil(() -> options.getChildCount() == 4);
        // Each click toggles a check box, so an index given twice ends unticked.
        for (int i : ticked) {
            options.getChildAt(i).performClick();
        }
        return options;
    }

    @Test
    public void practiceShowsTheExerciseAndARightAnswersAnalysis() {
        SceneLessonDetailActivity[] a = new SceneLessonDetailActivity[1];
        // Indices 0 and 2 are options 1 and 3, the right answer that the wrong-answer review
        // names.
        LinearLayout options = openPractice(a, 0, 2);
        List<String> texts = TestSupport.texts(a[0].findViewById(R.id.container));
        assertTrue(texts.toString(), texts.containsAll(List.of("2.练习", "情景：周末父母要来家里住一个月",
                "你和伴侣都有顾虑。以下哪些做法更合适？（多选）", "先和伴侣商量", "让伴侣去拒绝")));
        // The review stays hidden until a submit's reply arrives.
        assertEquals(View.GONE, a[0].findViewById(R.id.tv_review).getVisibility());

        a[0].findViewById(R.id.btn_submiss).performClick();
        TestSupport.waitUntil(() -> a[0].findViewById(R.id.tv_review).getVisibility() == View.VISIBLE);
        assertEquals("回答正确！先和伴侣统一意见，再温和而坚定地和父母沟通。", TestSupport.textOf(a[0], R.id.tv_review));
        // The analysis lines are joined with \r\n, and only the first two are checked.
        assertTrue(TestSupport.textOf(a[0], R.id.tv_result).startsWith("1. 【正确】夫妻先形成共识。\r\n2. 【错误】回避问题会积累矛盾。"));
        assertEquals(View.VISIBLE, a[0].findViewById(R.id.btn_finish).getVisibility());
        // After the reply, the options and submit are disabled, so the answer cannot be changed.
        assertFalse(options.getChildAt(1).isEnabled());
        assertFalse(a[0].findViewById(R.id.btn_submiss).isEnabled());

        a[0].findViewById(R.id.btn_finish).performClick();
        assertTrue(a[0].isFinishing());
    }

    @Test
    public void wrongOrMissingChoiceIsToldSo() {
        SceneLessonDetailActivity[] a = new SceneLessonDetailActivity[1];
        openPractice(a);
        a[0].findViewById(R.id.btn_submiss).performClick();
        // Submitting with nothing ticked is refused with a toast.
        assertEquals("请选择答案", TestSupport.latestToast());

        LinearLayout options = a[0].findViewById(R.id.ly_choice_list);
        options.getChildAt(0).performClick();
        options.getChildAt(1).performClick();
        options.getChildAt(0).performClick(); // unticked again: only option 2 is sent
        a[0].findViewById(R.id.btn_submiss).performClick();
        TestSupport.waitUntil(() -> a[0].findViewById(R.id.tv_review).getVisibility() == View.VISIBLE);
        // Sending only option 2 gets the wrong-answer review, which names options 1 and 3.
        assertEquals("回答有误，正确答案是：1、3。先和伴侣统一意见，再温和而坚定地和父母沟通。", TestSupport.textOf(a[0], R.id.tv_review));
    }

    @Test
    public void answeredPracticeShowsItsChoicesAndReview() throws Exception {
        // Stores o1 as the answer to question pq1 before the screen opens, so the screen loads it
        // as a prior answer.
        PraticeAnswerInfo info = new PraticeAnswerInfo();
        info.questionId = "pq1";
        info.answerResult = "o1";
        RetrofitClient.getApi().postPracticeAnswer(info).execute();

        SceneLessonDetailActivity[] a = new SceneLessonDetailActivity[1];
        LinearLayout options = openPractice(a);
        CheckBox first = (CheckBox) options.getChildAt(0);
        assertTrue(first.isChecked());
        // The stored choice shows ticked and disabled. Option 3 stays unticked because only o1 was
        // stored.
        assertFalse(first.isEnabled());
        assertFalse(((CheckBox) options.getChildAt(2)).isChecked());

        a[0].findViewById(R.id.btn_submiss).performClick();
        TestSupport.waitUntil(() -> a[0].findViewById(R.id.tv_review).getVisibility() == View.VISIBLE);
        // Resubmitting the stored o1 on its own gets the same wrong-answer review.
        assertEquals("回答有误，正确答案是：1、3。先和伴侣统一意见，再温和而坚定地和父母沟通。", TestSupport.textOf(a[0], R.id.tv_review));
    }

    /** Leaving the practice before its exercise arrives: the late answer finds no screen and changes nothing. */
    @Test
    public void leavingBeforeTheExerciseArrives() throws Exception {
        // The latch is passed to the rule with a reply for the questions path. Counting it down
        // only after destruction lets that reply arrive late.
        CountDownLatch held = new CountDownLatch(1);
        app.answering(held, Map.of("/subject3Scenario/questions",
                "{\"code\":0,\"retobj\":[{\"title\":\"迟到的练习\",\"optionsList\":[{\"id\":\"o1\",\"content\":\"甲\"}]}]}"));
        ActivityController<SceneLessonDetailActivity> c = app.openController(SceneLessonDetailActivity.class,
                SceneListTest.step(2, "s1-practice", "练习"));
        // The screen goes through pause, stop and destroy, in lifecycle order, before the reply is
        // released.
        c.pause().stop().destroy();
        held.countDown();
        // Idling for a second gives the late reply time to be handled. The test has no assertion,
        // so it passes if nothing throws.
        TestSupport.idleFor(1000);
    }

    @Test
    public void methodStepShowsItsPage() {
        SceneLessonDetailActivity activity = openStep(3, "s1-method", "七步练习法");
        // Target 3 shows a fragment in the container instead of a question list.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MethodFragment);
    }
}

/*
 * Exercises SceneLessonDetailActivity in its evaluation modes: answering a list of yes/no
 * questions, submitting, and receiving the started result intent. It also covers showing a result
 * as text plus a bar chart, and reaching the history list. Helpers open the screen from
 * SceneListTest.step intents, tap radio buttons on list rows, and poll for the next started
 * intent. Two tests answer the pre-lesson set through RetrofitClient before opening any screen, so
 * the screen finds stored answers, a locked list or a history row.
 */
package cn.eltalor.hyjz.view.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.TestSupport;
import cn.eltalor.hyjz.TestSupport.AppUnderTest;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.EvaluateAnswerResultBean;
import cn.eltalor.hyjz.network.bean.EvaluateAnswerResultListBean;
import cn.eltalor.hyjz.network.bean.EvaluateDetailBean;
import cn.eltalor.hyjz.network.bean.EvaluateDimensionResult;
import cn.eltalor.hyjz.network.bean.EvaluateResultBean;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 3-5: the before/after-lesson evaluations, their result and the history; their rules. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {
    @Rule
    public final AppUnderTest app = new AppUnderTest().loggedInAs("13800138000");

    private SceneLessonDetailActivity open(Intent intent) {
        return app.open(SceneLessonDetailActivity.class, intent);
    }

    private SceneLessonDetailActivity openStep(int target, String setId, String title) {
        return open(SceneListTest.step(target, setId, title));
    }

    /** Waits for the questions and picks answer 1 ("是") or 2 ("否") for the first answers.length rows. */
    private RecyclerView answer(SceneLessonDetailActivity activity, int count, int... answers) {
        // Waiting for exactly count rows makes sure the questions have arrived before any click.
        // With no answers given, the call only waits. An answer of 1 taps rb_yes and any other
        // value taps rb_no.
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == count);
        for (int i = 0; i < answers.length; i++) {
            View row = TestSupport.row(rv, i);
            row.findViewById(answers[i] == 1 ? R.id.rb_yes : R.id.rb_no).performClick();
        }
        return rv;
    }

    /**
     * Answers the pre-lesson set through the API; returns the batch id. The batch is fetched from
     * the after-lesson URL, so the screen's own GET later is not answered from the 20 s reply cache.
     */
    private int answerByApi(int... answers) throws Exception {
        // The question order of this fetch pairs the answers: answers[i] is sent with
        // questions.get(i).recordId.
        EvaluateDetailBean detail = RetrofitClient.getApi().getCourseEvaluation("s1-pre").execute().body().retobj;
        EvaluateAnswerResultListBean list = new EvaluateAnswerResultListBean();
        list.answerResult = new ArrayList<>();
        // answers.length must not exceed the number of questions, or get(i) throws.
        for (int i = 0; i < answers.length; i++) {
            EvaluateAnswerResultBean a = new EvaluateAnswerResultBean();
            a.recordId = detail.questions.get(i).recordId;
            a.originalAnswer = answers[i];
            list.answerResult.add(a);
        }
        // The post's reply body is not read. The returned batch id comes from the fetched detail.
        RetrofitClient.getApi().postCourseEvaluation(list).execute();
        return detail.batchId;
    }

    /**
     * Clicks submit, then polls until an intent is started, because the next screen starts only
     * after a reply. The one-element array carries the intent out of the lambda, which can capture
     * only effectively final locals.
     */
    private Intent submit(SceneLessonDetailActivity activity) {
        activity.findViewById(R.id.btn_submiss).performClick();
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void preLessonEvaluationSubmitsAllAnswersAndOpensTheResult() {
        SceneLessonDetailActivity activity = openStep(1, "s1-pre", "课前评测");
        // Four questions, all answered yes.
        RecyclerView rv = answer(activity, 4, 1, 1, 1, 1);
        List<String> texts = TestSupport.texts(activity.findViewById(R.id.container));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1.课前评测", "请根据最近一个月的真实感受作答。",
                "1. 伴侣没回消息时我会很不安", "4. 我会说出自己的底线", "是", "否")));

        Intent result = submit(activity);
        // Target 1001 is the mode that shows a result, as the after-lesson test confirms by
        // opening this intent as a new screen.
        assertEquals(1001, result.getIntExtra("target", 0));
        assertEquals(1, result.getIntExtra("result", 0));
        // With four yes answers, the rule's server returns a total score of 5.
        assertEquals(5, ((EvaluateResultBean) result.getSerializableExtra("evaluate_result")).totalScore);
    }

    @Test
    public void afterLessonResultShowsTextsAndScoresAndLeadsToHistory() {
        SceneLessonDetailActivity evaluation = openStep(5, "s1-post", "课后练习");
        // Three questions, answered no, yes, yes.
        answer(evaluation, 3, 2, 1, 1);
        SceneLessonDetailActivity result = open(submit(evaluation));

        assertEquals("课后评测", ((TextView) result.findViewById(R.id.title)).getText().toString());
        // The result text is the total line followed by one line for each dimension, with a blank
        // line between each.
        assertEquals("总分5分：还有提升空间。\n\n依恋：2/4，仍有焦虑\n\n边界：3/3，边界仍需练习",
                ((TextView) result.findViewById(R.id.tv_result_content)).getText().toString());
        assertEquals("依恋", ((TextView) result.findViewById(R.id.chart_column_1)).getText().toString());
        assertEquals("边界", ((TextView) result.findViewById(R.id.chart_column_2)).getText().toString());
        IBarDataSet bars = ((BarChart) result.findViewById(R.id.chart)).getData().getDataSets().get(0);
        // The bar heights are the dimension scores in order: 2, then 3.
        assertEquals(2f, bars.getEntryForIndex(0).getY(), 0);
        assertEquals(3f, bars.getEntryForIndex(1).getY(), 0);

        result.findViewById(R.id.tv_records).performClick();
        Intent history = TestSupport.nextStarted(result, HistoricalRecordsActivity.class);
        // lesson_id is s1 because every intent from step carries lesson s1, whatever the step.
        assertEquals("s1", history.getStringExtra("lesson_id"));
    }

    @Test
    public void historyListsPastEvaluationsAndARowOpensItsResult() throws Exception {
        // Answering through the API leaves exactly one history record before the screen opens.
        int batchId = answerByApi(2, 2, 2, 2);

        HistoricalRecordsActivity records = app.open(HistoricalRecordsActivity.class,
                TestSupport.intent(HistoricalRecordsActivity.class).putExtra("lesson_id", "s1"));
        RecyclerView rv = records.findViewById(R.id.rv_record_list);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        View row = TestSupport.row(rv, 0);
        // Only the prefix and its trailing space are fixed; the rest of the row name is not
        // checked.
        assertTrue(((TextView) row.findViewById(R.id.tv_name)).getText().toString().startsWith("课前评测 "));
        assertEquals("5分", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());

        row.performClick();
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(records).getNextStartedActivity()) != null);
        assertEquals(1001, next[0].getIntExtra("target", 0));
        // Opening a history row passes result 5, where a fresh submit passes result 1.
        assertEquals(5, next[0].getIntExtra("result", 0));
        assertEquals(batchId, ((EvaluateResultBean) next[0].getSerializableExtra("evaluate_result")).batchId);
    }

    @Test
    public void submitNeedsEveryQuestionAnswered() {
        SceneLessonDetailActivity activity = openStep(1, "s1-pre", "课前评测");
        // With no answers, submit is refused with a toast.
        answer(activity, 4);
        activity.findViewById(R.id.btn_submiss).performClick();
        assertEquals("请回答所有题目", TestSupport.latestToast());

        // With three of the four questions answered, submit is still refused.
        answer(activity, 4, 1, 2, 1);
        activity.findViewById(R.id.btn_submiss).performClick();
        TestSupport.waitUntil(() -> true);
        assertEquals("请回答所有题目", TestSupport.latestToast());
        // A null next intent shows that no result screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A row the list reuses for another question shows that question's own choice, or none. */
    @Test
    public void reusedRowShowsItsOwnQuestionsChoice() {
        SceneLessonDetailActivity activity = openStep(1, "s1-pre", "课前评测");
        RecyclerView rv = answer(activity, 4, 1);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(0);
        RadioGroup choice = holder.itemView.findViewById(R.id.rg_select);
        // Binding row 0's holder to unanswered position 1 must clear the checked button; -1 is
        // RadioGroup's value for no button checked. Binding it back to position 0 must restore
        // yes.
        rv.getAdapter().bindViewHolder(holder, 1);
        assertEquals(-1, choice.getCheckedRadioButtonId());
        rv.getAdapter().bindViewHolder(holder, 0);
        assertEquals(R.id.rb_yes, choice.getCheckedRadioButtonId());
    }

    @Test
    public void answeredEvaluationIsLockedAndFetchesItsStoredResult() throws Exception {
        // Answers yes, no, yes, no; the stored total for these answers is 10.
        int batchId = answerByApi(1, 2, 1, 2);

        SceneLessonDetailActivity again = openStep(1, "s1-pre", "课前评测");
        RecyclerView rv = again.findViewById(R.id.recycler_view);
        // The submit button's first text changing to 查看结果 marks the already-answered state.
        // Waiting for it makes sure the stored answers are bound to the rows.
        TestSupport.waitUntil(() -> "查看结果".equals(TestSupport.texts(again.findViewById(R.id.btn_submiss)).get(0)));
        RadioButton firstYes = TestSupport.row(rv, 0).findViewById(R.id.rb_yes);
        assertTrue(firstYes.isChecked());
        // Stored answers show as checked, but the user cannot click them.
        assertFalse(firstYes.isClickable());

        Intent result = submit(again);
        EvaluateResultBean bean = (EvaluateResultBean) result.getSerializableExtra("evaluate_result");
        assertEquals(batchId, bean.batchId);
        assertEquals(10, bean.totalScore);
    }

    @Test
    public void resultChartShowsUpToSixDimensionScoresOnFixedTicks() {
        // Builds the result bean by hand with seven dimension scores and opens the result mode
        // directly, with no server call.
        EvaluateResultBean bean = new EvaluateResultBean();
        bean.evaluationResult = Arrays.asList("甲", "乙");
        bean.dimensionResult = new ArrayList<>();
        int[] scores = {3, 20, 0, 7, 1, 4, 9};
        for (int i = 0; i < scores.length; i++) {
            EvaluateDimensionResult d = new EvaluateDimensionResult();
            d.name = "维" + i;
            d.score = scores[i];
            bean.dimensionResult.add(d);
        }
        SceneLessonDetailActivity activity = open(TestSupport.intent(SceneLessonDetailActivity.class)
                .putExtra("target", 1001).putExtra("result", 1).putExtra("lesson_id", "s1").putExtra("evaluate_result", bean));

        assertEquals("甲\n\n乙", ((TextView) activity.findViewById(R.id.tv_result_content)).getText().toString());
        // The history link is hidden for this bean, while the after-lesson result shows it and it
        // can be clicked.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_records).getVisibility());
        BarChart chart = activity.findViewById(R.id.chart);
        IBarDataSet bars = chart.getData().getDataSets().get(0);
        // Only the first six of the seven scores are charted, so the seventh, 9, is dropped.
        assertEquals(6, bars.getEntryCount());
        int[] columns = {R.id.chart_column_1, R.id.chart_column_2, R.id.chart_column_3,
                R.id.chart_column_4, R.id.chart_column_5, R.id.chart_column_6};
        for (int i = 0; i < 6; i++) {
            assertEquals(scores[i], bars.getEntryForIndex(i).getY(), 0);
            assertEquals("维" + i, ((TextView) activity.findViewById(columns[i])).getText().toString());
        }
        assertTrue(bars.isDrawValuesEnabled());
        // Highest score 20: step (20 / 6 + 1) * 2 = 8.
        assertEquals(Arrays.asList(0, 8, 16, 24, 32, 40), chart.getRendererLeftYAxis().getFixedAxisValues());
        // 20 / 6 is integer division and gives 3, so the step is 8 and the six ticks reach 40,
        // above the top score of 20. The right axis uses the same values.
        assertEquals(Arrays.asList(0, 8, 16, 24, 32, 40), chart.getRendererRightYAxis().getFixedAxisValues());

        // btn_finish closes the result screen.
        activity.findViewById(R.id.btn_finish).performClick();
        assertTrue(activity.isFinishing());
    }
}

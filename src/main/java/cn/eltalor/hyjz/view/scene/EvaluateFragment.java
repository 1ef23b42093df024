/*
 * Shows a lesson's evaluation questionnaire and either submits the answers or opens the result of
 * an earlier submission. A target of 1 selects the pre-course evaluation, and any other value
 * selects the post-course one. Detail is first read from the local cache through
 * Utils.loadEvaluateDetail so the page can fill at once. It is then fetched from the server, and
 * EvaluateDetailCallback hands the reply back to showDetail. The submit button's action depends on
 * whether the first question already holds an answer.
 */
package cn.eltalor.hyjz.view.scene;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.EvaluateQuestionAdapter;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.EvaluateAnswerResultBean;
import cn.eltalor.hyjz.network.bean.EvaluateAnswerResultListBean;
import cn.eltalor.hyjz.network.bean.EvaluateDetailBean;
import cn.eltalor.hyjz.network.bean.EvaluateQuestionBean;
import cn.eltalor.hyjz.network.bean.EvaluateResultBean;
import cn.eltalor.hyjz.network.bean.SceneLessonSubjectBean;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 学习评价Fragment
 */
public class EvaluateFragment extends Fragment {
    private RecyclerView recyclerView;
    private FancyButton submitButton;
    private TextView title, descView, noteView;
    EvaluateQuestionAdapter adapter;
    EvaluateDetailBean detail;
    String lessonId;
    /**
     * 1 picks the pre-course endpoint and the "1." title prefix; every other value picks the
     * post-course endpoint and the "5." prefix.
     */
    int target;
    SceneLessonSubjectBean lesson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Keys must match those written by newInstance, or the defaults of Bundle getters are
            // read instead.
            this.target = args.getInt("target");
            this.lesson = (SceneLessonSubjectBean) args.getSerializable("data");
            this.lessonId = args.getString("lesson_id");
        } else {
            // Without arguments, lesson becomes an empty bean so later reads of lesson.id and
            // lesson.title are not made on a null reference.
            this.target = 1;
            this.lesson = new SceneLessonSubjectBean();
            this.lessonId = "";
        }
    }

    /**
     * Values go into the arguments Bundle rather than fields so the fragment can be rebuilt by the
     * framework with the same data.
     */
    public static Fragment newInstance(int target, String lessonId, SceneLessonSubjectBean lesson) {
        Fragment fragment = new EvaluateFragment();
        Bundle data = new Bundle();
        data.putInt("target", target);
        data.putSerializable("data", lesson);
        data.putString("lesson_id", lessonId);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflateView(inflater, container, savedInstanceState);
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluate, container, false);
        // Cached detail lets the page show text and questions before the network reply; a null
        // cache result is replaced by an empty bean.
        this.detail = Utils.loadEvaluateDetail(this.getContext(), this.lesson.id);
        if (this.detail == null) {
            this.detail = new EvaluateDetailBean();
        }
        this.title = (TextView) view.findViewById(R.id.title);
        // With a lesson title of "Reading", the pre-course page shows "1.Reading" and the
        // post-course page "5.Reading"; an empty title falls back to a fixed string.
        if (1 == this.target) {
            if (!TextUtils.isEmpty(this.lesson.title))
                this.title.setText("1." + this.lesson.title);
            else
                this.title.setText(getString(R.string.scene_evaluate));
        } else {
            if (!TextUtils.isEmpty(this.lesson.title))
                this.title.setText("5." + this.lesson.title);
            else
                this.title.setText(getString(R.string.scene_evaluate_after));
        }
        this.descView = (TextView) view.findViewById(R.id.tv_desc);
        if (!TextUtils.isEmpty(this.detail.describe))
            this.descView.setText(this.detail.describe);
        this.noteView = (TextView) view.findViewById(R.id.tv_desc_note);
        if (!TextUtils.isEmpty(this.detail.note))
            this.noteView.setText(this.detail.note);

        this.submitButton = (FancyButton) view.findViewById(R.id.btn_submiss);
        this.submitButton.setOnClickListener(v -> onSubmitClick(v));
        // Only the first question is inspected: if it already carries an answer, the questionnaire
        // counts as submitted and the button switches to viewing the result.
        if (this.detail.questions.size() > 0) {
            EvaluateQuestionBean question = this.detail.questions.get(0);
            if (this.hasCheckedAnswer(question)) {
                this.submitButton.setText(getString(R.string.scene_check_result));
            }
        }

        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.recyclerView.setFocusableInTouchMode(false);
        NonScrollLayoutManager manager = new NonScrollLayoutManager(this, this.getContext(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(manager);
        this.adapter = new EvaluateQuestionAdapter(this.getContext(), R.layout.item_evaluate, this.detail.questions);
        this.recyclerView.setAdapter(this.adapter);

        // Runs after every view is bound, because the reply reaches showDetail, which writes to
        // descView, noteView and submitButton.
        this.loadDetail();
        return view;
    }

    private void onSubmitClick(View view) {
        if (view.getId() == R.id.btn_submiss) {
            if (this.detail.questions.size() > 0) {
                EvaluateQuestionBean question = this.detail.questions.get(0);
                if (this.hasCheckedAnswer(question)) {
                    // An already answered questionnaire is not sent again; the server is asked for
                    // the result of the stored batchId instead.
                    requestEvaluation(this.getContext(), this.target, this.lessonId, this.detail.batchId);
                    DebugLog.log("EvaluateFragment.java onclick batchId: " + this.detail.batchId);
                    return;
                }
            }

            if (this.detail.questions.size() <= 0) {
                ToastHelper.makeToast(this.getContext(), R.string.scene_no_data, Toast.LENGTH_SHORT).show();
                return;
            }
            HashMap<Integer, Integer> userAnswerMap = this.adapter.getCheckedAnswers();
            // Every question must be answered: with 5 questions and 4 checked answers the map size
            // is 4, so the incomplete toast is shown and nothing is sent.
            if (userAnswerMap == null || userAnswerMap.size() <= 0 || this.detail.questions.size() != userAnswerMap.size()) {
                DebugLog.log("EvaluateFragment.java onclick, userAnswerMap.size: " + (userAnswerMap == null ? 0 : userAnswerMap.size()) + ", mEvaluateDetailBean.questions.size: " + this.detail.questions.size());
                ToastHelper.makeToast(this.getContext(), R.string.scene_no_complete, Toast.LENGTH_SHORT).show();
                return;
            }

            List<EvaluateAnswerResultBean> answerResultList = new ArrayList<>();
            // Questions are walked by index, but each answer is looked up by the question's
            // recordId, so the adapter's map must be keyed by recordId; a question with recordId
            // 17 takes map.get(17).
            for (int i = 0; i < userAnswerMap.size(); i++) {
                EvaluateQuestionBean questionBean = this.detail.questions.get(i);
                EvaluateAnswerResultBean answerResultBean = new EvaluateAnswerResultBean();
                answerResultBean.recordId = questionBean.recordId;
                answerResultBean.originalAnswer = userAnswerMap.get(answerResultBean.recordId);
                answerResultList.add(answerResultBean);
            }
            this.submitAnswers(answerResultList);
        }
    }

    /**
     * Both endpoints take the lesson id and share one callback type; only the target decides which
     * is called.
     */
    private void loadDetail() {
        if (1 == this.target) {
            RetrofitClient.getApi().getPreCourseEvaluation(this.lesson.id).enqueue(new EvaluateDetailCallback(this));
        } else {
            RetrofitClient.getApi().getCourseEvaluation(this.lesson.id).enqueue(new EvaluateDetailCallback(this));
        }
    }

    /**
     * Reached from the detail callback: non-empty server text replaces the cached text, and empty
     * fields leave what is already shown.
     */
    void showDetail(EvaluateDetailBean bean) {
        if (!TextUtils.isEmpty(bean.describe))
            this.descView.setText(bean.describe);
        if (!TextUtils.isEmpty(bean.note))
            this.noteView.setText(bean.note);
        if (bean.questions.size() > 0) {
            EvaluateQuestionBean question = bean.questions.get(0);
            if (this.hasCheckedAnswer(question)) {
                this.submitButton.setText(getString(R.string.scene_check_result));
            }
        }
    }

    // An answer of "1" or "2" means the question has already been answered
    private boolean hasCheckedAnswer(EvaluateQuestionBean question) {
        return (question != null && !TextUtils.isEmpty(question.originalAnswer) &&
                (question.originalAnswer.equalsIgnoreCase("1")
                        || question.originalAnswer.equalsIgnoreCase("2")));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Static so that a history list can request a result with only a context; BatchSubmitCallback
     * receives the batch, target and lesson id it needs to open the result.
     */
    public static void requestEvaluation(Context context, int target, String lessonId, int batchId) {
        RetrofitClient.getApi().getEvaluationResult(batchId).enqueue(new BatchSubmitCallback(context, batchId, target, lessonId));
    }

    /**
     * Answers are wrapped in a list bean as the request body, and EvaluateSubmitCallback handles
     * the server reply.
     */
    private void submitAnswers(List<EvaluateAnswerResultBean> answerResults) {
        EvaluateAnswerResultListBean resultBeanList = new EvaluateAnswerResultListBean();
        resultBeanList.answerResult = answerResults;
        RetrofitClient.getApi().postCourseEvaluation(resultBeanList).enqueue(new EvaluateSubmitCallback(this));
    }

    /**
     * Starts the lesson detail screen with request code 1001, carrying the result to display.
     */
    static void openResult(Context context, int target, String lessonId, EvaluateResultBean result) {
        SceneLessonDetailActivity.startForResult(context, 1001, target, lessonId, result);
    }
}

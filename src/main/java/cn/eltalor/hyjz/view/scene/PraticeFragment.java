/*
 * Shows one multiple-choice exercise of a lesson subject and handles answering it.
 * createPraticeView reads the subject from the arguments set by newInstance, binds any locally
 * cached exercise at once and then fetches a fresh one, whose callback binds the views again.
 * renderOptions builds one check box per option and clears the collected answers. Ticking boxes
 * feeds updateAnswer through PraticeCheckedChangeListener, and submitAnswers joins the chosen ids
 * and posts them. The answer callbacks then call showResult and disable the inputs through the
 * fields that are not private.
 */
package cn.eltalor.hyjz.view.scene;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.PraticeAnswerInfo;
import cn.eltalor.hyjz.network.bean.PraticeBean;
import cn.eltalor.hyjz.network.bean.PraticeOptionAnswerBean;
import cn.eltalor.hyjz.network.bean.PraticeQuestionBean;
import cn.eltalor.hyjz.network.bean.PraticeResultBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.network.bean.SceneLessonSubjectBean;

import retrofit2.Call;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

public class PraticeFragment extends Fragment {
    /**
     * scrollView, optionsLayout and submitButton are package-private so the answer callbacks and
     * scroll runnables can scroll to the button and disable the inputs.
     */
    NestedScrollView scrollView;

    private TextView titleView;
    private ImageView picView;
    private TextView introView;
    LinearLayout optionsLayout;

    private TextView resultTitleView;
    private TextView resultView;
    private View resultLine;

    private TextView reviewTitleView;
    private TextView reviewView;
    FancyButton submitButton;
    private FancyButton finishButton;

    /**
     * Set in createPraticeView from the arguments; its id keys both the local cache and the server
     * fetch.
     */
    SceneLessonSubjectBean lessonSubject;
    /**
     * The exercise on screen. It is null until the cache or the server supplies one, and
     * PraticeDataCallback replaces it.
     */
    PraticeBean pratice;

    /**
     * Maps each option number to the chosen option id, so one option holds at most one entry. It
     * is created lazily by updateAnswer or clearAnswers.
     */
    private Map<Integer, String> answers;

    public static Fragment newInstance(SceneLessonSubjectBean lessonSubject) {
        Fragment fragment = new PraticeFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", lessonSubject);
        fragment.setArguments(args);

        return fragment;
    }

    private View createPraticeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments an empty subject bean is used, so reads of its title and id below
        // still have an object to read from.
        lessonSubject = (null != arguments) ? (SceneLessonSubjectBean)arguments.getSerializable("data") : new SceneLessonSubjectBean();

        View contentView = inflater.inflate(R.layout.fragment_pratice, container, false);

        if(!TextUtils.isEmpty(lessonSubject.title)) {
            TextView lessonTitleView = (TextView)contentView.findViewById(R.id.title);
            // The title is shown with a fixed "2." in front of it.
            lessonTitleView.setText("2." + lessonSubject.title);
        }

        scrollView = (NestedScrollView)contentView.findViewById(R.id.rootView);

        titleView = (TextView)contentView.findViewById(R.id.tv_intro_title);
        picView = (ImageView)contentView.findViewById(R.id.imgv_intro_pic);
        introView = (TextView)contentView.findViewById(R.id.tv_intro);
        optionsLayout = (LinearLayout)contentView.findViewById(R.id.ly_choice_list);
        submitButton = (FancyButton)contentView.findViewById(R.id.btn_submiss);

        resultLine = contentView.findViewById(R.id.result_line);
        // Every result-related view starts hidden, and showResult with show set to true reveals
        // them together.
        resultLine.setVisibility(View.GONE);

        resultTitleView = (TextView)contentView.findViewById(R.id.tv_result_title);
        resultTitleView.setVisibility(View.GONE);
        resultView = (TextView)contentView.findViewById(R.id.tv_result);
        resultView.setVisibility(View.GONE);

        reviewTitleView = (TextView)contentView.findViewById(R.id.tv_review_title);
        reviewTitleView.setVisibility(View.GONE);
        reviewView = (TextView)contentView.findViewById(R.id.tv_review);
        reviewView.setVisibility(View.GONE);

        finishButton = (FancyButton)contentView.findViewById(R.id.btn_finish);
        finishButton.setVisibility(View.GONE);

        submitButton.setOnClickListener(new PraticeSubmitClickListener(this));
        finishButton.setOnClickListener(new PraticeFinishClickListener(this));

        // Show the cached exercise first, then refresh from the server
        pratice = Utils.loadPratice(getContext(), lessonSubject.id);
        // bindPratice accepts null; in that case it only clears the options and answers.
        bindPratice(pratice);

        fetchPratice();

        return contentView;
    }

    /**
     * Removes any entry for this option number and then adds the id only if it is non-empty. For
     * example, updateAnswer(2, "a7") followed by updateAnswer(2, "") leaves no entry for 2.
     */
    void updateAnswer(int index, String answerId) {
        if(null == answers) {
            // ArrayMap is used from API 21 and HashMap before that. Both are used only through the
            // Map interface.
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                answers = new ArrayMap<>();
            } else {
                answers = new HashMap<>();
            }
        }

        if(answers.containsKey(index)) {
            answers.remove(index);
        }

        if(!TextUtils.isEmpty(answerId)) {
            answers.put(index, answerId);
        }
    }

    private void renderOptions(LinearLayout layout, List<PraticeQuestionBean> optionList) {
        layout.removeAllViews();
        // Rebuilding the boxes also drops every collected answer, because the old boxes are gone.
        clearAnswers();

        if(null == optionList || optionList.size() <= 0) {
            return;
        }
        for(int i = 0; i < optionList.size(); ++i) {
            PraticeQuestionBean questionBean = optionList.get(i);

            final CheckBox cb = new CheckBox(getContext());
            cb.setText("" + questionBean.content);
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cb.setTextColor(getResources().getColor(R.color.black, null));
            } else {
                cb.setTextColor(getResources().getColor(R.color.black));
            }

            // The tag is the index into optionList, which PraticeCheckedChangeListener reads back
            // to find the option.
            cb.setTag(i);
            cb.setTextSize(20);
            cb.setPadding(20, 7, 0, 7);

            // Already answered: show the chosen options and lock them
            List<String> answerResult = pratice.answerResult;
            // This reads the field pratice, not the list passed in. A non-empty answerResult marks
            // the exercise as answered, so every box is locked and those whose id appears in it
            // are ticked.
            if(null != answerResult && answerResult.size() > 0) {
                if(pratice.answerResult.contains(questionBean.id)) {
                    cb.setChecked(true);
                }

                cb.setEnabled(false);
            }

            // The listener is attached after setChecked, so pre-ticking an answered option does
            // not feed updateAnswer.
            cb.setOnCheckedChangeListener(new PraticeCheckedChangeListener(this));

            layout.addView(cb);
        }
    }

    void bindPratice(PraticeBean pratice) {
        if(null == pratice) {
            renderOptions(optionsLayout, null);
        }
        else {
            if(!TextUtils.isEmpty(pratice.title)) {
                titleView.setText(pratice.title);
            }

            if(!TextUtils.isEmpty(pratice.description)) {
                introView.setText(pratice.description);
            }

            List<String> picList = pratice.pics;
            if(null != picList && picList.size() > 0) {
                Utils.loadImageInto(getContext(), picView, pratice.pics.get(0), null);
            }

            renderOptions(optionsLayout, pratice.optionsList);
        }
    }

    /**
     * Builds one line per option analysis in the form number, ". ", analysis, CRLF. For example,
     * options 1 "x" and 2 "y" give "1. x\r\n2. y\r\n". With no analysis list, resultView keeps its
     * previous text. The show flag switches all result views, the review and the finish button on
     * or off together.
     */
    void showResult(PraticeResultBean resultBean, boolean show) {
        List<PraticeOptionAnswerBean> optionAnaylsis = resultBean.optionAnalysis;
        if(null != optionAnaylsis && optionAnaylsis.size() > 0) {
            String result = "";
            for(int i = 0; i < optionAnaylsis.size(); ++i) {
                PraticeOptionAnswerBean optionAnswerBean = optionAnaylsis.get(i);
                result += optionAnswerBean.no;
                result += ". ";
                result += optionAnswerBean.analysis;
                result += "\r\n";
            }

            resultView.setText(result);
        }

        reviewView.setText("" + resultBean.review);

        if(show) {
            resultLine.setVisibility(View.VISIBLE);
            resultTitleView.setVisibility(View.VISIBLE);
            resultView.setVisibility(View.VISIBLE);

            finishButton.setVisibility(View.VISIBLE);

            reviewTitleView.setVisibility(View.VISIBLE);
            reviewView.setVisibility(View.VISIBLE);
        }
        else {
            resultLine.setVisibility(View.GONE);
            resultTitleView.setVisibility(View.GONE);
            resultView.setVisibility(View.GONE);

            finishButton.setVisibility(View.GONE);

            reviewTitleView.setVisibility(View.GONE);
            reviewView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server for the stored review of exercise id. The reply goes to
     * PraticeAnswerCallback, which treats it like a fresh submit.
     */
    void fetchResult(String id) {
        Call<Result<PraticeResultBean> > call = RetrofitClient.getApi().getPracticeReview(id);
        call.enqueue(new PraticeAnswerCallback(this));
    }

    /**
     * Makes sure the map exists before clearing it, so updateAnswer and submitAnswers always find
     * one after renderOptions.
     */
    private void clearAnswers() {
        if(null == answers) {
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                answers = new ArrayMap<>();
            } else {
                answers = new HashMap<>();
            }
        }

        answers.clear();
    }

    private void fetchPratice() {
        // The request is keyed by the subject id read in createPraticeView.
        Call<Result<List<PraticeBean> > > call = RetrofitClient.getApi().getPracticeQuestions(lessonSubject.id);
        call.enqueue(new PraticeDataCallback(this));
    }

    final void submitAnswers() {
        // Join the chosen option ids with commas
        String result = "";
        if(null != answers && answers.size() > 0) {
            int n = 0;
            // Entries are joined in the map's key iteration order. n counts the values written so
            // far, so no comma follows the last one. For example, {1:"a", 3:"c"} gives "a,c".
            for(Integer key : answers.keySet()) {
                String value = answers.get(key);
                result += value;
                n ++;
                if(n != answers.size()) {
                    result += ",";
                }
            }
        }

        // With nothing ticked, a toast is shown and no request is sent.
        if(TextUtils.isEmpty(result)) {
            ToastHelper.makeToast(getContext(), R.string.scene_pratice_no_answer, Toast.LENGTH_SHORT).show();
        }
        else {
            PraticeAnswerInfo answerInfo = new PraticeAnswerInfo();
            // The ids are sent as one comma-separated string for the current exercise's id.
            // PraticeAnswerAltCallback then locks the inputs once a result is returned.
            answerInfo.questionId = pratice.id;
            answerInfo.answerResult = result;

            Call<Result<PraticeResultBean> > call = RetrofitClient.getApi().postPracticeAnswer(answerInfo);
            call.enqueue(new PraticeAnswerAltCallback(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createPraticeView(inflater, container, savedInstanceState);
    }
}

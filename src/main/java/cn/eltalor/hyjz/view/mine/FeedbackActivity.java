/*
 * Lets the user type feedback and send it to the server. The submit button's listener calls
 * validateAndSubmit, which reads the text box and shows a toast when it is empty. Otherwise it
 * builds a FeedbackDetailBean, fills its phone field with the current user's name when there is
 * one, and posts it through the Retrofit API. FeedbackResultCallback handles the reply.
 */
package cn.eltalor.hyjz.view.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.FeedbackDetailBean;
import cn.eltalor.hyjz.util.ToastHelper;

import mehdi.sakout.fancybuttons.FancyButton;

public class FeedbackActivity extends AppCompatActivity {
    private EditText contentEdit = null;
    Context context = null;

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.et_feedback);
        FancyButton submitButton = (FancyButton) findViewById(R.id.btn_submiss);
        submitButton.setOnClickListener(new FeedbackClickListener(this));
    }

    private void submitFeedback(String content) {
        FeedbackDetailBean post = new FeedbackDetailBean();
        // With no current user the phone field stays unset, and the feedback is still sent.
        if (null != HyjzApplication.instance.getCurrentUser()) {
            post.phone = HyjzApplication.instance.getCurrentUser().getUserName();
        }
        post.content = content;
        RetrofitClient.getApi().postFeedback(post)
                .enqueue(new FeedbackResultCallback(this));
    }

    /**
     * It is package-visible so that the click listener can reach it. A missing view or null text
     * counts as empty, while whitespace-only text passes TextUtils.isEmpty and is sent.
     */
    final void validateAndSubmit() {
        String text = "";
        if (null != contentEdit && contentEdit.getText() != null) {
            text = contentEdit.getText().toString();
        }
        if (TextUtils.isEmpty(text)) {
            ToastHelper.makeToast(context, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
        } else {
            submitFeedback(text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // context is what the empty-text toast in validateAndSubmit uses.
        context = this;
        initViews();
    }
}

/*
 * Forwards every click on its view to the FeedbackActivity it was built with, which validates and
 * submits the feedback.
 */
package cn.eltalor.hyjz.view.mine;

import android.view.View;

/**
 * 提交意见反馈的点击事件监听类
 */
class FeedbackClickListener implements View.OnClickListener {
	final FeedbackActivity feedbackActivity;

	FeedbackClickListener(FeedbackActivity ctx) {
		feedbackActivity = ctx;
	}

	@Override
	public void onClick(View view) {
		feedbackActivity.validateAndSubmit();
	}
}

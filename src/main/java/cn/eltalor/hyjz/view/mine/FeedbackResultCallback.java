package cn.eltalor.hyjz.view.mine;

import android.widget.Toast;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

class FeedbackResultCallback implements e.d_2<Result<Object>> {
	final FeedbackActivity feedbackActivity;

	FeedbackResultCallback(FeedbackActivity ctx) {
		feedbackActivity = ctx;
	}

	@Override
	public void a(e.b_2<Result<Object>> call, e.E<Result<Object>> response) {
		String msg;

		if (response.c()) {
			int ret = response.a().code;
			DebugLog.log("FeedbackActivity.java fetchData err_code: " + ret);
			if (ret == 0) {
				// Uses the application context because the activity finishes immediately
				// afterwards.
				ToastHelper.createToast(HyjzApplication.instance.getApplicationContext(),
						feedbackActivity.context.getText(R.string.feedback_success),
						Toast.LENGTH_SHORT).show();
				DebugLog.log("FeedbackActivity.java fetchData 22");
				feedbackActivity.finish();
				return;
			} else {
				DebugLog.log("FeedbackActivity.java fetchData ...6677...");
				if (3 == ret) {
					Utils.handleLoginExpired(feedbackActivity.context);
					return;
				}
				msg = response.a().msg;
			}
		} else {
			// A failed response shows the text from the error body.
			msg = response.e().r();
		}
		ToastHelper.createToast(feedbackActivity.context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(e.b_2<Result<Object>> call, Throwable t) {
		// A transport failure shows the exception message.
		ToastHelper.createToast(feedbackActivity.context, t.getMessage(), Toast.LENGTH_SHORT).show();
	}
}

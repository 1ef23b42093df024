/*
 * Handles the server reply to a feedback submission for FeedbackActivity. Result code 0 shows a
 * success toast and closes the activity, and code 3 hands off to the login-expired handling. Any
 * other code shows the server's message, and a transport failure shows the exception message, each
 * as a short toast.
 */
package cn.eltalor.hyjz.view.mine;

import android.widget.Toast;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FeedbackResultCallback implements Callback<Result<Object>> {
	final FeedbackActivity feedbackActivity;

	FeedbackResultCallback(FeedbackActivity ctx) {
		feedbackActivity = ctx;
	}

	@Override
	public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
		String msg;

		if (response.isSuccessful()) {
			int ret = response.body().code;
			DebugLog.log("FeedbackActivity.java fetchData err_code: " + ret);
			if (ret == 0) {
				// The success toast is built from the application context, while the other toasts
				// here use the activity's context.
				ToastHelper.createToast(HyjzApplication.instance.getApplicationContext(),
						feedbackActivity.context.getString(R.string.feedback_success),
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
				msg = response.body().msg;
			}
		} else {
			// A failed response shows the HTTP status message.
			msg = response.message();
		}
		ToastHelper.createToast(feedbackActivity.context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(Call<Result<Object>> call, Throwable t) {
		ToastHelper.createToast(feedbackActivity.context, t.getMessage(), Toast.LENGTH_SHORT).show();
	}
}

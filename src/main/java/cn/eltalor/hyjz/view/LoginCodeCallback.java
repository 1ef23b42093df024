package cn.eltalor.hyjz.view;

import android.content.Context;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles the reply to a login verification code request. Code 0 sends message 1 to the handler
 * and moves focus to the code field. Code 3 goes to expired-login handling. Any other code shows
 * the server's msg.
 */
class LoginCodeCallback implements Callback<Result<Object>> {
    final PhoneLoginActivity activity;

    LoginCodeCallback(PhoneLoginActivity phoneLoginActivity) {
        this.activity = phoneLoginActivity;
    }

    @Override
    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
        // When isSuccessful() is false, the body has no Result to read, so message() is shown
        // instead.
        if (!response.isSuccessful()) {
            DebugLog.log("LoginActivity.java getLoginVerificationCode 111");
            ToastHelper.createToast(this.activity.context, response.message(), 0).show();
            return;
        }
        int i = ((Result) response.body()).code;
        String message;
        if (i == 0) {
            this.activity.mHandler.sendEmptyMessage(1);
            ToastHelper.makeToast(this.activity.context, (int) R.string.success_get_verification_code, 0).show();
            this.activity.codeInput.requestFocus();
            return;
        }
        DebugLog.log("LoginActivity.java getLoginVerificationCode, err_code: " + i);
        if (3 == i) {
            Utils.handleLoginExpired(this.activity.context);
            return;
        }
        Context context = this.activity.context;
        message = ((Result) response.body()).msg;
        ToastHelper.createToast(context, message, 0).show();
    }

    @Override
    public void onFailure(Call<Result<Object>> call, Throwable th) {
        DebugLog.log("LoginActivity.java getLoginVerificationCode 222");
        ToastHelper.createToast(this.activity.context, th.getLocalizedMessage(), 0).show();
    }
}

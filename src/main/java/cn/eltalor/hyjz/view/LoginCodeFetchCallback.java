/*
 * Handles the reply to the login verification-code request. On success it sends message 1 to the
 * activity handler, which starts the resend countdown. It also shows a success toast and moves
 * focus to the code field. Code 3 goes to the login-expired handler; any other error shows the
 * server, HTTP or exception message as a toast.
 */
package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoginCodeFetchCallback implements Callback<Result<Object>> {

    final LoginActivity activity;

    LoginCodeFetchCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
        if (response.isSuccessful()) {
            int err_code = response.body().code;
            if (err_code == 0) {
                // Message 1 goes through LoginTimerHandler, the same handler that later gets the
                // countdown's tick messages 2 and 3, so every change to the request button happens
                // there.
                activity.mHandler.sendEmptyMessage(1);
                ToastHelper.makeToast(activity.context, R.string.success_get_verification_code, Toast.LENGTH_SHORT).show();
                activity.phoneCodeInput.requestFocus();
            } else {
                DebugLog.log( "LoginActivity.java getLoginVerificationCode, err_code: " + err_code);

                if (3 == err_code) {
                    Utils.handleLoginExpired(activity.context);
                    // Returning here skips the toast, so an expired login shows only what
                    // handleLoginExpired does.
                    return;
                }
                ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            DebugLog.log( "LoginActivity.java getLoginVerificationCode 111");
            ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Result<Object>> call, Throwable t) {
        DebugLog.log( "LoginActivity.java getLoginVerificationCode 222");
        // The failure branch shows the localized message of the exception.
        ToastHelper.createToast(activity.context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Handles the reply to a login verification-code request made by PhoneLoginActivity. A successful
 * response with code 0 sends message 1 to the activity's mHandler, shows a success toast and
 * focuses the code field. Code 3 goes to Utils.handleLoginExpired. Any other code shows the
 * server's msg. HTTP errors and transport failures show their own message.
 */
package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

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
            ToastHelper.createToast(this.activity.context, response.message(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reading code assumes a successful response always carries a body.
        int code = response.body().code;
        if (code == 0) {
            // Message what=1 tells the activity's handler the code was sent. Focus then moves to
            // the code field so the user can type the code.
            this.activity.mHandler.sendEmptyMessage(1);
            ToastHelper.makeToast(this.activity.context, R.string.success_get_verification_code, Toast.LENGTH_SHORT).show();
            this.activity.codeInput.requestFocus();
            return;
        }
        DebugLog.log("LoginActivity.java getLoginVerificationCode, err_code: " + code);
        // Code 3 leaves the reply to expired-login handling and shows no toast of its own.
        if (3 == code) {
            Utils.handleLoginExpired(this.activity.context);
            return;
        }
        ToastHelper.createToast(this.activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<Result<Object>> call, Throwable th) {
        DebugLog.log("LoginActivity.java getLoginVerificationCode 222");
        // Covers failures where no HTTP response arrived at all, such as connection errors; the
        // exception's localized text is shown.
        ToastHelper.createToast(this.activity.context, th.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }
}

package cn.eltalor.hyjz.view;

import android.content.Context;

import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.network.bean.User;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles the phone login reply. Code 0 stores the user through Utils.postLoginSuccessful and closes
 * the screen. Code 3 goes to expired-login handling. Other codes show the server's msg.
 */
class LoginResultCallback implements Callback<Result<User>> {
    final PhoneLoginActivity activity;

    LoginResultCallback(PhoneLoginActivity phoneLoginActivity) {
        this.activity = phoneLoginActivity;
    }

    @Override
    public void onResponse(Call<Result<User>> call, Response<Result<User>> response) {
        if (response.isSuccessful()) {
            int i = ((Result) response.body()).code;
            String message;
            if (i == 0) {
                ToastHelper.createToast(this.activity.context, "登录成功", 0).show();
                User user = (User) ((Result) response.body()).retobj;
                DebugLog.log("LoginActiviyt doLogin, getNickName: " + user.getNickName() + ", getUserId: " + user.getUserId() + ", getUserName: " + user.getUserName());
                Utils.postLoginSuccessful(this.activity.context, user);
                this.activity.finish();
                return;
            } else if (3 == i) {
                Utils.handleLoginExpired(this.activity.context);
                return;
            } else {
                Context context = this.activity.context;
                message = ((Result) response.body()).msg;
                ToastHelper.createToast(context, message, 0).show();
                return;
            }
        }
        // Reached only when isSuccessful() is false. message() is shown, and the screen stays open.
        Context errorContext = this.activity.context;
        String errorMessage = response.message();
        ToastHelper.createToast(errorContext, errorMessage, 0).show();
    }

    @Override
    public void onFailure(Call<Result<User>> call, Throwable th) {
        ToastHelper.createToast(this.activity.context, th.getMessage(), 0).show();
    }
}

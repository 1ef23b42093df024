package cn.eltalor.hyjz.view;

import android.widget.Toast;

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
            int code = response.body().code;
            if (code == 0) {
                ToastHelper.createToast(this.activity.context, "登录成功", Toast.LENGTH_SHORT).show();
                User user = response.body().retobj;
                DebugLog.log("LoginActiviyt doLogin, getNickName: " + user.getNickName() + ", getUserId: " + user.getUserId() + ", getUserName: " + user.getUserName());
                Utils.postLoginSuccessful(this.activity.context, user);
                this.activity.finish();
                return;
            } else if (3 == code) {
                Utils.handleLoginExpired(this.activity.context);
                return;
            } else {
                ToastHelper.createToast(this.activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Reached only when isSuccessful() is false. message() is shown, and the screen stays open.
        ToastHelper.createToast(this.activity.context, response.message(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<Result<User>> call, Throwable th) {
        ToastHelper.createToast(this.activity.context, th.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

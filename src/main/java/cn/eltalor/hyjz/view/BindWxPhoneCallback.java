/*
 * Handles the server's reply to binding a WeChat login to a phone number for LoginActivity. A code
 * of 0 shows a success toast, copies the bound username onto the current user if one is logged in,
 * and closes the login screen. Code 3 hands off to the login-expired flow. Every other outcome,
 * including an HTTP error or a network failure, ends in a toast carrying the server or transport
 * message.
 */
package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.network.bean.User;
import cn.eltalor.hyjz.network.bean.WxPhoneBean;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class BindWxPhoneCallback implements Callback<Result<Object>> {
    final LoginActivity loginActivity;
    /**
     * Holds the submitted binding data; only its username is read, to update the cached user after
     * success.
     */
    final WxPhoneBean wxPhoneBean;

    BindWxPhoneCallback(LoginActivity loginActivity, WxPhoneBean wxPhoneBean) {
        this.loginActivity = loginActivity;
        this.wxPhoneBean = wxPhoneBean;
    }

    @Override
    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
        String msg = null;
        if (response.isSuccessful()) {
            int coderesult = response.body().code;
            if (0 == coderesult) {
                ToastHelper.createToast(loginActivity.context, "绑定成功", Toast.LENGTH_SHORT).show();
                User user = HyjzApplication.instance.getCurrentUser();
                if (user != null) {
                    user.setUserName(wxPhoneBean.username);
                }
                loginActivity.finish();
                // Returning here skips the error toast at the end of the method, so success shows
                // only the "bound" toast.
                return;
            } else {
                DebugLog.log("LoginActivity.java doBindWxWithPhone, err_code: " + coderesult);
                if (3 == coderesult) {
                    Utils.handleLoginExpired(loginActivity.context);
                    return;
                }
                msg = response.body().msg;
            }
        } else {
            DebugLog.log("LoginActivity.java doBindWxWithPhone 111");
            msg = response.message();
        }
        ToastHelper.createToast(loginActivity.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<Result<Object>> call, Throwable t) {
        DebugLog.log("LoginActivity.java doBindWxWithPhone 222");
        ToastHelper.createToast(loginActivity.context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }
}

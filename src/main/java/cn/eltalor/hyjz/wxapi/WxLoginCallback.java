/*
 * Handles the server's answer to a WeChat login code on behalf of WXEntryActivity and closes that
 * activity when done. The server's result code picks the path: 0 logs the user in, 3 runs the
 * expired-login handling, 6 keeps the returned user in memory and opens LoginActivity, and any
 * other code shows the server message. HTTP errors and transport failures show a toast.
 */
package cn.eltalor.hyjz.wxapi;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.network.bean.User;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class WxLoginCallback implements Callback<Result<User>> {

    /**
     * Provides both the context for toasts and the activity to finish when the call completes.
     */
    final WXEntryActivity activity;

    WxLoginCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Result<User>> call, Response<Result<User>> response) {
        // A successful HTTP status is taken to come with a non-null body; the body is read without
        // a null check.
        if (response.isSuccessful()) {
            int err_code = response.body().code;
            if (0 != err_code) {
                DebugLog.log("LoginActivity.java sendWxCode, err_code: " + err_code);
                // Finishes and returns early so the shared finish() at the end is not reached a
                // second time.
                if (3 == err_code) {
                    Utils.handleLoginExpired(activity.context);
                    activity.finish();
                    return;
                } else if (6 == err_code) {
                    ToastHelper.makeToast(activity.context, "微信授权成功", Toast.LENGTH_SHORT).show();
                    User user = response.body().retobj;
                    // Kept in memory (not saved), so the binding that follows carries this account's token.
                    HyjzApplication.instance.setUser(user);
                    Intent intent = new Intent(activity.context, LoginActivity.class);
                    intent.putExtra("data", true);
                    // The new-task flag allows the start from activity.context, which is then
                    // finished right after.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } else {
                    ToastHelper.makeToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Code 0: postLoginSuccessful receives the returned user, and LoginActivity opens
                // only if that user has no username.
                User user = response.body().retobj;
                Utils.postLoginSuccessful(activity.context, user);
                ToastHelper.makeToast(activity.context, "微信登录成功", Toast.LENGTH_SHORT).show();
                if (TextUtils.isEmpty(user.getUserName())) {
                    Intent intent = new Intent(activity.context, LoginActivity.class);
                    intent.putExtra("data", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        } else {
            DebugLog.log("LoginActivity.java sendWxCode 111");
            // The HTTP status message is shown to the user as is.
            ToastHelper.makeToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
        }
        // Reached on every response path except code 3, which finishes above.
        activity.finish();
    }

    @Override
    public void onFailure(Call<Result<User>> call, Throwable t) {
        // Network or conversion failure: shows the exception's localized message and closes the
        // activity, so the login flow never hangs.
        DebugLog.log("LoginActivity.java sendWxCode 222");
        ToastHelper.makeToast(activity.context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}

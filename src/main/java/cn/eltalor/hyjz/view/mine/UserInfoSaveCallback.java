/*
 * Handles the server's reply to saving the edited user info. On code 0 it shows a success toast
 * and copies the activity's gender and marital status and the posted nickname onto the current
 * user. It then saves that user with Utils.saveUser and closes the edit screen. Code 3 goes to the
 * login-expired handling, and any other code, an HTTP error or a transport failure is shown as a
 * short toast.
 */
package cn.eltalor.hyjz.view.mine;

import android.widget.Toast;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.network.bean.UserInfoPost;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class UserInfoSaveCallback implements Callback<Result<Object>> {
    final UserInfoEditActivity activity;
    /**
     * The request body that was sent; only its nickname is read back, on success.
     */
    final UserInfoPost post;
    UserInfoSaveCallback(UserInfoEditActivity activity, UserInfoPost post) {
        this.activity = activity;
        this.post = post;
    }
    @Override
    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
        String err_msg;
        if (response.isSuccessful()) {
            int err_code = response.body().code;
            DebugLog.log("UserInfoFillinActivity.java postUserInfo err_code: " + err_code);
            if (0 == err_code) {
                ToastHelper.makeToast(activity.context, R.string.settings_change_successful, Toast.LENGTH_SHORT).show();
                // 执行保存操作.
                HyjzApplication.instance.getCurrentUser().setGender(activity.gender);
                HyjzApplication.instance.getCurrentUser().setMaritalStatus(activity.maritalStatus);
                HyjzApplication.instance.getCurrentUser().setNickName(post.nickname);
                // Saving comes after all three setters so that the stored copy includes each of
                // them.
                Utils.saveUser(activity.context, HyjzApplication.instance.getCurrentUser());
                DebugLog.log("UserInfoEditActivity.java initFuncs, mGender: "
                        + activity.gender + ", mMarriedStatus: " + activity.maritalStatus);
                activity.finish();
                // The return skips the error toast at the end of the method.
                return;
            } else if (3 == err_code) {
                Utils.handleLoginExpired(activity.context);
                return;
            }
            // Any code other than 0 or 3 in an HTTP-successful reply shows the server's msg text.
            err_msg = response.body().msg;
        } else {
            err_msg = response.message();
        }
        ToastHelper.createToast(activity.context,
                err_msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onFailure(Call<Result<Object>> call, Throwable t) {
        DebugLog.log("UserInfoFillinActivity.java onFailure message: " + t.getMessage());
        // The throwable's message is shown as it is, and the edit screen stays open so the user
        // can retry.
        ToastHelper.createToast(activity.context,
                t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

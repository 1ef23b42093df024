/*
 * Handles the reply to saving the gender and marital status chosen in UserInfoFillInActivity. On
 * code 0 it copies the two values captured at construction into the application's current user,
 * persists that user and closes the activity. Code 3 starts the login-expired flow. Any other
 * code, HTTP error or failure shows a toast and leaves the activity open.
 */
package cn.eltalor.hyjz.view.scene;

import android.widget.Toast;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserInfoSaveCallback implements Callback<Result<Object>> {

    final UserInfoFillInActivity activity;
    /**
     * Captured when the request is made, so the local user changes only after the server accepts
     * the values.
     */
    final int gender;
    final int maritalStatus;

    UserInfoSaveCallback(UserInfoFillInActivity activity, int gender, int maritalStatus) {
        this.activity = activity;
        this.gender = gender;
        this.maritalStatus = maritalStatus;
    }

    @Override
    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
        if (response.isSuccessful()) {
            if (response.body().code == 0) {
                HyjzApplication.instance.getCurrentUser().setGender(gender);
                HyjzApplication.instance.getCurrentUser().setMaritalStatus(maritalStatus);
                // Saved after both setters, so the stored copy holds both new values; finishing
                // comes last.
                Utils.saveUser(activity.context, HyjzApplication.instance.getCurrentUser());
                activity.finish();
            } else if (3 == response.body().code) {
                Utils.handleLoginExpired(activity.context);
            } else {
                ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            // For a non-2xx response, the HTTP status message is shown.
            ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Result<Object>> call, Throwable t) {
        // A failed call only shows its message; the user object is left unchanged.
        ToastHelper.createToast(activity.context, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

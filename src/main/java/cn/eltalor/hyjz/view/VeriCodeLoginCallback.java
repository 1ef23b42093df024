/*
 * Handles the verification-code login reply. On success it stores the returned user on the
 * application and on disk, posts an enabled ToggleState on the default EventBus, and finishes
 * VeriCodeActivity. Code 3 goes to the login-expired handler, and other server, HTTP or network
 * errors show a toast.
 */
package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.model.ToggleState;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.network.bean.User;

import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VeriCodeLoginCallback implements Callback<Result<User>> {

    final VeriCodeActivity activity;

    VeriCodeLoginCallback(VeriCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Result<User>> call, Response<Result<User>> response) {
        if (response.isSuccessful()) {
            int err_code = response.body().code;

            if (err_code == 0) {
                User user = response.body().retobj;

                // The user is stored before the event is posted, so subscribers reacting to the
                // ToggleState already find it on HyjzApplication.instance and in saved storage.
                HyjzApplication.instance.setUser(user);
                Utils.saveUser(activity.getApplicationContext(), user);
                Logger.d("登录成功，发送LoginEvent");

                ToggleState toggleState = new ToggleState();
                toggleState.setEnabled(true);
                org.greenrobot.eventbus.EventBus.getDefault().post(toggleState); //发布登录成功消息

                // The activity finishes only on success; on any error it stays open so the code
                // can be entered again.
                activity.finish();
            } else {
                if (3 == err_code) {
                    Utils.handleLoginExpired(activity.context);
                    return;
                }
                ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Result<User>> call, Throwable t) {
        ToastHelper.createToast(activity.context, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

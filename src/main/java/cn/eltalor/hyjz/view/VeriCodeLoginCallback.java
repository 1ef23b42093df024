package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.model.ToggleState;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.network.bean.User;

import e.b_2;
import e.d_2;

/**
 * Handles the verification-code login reply. Code 0 logs in, code 3 goes to the expired-login
 * path, and other codes show the server msg.
 */
class VeriCodeLoginCallback implements d_2<Result<User>> {

    final VeriCodeActivity activity;

    VeriCodeLoginCallback(VeriCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<Result<User>> call, e.E<Result<User>> response) {
        if (response.c()) {
            int err_code = response.a().code;

            if (err_code == 0) {
                User user = response.a().retobj;

                // The user is set in memory and saved before the ToggleState is posted, so
                // subscribers already see the logged-in user.
                HyjzApplication.instance.setUser(user);
                Utils.saveUser(activity.getApplicationContext(), user);
                b.g.a.f.a("登录成功，发送LoginEvent");

                ToggleState toggleState = new ToggleState();
                toggleState.setEnabled(true);
                org.greenrobot.eventbus.e_2.a().a(toggleState); //发布登录成功消息

                // Closes this screen only after a successful login. On errors the user stays here
                // to retry.
                activity.finish();
            } else {
                if (3 == err_code) {
                    Utils.handleLoginExpired(activity.context);
                    return;
                }
                ToastHelper.createToast(activity.context, response.a().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastHelper.createToast(activity.context, response.e().r(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(b_2<Result<User>> call, Throwable t) {
        ToastHelper.createToast(activity.context, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

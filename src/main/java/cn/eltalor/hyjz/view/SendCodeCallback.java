package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import e.b_2;
import e.d_2;

class SendCodeCallback implements d_2<Result<Object>> {
    final VeriCodeActivity activity;

    SendCodeCallback(VeriCodeActivity activity){
        this.activity = activity;
    };


    @Override
    public void a(b_2<Result<Object>> call, e.E<Result<Object>> response) {
        // The toast stays null only on the code-3 path, which returns before show().
        Toast toast = null;
        if (response.c()) {
            b.g.a.f.a("response is Successful");
            int err_code = response.a().code;
            if (err_code == 0) {
                b.g.a.f.a("response is Successful good");
                // Success uses a string resource. Every error path shows text from the response or
                // exception.
                toast = ToastHelper.makeToast(activity.context, R.string.success_get_verification_code, Toast.LENGTH_SHORT);
            } else {
                if (3 == err_code) {
                    Utils.handleLoginExpired(activity.context);
                    // Without this return, show() would run on a null toast.
                    return;
                } else {
                    b.g.a.f.a("response is Successful but err_code > 0");
                    toast = ToastHelper.createToast(activity.context, response.a().msg, Toast.LENGTH_SHORT);
                }
            }
        } else {
            b.g.a.f.a("response is not Successful");
            toast = ToastHelper.createToast(activity.context, response.e().r(), Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    public void a(b_2<Result<Object>> call, Throwable t) {
        b.g.a.f.a("onFailure");
        ToastHelper.createToast(activity.context, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

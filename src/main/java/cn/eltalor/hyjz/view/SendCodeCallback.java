/*
 * Handles the reply to a request for a verification code on the code entry screen. Every path
 * except a code 3 reply ends in exactly one toast: a success message for code 0, the server
 * message for other codes, the HTTP message for a failed response, or the exception message on a
 * network failure. Code 3 hands off to the login-expired handler and shows nothing.
 */
package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SendCodeCallback implements Callback<Result<Object>> {
    final VeriCodeActivity activity;

    SendCodeCallback(VeriCodeActivity activity){
        this.activity = activity;
    };


    @Override
    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
        // Each branch that reaches show() assigns the toast; the only branch that does not, code
        // 3, returns first.
        Toast toast = null;
        if (response.isSuccessful()) {
            Logger.d("response is Successful");
            int err_code = response.body().code;
            if (err_code == 0) {
                Logger.d("response is Successful good");
                toast = ToastHelper.makeToast(activity.context, R.string.success_get_verification_code, Toast.LENGTH_SHORT);
            } else {
                if (3 == err_code) {
                    Utils.handleLoginExpired(activity.context);
                    // Returning here keeps toast.show() from running while the toast is still
                    // null.
                    return;
                } else {
                    Logger.d("response is Successful but err_code > 0");
                    toast = ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT);
                }
            }
        } else {
            Logger.d("response is not Successful");
            // HTTP-level error: the status is not 2xx and the body is not read.
            toast = ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    public void onFailure(Call<Result<Object>> call, Throwable t) {
        Logger.d("onFailure");
        ToastHelper.createToast(activity.context, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Handles the prepay order reply for PayActivity. Code 0 passes the returned PrepayBean to
 * launchWeChatPay. Code 3 goes to the login-expired handling. Any other code shows the server's
 * message as a short toast.
 */
package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.PrepayBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PrepayCallback implements Callback<Result<PrepayBean>> {

    final PayActivity activity;

    PrepayCallback(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Result<PrepayBean>> call, Response<Result<PrepayBean>> response) {
        if (response.isSuccessful()) {
            int err = response.body().code;
            if (0 == err) {
                PrepayBean prepayBean = response.body().retobj;
                activity.launchWeChatPay(prepayBean);
            } else {
                if (3 == err) { // 登录过期
                    Utils.handleLoginExpired(activity.context);
                } else {
                    ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // A non-2xx HTTP status shows the HTTP reason phrase from response.message().
            ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Result<PrepayBean>> call, Throwable throwable) {
        // Called when no response arrived or it could not be converted. The exception's message is
        // shown as the toast.
        ToastHelper.createToast(activity.context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

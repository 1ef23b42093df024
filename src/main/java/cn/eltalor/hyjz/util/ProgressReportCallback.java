/*
 * Retrofit callback for a fire-and-forget progress report. It gives no result to any caller and
 * only logs, shows toasts or handles an expired login. A server code of 0 is logged silently. Code
 * 3 hands off to Utils.handleLoginExpired. Any other code, HTTP error or transport failure shows
 * its message in a toast.
 */
package cn.eltalor.hyjz.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.content.Context;
import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.Result;

final class ProgressReportCallback implements Callback<Result<Object>> {
    final Context context;

    ProgressReportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
        if (response.isSuccessful()) {
            // Success returns early so the error toast below runs only for failure codes.
            if (0 == response.body().code) {
                DebugLog.log("sendProgress successful");
                return;
            }
            if (3 == response.body().code) {
                // Login expiry is handled without a toast; the return keeps the generic message
                // from also appearing.
                Utils.handleLoginExpired(context);
                return;
            }

            DebugLog.log("sendProgress msg: " + response.body().msg);

            ToastHelper.createToast(context, response.body().msg, Toast.LENGTH_SHORT).show();

        } else {
            DebugLog.log("sendProgress response msg: " + response.message());

            // The message here is the HTTP status message, not the server's body.msg.
            ToastHelper.createToast(context, response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Result<Object>> call, Throwable t) {
        DebugLog.log("sendProgres onFailure, message: " + t.getMessage());
        // The throwable's message may be null for some failures; it is passed to the toast as is.
        ToastHelper.createToast(context, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

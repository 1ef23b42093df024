package cn.eltalor.hyjz.util;

import android.content.Context;
import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.Result;

/**
 * Reports progress silently on success. Login expiry and other errors are surfaced to the user.
 */
final class ProgressReportCallback implements e.d_2<Result<Object>> {
    final Context context;

    ProgressReportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void a(e.b_2<Result<Object>> call, e.E<Result<Object>> response) {
        if (response.c()) {
            // Code 0 is success and only gets a debug log.
            if (0 == response.a().code) {
                DebugLog.log("sendProgress successful");
                return;
            }
            // Code 3 goes to login-expiry handling with no toast.
            if (3 == response.a().code) {
                Utils.handleLoginExpired(context);
                return;
            }

            DebugLog.log("sendProgress msg: " + response.a().msg);

            ToastHelper.createToast(context, response.a().msg, Toast.LENGTH_SHORT).show();

        } else {
            // Any other outcome toasts text the user sees, which may be empty.
            DebugLog.log("sendProgress response msg: " + response.e().r());

            ToastHelper.createToast(context, response.e().r(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(e.b_2<Result<Object>> call, Throwable t) {
        DebugLog.log("sendProgres onFailure, message: " + t.getMessage());
        ToastHelper.createToast(context, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

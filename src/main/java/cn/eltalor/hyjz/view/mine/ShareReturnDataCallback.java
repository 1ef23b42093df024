/*
 * Applies the response of the share-return data request to ShareReturnActivity. On HTTP success
 * with code 0, the payload is stored and, if present, handed to refreshViews. Any other code is
 * logged first; code 3 then goes to login-expired handling, while the rest are toasted. HTTP
 * errors and transport failures are toasted with their own message.
 */
package cn.eltalor.hyjz.view.mine;

import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.RecommendDataBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ShareReturnDataCallback implements Callback<Result<RecommendDataBean>> {
    final ShareReturnActivity activity;

    ShareReturnDataCallback(ShareReturnActivity a) {
        super();
        activity = a;
    }

    @Override
    public void onResponse(Call<Result<RecommendDataBean>> call, Response<Result<RecommendDataBean>> response) {
        if (response.isSuccessful()) {
            int code = response.body().code;
            if (code == 0) {
                // recommendData is overwritten even with null, but refreshViews runs only for a
                // non-null payload, so in that case the views keep their previous content.
                activity.recommendData = response.body().retobj;
                if (activity.recommendData != null) {
                    activity.refreshViews(activity.recommendData);
                }
            } else {
                DebugLog.log("ShareReturnActivity updateRecommendData msg: " + response.body().msg);
                if (3 == code) {
                    Utils.handleLoginExpired(activity.context);
                    // The early return skips the toast below, so an expired login produces only
                    // the log line and the expiry handling.
                    return;
                }
                ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            DebugLog.log("ShareReturnActivity updateRecommendData response msg: " + response.message());
            // When isSuccessful() is false, message() is the toast text.
            ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Result<RecommendDataBean>> call, Throwable throwable) {
        DebugLog.log("ShareReturnActivity updateRecommendData, message: " + throwable.getMessage());
        ToastHelper.createToast(activity.context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Handles the response to a paged request for recommendation details and writes the result into
 * the owning activity. On HTTP success the body code decides the outcome: 0 stores the payload,
 * advances the page index when users came back and appends the list; 3 hands off to login-expired
 * handling; any other code logs and toasts the server message. HTTP errors and transport failures
 * are toasted with their own message.
 */
package cn.eltalor.hyjz.view.mine;

import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.RecommendBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RecommendDetailCallback implements Callback<Result<RecommendBean>> {
    final RecommendDetailActivity activity;

    RecommendDetailCallback(RecommendDetailActivity a) {
        super();
        activity = a;
    }

    @Override
    public void onResponse(Call<Result<RecommendBean>> call, Response<Result<RecommendBean>> response) {
        if (response.isSuccessful()) {
            int code = response.body().code;
            if (code == 0) {
                activity.recommend = response.body().retobj;
                if (activity.recommend != null) {
                    // The page index advances only when rows came back; for example, pageIndex 2
                    // becomes 3 when 5 users arrive but stays 2 when none do. The list is still
                    // passed to appendDetails, even if it is empty or null.
                    if (activity.recommend.recommendUserList != null && activity.recommend.recommendUserList.size() > 0) {
                        activity.pageIndex++;
                    }
                    activity.appendDetails(activity.recommend.recommendUserList);
                }
            } else if (3 == code) {
                Utils.handleLoginExpired(activity.context);
            } else {
                DebugLog.log("RecommendDetailActivity fetchData msg: " + response.body().msg + ", err_code: " + code);
                ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            // When isSuccessful() is false, message() is shown instead of a body msg.
            DebugLog.log("RecommendReturnsDetailActivity fetchData response msg: " + response.message());
            ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Result<RecommendBean>> call, Throwable throwable) {
        DebugLog.log("RecommendDetailActivity fetchData, message: " + throwable.getMessage());
        ToastHelper.createToast(activity.context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

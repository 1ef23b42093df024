/*
 * Receives one page of RecommendReturnBean data for the returns detail screen. On HTTP success the
 * body code decides: 0 stores the bean on the activity, bumps pageIndex if it has rows and appends
 * it; 3 triggers login-expired handling; other codes log and toast the body message. Non-2xx
 * replies and network failures toast their own message.
 */
package cn.eltalor.hyjz.view.mine;

import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.RecommendReturnBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RecommendReturnsCallback implements Callback<Result<RecommendReturnBean>> {
    final RecommendReturnsDetailActivity activity;

    RecommendReturnsCallback(RecommendReturnsDetailActivity a) {
        super();
        activity = a;
    }

    @Override
    public void onResponse(Call<Result<RecommendReturnBean>> call, Response<Result<RecommendReturnBean>> response) {
        if (response.isSuccessful()) {
            int code = response.body().code;
            if (code == 0) {
                activity.recommendReturn = response.body().retobj;
                if (activity.recommendReturn != null) {
                    // An empty or null rows list leaves pageIndex unchanged. For example,
                    // pageIndex 1 with 10 rows becomes 2, while 0 rows keeps it at 1, so the
                    // scroll listener's next request, pageIndex + 1, asks for the same page again.
                    if (activity.recommendReturn.rows != null && activity.recommendReturn.rows.size() > 0) {
                        activity.pageIndex++;
                    }
                    // The whole bean is appended, not just its rows, so appendReturnDetails
                    // receives it even when rows is empty.
                    activity.appendReturnDetails(activity.recommendReturn);
                }
            } else if (3 == code) {
                Utils.handleLoginExpired(activity.context);
            } else {
                DebugLog.log("RecommendReturnsDetailActivity fetchData msg: " + response.body().msg + ", err_code: " + code);
                ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            // When isSuccessful() is false, message() supplies both the log text and the toast.
            DebugLog.log("RecommendReturnsDetailActivity fetchData response msg: " + response.message());
            ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Result<RecommendReturnBean>> call, Throwable throwable) {
        DebugLog.log("RecommendReturnsDetailActivity fetchData, message: " + throwable.getMessage());
        ToastHelper.createToast(activity.context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

package cn.eltalor.hyjz.view.mine;

import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.RecommendDataBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

/**
 * Response handler for the share-return summary. Unlike the paged handlers, it keeps no page index
 * and replaces recommendData on each success.
 */
class ShareReturnDataCallback implements e.d_2<Result<RecommendDataBean>> {
    final ShareReturnActivity activity;

    ShareReturnDataCallback(ShareReturnActivity a) {
        super();
        activity = a;
    }

    @Override
    public void a(e.b_2<Result<RecommendDataBean>> call, e.E<Result<RecommendDataBean>> response) {
        if (response.c()) {
            int code = response.a().code;
            if (code == 0) {
                activity.recommendData = response.a().retobj;
                if (activity.recommendData != null) {
                    // A null retobj leaves the views as they were.
                    activity.refreshViews(activity.recommendData);
                }
            } else {
                // Logged for every non-zero code, including 3, before the login-expired check.
                DebugLog.log("ShareReturnActivity updateRecommendData msg: " + response.a().msg);
                if (3 == code) {
                    Utils.handleLoginExpired(activity.context);
                    // Returns early so an expired login shows no toast.
                    return;
                }
                ToastHelper.createToast(activity.context, response.a().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            DebugLog.log("ShareReturnActivity updateRecommendData response msg: " + response.e().r());
            // When c() is false, e().r() is the toast text.
            ToastHelper.createToast(activity.context, response.e().r(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(e.b_2<Result<RecommendDataBean>> call, Throwable throwable) {
        DebugLog.log("ShareReturnActivity updateRecommendData, message: " + throwable.getMessage());
        ToastHelper.createToast(activity.context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

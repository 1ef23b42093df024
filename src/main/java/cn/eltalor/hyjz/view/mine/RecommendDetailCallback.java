package cn.eltalor.hyjz.view.mine;

import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.RecommendBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

/**
 * Response handler for the recommend-detail page request. Code 3 goes to the login-expired flow
 * without a toast. Any other non-zero code logs the server msg and shows it.
 */
class RecommendDetailCallback implements e.d_2<Result<RecommendBean>> {
    final RecommendDetailActivity activity;

    RecommendDetailCallback(RecommendDetailActivity a) {
        super();
        activity = a;
    }

    @Override
    public void a(e.b_2<Result<RecommendBean>> call, e.E<Result<RecommendBean>> response) {
        if (response.c()) {
            int code = response.a().code;
            if (code == 0) {
                activity.recommend = response.a().retobj;
                if (activity.recommend != null) {
                    if (activity.recommend.recommendUserList != null && activity.recommend.recommendUserList.size() > 0) {
                        // The page index only advances on a non-empty list. An empty page leaves
                        // it unchanged, so the next request asks for the same page again.
                        activity.pageIndex++;
                    }
                    // Still called when recommendUserList is null or empty.
                    activity.appendDetails(activity.recommend.recommendUserList);
                }
            } else if (3 == code) {
                Utils.handleLoginExpired(activity.context);
            } else {
                DebugLog.log("RecommendDetailActivity fetchData msg: " + response.a().msg + ", err_code: " + code);
                ToastHelper.createToast(activity.context, response.a().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            // When c() is false, the text from e().r() is shown instead of a body msg.
            DebugLog.log("RecommendReturnsDetailActivity fetchData response msg: " + response.e().r());
            ToastHelper.createToast(activity.context, response.e().r(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(e.b_2<Result<RecommendBean>> call, Throwable throwable) {
        // Transport failures show the raw exception message as the toast text.
        DebugLog.log("RecommendDetailActivity fetchData, message: " + throwable.getMessage());
        ToastHelper.createToast(activity.context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

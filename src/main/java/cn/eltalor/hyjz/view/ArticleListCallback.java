/*
 * Handles the reply to a course's article-list request for CourseDetailActivity. A successful HTTP
 * call with result code 0 hands the list to ArticleMergeTask, which groups the articles by chapter
 * off the main thread. Code 3 goes to the login-expired handling. Any other code, an HTTP error or
 * a transport failure is logged and shown as a short toast.
 */
package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.ArticleListBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class ArticleListCallback implements Callback<Result<ArticleListBean>> {

    final CourseDetailActivity courseActivity;

    ArticleListCallback(CourseDetailActivity courseActivity) {
        this.courseActivity = courseActivity;
    }

    @Override
    public void onResponse(Call<Result<ArticleListBean>> call,
                  Response<Result<ArticleListBean>> response) {
        if (response.isSuccessful()) {
            int code = response.body().code;
            if (0 == code) {
                ArticleListBean articleListBean
                        = response.body().retobj;
                // ArticleMergeTask is an inner class of the activity, so it must be created
                // through the activity instance; doInBackground ignores the empty string argument.
                courseActivity.new ArticleMergeTask(articleListBean).execute("");
            } else {
                DebugLog.log("CourseDetailActivity getArticleList msg: "
                        + response.body().msg);
                if (3 == code) {
                    Utils.handleLoginExpired(courseActivity.context);
                    // Returning here means an expired login gets no toast on top of the
                    // login-expired handling.
                    return;
                }
                ToastHelper.createToast(courseActivity.context,
                        response.body().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            // A non-2xx HTTP status has no usable body, so the status message is shown instead of
            // the server's msg.
            DebugLog.log("CourseDetailActivity getArticleList response msg: "
                    + response.message());
            ToastHelper.createToast(courseActivity.context,
                    response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Result<ArticleListBean>> call,
                  Throwable throwable) {
        DebugLog.log("CourseDetailActivity getArticleList, message: "
                + throwable.getMessage());
        ToastHelper.createToast(courseActivity.context,
                throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

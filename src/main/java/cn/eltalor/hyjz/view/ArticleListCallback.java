package cn.eltalor.hyjz.view;

import android.content.Context;
import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.ArticleListBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import e.E;
import e.b_2;
import e.d_2;

/**
 * Handles the article list reply. Code 0 starts the chapter merge, code 3 hands off to
 * login-expired handling without a toast, and any other code shows the server message.
 */
class ArticleListCallback implements d_2<Result<ArticleListBean>> {

    final CourseDetailActivity courseActivity;

    ArticleListCallback(CourseDetailActivity courseActivity) {
        this.courseActivity = courseActivity;
    }

    @Override
    public void a(b_2<Result<ArticleListBean>> call,
                  E<Result<ArticleListBean>> response) {
        Context context;
        String message;
        if (response.c()) {
            int code = response.a().code;
            if (0 == code) {
                ArticleListBean articleListBean
                        = response.a().retobj;
                // The merge task is an inner class, so it needs the activity as its enclosing
                // instance.
                courseActivity.new ArticleMergeTask(articleListBean).execute("");
            } else {
                DebugLog.log("CourseDetailActivity getArticleList msg: "
                        + response.a().msg);
                if (3 == code) {
                    Utils.handleLoginExpired(courseActivity.context3);
                    return;
                }
                context = courseActivity.context3;
                message = response.a().msg;
                ToastHelper.createToast(context,
                        message, Toast.LENGTH_SHORT).show();
            }
        } else {
            DebugLog.log("CourseDetailActivity getArticleList response msg: "
                    + response.e().r());
            context = courseActivity.context3;
            message = response.e().r();
            ToastHelper.createToast(context,
                    message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called when no response was received; the exception message is logged and used as the toast
     * text.
     */
    @Override
    public void a(b_2<Result<ArticleListBean>> call,
                  Throwable throwable) {
        DebugLog.log("CourseDetailActivity getArticleList, message: "
                + throwable.getMessage());
        ToastHelper.createToast(courseActivity.context3,
                throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Applies the article detail response to VideoActivity. On code 0 with a body it stores the
 * detail, saves it through Utils.saveArticleDetail keyed by articleId, then refreshes the page.
 * Code 3 triggers the login-expired flow. Other codes, HTTP errors and network failures each end
 * in a toast with the server, HTTP or exception message.
 */
package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.ArticleDetailBean;
import cn.eltalor.hyjz.network.bean.Result;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class VideoDetailFetchCallback implements Callback<Result<ArticleDetailBean>> {
    final VideoActivity videoActivity;

    VideoDetailFetchCallback(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onResponse(Call<Result<ArticleDetailBean>> call, Response<Result<ArticleDetailBean>> response) {
        String msg = null;

        if (response.isSuccessful())
        {
            int coderesult = response.body().code;
            DebugLog.log("VideoActivity.java fetchData err_code: " + coderesult);

            if (coderesult == 0)
            {
                ArticleDetailBean detailBean = response.body().retobj;
                // A code-0 reply without retobj returns silently, leaving the earlier
                // articleDetail and page unchanged.
                if (detailBean == null) {
                    return;
                }
                // articleDetail is assigned first because the save call reads both articleId and
                // the detail from this activity field.
                videoActivity.articleDetail = detailBean;
                Utils.saveArticleDetail(videoActivity.articleDetail.articleId, videoActivity.articleDetail);
                videoActivity.updatePageInfo(detailBean);
                DebugLog.log("VideoActivity.java fetchData 22");

                return;
            }
            else
            {
                DebugLog.log("VideoActivity.java fetchData ...6677...");
                if (3 == coderesult)
                {
                    Utils.handleLoginExpired(videoActivity.context);
                    // Returning skips the toast, so an expired login is handled only by
                    // handleLoginExpired.
                    return;
                }

                msg = response.body().msg;
            }
        }
        else
        {
            msg = response.message();
        }

        ToastHelper.createToast(videoActivity.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<Result<ArticleDetailBean>> call, Throwable t) {
        ToastHelper.createToast(videoActivity.context, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

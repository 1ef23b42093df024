/*
 * Retrofit callback for the audio article detail request. With a success code and a non-null
 * detail, it starts MusicService, then stores, caches and shows the detail. After that it binds to
 * the service so playback setup can continue in AudioServiceConnection. Code 3 goes to the
 * login-expired handler, and any other server, HTTP or network failure shows its message as a
 * toast.
 */
package cn.eltalor.hyjz.view;

import android.content.Intent;
import android.widget.Toast;

import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.ArticleDetailBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.service.MusicService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AudioDetailFetchCallback implements Callback<Result<ArticleDetailBean>> {

    final AudioActivity activity;

    AudioDetailFetchCallback(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Result<ArticleDetailBean>> call, Response<Result<ArticleDetailBean>> response) {
        if (response.isSuccessful()) {
            int err_code = response.body().code;

            DebugLog.log( "AudioActivity.java fetchData err_code: " + err_code);
            if (err_code == 0) {
                ArticleDetailBean articleDetail = response.body().retobj;

                // A null detail returns without a toast and without starting the service, so the
                // screen stays as it was.
                if (null == articleDetail) {
                    return;
                }

                Intent intent = new Intent(activity.context, MusicService.class);
                activity.startService(intent);

                // articleDetail has to be set before bindMusicService, because
                // AudioServiceConnection reads its audioUrl as soon as the connection arrives.
                activity.articleDetail = articleDetail;
                Utils.saveArticleDetail(activity.articleDetail.articleId, activity.articleDetail);
                activity.showArticle(activity.articleDetail);

                activity.bindMusicService();

                DebugLog.log( "AudioActivity.java fetchData 22");
            } else {
                DebugLog.log( "AudioActivity.java fetchData ...6677...");
                // Code 3 returns before the toast, so an expired login shows only what
                // handleLoginExpired does, not the server message.
                if (3 == err_code) {
                    Utils.handleLoginExpired(activity.context);
                    return;
                }
                ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Result<ArticleDetailBean>> call, Throwable t) {
        ToastHelper.createToast(activity.context, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

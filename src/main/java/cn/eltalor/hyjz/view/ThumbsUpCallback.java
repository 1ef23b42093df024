/*
 * Handles the reply to a thumbs-up toggle on the audio screen. A code 0 reply flips the local
 * state from the current haveOwnThumbsup value, moves the count by one, changes the icon,
 * re-caches the article detail and updates the count label. Error codes show the server message,
 * code 3 goes to the login-expired handler, and HTTP or network failures show their messages; none
 * of these change the local state.
 */
package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ThumbsUpCallback implements Callback<Result<Object>> {
    final AudioActivity activity;
    ThumbsUpCallback(AudioActivity activity){
        this.activity = activity;
    };

    @Override
    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
        if (response.isSuccessful()) {
            int err_code = response.body().code;
            if (err_code == 0) {
                // Any value other than 1 counts as not liked and is flipped to liked.
                if (1 == activity.articleDetail.haveOwnThumbsup) {
                    activity.articleDetail.haveOwnThumbsup = 0;
                    activity.articleDetail.thumbsupNum--;
                    // Clamps at zero: a count of 0 with haveOwnThumbsup 1 would drop to -1 and is
                    // reset to 0.
                    activity.articleDetail.thumbsupNum = activity.articleDetail.thumbsupNum >= 0 ? activity.articleDetail.thumbsupNum : 0;
                    activity.setButtonIcon(activity.thumbUpButton, R.mipmap.thumb_up_no);

                } else {
                    activity.articleDetail.haveOwnThumbsup = 1;
                    activity.articleDetail.thumbsupNum++;
                    activity.articleDetail.thumbsupNum = activity.articleDetail.thumbsupNum >= 0 ? activity.articleDetail.thumbsupNum : 0;
                    activity.setButtonIcon(activity.thumbUpButton, R.mipmap.thumb_up_yes);
                }
                // Cached under the article id, so the screen shows the new state when the article
                // is opened again.
                Utils.saveArticleDetail(activity.articleDetail.articleId, activity.articleDetail);
                activity.setThumbUpCount(activity.articleDetail.thumbsupNum);
            } else {
                if (3 == err_code) {
                    Utils.handleLoginExpired(activity.context);
                } else {
                    ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Result<Object>> call, Throwable t) {
        ToastHelper.createToast(activity.context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }
}

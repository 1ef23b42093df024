/*
 * Toggles the viewer's thumbs-up on VideoActivity once the server accepts the request. On code 0
 * it flips haveOwnThumbsup and moves thumbsupNum by one in the matching direction. It then writes
 * the count to thumbUpCount and recolours thumbUpIcon. Code 3 triggers the login-expired flow, and
 * other codes, HTTP errors and network failures show a toast with the matching message.
 */
package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.Result;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class VideoThumbsupCallback implements Callback<Result<Object>> {
    final VideoActivity videoActivity;

    VideoThumbsupCallback(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
        DebugLog.log("Video thumbupLession onResponse");

        String msg = null;
        if (response.isSuccessful()) {
            int coderesult = response.body().code;
            if (coderesult == 0) {
                // The local state, not the server reply, picks the direction: 1 means the user had
                // already liked it, so this reply is read as an unlike.
                if (1 == videoActivity.articleDetail.haveOwnThumbsup) {
                    videoActivity.articleDetail.haveOwnThumbsup = 0;
                    videoActivity.articleDetail.thumbsupNum--;
                    // The count is clamped at 0 and written back, e.g. a stale count of 0
                    // decremented to -1 displays and stores 0.
                    int thumbsupNum = videoActivity.articleDetail.thumbsupNum >= 0 ? videoActivity.articleDetail.thumbsupNum : 0;
                    videoActivity.thumbUpCount.setText("" + thumbsupNum);
                    videoActivity.articleDetail.thumbsupNum = thumbsupNum;
                    videoActivity.thumbUpIcon.setColorFilter(videoActivity.defaultColorFilter);
                } else {
                    videoActivity.articleDetail.haveOwnThumbsup = 1;
                    videoActivity.articleDetail.thumbsupNum++;
                    int thumbsupNum = videoActivity.articleDetail.thumbsupNum >= 0 ? videoActivity.articleDetail.thumbsupNum : 0;
                    videoActivity.thumbUpCount.setText("" + thumbsupNum);
                    videoActivity.articleDetail.thumbsupNum = thumbsupNum;
                    // The liked state uses the have_own_thumbsup colour, while the unliked branch
                    // restores defaultColorFilter.
                    videoActivity.thumbUpIcon.setColorFilter(videoActivity.context.getResources().getColor(R.color.have_own_thumbsup));
                }
                return;
            } else {
                if (3 == coderesult) {
                    // Returning skips the toast at the end, leaving an expired login to
                    // handleLoginExpired.
                    Utils.handleLoginExpired(videoActivity.context);
                    return;
                }

                msg = response.body().msg;
            }
        } else {
            msg = response.message();
        }

        ToastHelper.createToast(videoActivity.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<Result<Object>> call, Throwable t) {
        DebugLog.log("Video thumbupLession onFailure");
        ToastHelper.createToast(videoActivity.context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }
}

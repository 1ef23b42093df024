package cn.eltalor.hyjz.view;

import android.os.Handler;
import android.os.Message;

import cn.eltalor.hyjz.util.ArticleHelper;
import cn.eltalor.hyjz.util.DebugLog;

/**
 * Runs on the looper it is created on. Only what 1 does anything: it asks for the next page of
 * comments for videoActivity.
 */
class VideoCommentHandler extends Handler {
    final VideoActivity videoActivity;

    VideoCommentHandler(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            // update the comment list: load the next page unless a load is already running
            case 1: {
                DebugLog.log("Video HANDLER_WHAT_UPDATE_COMMENT_LIST mCommentCurrentIndex: " + videoActivity.commentPage);
                // The loading flag turns further what-1 messages into no-ops until something else
                // clears it.
                if (!videoActivity.loading) {
                    videoActivity.loading = true;
                    // The page number goes up before the request, so a stored 0 requests page 1.
                    videoActivity.commentPage++;
                    ArticleHelper.loadComments(videoActivity.context, videoActivity.articleItem.articleId, 100,
                            videoActivity.commentPage, videoActivity.dialogListener);
                }
            }
            default:
                break;
        }
    }
};

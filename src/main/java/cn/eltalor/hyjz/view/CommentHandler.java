package cn.eltalor.hyjz.view;

import android.os.Handler;
import android.os.Message;

import cn.eltalor.hyjz.util.ArticleHelper;
import cn.eltalor.hyjz.util.DebugLog;

class CommentHandler extends Handler {
    final AudioActivity activity;

    CommentHandler(AudioActivity activity){
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        // COMMENT_REFRESH loads more comments. The loading flag drops requests while one is in
        // flight, and clearing it is left to whatever handles the result. commentPage is advanced
        // before it is passed on.
        switch (msg.what) {
            case AudioActivity.COMMENT_REFRESH:
                DebugLog.log("Video HANDLER_WHAT_UPDATE_COMMENT_LIST mCommentCurrentIndex: " + activity.commentPage);
                if (activity.loading) {
                    return;
                }
                activity.loading = true;
                activity.commentPage = activity.commentPage + 1;
                ArticleHelper.loadComments(activity.context, activity.articleItem.articleId, 100, activity.commentPage, activity.commentDialogListener);
                break;
            // UPDATE_PROGRESS only refreshes the progress display.
            case AudioActivity.UPDATE_PROGRESS:
                activity.updateProgress();
                break;
            default:
                break;
        }
    }
}

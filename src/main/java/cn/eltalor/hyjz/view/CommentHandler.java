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
        // What 1 loads more comments. The loading flag drops requests while one is in flight, and
        // clearing it is left to whatever handles the result. commentCount is advanced before it
        // is passed on.
        switch (msg.what) {
            case 1:
                DebugLog.log("Video HANDLER_WHAT_UPDATE_COMMENT_LIST mCommentCurrentIndex: " + activity.commentCount);
                if (activity.loading) {
                    return;
                }
                activity.loading = true;
                activity.commentCount = activity.commentCount + 1;
                ArticleHelper.loadComments(activity.context, activity.articleItem.articleId, 100, activity.commentCount, activity.commentDialogListener);
                break;
            // What 0 only refreshes the progress display.
            case 0:
                activity.updateProgress();
                break;
            default:
                break;
        }
    }
}

/*
 * Reacts to a comment post result: when added is true, it raises the article's comment count by
 * one and passes the new total to setCommentCount; a failed post changes nothing.
 */
package cn.eltalor.hyjz.view;

import cn.eltalor.hyjz.util.ArticleHelper;

class VideoCommentAddedListener implements ArticleHelper.CommentAddedListener {


    final VideoActivity activity;

    VideoCommentAddedListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentAdded(boolean added) {
        if (added) {
            activity.articleDetail.commentNum += 1;
            activity.setCommentCount(activity.articleDetail.commentNum);
        }
    }
}

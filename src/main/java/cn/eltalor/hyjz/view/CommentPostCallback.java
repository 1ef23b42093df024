/*
 * Reacts to the result of posting a comment: on success it raises the article's comment count by
 * one locally, shows the new count and dismisses the comment dialog; on failure nothing changes.
 */
package cn.eltalor.hyjz.view;

import cn.eltalor.hyjz.util.ArticleHelper;

class CommentPostCallback implements ArticleHelper.CommentAddedListener {
    final AudioActivity activity;

    CommentPostCallback(AudioActivity activity){
        this.activity = activity;
    };


    @Override
    public void onCommentAdded(boolean ok) {
        if (ok) {
            activity.articleDetail.commentNum++;
            activity.setCommentCount(activity.articleDetail.commentNum);
            activity.commentDialog.dismiss();
        }
    }
}

/*
 * Handles one reply of audio comments. It clears the loading flag and, for page 1, empties both
 * the comment list and its adapter. It then hides the list footer and either rolls the page back
 * on an empty reply or hands the rows to updateCommentList.
 */
package cn.eltalor.hyjz.view;

import cn.eltalor.hyjz.network.bean.CommentsReturnBean;
import cn.eltalor.hyjz.util.ArticleHelper;

/**
 * Applies one page of audio comments. commentPage is used as the current page number.
 */
class AudioCommentsLoadListener implements ArticleHelper.CommentDialogListener {

    final AudioActivity activity;

    AudioCommentsLoadListener(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentsLoaded(CommentsReturnBean bean) {

        activity.loading = false;

        if (1 == activity.commentPage) {
            activity.comments.clear();
            activity.commentAdapter.clear();
        }

        if (activity.commentListView != null)
            activity.commentListView.hideFooter();

        // With no rows, commentPage drops by one, for example from 3 to 2; a page already at 0 or
        // below is left alone, and page 1 ends at 0 with the lists already emptied.
        if (bean == null || bean.getRows() == null || bean.getRows().size() <= 0) {
            if (1 <= activity.commentPage)
                activity.commentPage--;
            return;
        }

        activity.updateCommentList(bean);
    }
}

/*
 * Applies a reply of video comments. It clears the loading flag and any running refresh spinner,
 * empties both comment lists for page 1, and hides the footer. It then lowers commentPage on an
 * empty reply or passes the rows to updateComments.
 */
package cn.eltalor.hyjz.view;

import cn.eltalor.hyjz.network.bean.CommentsReturnBean;
import cn.eltalor.hyjz.util.ArticleHelper;

class VideoCommentsLoadListener implements ArticleHelper.CommentDialogListener {

    final VideoActivity activity;

    VideoCommentsLoadListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentsLoaded(CommentsReturnBean bean) {
        activity.loading = false;

        if (activity.commentRefreshLayout != null && activity.commentRefreshLayout.isRefreshing())
            activity.commentRefreshLayout.setRefreshing(false);

        if (1 == activity.commentPage) {
            activity.commentList.clear();
            activity.commentAdapter.clear();
        }

        if (activity.commentListView != null)
            activity.commentListView.hideFooter();

        // With no rows, commentPage drops by one; on page 1 the lists are already empty, so an
        // empty first page leaves no comments and the page at 0.
        if (bean == null || bean.getRows() == null || bean.getRows().size() <= 0) {
            if (1 <= activity.commentPage)
                activity.commentPage--;
            return;
        }

        activity.updateComments(bean);
    }
}

/*
 * Applies a loaded page of course comments to CourseDetailActivity. It clears the loading flag and
 * hides the footer, then empties the adapter when page 1 arrives. It then records the total and
 * appends the rows.
 */
package cn.eltalor.hyjz.view;

import cn.eltalor.hyjz.network.bean.CommentsReturnBean;
import cn.eltalor.hyjz.network.bean.comment.CommentDetailBean;
import cn.eltalor.hyjz.util.ArticleHelper;

import java.util.List;

class CourseCommentsCallback implements ArticleHelper.CommentDialogListener {
    final CourseDetailActivity courseDetailActivity;

    CourseCommentsCallback(CourseDetailActivity courseDetailActivity) {
        this.courseDetailActivity = courseDetailActivity;
    }

    @Override
    public void onCommentsLoaded(CommentsReturnBean commentList)
    {
        courseDetailActivity.isLoading = false;

        if (courseDetailActivity.commentList != null) {
            courseDetailActivity.commentList.hideFooter();
        }

        // Page 1 replaces rather than appends, so a reload from the start does not duplicate
        // earlier rows.
        if (1 == courseDetailActivity.pageNum) {
            courseDetailActivity.commentAdapter.clear();
        }

        if (commentList != null)
        {
            courseDetailActivity.commentTotal = commentList.getTotal();

            List<CommentDetailBean> comments = commentList.getRows();
            if (comments != null && comments.size() > 0)
            {
                courseDetailActivity.updateCommentList(comments);
            }
            else
            {
                // An empty or missing page steps pageNum back so the next load asks for the same
                // page again; the guard stops at 0, e.g. 1 becomes 0 but 0 stays 0.
                if (1 <= courseDetailActivity.pageNum) {
                    courseDetailActivity.pageNum--;
                }
            }
        }
        else
        {
            if (1 <= courseDetailActivity.pageNum) {
                courseDetailActivity.pageNum--;
            }
        }
    }
}

/*
 * Drives paging of the course comment list from the sticky layout's scroll events in
 * CourseDetailActivity. Reaching the end loads another page only while the comment list is visible
 * and fewer comments are shown than commentTotal. It resets pageNum to 0 when no total is known or
 * nothing is shown. Any scroll while the visible list is empty also triggers a load, and every
 * load goes through commentList.showFooterAndLoad.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

import cn.eltalor.hyjz.util.DebugLog;

import com.wkp.sticklayout_lib.widget.StickLayout;

class CourseStickLayoutListener implements StickLayout.OnScrollChangeListener {
    final CourseDetailActivity courseDetailActivity;

    CourseStickLayoutListener(CourseDetailActivity courseDetailActivity) {
        this.courseDetailActivity = courseDetailActivity;
    }

    @Override
    public void onScrollToEnd()
    {
        if (courseDetailActivity.commentList != null && courseDetailActivity.commentList.getVisibility() == View.VISIBLE) {
            DebugLog.log("CourseDetailActivity onScrollEnd");
            // commentTotal 0 (no total received yet, or a total of zero) restarts paging at page 0
            // before loading.
            if (0 == courseDetailActivity.commentTotal) {
                courseDetailActivity.pageNum = 0;
                courseDetailActivity.commentList.showFooterAndLoad();
            } else {
                if (courseDetailActivity.commentAdapter.getComments() != null && courseDetailActivity.commentAdapter.getComments().size() > 0) {
                    int commentSize = courseDetailActivity.commentAdapter.getComments().size();
                    // Example: with commentTotal 25 and 20 comments shown, another page is
                    // requested; at 25 of 25 nothing happens.
                    if (commentSize < courseDetailActivity.commentTotal) {
                        courseDetailActivity.commentList.showFooterAndLoad();
                    }
                } else {
                    // A nonzero total with an empty adapter restarts paging at page 0, the same as
                    // an unknown total.
                    courseDetailActivity.pageNum = 0;
                    courseDetailActivity.commentList.showFooterAndLoad();
                }
            }
        }
    }

    @Override
    public void onScrollChange(StickLayout sticklayout, View view, int position, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
    {
        DebugLog.log("CourseDetailActivity stickLayout onScrollChange, position: " + position + ", scrollX: " + scrollX + ", scrollY: " + scrollY +
                ", oldScrollX: " + oldScrollX + ", oldScrollY: " + oldScrollY);

        if (courseDetailActivity.commentList != null && courseDetailActivity.commentList.getVisibility() == View.VISIBLE) {
            if (courseDetailActivity.commentAdapter != null) {
                // Any scroll while the list is empty starts a load, whatever commentTotal is.
                if (courseDetailActivity.commentAdapter.getComments() == null || courseDetailActivity.commentAdapter.getComments().size() <= 0) {
                    courseDetailActivity.commentList.showFooterAndLoad();
                }
            }
        }
    }
}

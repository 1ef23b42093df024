/*
 * Asks for the next page of course comments when the comment list reaches its end. The call is
 * skipped while a load is running; fetchComments repeats the same isLoading check.
 */
package cn.eltalor.hyjz.view;

import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.view.widget.ContentExpandableListView;

class CourseLoadMoreListener
        implements ContentExpandableListView.LoadUpdateListener {

    final CourseDetailActivity courseActivity;

    CourseLoadMoreListener(CourseDetailActivity courseActivity) {
        this.courseActivity = courseActivity;
    }

    @Override
    public void onLoadMore() {

        DebugLog.log("CourseDetailActivity onLoad mIsLoading: "
                + courseActivity.isLoading);
        if (!courseActivity.isLoading) {
            courseActivity.fetchComments
                    (courseActivity.courseBean.courseId);
        }
    }
}

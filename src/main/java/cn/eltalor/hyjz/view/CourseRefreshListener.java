/*
 * Pull-to-refresh handler that reloads the course list for the activity's current targetType;
 * loadCourses itself ignores the call while a request is pending or when the type is negative.
 */
package cn.eltalor.hyjz.view;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.eltalor.hyjz.util.DebugLog;

class CourseRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SelectCourceListActivity activity;

    CourseRefreshListener(SelectCourceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        DebugLog.log("SelectCourseListActivity onRefresh, mTargetType: " + activity.targetType);
        this.activity.loadCourses(activity.targetType);
    }
}

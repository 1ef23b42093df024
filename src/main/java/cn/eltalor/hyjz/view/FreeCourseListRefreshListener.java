/*
 * Swipe-to-refresh on the free course list calls the activity's fetchCourses to request the list
 * again.
 */
package cn.eltalor.hyjz.view;

import android.support.v4.widget.SwipeRefreshLayout;

class FreeCourseListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FreeCourseListActivity activity;
    FreeCourseListRefreshListener(FreeCourseListActivity activity){
        this.activity = activity;
    };

    @Override
    public void onRefresh() {
        activity.fetchCourses();
    }
}

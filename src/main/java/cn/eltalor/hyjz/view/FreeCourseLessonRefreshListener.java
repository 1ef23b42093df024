/*
 * Swipe-to-refresh on the free course lesson list reloads the activity's current course through
 * loadCourse.
 */
package cn.eltalor.hyjz.view;

import android.support.v4.widget.SwipeRefreshLayout;

class FreeCourseLessonRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FreeCourseLessonListActivity activity;
    FreeCourseLessonRefreshListener(FreeCourseLessonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadCourse(activity.course);
    }
}

/*
 * Swipe-to-refresh on the lesson list reloads the articles for the activity's course, reading
 * course.courseId at refresh time rather than at construction.
 */
package cn.eltalor.hyjz.view;

import android.support.v4.widget.SwipeRefreshLayout;

class SelectCourseLessonRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final SelectCourseLessonListActivity activity;

	SelectCourseLessonRefreshListener(SelectCourseLessonListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadArticles(activity.course.courseId);
	}
}

package cn.eltalor.hyjz.view;

import android.text.TextUtils;
import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.AllCourseBean;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import e.b_2;
import e.d_2;

/**
 * Callback for the course-list request. Every path except code 3 ends by clearing the refresh
 * spinner and the loading flag.
 */
class CourseListCallback implements d_2<Result<AllCourseBean>> {

	final SelectCourceListActivity activity;

	CourseListCallback(SelectCourceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(b_2<Result<AllCourseBean>> call, e.E<Result<AllCourseBean>> response) {
		if (response.c()) {
			int code = response.a().code;
			if (0 == code) {
				AllCourseBean dataBean = response.a().retobj;
				if (dataBean != null) {
					// Courses are stored even when the category name is empty, but then they are
					// not tagged, saved or bound.
					activity.courses = dataBean.courseList;
					if (!TextUtils.isEmpty(dataBean.categoryName)) {
						activity.headerTitleView.setText(dataBean.categoryName);
						if (activity.courses != null) {
							for (int i = 0; i < activity.courses.size(); i++) {
								CourseBean courseBean = activity.courses.get(i);
								if (courseBean != null) {
									// Each course gets the category name before saving, so stored
									// courses carry it. Null entries are skipped.
									courseBean.categoryName = dataBean.categoryName;
								}
							}
							Utils.saveSelectCourses(activity.targetType, activity.courses);
							activity.bindCourses(activity.recyclerView, activity.courses);
						}
					}
				}
				else {
					if (activity.courses != null) {
						activity.courses.clear();
					}
				}
			}
			else {
				DebugLog.log("SelectCourseListActivity fetchData msg: " + response.a().msg);
				// Code 3 goes to login-expired handling and returns before the shared reset at the
				// end.
				if (3 == code) {
					Utils.handleLoginExpired(activity.context);
					return;
				}
				ToastHelper.createToast(activity.context, response.a().msg, Toast.LENGTH_SHORT).show();
			}
		}
		else {
			DebugLog.log("SelectCourseListActivity fetchData response msg: " + response.e().r());
			ToastHelper.createToast(activity.context, response.e().r(), Toast.LENGTH_SHORT).show();
		}

		if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
			activity.refreshLayout.setRefreshing(false);
		}
		activity.loading = false;
	}

	@Override
	public void a(b_2<Result<AllCourseBean>> call, Throwable t) {
		DebugLog.log("SelectCourseListActivity fetchData, message: " + t.getMessage());
		ToastHelper.createToast(activity.context, t.getMessage(), Toast.LENGTH_SHORT).show();

		if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
			activity.refreshLayout.setRefreshing(false);
		}
		activity.loading = false;
	}

}

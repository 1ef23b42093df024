/*
 * Handles the course-list reply. On code 0 it copies the category name into each course, saves the
 * list under the activity's target type and binds it to the recycler view. Other codes, HTTP
 * errors and transport failures are logged and shown as a toast. Code 3 instead goes to
 * login-expired handling.
 */
package cn.eltalor.hyjz.view;

import android.text.TextUtils;
import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.AllCourseBean;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the course-list request. Every path ends by clearing the refresh spinner and the
 * loading flag.
 */
class CourseListCallback implements Callback<Result<AllCourseBean>> {

	final SelectCourceListActivity activity;

	CourseListCallback(SelectCourceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<Result<AllCourseBean>> call, Response<Result<AllCourseBean>> response) {
		if (response.isSuccessful()) {
			int code = response.body().code;
			// Only code 0 means success. Every other code is an application-level error whose
			// message is in the body.
			if (0 == code) {
				AllCourseBean dataBean = response.body().retobj;
				if (dataBean != null) {
					activity.courses = dataBean.courseList;
					// Saving and binding happen only inside this branch. A reply with an empty
					// category name still assigns activity.courses, but the list is neither saved
					// nor bound.
					if (!TextUtils.isEmpty(dataBean.categoryName)) {
						activity.headerTitleView.setText(dataBean.categoryName);
						if (activity.courses != null) {
							for (int i = 0; i < activity.courses.size(); i++) {
								CourseBean courseBean = activity.courses.get(i);
								if (courseBean != null) {
									courseBean.categoryName = dataBean.categoryName;
								}
							}
							// Courses are saved after the category name is copied into them, so
							// the stored copies carry it too.
							Utils.saveSelectCourses(activity.targetType, activity.courses);
							activity.bindCourses(activity.recyclerView, activity.courses);
						}
					}
				}
				else {
					// A null payload empties the current list in place; the recycler view is not
					// rebound here.
					if (activity.courses != null) {
						activity.courses.clear();
					}
				}
			}
			else {
				DebugLog.log("SelectCourseListActivity fetchData msg: " + response.body().msg);
				// Code 3 goes to login-expired handling, and then to the shared reset at the end.
				if (3 == code) {
					Utils.handleLoginExpired(activity.context);
				} else {
					ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
				}
			}
		}
		else {
			// The request reached the server but got a non-2xx status, so the toast shows the HTTP
			// reason phrase.
			DebugLog.log("SelectCourseListActivity fetchData response msg: " + response.message());
			ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
		}

		if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
			activity.refreshLayout.setRefreshing(false);
		}
		activity.loading = false;
	}

	@Override
	public void onFailure(Call<Result<AllCourseBean>> call, Throwable t) {
		DebugLog.log("SelectCourseListActivity fetchData, message: " + t.getMessage());
		ToastHelper.createToast(activity.context, t.getMessage(), Toast.LENGTH_SHORT).show();

		if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
			activity.refreshLayout.setRefreshing(false);
		}
		activity.loading = false;
	}

}

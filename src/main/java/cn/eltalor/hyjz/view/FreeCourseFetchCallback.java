/*
 * Handles the free-course list reply for FreeCourseListActivity. A success code replaces the
 * activity's course list with the server's list. When a category name is present, it is put into
 * the title and copied onto each course, and then the list is cached and shown. Code 3 goes to the
 * login-expired handler, and other server or HTTP errors show a toast. Both onResponse and
 * onFailure finish by stopping a running refresh spinner and clearing the loading flag.
 */
package cn.eltalor.hyjz.view;

import android.text.TextUtils;
import android.widget.Toast;

import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.AllCourseBean;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Applies the free-course list reply and always clears the refresh spinner and loading flag
 * afterwards.
 */
class FreeCourseFetchCallback implements Callback<Result<AllCourseBean>> {

    final FreeCourseListActivity activity;

    FreeCourseFetchCallback(FreeCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Result<AllCourseBean>> call, Response<Result<AllCourseBean>> response) {
        if (response.isSuccessful()) {
            int err_code = response.body().code;
            if (err_code == 0) {
                AllCourseBean allcourses = response.body().retobj;

                // A null result empties the current list in place, and neither saveFreeCourses nor
                // showCourses is called.
                if (allcourses == null) {
                    if (activity.courses != null)
                        activity.courses.clear();
                } else {
                    // The list is taken by reference from the reply, so courseList may be null,
                    // which skips the category copy, the save and the display below.
                    activity.courses = allcourses.courseList;

                    if (!TextUtils.isEmpty(allcourses.categoryName)) {
                        activity.title.setText(allcourses.categoryName);

                        // Each non-null course gets the category name, so with three courses under
                        // one category all three carry that name when saved and when opened from
                        // the list.
                        if (activity.courses != null) {
                            for (int i = 0; i < activity.courses.size(); i++) {
                                CourseBean course = activity.courses.get(i);
                                if (course != null)
                                    course.categoryName = allcourses.categoryName;
                            }
                        }
                    }
                    // Saved and shown with or without a category name.
                    if (activity.courses != null) {
                        Utils.saveFreeCourses(activity.courses);
                        activity.showCourses(activity.recyclerView, activity.courses);
                    }
                }
            } else {
                DebugLog.log( "FreeCourseListActivity fetchData msg: " + response.body().msg);

                // Code 3 does not return here, so the spinner and loading flag below are still
                // reset after an expired login.
                if (3 == err_code) {
                    Utils.handleLoginExpired(activity.context);
                } else {
                    ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            DebugLog.log( "FreeCourseListActivity fetchData response msg: " + response.message());
            ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
        }

        // Checking isRefreshing first leaves the layout untouched when the fetch was not started
        // by a pull gesture.
        if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing())
            activity.refreshLayout.setRefreshing(false);
        activity.loading = false;
    }

    @Override
    public void onFailure(Call<Result<AllCourseBean>> call, Throwable t) {
        DebugLog.log( "FreeCourseListActivity fetchData, message: " + t.getMessage());
        ToastHelper.createToast(activity.context, t.getMessage(), Toast.LENGTH_SHORT).show();

        if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing())
            activity.refreshLayout.setRefreshing(false);
        activity.loading = false;
    }
}

/*
 * Applies the course detail response to CourseDetailActivity. On code 0 it stores the returned
 * CourseBean and redraws the page for the activity's targetTab. Code 3 triggers the login-expired
 * flow. Any other code, an unsuccessful HTTP status, or a network failure shows a toast with the
 * server message, the HTTP message, or the exception message.
 */
package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.Result;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class CourseDetailFetchCallback implements Callback<Result<CourseBean>> {
    final CourseDetailActivity courseDetailActivity;

    CourseDetailFetchCallback(CourseDetailActivity courseDetailActivity) {
        this.courseDetailActivity = courseDetailActivity;
    }

    @Override
    public void onResponse(Call<Result<CourseBean>> call, Response<Result<CourseBean>> response) {
        String msg = null;

        if (response.isSuccessful()) {
            int coderesult = response.body().code;
            if (coderesult == 0) {
                CourseBean bean = response.body().retobj;
                // A null retobj with code 0 leaves the previous courseBean and UI untouched and
                // shows no toast.
                if (bean != null) {
                    courseDetailActivity.courseBean = bean;
                    courseDetailActivity.updateUI(courseDetailActivity.targetTab, courseDetailActivity.courseBean);
                }
                return;
            } else {
                DebugLog.log("CourseDetailActivity fetchData msg: " + response.body().msg);
                // Code 3 returns before the toast, so only handleLoginExpired reacts to an expired
                // login.
                if (3 == coderesult) {
                    Utils.handleLoginExpired(courseDetailActivity.context);
                    return;
                }
                msg = response.body().msg;
            }
        } else {
            DebugLog.log("CourseDetailActivity fetchData response msg: " + response.message());
            msg = response.message();
        }

        ToastHelper.createToast(courseDetailActivity.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<Result<CourseBean>> call, Throwable t) {
        DebugLog.log("CourseDetailActivity fetchData, message: " + t.getMessage());
        ToastHelper.createToast(courseDetailActivity.context, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

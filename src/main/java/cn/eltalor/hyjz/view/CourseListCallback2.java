/*
 * Handles the reply to MyCourseFragment's course list request. On success it stores the list on
 * the fragment, caches it with Utils.saveMyCourses and binds it; when the server sends no list, it
 * swaps the list for a prompt to go and select a course. Each successful reply posts
 * LoginStateEvent(1, 2). Other error codes, HTTP errors and network failures show a toast and post
 * LoginStateEvent(1). Error code 3 goes to the login-expired handler and posts nothing.
 */
package cn.eltalor.hyjz.view;

import android.view.View;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.model.LoginStateEvent;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

class CourseListCallback2 implements Callback<Result<List<CourseBean>>> {
    final MyCourseFragment fragment;
    CourseListCallback2(MyCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Result<List<CourseBean>>> call, Response<Result<List<CourseBean>>> response) {
        if (response.isSuccessful()) {
            // Code 0 means success and 3 means the login has expired; any other value is treated
            // as an error whose msg is shown.
            int errcode = response.body().code;
            if (0 == errcode) {
                fragment.courseList = response.body().retobj;
                if(fragment.courseList != null) {
                    Utils.saveMyCourses(fragment.courseList);
                    // bind
                    fragment.bindCourses(fragment.recyclerView, fragment.courseList);
                }else{
                    // The list is hidden in favour of the select-course prompt.
                    // GotoCourseClickListener later compares the button's text with
                    // goto_select_course to choose between switching tabs and opening login.
                    fragment.recyclerView.setVisibility(View.INVISIBLE);
                    // The prompt sits inside the login layout, which a logged-in refresh hid.
                    fragment.loginLayout.setVisibility(View.VISIBLE);
                    // 提示去选课
                    fragment.loginButton.setText(fragment.getString(R.string.goto_select_course));
                    fragment.loginButton.setVisibility(View.VISIBLE);
                    fragment.tipText.setText(fragment.getString(R.string.goto_select_tip));
                    fragment.tipText.setVisibility(View.VISIBLE);
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStateEvent(1, 2));
            } else {
                if (3 == errcode) {
                    Utils.handleLoginExpired(fragment.getContext());
                } else {
                    ToastHelper.createToast(fragment.getContext(), response.body().msg, Toast.LENGTH_SHORT).show();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStateEvent(1));
                }
            }
        } else {
            ToastHelper.createToast(fragment.getContext(), response.message(), Toast.LENGTH_SHORT).show();
            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStateEvent(1));
        }
    }

    @Override
    public void onFailure(Call<Result<List<CourseBean>>> call, Throwable t) {
        ToastHelper.createToast(fragment.getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStateEvent(1));
    }
}

/*
 * Handles the reply to the course fragment's home page request. On code 0 the data is stored on
 * the fragment, cached if non-null and rendered. Code 3 goes to the login-expired handling.
 * Another code, a non-2xx HTTP status or a network failure shows a toast with the message. Every
 * outcome except code 3 posts a LoginStateEvent: with (1, 2) on success and (1) otherwise.
 */
package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.model.LoginStateEvent;
import cn.eltalor.hyjz.network.bean.HomePageItemBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

class HomePageCallback implements Callback<Result<HomePageItemBean>> {

    final CourseFragment fragment;

    HomePageCallback(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Result<HomePageItemBean>> call, Response<Result<HomePageItemBean>> response) {
        // Only a 2xx HTTP status counts here. After that, the server's own code field decides
        // between success and error.
        if (response.isSuccessful()) {
            int err = response.body().code;
            if (0 == err) {

                // retobj may be null. Only a non-null value is cached, but renderHomePage receives
                // it either way.
                fragment.homePageItem = response.body().retobj;

                if (null != fragment.homePageItem) {
                    Utils.saveHomePage(fragment.context, fragment.homePageItem);
                }
                fragment.renderHomePage(fragment.homePageItem);

                EventBus.getDefault().post(new LoginStateEvent(1, 2));
            } else {
                if (3 == err) { // 登录过期
                    Utils.handleLoginExpired(fragment.getContext());
                } else {
                    DebugLog.log("FragmentCourse fetchData msg: " + response.body().msg + ", err_code: " + err);
                    ToastHelper.createToast(fragment.context, response.body().msg, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new LoginStateEvent(1));
                }
            }
        } else {
            DebugLog.log("FragmentCourseV2 fetchData response msg: " + response.message());
            ToastHelper.createToast(fragment.context, response.message(), Toast.LENGTH_SHORT).show();

            EventBus.getDefault().post(new LoginStateEvent(1));
        }
    }

    @Override
    public void onFailure(Call<Result<HomePageItemBean>> call, Throwable throwable) {
        // Retrofit calls this when no response was received or it could not be converted. The
        // exception's message becomes the toast text.
        DebugLog.log("FragmentCourseV2 fetchData, message: " + throwable.getMessage());
        ToastHelper.createToast(fragment.context, throwable.getMessage(), Toast.LENGTH_SHORT).show();

        EventBus.getDefault().post(new LoginStateEvent(1));
    }
}

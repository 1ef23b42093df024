package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.model.LoginStateEvent;
import cn.eltalor.hyjz.network.bean.HomePageItemBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import e.b_2;
import e.d_2;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the home page response for CourseFragment. Code 0 stores, caches and shows the data.
 * Code 3 handles an expired login. Any other failure shows a message.
 */
class HomePageCallback implements d_2<Result<HomePageItemBean>> {

    final CourseFragment fragment;

    HomePageCallback(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2<Result<HomePageItemBean>> call, e.E<Result<HomePageItemBean>> response) {
        if (response.c()) {
            int err = response.a().code;
            if (0 == err) {

                // retobj may be null. Only a non-null value is cached, but showHomePage receives
                // it either way.
                fragment.homePageItem = response.a().retobj;

                if (null != fragment.homePageItem) {
                    Utils.saveHomePage(fragment.context, fragment.homePageItem);
                }
                fragment.showHomePage(fragment.homePageItem);

                // Success posts LoginStateEvent(1, 2). Every failure except an expired login posts
                // LoginStateEvent(1).
                EventBus.getDefault().post(new LoginStateEvent(1, 2));
            } else {
                if (3 == err) { // 登录过期
                    Utils.handleLoginExpired(fragment.getContext());
                } else {
                    DebugLog.log("FragmentCourse fetchData msg: " + response.a().msg + ", err_code: " + err);
                    ToastHelper.createToast(fragment.context, response.a().msg, Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new LoginStateEvent(1));
                }
            }
        } else {
            // Unsuccessful response: the same text is logged and shown as a toast.
            DebugLog.log("FragmentCourseV2 fetchData response msg: " + response.e().r());
            ToastHelper.createToast(fragment.context, response.e().r(), Toast.LENGTH_SHORT).show();

            EventBus.getDefault().post(new LoginStateEvent(1));
        }
    }

    @Override
    public void a(b_2<Result<HomePageItemBean>> call, Throwable throwable) {
        // Request failure: the exception message is logged and shown.
        DebugLog.log("FragmentCourseV2 fetchData, message: " + throwable.getMessage());
        ToastHelper.createToast(fragment.context, throwable.getMessage(), Toast.LENGTH_SHORT).show();

        EventBus.getDefault().post(new LoginStateEvent(1));
    }
}

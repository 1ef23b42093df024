/*
 * Handles the scene data reply for Scene3ListActivity. On code 0 it stores the scene on the
 * activity, saves it locally under the subject id, gives its rows to the list adapter and
 * refreshes the header. isFetching is cleared at the end of every path except code 3, which
 * returns early into the login-expired handling. Transport failures are only logged before the
 * flag is cleared.
 */
package cn.eltalor.hyjz.view.scene;

import android.widget.Toast;

import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.network.bean.SceneBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class Scene3DataCallback implements Callback<Result<SceneBean> > {
    final Scene3ListActivity activity;

    Scene3DataCallback(Scene3ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Result<SceneBean>> call, Response<Result<SceneBean> > response) {
        if (response.isSuccessful()) {
            int code = response.body().code;
            if (0 == code) {
                // sceneBean is set before the adapter gets its rows, because
                // Scene3ItemClickListener later looks up taps by position in sceneBean.rows.
                activity.sceneBean = response.body().retobj;
                Utils.saveSceneLessons(activity.context, activity.subject.getId(), activity.sceneBean);

                activity.adapter.setNewData(activity.sceneBean.rows);

                activity.showHeader(activity.sceneBean);

                DebugLog.log("Scene3ListActivity.java fetchData updateUI");
            }
            else if(3 == code) {
                Utils.handleLoginExpired(activity.context);
                // This return skips the reset below, so isFetching stays true after an expired
                // login.
                return;
            }
            else {
                ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
        }

        // This reset is reached after success, other codes and HTTP errors alike.
        activity.isFetching = false;
    }

    @Override
    public void onFailure(Call<Result<SceneBean>> call, Throwable throwable) {
        com.orhanobut.logger.Logger.d(throwable.getMessage());
        activity.isFetching = false;
    }
}

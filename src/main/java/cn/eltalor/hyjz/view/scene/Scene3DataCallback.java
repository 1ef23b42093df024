package cn.eltalor.hyjz.view.scene;

import android.widget.Toast;

import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.network.bean.SceneBean;

import e.E;
import e.b_2;
import e.d_2;

/**
 * Loads the scene lessons for the activity's subject, caches them, and passes the rows to the
 * adapter and the header.
 */
class Scene3DataCallback implements d_2<Result<SceneBean> > {
    final Scene3ListActivity activity;

    Scene3DataCallback(Scene3ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<Result<SceneBean>> call, E<Result<SceneBean> > response) {
        if (response.c()) {
            int code = response.a().code;
            if (0 == code) {
                activity.sceneBean = response.a().retobj;
                // Cached under the subject id before the list and header are updated.
                Utils.saveSceneLessons(activity.context, activity.subject.getId(), activity.sceneBean);

                activity.adapter.a(activity.sceneBean.rows);

                activity.showHeader(activity.sceneBean);

                DebugLog.log("Scene3ListActivity.java fetchData updateUI");
            }
            else if(3 == code) {
                Utils.handleLoginExpired(activity.context);
                return;
            }
            else {
                ToastHelper.createToast(activity.context, response.a().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastHelper.createToast(activity.context, response.e().r(), Toast.LENGTH_SHORT).show();
        }

        // Reached after success, error codes other than 3, and failed responses, so a new fetch
        // can start.
        activity.isFetching = false;
    }

    @Override
    public void a(b_2<Result<SceneBean>> call, Throwable throwable) {
        b.g.a.f.a(throwable.getMessage());
        // A thrown failure also clears the flag, but it shows no toast.
        activity.isFetching = false;
    }
}

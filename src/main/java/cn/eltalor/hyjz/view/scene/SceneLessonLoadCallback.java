/*
 * Receives the lesson-subject list for SceneLessonListActivity and writes into its fields. On code
 * 0 it stores the list, logs each entry, caches the list under the lesson id and hands it to the
 * adapter. Code 3 starts the login-expired flow. Other codes and HTTP errors show a toast. Every
 * path that returns normally ends with isFetching false, which lets the next fetchData run.
 */
package cn.eltalor.hyjz.view.scene;

import android.widget.Toast;

import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.network.bean.SceneLessonSubjectBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

class SceneLessonLoadCallback implements Callback<Result<List<SceneLessonSubjectBean>>> {

    SceneLessonListActivity activity;

    SceneLessonLoadCallback(SceneLessonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Result<List<SceneLessonSubjectBean>>> call, Response<Result<List<SceneLessonSubjectBean>>> response) {
        // isSuccessful means an HTTP 2xx status; body() is then used without a null check.
        if (response.isSuccessful()) {
            if (response.body().code == 0) {
                activity.subjects = response.body().retobj;
                // A null retobj skips only the logging loop; it is still passed to
                // saveSceneLessonSubjects and setNewData.
                if (null != activity.subjects) {
                    for (int i = 0; i < activity.subjects.size(); i++) {
                        SceneLessonSubjectBean setBean = activity.subjects.get(i);
                        DebugLog.log("SceneLessonListActivity.java fetchData, title: " + setBean.title + ", setId: " + setBean.id);
                    }
                }

                Utils.saveSceneLessonSubjects(activity.context, activity.sceneLesson.id, activity.subjects);
                activity.adapter.setNewData(activity.subjects);
            } else if (3 == response.body().code) {
                Utils.handleLoginExpired(activity.context);
                // Cleared here too, so the fetch on returning from the login page can run.
                activity.isFetching = false;
                return;
            } else {
                ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            // For a non-2xx response, the HTTP status message is shown.
            ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
        }
        activity.isFetching = false;
    }

    @Override
    public void onFailure(Call<Result<List<SceneLessonSubjectBean>>> call, Throwable t) {
        // Failures such as network errors are only logged; no toast is shown.
        com.orhanobut.logger.Logger.d(t.getMessage());
        activity.isFetching = false;
    }
}

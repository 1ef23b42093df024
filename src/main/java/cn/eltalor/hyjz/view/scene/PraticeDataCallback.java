/*
 * Receives the exercise list that fetchPratice requests for the lesson subject. On success it
 * keeps only the first exercise and saves it locally under the subject id, which lets the next
 * createPraticeView show it at once. It then re-binds the fragment's views to that exercise. An
 * empty list, code 3, other codes and HTTP errors each end in a toast or the login-expired flow.
 * Failures are logged every time but toasted only while the fragment still has a context.
 */
package cn.eltalor.hyjz.view.scene;

import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.PraticeBean;
import cn.eltalor.hyjz.network.bean.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

class PraticeDataCallback implements Callback<Result<List<PraticeBean> > > {
    final PraticeFragment fragment;

    PraticeDataCallback(PraticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Result<List<PraticeBean>>> call, Response<Result<List<PraticeBean> > > response) {
        // A fragment left before the reply came has no screen to show it on.
        if (null == fragment.getContext()) return;
        if (response.isSuccessful()) {
            int code = response.body().code;
            if (0 == code) {
                List<PraticeBean> beanList = response.body().retobj;
                if (null != beanList && beanList.size() > 0) {
                    // Only the first element is used, and any further exercises in the reply are
                    // ignored.
                    fragment.pratice = beanList.get(0);
                    // The save comes before binding, so the cache holds the same object the screen
                    // shows.
                    Utils.savePratice(fragment.getContext(), fragment.lessonSubject.id, fragment.pratice);
                    DebugLog.log("PraticeFragment.java fetchData updateUI");
                    fragment.bindPratice(fragment.pratice);
                }
                else {
                    ToastHelper.makeToast(fragment.getContext(), R.string.result_error, Toast.LENGTH_SHORT).show();
                }
            }
            else if(3 == code) {
                Utils.handleLoginExpired(fragment.getContext());
            }
            else {
                ToastHelper.createToast(fragment.getContext(), response.body().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastHelper.createToast(fragment.getContext(), response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Result<List<PraticeBean>>> call, Throwable throwable) {
        DebugLog.log("PraticeFragment.java fetchData onFailure message: " + throwable.getMessage());
        if (null == fragment.getContext()) return;
        ToastHelper.createToast(fragment.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

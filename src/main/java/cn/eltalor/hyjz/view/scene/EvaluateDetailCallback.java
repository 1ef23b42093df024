/*
 * Retrofit callback that loads an evaluation's question detail into EvaluateFragment through its
 * detail, lesson and adapter fields. On code 0 with an object, it caches the detail under the
 * lesson id, hands the question list to the adapter, then renders the rest through showDetail.
 * Code 3 triggers login-expired handling, and every other outcome ends in one short toast.
 */
package cn.eltalor.hyjz.view.scene;

import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.EvaluateDetailBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EvaluateDetailCallback implements Callback<Result<EvaluateDetailBean>> {
    final EvaluateFragment fragment;
    EvaluateDetailCallback(EvaluateFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onResponse(Call<Result<EvaluateDetailBean>> call, Response<Result<EvaluateDetailBean>> response) {
        Toast toast;
        // Only response.isSuccessful() is tested here. The other paths mirror the submit callbacks.
        if (response.isSuccessful()) {
            int code = response.body().code;
            if (code == 0) {
                // Assigned before the null check, so the fragment's field always reflects what the
                // server returned for code 0.
                fragment.detail = response.body().retobj;
                if (fragment.detail != null) {
                    // The detail is saved before the UI update, so the cached copy exists even if
                    // showing it goes wrong.
                    Utils.saveEvaluateDetail(fragment.getContext()
                            , fragment.lesson.id, fragment.detail);
                    fragment.adapter.setNewData(fragment.detail.questions);
                    fragment.showDetail(fragment.detail);
                    DebugLog.log("Scene3ListActivity.java fetchData updateUI");
                    return;
                } else {
                    // An empty bean replaces the null, so fragment.detail stays non-null for the
                    // fragment's later reads even when the server sends no object.
                    fragment.detail = new EvaluateDetailBean();
                    toast = ToastHelper.makeToast(fragment.getContext(), R.string.result_error, Toast.LENGTH_SHORT);
                }
            } else if (3 == code) {
                // Returns without a toast, since the login-expired handling owns what the user
                // sees next.
                Utils.handleLoginExpired(fragment.getContext());
                return;
            } else {
                toast = ToastHelper.createToast(fragment.getContext(), response.body().msg, Toast.LENGTH_SHORT);
            }
        } else {
            toast = ToastHelper.createToast(fragment.getContext(), response.message(), Toast.LENGTH_SHORT);
        }
        // Reached only from branches that assigned toast. The success and login-expired paths
        // return before it.
        toast.show();
    }

    @Override
    public void onFailure(Call<Result<EvaluateDetailBean>> call, Throwable t) {
        // Logged before the toast so the failure message is kept even though the toast vanishes
        // quickly.
        DebugLog.log("EvaluateFragment.java fetchData onFailure message: " + t.getMessage());
        ToastHelper.createToast(fragment.getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

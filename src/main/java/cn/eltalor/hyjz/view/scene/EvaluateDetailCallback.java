package cn.eltalor.hyjz.view.scene;

import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.EvaluateDetailBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import e.b_2;
import e.d_2;

/**
 * Loads the evaluation detail into the fragment, caches it and refreshes the list and UI.
 */
class EvaluateDetailCallback implements d_2<Result<EvaluateDetailBean>> {
    final EvaluateFragment fragment;
    EvaluateDetailCallback(EvaluateFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void a(b_2<Result<EvaluateDetailBean>> call, e.E<Result<EvaluateDetailBean>> response) {
        Toast toast;
        // Only response.c() is tested here. The other paths mirror the submit callbacks.
        if (response.c()) {
            int code = response.a().code;
            if (code == 0) {
                // Assigned before the null check. On null, an empty EvaluateDetailBean replaces
                // it, so this path never leaves fragment.detail null.
                fragment.detail = response.a().retobj;
                if (fragment.detail != null) {
                    // Cached under lesson.id before the adapter and UI are updated from the same
                    // object.
                    Utils.saveEvaluateDetail(fragment.getContext()
                            , fragment.lesson.id, fragment.detail);
                    fragment.adapter.setQuestions(fragment.detail.questions);
                    fragment.updateUI(fragment.detail);
                    DebugLog.log("Scene3ListActivity.java fetchData updateUI");
                    return;
                } else {
                    fragment.detail = new EvaluateDetailBean();
                    toast = ToastHelper.makeToast(fragment.getContext(), R.string.result_error, Toast.LENGTH_SHORT);
                }
            } else if (3 == code) {
                Utils.handleLoginExpired(fragment.getContext());
                return;
            } else {
                toast = ToastHelper.createToast(fragment.getContext(), response.a().msg, Toast.LENGTH_SHORT);
            }
        } else {
            toast = ToastHelper.createToast(fragment.getContext(), response.e().r(), Toast.LENGTH_SHORT);
        }
        // Reached only by the error branches. Successful and login-expired paths return before
        // this.
        toast.show();
    }

    @Override
    public void a(b_2<Result<EvaluateDetailBean>> call, Throwable t) {
        // Failures are logged as well as shown to the user.
        DebugLog.log("EvaluateFragment.java fetchData onFailure message: " + t.getMessage());
        ToastHelper.createToast(fragment.getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

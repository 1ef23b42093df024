package cn.eltalor.hyjz.view.scene;

import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.EvaluateResultBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import e.b_2;
import e.d_2;

class EvaluateSubmitCallback implements d_2<Result<EvaluateResultBean>> {
    final EvaluateFragment fragment;
    EvaluateSubmitCallback(EvaluateFragment frag) {
        this.fragment = frag;
    }

    /**
     * When response.c() holds and a() is non-null, the code decides the outcome. Code 0 opens the
     * result with the fragment's target and lessonId, code 3 hands off to the login-expired
     * handling, and any other code shows the body's msg. Otherwise the text from e().r() is shown.
     */
    @Override
    public void a(b_2<Result<EvaluateResultBean>> call, e.E<Result<EvaluateResultBean>> response) {
        if (response.c() && response.a() != null) {
            int code = response.a().code;
            if (code == 0) {
                EvaluateResultBean result = response.a().retobj;
                EvaluateFragment.openResult(fragment.getContext(), fragment.target, fragment.lessonId, result);
            } else if (3 == code) {
                Utils.handleLoginExpired(fragment.getContext());
            } else {
                ToastHelper.createToast(fragment.getContext(), response.a().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastHelper.createToast(fragment.getContext(), response.e().r(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On failure, the throwable's message is shown.
     */
    @Override
    public void a(b_2<Result<EvaluateResultBean>> call, Throwable t) {
        ToastHelper.createToast(fragment.getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

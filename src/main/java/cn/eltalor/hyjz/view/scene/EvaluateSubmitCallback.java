package cn.eltalor.hyjz.view.scene;

import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.EvaluateResultBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EvaluateSubmitCallback implements Callback<Result<EvaluateResultBean>> {
    final EvaluateFragment fragment;
    EvaluateSubmitCallback(EvaluateFragment frag) {
        this.fragment = frag;
    }

    /**
     * When response.isSuccessful() holds and body() is non-null, the code decides the outcome. Code 0 opens the
     * result with the fragment's target and lessonId, code 3 hands off to the login-expired
     * handling, and any other code shows the body's msg. Otherwise response.message() is shown.
     */
    @Override
    public void onResponse(Call<Result<EvaluateResultBean>> call, Response<Result<EvaluateResultBean>> response) {
        if (response.isSuccessful() && response.body() != null) {
            int code = response.body().code;
            if (code == 0) {
                EvaluateResultBean result = response.body().retobj;
                EvaluateFragment.openResult(fragment.getContext(), fragment.target, fragment.lessonId, result);
            } else if (3 == code) {
                Utils.handleLoginExpired(fragment.getContext());
            } else {
                ToastHelper.createToast(fragment.getContext(), response.body().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastHelper.createToast(fragment.getContext(), response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On failure, the throwable's message is shown.
     */
    @Override
    public void onFailure(Call<Result<EvaluateResultBean>> call, Throwable t) {
        ToastHelper.createToast(fragment.getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

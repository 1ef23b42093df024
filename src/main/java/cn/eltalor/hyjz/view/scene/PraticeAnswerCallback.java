/*
 * Handles the reply when PraticeFragment.fetchResult asks for the stored review of an exercise
 * that has already been answered. The steps match a fresh submit. On code 0 with a result, it
 * reveals the analysis, posts a PraticeAnswerScrollRunnable and disables every option box and the
 * submit button. Code 3 starts the login-expired flow, and other codes, HTTP errors and transport
 * failures show their message in a toast.
 */
package cn.eltalor.hyjz.view.scene;

import android.view.View;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.PraticeResultBean;
import cn.eltalor.hyjz.network.bean.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PraticeAnswerCallback implements Callback<Result<PraticeResultBean> > {
    final PraticeFragment fragment;

    PraticeAnswerCallback(PraticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Result<PraticeResultBean>> call, Response<Result<PraticeResultBean> > response) {
        if (response.isSuccessful()) {
            // Code 0 is success, 3 is an expired login, and anything else is reported through msg.
            int code = response.body().code;
            if (0 == code) {
                PraticeResultBean resultBean = response.body().retobj;
                if(null != resultBean) {
                    fragment.showResult(resultBean, true);

                    // The scroll is posted so it runs on a later pass of the UI queue, after the
                    // result views shown just above have been made visible.
                    fragment.scrollView.post(new PraticeAnswerScrollRunnable(this));

                    for (int i = 0; i < fragment.optionsLayout.getChildCount(); i++) {
                        View v = fragment.optionsLayout.getChildAt(i);
                        v.setEnabled(false);
                    }

                    fragment.submitButton.setEnabled(false);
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
    public void onFailure(Call<Result<PraticeResultBean>> call, Throwable throwable) {
        DebugLog.log("PraticeFragment.java fetchData onFailure message: " + throwable.getMessage());
        ToastHelper.createToast(fragment.getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

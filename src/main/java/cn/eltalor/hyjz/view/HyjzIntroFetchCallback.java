/*
 * Handles the intro-list reply for HyjzIntroActivity. A success code passes a non-null list to
 * showIntros. Code 3 goes to the login-expired handler, and other server errors, HTTP errors and
 * network failures show a toast. After every outcome except code 3, hideLoading is called.
 */
package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.Intro.Intro;
import cn.eltalor.hyjz.network.bean.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

class HyjzIntroFetchCallback implements Callback<Result<List<Intro>>> {

    final HyjzIntroActivity activity;

    HyjzIntroFetchCallback(HyjzIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Result<List<Intro>>> call, Response<Result<List<Intro>>> response) {
        if (response.isSuccessful()) {
            int err_code = response.body().code;
            if (err_code == 0) {
                // A null retobj shows no intro.
                List<Intro> intros = response.body().retobj;

                if (null != intros) activity.showIntros(intros);
            } else {
                if (3 == err_code) {
                    Utils.handleLoginExpired(activity.context);
                    // Code 3 returns before hideLoading, so on an expired login the loading view
                    // is left as it is.
                    return;
                }
                ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
        }

        // Reached after success, after a server error other than 3, and after an HTTP error.
        activity.hideLoading();
    }

    @Override
    public void onFailure(Call<Result<List<Intro>>> call, Throwable t) {
        ToastHelper.createToast(activity.context, t.getMessage(), Toast.LENGTH_SHORT).show();
        activity.hideLoading();
    }
}

/*
 * Retrofit callback for the product intro request: a body with code 0 hands retobj to the activity
 * for display, other codes and HTTP or network failures show a toast, and in every case except
 * code 3 the loading indicator is hidden at the end.
 */
package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.Intro.ProductIntroBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class ProductIntroCallback implements Callback<Result<ProductIntroBean>> {
    final ProductIntroActivity activity;

    ProductIntroCallback(ProductIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Result<ProductIntroBean>> call, Response<Result<ProductIntroBean>> res) {
        if (res.isSuccessful()) {
            // A successful HTTP status only means a body arrived; the server's own result code
            // inside that body decides the outcome.
            int retCode = res.body().code;
            if (retCode == 0) {
                activity.introBean = res.body().retobj;
                activity.showIntro(activity.introBean);
            } else if (3 == retCode) {
                // Session expired: hand over to the login flow and leave the indicator as is
                Utils.handleLoginExpired(activity.context);
                return;
            } else {
                ToastHelper.createToast(activity.context,
                        res.body().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            // A non-2xx response has no parsed body, so the HTTP status message is shown instead.
            ToastHelper.createToast(activity.context,
                    res.message(), Toast.LENGTH_SHORT).show();
        }
        activity.hideLoading();
    }

    @Override
    public void onFailure(Call<Result<ProductIntroBean>> call, Throwable t) {
        ToastHelper.createToast(activity.context, t.getMessage(),
                Toast.LENGTH_SHORT).show();
        activity.hideLoading();
    }
}

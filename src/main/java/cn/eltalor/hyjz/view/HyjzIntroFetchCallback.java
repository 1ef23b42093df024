package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.Intro.Intro;
import cn.eltalor.hyjz.network.bean.Result;

import e.b_2;
import e.d_2;

import java.util.List;

/**
 * Shows the intro list. hideLoading runs after success and after both error toasts.
 */
class HyjzIntroFetchCallback implements d_2<Result<List<Intro>>> {

    final HyjzIntroActivity activity;

    HyjzIntroFetchCallback(HyjzIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<Result<List<Intro>>> call, e.E<Result<List<Intro>>> response) {
        if (response.c()) {
            int err_code = response.a().code;
            if (err_code == 0) {
                // retobj is passed to showIntros as is, including when it is null.
                List<Intro> intros = (List<Intro>) response.a().retobj;

                activity.showIntros(intros);
            } else {
                if (3 == err_code) {
                    Utils.handleLoginExpired(activity.context);
                    return;
                }
                ToastHelper.createToast(activity.context, response.a().msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            ToastHelper.createToast(activity.context, response.e().r(), Toast.LENGTH_SHORT).show();
        }

        activity.hideLoading();
    }

    @Override
    public void a(b_2<Result<List<Intro>>> call, Throwable t) {
        ToastHelper.createToast(activity.context, t.getMessage(), Toast.LENGTH_SHORT).show();
        activity.hideLoading();
    }
}

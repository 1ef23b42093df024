/*
 * Handles the reply to the poster request made by ShareActivity.shareHB. With code 0 and a
 * non-empty posterUrl it starts loading the poster bitmap and leaves the loading dialog open for
 * the loader's callback, which is given this object. Every other outcome closes the dialog here.
 * Error codes show the server message, code 3 goes to the login-expired handler, and HTTP or
 * network errors show their own messages.
 */
package cn.eltalor.hyjz.view;

import android.text.TextUtils;
import android.widget.Toast;

import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.network.bean.ShareHbBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ShareHbCallback implements Callback<Result<ShareHbBean>> {
    final ShareActivity activity;
    /**
     * Kept so that whichever path ends the request can close it.
     */
    final com.xiasuhuei321.loadingdialog.view.LoadingDialog loadingDialog;

    ShareHbCallback(ShareActivity activity, com.xiasuhuei321.loadingdialog.view.LoadingDialog loadingDialog){
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    };

    @Override
    public void onResponse(Call<Result<ShareHbBean>> call, Response<Result<ShareHbBean>> response) {
        if (response.isSuccessful()) {
            int err_code = response.body().code;
            if (err_code == 0) {
                ShareHbBean shareHbBean = response.body().retobj;
                if (shareHbBean != null && !TextUtils.isEmpty(shareHbBean.posterUrl)) {
                    // The dialog is not closed on this path; WechatShareCallback receives this
                    // object, and through it the dialog.
                    Utils.loadBitmap(activity.context, shareHbBean.posterUrl, new WechatShareCallback(this));
                } else {
                    // Code 0 with no poster URL closes the dialog with no message.
                    loadingDialog.close();
                }
            } else {
                // Closed before the login-expired handling so the dialog does not stay up over it.
                loadingDialog.close();
                DebugLog.log("CourseDetailActivity fetchData" + " msg: " + response.body().msg);
                if (3 == err_code) {
                    Utils.handleLoginExpired(activity.context);
                } else {
                    ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            loadingDialog.close();
            DebugLog.log("CourseDetailActivity fetchData" + " response msg: " + response.message());
            ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<Result<ShareHbBean>> call, Throwable t) {
        DebugLog.log("CourseDetailActivity fetchData" + ", message: " + t.getMessage());
        loadingDialog.close();
        ToastHelper.createToast(activity.context, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

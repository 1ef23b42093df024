/*
 * Retrofit callback for a comment thumbs-up request that turns the server's result code into
 * caller notifications and user-facing toasts. An HTTP success with code 0 calls onSuccess. Any
 * other outcome calls onFailure: a non-zero code, an HTTP error or a transport failure. The
 * caller's callback is optional.
 */
package cn.eltalor.hyjz.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.content.Context;
import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.Result;

final class CommentThumbsupCallback implements Callback<Result<Object>> {
    final Utils.RequestCallback callback;
    final Context context;

    CommentThumbsupCallback(Utils.RequestCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }


    @Override
    public void onResponse(Call<Result<Object>> call, Response<Result<Object>> response) {
        if (response.isSuccessful()) {
            // A successful HTTP status can still carry a business error in body.code.
            if (0 != response.body().code) {
                if (null != callback)
                    callback.onFailure();
                // Code 3 means the login expired: Utils.handleLoginExpired takes over and no toast
                // is shown. For example, code 3 gives onFailure, then handleLoginExpired, then
                // return.
                if (3 == response.body().code) {
                    Utils.handleLoginExpired(context);
                    return;
                }

                DebugLog.log("sendCommentThumbsup msg: " + response.body().msg);

                // Other non-zero codes show the server's message to the user.
                ToastHelper.createToast(context, response.body().msg, Toast.LENGTH_SHORT).show();

            } else {
                DebugLog.log("sendCommentThumbsup successful");
                if (null != callback)
                    callback.onSuccess();
            }
        } else {
            DebugLog.log("sendCommentThumbsup response msg: " + response.message());

            // For HTTP errors, the toast comes before onFailure, the reverse of the code-3 order.
            ToastHelper.createToast(context, response.message(), Toast.LENGTH_SHORT).show();
            if (null != callback)
                callback.onFailure();
        }
    }

    @Override
    public void onFailure(Call<Result<Object>> call, Throwable t) {
        // Transport failures, such as no network or a timeout, arrive here rather than in
        // onResponse.
        DebugLog.log("sendCommentThumbsup onFailure, message: " + t.getMessage());
        ToastHelper.createToast(context, t.getMessage(), Toast.LENGTH_SHORT).show();
        if (null != callback)
            callback.onFailure();
    }
}

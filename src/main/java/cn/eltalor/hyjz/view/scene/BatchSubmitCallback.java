/*
 * Retrofit callback that turns the reply to an evaluation-result request into either an opened
 * result screen or a short toast. On success it copies the batch id it was built with into the
 * returned result. It then passes that result to EvaluateFragment.openResult with the target and
 * lesson id it was built with.
 */
package cn.eltalor.hyjz.view.scene;

import android.content.Context;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.EvaluateResultBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to a batch submit, opening the result for the given lesson.
 */
final class BatchSubmitCallback implements Callback<Result<EvaluateResultBean>> {
    /**
     * Fixed at construction, so the reply is handled with the context and ids that were current
     * when the request was queued.
     */
    final Context context;
    final int batchId, target;
    final String lessonId;

    BatchSubmitCallback(Context ctx, int batch, int target, String lessonId) {
        context = ctx;
        batchId = batch;
        this.target = target;
        this.lessonId = lessonId;
    }

    @Override
    public void onResponse(Call<Result<EvaluateResultBean>> call, Response<Result<EvaluateResultBean>> response) {
        Toast toast;
        // Only this branch reads the body. Any HTTP error or empty body falls to
        // response.message().
        if (response.isSuccessful() && response.body() != null) {
            int code = response.body().code;
            if (code == 0) {
                EvaluateResultBean result = response.body().retobj;
                if (result != null) {
                    // Stamped before opening, so the result screen sees the batch this callback
                    // was created for rather than whatever the server filled in.
                    result.batchId = batchId;
                    EvaluateFragment.openResult(context, target, lessonId, result);
                    // Returns early because no toast was assigned on this path, so the shared
                    // toast.show() below must be skipped.
                    return;
                } else {
                    toast = ToastHelper.makeToast(context, R.string.result_error, Toast.LENGTH_SHORT);
                }
            } else if (3 == code) {
                // Login-expired handling takes over entirely, with no toast from this callback.
                Utils.handleLoginExpired(context);
                return;
            } else {
                toast = ToastHelper.createToast(context
                        , response.body().msg, Toast.LENGTH_SHORT);
            }
        } else {
            // Used when response.isSuccessful() fails or body() is null.
            toast = ToastHelper.createToast(context, response.message(), Toast.LENGTH_SHORT);
        }
        // Every branch that doesn't return has assigned toast, so it is always non-null here.
        toast.show();
    }

    @Override
    public void onFailure(Call<Result<EvaluateResultBean>> call, Throwable t) {
        ToastHelper.createToast(context, t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

/*
 * Handles the server reply for a lesson's past evaluation records and writes straight into the
 * activity's records, context, lessonId and adapter fields. On success with a list, the records
 * are cached through Utils.saveEvaluateRecords and pushed to the adapter. A code of 3 triggers the
 * expired-login handling. Every other failure, whether from the server, from HTTP or from the
 * network, ends in a short toast.
 */
package cn.eltalor.hyjz.view.scene;

import android.content.Context;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.EvaluateRecordBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

class HistoryFetchCallback implements Callback<Result<List<EvaluateRecordBean>>> {
    final HistoricalRecordsActivity activity;

    HistoryFetchCallback(HistoricalRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Result<List<EvaluateRecordBean>>> call, Response<Result<List<EvaluateRecordBean>>> response) {
        // At most one toast is collected across the branches and shown once at the end; the
        // login-expired path shows none.
        Toast toast = null;
        if (response.isSuccessful()) {
            if (response.body().code == 0) {
                this.activity.records = response.body().retobj;
                // A null list becomes an empty list so later reads of records, such as item
                // clicks, do not start from null, and an error toast follows.
                if (this.activity.records != null) {
                    DebugLog.log("HistoricalRecordsActivity.java fetchData, mEvaluateRecordBeanList.size(): " + this.activity.records.size());
                    for (int i = 0; i < this.activity.records.size(); i++) {
                        EvaluateRecordBean bean = this.activity.records.get(i);
                        DebugLog.log("HistoricalRecordsActivity.java fetchData, i: " + i + ", title: " + bean.title + ", totalScore: " + bean.totalScore + ", batchId: " + bean.batchId);
                    }
                    // The records are cached before the adapter shows them, so the cache holds the
                    // same list that is displayed.
                    Utils.saveEvaluateRecords(this.activity.context, this.activity.lessonId, this.activity.records);
                    this.activity.adapter.setNewData(this.activity.records);
                    DebugLog.log("HistoricalRecordsActivity.java fetchData");
                } else {
                    this.activity.records = new ArrayList<>();
                    DebugLog.log("HistoricalRecordsActivity.java fetchData 11");
                    toast = ToastHelper.makeToast(this.activity.context, R.string.result_error, Toast.LENGTH_SHORT);
                }
            } else if (response.body().code == 3) {
                Utils.handleLoginExpired(this.activity.context);
            } else {
                toast = ToastHelper.createToast(this.activity.context, response.body().msg, Toast.LENGTH_SHORT);
            }
        } else {
            // A non-2xx HTTP reply has no parsed body, so the HTTP status message is shown
            // instead.
            toast = ToastHelper.createToast(this.activity.context, response.message(), Toast.LENGTH_SHORT);
        }

        if (toast != null) {
            toast.show();
        }
    }

    @Override
    public void onFailure(Call<Result<List<EvaluateRecordBean>>> call, Throwable throwable) {
        DebugLog.log("Scene3ListActivity.java fetchData onFailure message: " + throwable.getMessage());
        ToastHelper.createToast(this.activity.context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

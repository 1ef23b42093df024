/*
 * Opens the evaluation result for a tapped history record. It asks the server for that record's
 * batch result through EvaluateFragment.requestEvaluation.
 */
package cn.eltalor.hyjz.view.scene;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.view.View;

import cn.eltalor.hyjz.network.bean.EvaluateRecordBean;
import cn.eltalor.hyjz.util.DebugLog;

class RecordItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final HistoricalRecordsActivity activity;

    RecordItemClickListener(HistoricalRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DebugLog.log("HistoricalRecordsActivity.java adapter item click");
        // The position indexes the activity's records, the same list handed to the adapter by
        // setNewData, so the two must stay in step.
        EvaluateRecordBean bean = this.activity.records.get(position);
        // A target of 5 is not 1, so the result is treated as a post-course evaluation.
        EvaluateFragment.requestEvaluation(this.activity.context, 5, this.activity.lessonId, bean.batchId);
    }
}

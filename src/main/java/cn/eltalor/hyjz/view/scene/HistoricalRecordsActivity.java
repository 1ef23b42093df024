/*
 * Shows the evaluation records for one lesson as a vertical list. start puts the lesson id into
 * the launching intent, and onCreate inflates the layout and calls initViews. initViews reads the
 * id back, fills the adapter from locally stored records and then asks the server for the history
 * through loadRecords. The reply goes to HistoryFetchCallback and item taps go to
 * RecordItemClickListener, and both are given this activity. initViews must run after
 * setContentView because it looks up the list view, and after context is set because the local
 * load uses it.
 */
package cn.eltalor.hyjz.view.scene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.EvaluateRecordAdapter;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.EvaluateRecordBean;
import cn.eltalor.hyjz.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class HistoricalRecordsActivity extends AppCompatActivity {
    Context context;
    String lessonId;

    private RecyclerView recyclerView;
    EvaluateRecordAdapter adapter;
    List<EvaluateRecordBean> records;

    private void loadRecords() {
        // lessonId must already be read from the intent, so initViews calls this last, after the
        // adapter is in place.
        RetrofitClient.getApi().getEvaluationHistory(lessonId).enqueue(new HistoryFetchCallback(this));
    }

    public static void start(Context context, String lessonId) {
        Intent intent = new Intent();
        intent.setClass(context, HistoricalRecordsActivity.class);
        intent.putExtra("lesson_id", lessonId);
        // NEW_TASK lets a context that is not an activity start this screen, and CLEAR_TOP closes
        // the activities above an existing instance in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private void initViews() {
        lessonId = getIntent().getStringExtra("lesson_id");

        recyclerView = (RecyclerView)findViewById(R.id.rv_record_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        records = Utils.loadEvaluateRecords(context, lessonId);
        // A null from local storage becomes an empty list, so the adapter always gets a list and
        // shows nothing until the server reply arrives.
        if(null == records) {
            records = new ArrayList<>();
        }

        adapter = new EvaluateRecordAdapter(R.layout.item_evaluate_record, records);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new RecordItemClickListener(this));

        loadRecords();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        context = this;

        initViews();
    }
}

/*
 * Lists the subjects of one scene lesson under a header. initView reads the SceneLessonBean extra,
 * hides the toolbar, and seeds the list from Utils.loadSceneLessonSubjects, or an empty list on a
 * miss. It then wires SceneLessonSubjectAdapter with item and child-click listeners. Each onResume
 * calls fetchData, which enqueues getTestList for the lesson id unless isFetching is set.
 * SceneLessonLoadCallback then replaces subjects, saves them and clears isFetching. The listeners
 * and the callback reach the package-private fields directly.
 */
package cn.eltalor.hyjz.view.scene;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.SceneLessonSubjectAdapter;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.SceneLessonBean;
import cn.eltalor.hyjz.network.bean.SceneLessonSubjectBean;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SceneLessonListActivity extends AppCompatActivity {

    SceneLessonBean sceneLesson;
    Context context;
    SceneLessonSubjectAdapter adapter;
    /**
     * On success the load callback reassigns this together with adapter.setNewData, which keeps
     * the click listener's index lookup in step with the rows shown.
     */
    List<SceneLessonSubjectBean> subjects;
    boolean isFetching;

    private RecyclerView recyclerView;
    private View headerView;
    private TextView headerTitle;

    private void initView() {
        // This extra is required, since sceneLesson.id is read below without a null check.
        sceneLesson = (SceneLessonBean) getIntent().getSerializableExtra("sceneLesson");
        findViewById(R.id.toolbar).setVisibility(View.GONE);

        recyclerView = findViewById(R.id.scene_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A cache miss gives an empty list, so the first screen shows only the header until the
        // request returns.
        subjects = Utils.loadSceneLessonSubjects(this, sceneLesson.id);
        if (null == subjects) {
            subjects = new ArrayList<>();
        }

        adapter = new SceneLessonSubjectAdapter(this, R.layout.item_scene_lesson, subjects);
        headerView = View.inflate(this, R.layout.item_scene_lesson_header, null);
        headerTitle = headerView.findViewById(R.id.scene_lesson_header_title);
        adapter.addHeaderView(headerView);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new SceneLessonItemChildListener(this));
        adapter.setOnItemClickListener(new SceneLessonItemClickListener(this));
    }

    private void fetchData(final boolean showloading) {
        DebugLog.log("SceneLessonListActivity.java fetchData mSubjectId: " + sceneLesson.id);
        // The flag stays set until the callback's onResponse or onFailure clears it, so resuming
        // again while a request is pending sends nothing.
        if (isFetching) {
            return;
        }
        isFetching = true;
        RetrofitClient.getApi().getTestList(sceneLesson.id).enqueue(new SceneLessonLoadCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_list);
        context = this;
        initView();
        // The only reset outside the callback; it runs once, before the first onResume.
        isFetching = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchData(true);
    }
}

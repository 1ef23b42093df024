/*
 * Shows a subject's scene lessons as a vertical list under a header. initView reads the
 * SubjectBean extra, sets the toolbar title, and builds the adapter from lessons cached through
 * Utils.loadSceneLessons. It then fills the header from that same cached bean. Each onResume
 * clears isFetching and calls fetchData, which enqueues a lesson-list request answered by a
 * Scene3DataCallback holding this activity. The package-private fields are visible to the click
 * listener and callback classes in this package.
 */
package cn.eltalor.hyjz.view.scene;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.SceneLessonAdapter;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.SceneBean;
import cn.eltalor.hyjz.network.bean.SubjectBean;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;

public class Scene3ListActivity extends AppCompatActivity {

    SubjectBean subject;
    Context context;
    SceneLessonAdapter adapter;
    SceneBean sceneBean;
    /**
     * Set to true just before a request is enqueued. onResume resets it to false first, so every
     * resume sends a new request, even while an earlier one is pending.
     */
    boolean isFetching;

    private RecyclerView recyclerView;
    private View headerView;
    private TextView headerTitle;
    private ImageView headerIntro;
    private TextView subjectIntro;

    private void initView() {
        // There is no null check here, so the extra must be present; subject.getTitle() and
        // subject.getId() are called below.
        subject = (SubjectBean) getIntent().getSerializableExtra("subject");
        TextView title = findViewById(R.id.tv_toolbar_title);
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the app
        // name.
        if (TextUtils.isEmpty(subject.getTitle())) {
            title.setText(R.string.app_name);
        } else {
            title.setText(subject.getTitle());
        }

        recyclerView = findViewById(R.id.scene_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A cache miss becomes an empty SceneBean, so the adapter and showHeader always get a
        // non-null bean.
        sceneBean = Utils.loadSceneLessons(this, subject.getId());
        if (null == sceneBean) {
            sceneBean = new SceneBean();
        }

        adapter = new SceneLessonAdapter(this, R.layout.item_scene, sceneBean.rows);
        headerView = View.inflate(this, R.layout.item_scene_header, null);
        headerTitle = headerView.findViewById(R.id.scene_header_title);
        headerIntro = headerView.findViewById(R.id.scene_header_intro);
        subjectIntro = headerView.findViewById(R.id.scene_subject_intro);
        // A BaseQuickAdapter header sits above all data rows, so the lessons start below it.
        adapter.addHeaderView(headerView);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new Scene3ItemClickListener(this));

        showHeader(sceneBean);
    }

    /**
     * Each header part is updated only when its value is non-blank. For example, a subtitle of "
     * " trims to empty and is skipped, keeping the layout's default text. A null or blank coverUrl
     * leaves the image untouched.
     */
    void showHeader(SceneBean scene3) {
        if (null != scene3.subtitle && !scene3.subtitle.trim().isEmpty()) {
            headerTitle.setText(scene3.subtitle);
        }

        if (null != scene3.coverUrl && !scene3.coverUrl.trim().isEmpty()) {
            Glide.with(this).load(scene3.coverUrl).into(headerIntro);
        }
    }

    private void fetchData(final boolean showloading) {
        // The log runs before the guard, so it also appears for calls that return early.
        DebugLog.log("Scene3ListActivity.java fetchData mSubjectId: " + subject.getId());
        if (isFetching) {
            return;
        }
        // Set before enqueue, so a second fetchData call made before the flag is cleared returns
        // without a request.
        isFetching = true;
        RetrofitClient.getApi().getLessonList().enqueue(new Scene3DataCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_list);
        context = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFetching = false;

        fetchData(true);
    }
}

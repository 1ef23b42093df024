/*
 * Shows a scene course's lesson list in fullscreen. onCreate looks up the header views, then
 * setupList fills a vertical RecyclerView with five default-constructed SceneCourseLessonBean
 * items. Nothing is loaded from the network, and taps go to LessonClickListener, which only logs
 * the position.
 */
package cn.eltalor.hyjz.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.SceneCourseLessonAdapter;
import cn.eltalor.hyjz.network.bean.SceneCourseLessonBean;
import cn.eltalor.hyjz.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SceneCourseLessonListActivity extends AppCompatActivity {
    Context context;

    LinearLayout topBackground;
    TextView titleView;
    TextView readCountView;
    RecyclerView recyclerView;

    private void setupList(Context context, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The list always has exactly five entries, each a new SceneCourseLessonBean with its
        // default field values.
        List<SceneCourseLessonBean> courses = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            SceneCourseLessonBean course = new SceneCourseLessonBean();
            courses.add(course);
        }

        BaseQuickAdapter<SceneCourseLessonBean, BaseViewHolder> adapter =
                new SceneCourseLessonAdapter(R.layout.item_scene_course_lesson, courses);
        recyclerView.setAdapter(adapter);
        // The listener is attached to the adapter, which is where BaseQuickAdapter delivers row
        // clicks, not to the RecyclerView.
        adapter.setOnItemClickListener(new LessonClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_course_lesson_list);

        Utils.enterFullscreen(this);

        context = this;
        topBackground = this.findViewById(R.id.ly_top_background);
        titleView = this.findViewById(R.id.tv_top_title);
        readCountView = this.findViewById(R.id.tv_read_count);
        recyclerView = this.findViewById(R.id.rv_course_lesson_list);

        // setupList runs last, once recyclerView has been found in the inflated layout; called any
        // earlier, it would receive null.
        setupList(this, recyclerView);
    }
}

/*
 * Lists courses of one type, read from the "targetType" intent extra, in a pull-to-refresh
 * RecyclerView. onCreate first shows whatever Utils.loadSelectCourses returns for that type, then
 * calls loadCourses to fetch a fresh list through CourseListCallback; CourseRefreshListener calls
 * loadCourses again on each pull. The loading flag blocks overlapping requests. bindCourses builds
 * the adapter and header on its first call and swaps new data into that adapter afterwards.
 */
package cn.eltalor.hyjz.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.CourseAdapter;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.widget.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectCourceListActivity extends AppCompatActivity {
    Context context;
    /**
     * Defaults to -1 when the extra is absent, which makes loadCourses stop the refresh spinner
     * and fetch nothing.
     */
    int targetType;
    VpSwipeRefreshLayout refreshLayout;
    List<CourseBean> courses;
    RecyclerView recyclerView;
    /**
     * Set to true when a request is enqueued; while it is true, loadCourses returns at once.
     */
    boolean loading;
    TextView headerTitleView;

    final void loadCourses(int type) {
        if (loading == true) {
            return;
        }

        // A negative type, such as the -1 default, ends any pull-to-refresh spinner so it does not
        // keep spinning with no request behind it.
        if (type < 0) {
            if (null != refreshLayout && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }

        loading = true;

        // The request is keyed on the targetType field, sent as a decimal string; for example, 2
        // is sent as "2".
        RetrofitClient.getApi().getCourseList("" + targetType)
                .enqueue(new CourseListCallback(this));
    }

    final void bindCourses(RecyclerView recyclerView, List<CourseBean> courses) {
        if (null == courses) {
            return;
        }

        // Later calls reuse the adapter, keeping its header and click listener, and only replace
        // the data; the cast relies on the adapter having been made here.
        if (null != recyclerView.getAdapter()) {
            CourseAdapter adapter = (CourseAdapter) recyclerView.getAdapter();
            adapter.setNewData(courses);
            return;
        }

        BaseQuickAdapter<CourseBean, BaseViewHolder> adapter;
        // Type 2 rows use the VIP course layout; every other type uses the wide-screen layout.
        if (2 == targetType) {
            adapter = new CourseAdapter(this, R.layout.item_all_vip_course, courses);
        } else {
            adapter = new CourseAdapter(this, R.layout.item_all_wide_screen_course, courses);
        }
        recyclerView.setAdapter(adapter);

        View headerView = LayoutInflater.from(context).inflate(R.layout.all_courses_top, null);
        headerTitleView = (TextView) headerView.findViewById(R.id.tv_title);
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(new CourseItemClickListener3(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_s_course);
        Utils.enterFullscreen(this);

        context = this;
        Intent intent = getIntent();
        targetType = intent.getIntExtra("targetType", -1);
        refreshLayout = findViewById(R.id.srl_root);
        refreshLayout.setColorSchemeResources(R.color.gray, R.color.gray, R.color.gray);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setOnRefreshListener(new CourseRefreshListener(this));

        recyclerView = this.findViewById(R.id.rv_course_list);

        // 设置为竖列
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        courses = Utils.loadSelectCourses(targetType);
        if (null == courses) {
            courses = new ArrayList<>();
        }

        bindCourses(recyclerView, courses);

        loading = false;
        loadCourses(targetType);
    }
}

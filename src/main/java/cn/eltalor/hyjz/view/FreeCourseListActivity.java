/*
 * Lists all free courses. Cached courses are shown first, then fetchCourses calls getCourseList
 * with "1" and FreeCourseFetchCallback handles the reply. Pull-to-refresh goes through
 * FreeCourseListRefreshListener. The loading flag turns fetchCourses into a no-op while it is
 * true, so only one request runs at a time.
 */
package cn.eltalor.hyjz.view;

import retrofit2.Call;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.CourseListAdapter;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.AllCourseBean;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.widget.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FreeCourseListActivity extends AppCompatActivity {

    /**
     * 上下文
     */
    Context context;

    /**
     * 下拉刷新
     */
    VpSwipeRefreshLayout refreshLayout;

    /**
     * 标题
     */
    TextView title;

    /**
     * 列表元素
     */
    RecyclerView recyclerView;
    /**
     * The courses shown at start: the cached list, or an empty list when nothing is cached.
     */
    List<CourseBean> courses;
    /**
     * 是否正在请求数据
     */
    boolean loading;

    /**
     * 获取课程列表
     */
    final void fetchCourses() {

        // Drops repeat calls until loading is false again, for example a refresh pulled while the
        // first fetch is still running.
        if (loading) {
            return;
        }
        loading = true;
        Call<Result<AllCourseBean>> call = RetrofitClient.getApi().getCourseList("1");
        call.enqueue(new FreeCourseFetchCallback(this));

    }

    /**
     * 显示课程列表
     */
    final void showCourses(RecyclerView recyclerView, List<CourseBean> items) {
        // A null list leaves whatever is already displayed unchanged.
        if (null == items) {
            return;
        }

        // The adapter, header and item click listener are created on the first call only. Later
        // calls just replace the data. title stays null until that first call.
        if (recyclerView.getAdapter() != null) {
            ((CourseListAdapter) recyclerView.getAdapter()).setNewData(items);
        } else {
            CourseListAdapter itemAdapter = new CourseListAdapter(this,R.layout.item_all_free_course, items);
            recyclerView.setAdapter(itemAdapter);
            View topView = LayoutInflater.from(context).inflate(R.layout.all_courses_top, null);
            title = (TextView) topView.findViewById(R.id.tv_title);
            itemAdapter.addHeaderView(topView);
            // 添加列表item点击事件
            itemAdapter.setOnItemClickListener(new FreeCourseItemClickListener2(this));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_lessons);
        Utils.enterFullscreen(this);
        context = this;

        refreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.srl_root);
        refreshLayout.setColorSchemeResources(R.color.gray, R.color.gray, R.color.gray);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setOnRefreshListener(new FreeCourseListRefreshListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.rv_course_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        courses = Utils.loadFreeCourses();
        if (null == courses) {
            courses = new ArrayList<>();
        }
        showCourses(recyclerView, courses);

        // loading must be false here, or fetchCourses would return without sending the first
        // request.
        loading = false;
        fetchCourses();
    }
}

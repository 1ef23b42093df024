/*
 * Shows the lessons (articles) of one free course. The course arrives as the "data" extra, and the
 * cached article list is shown at once. loadCourse then requests the current list, and
 * ArticleListCallback2 handles the reply. A pull-to-refresh goes through
 * FreeCourseLessonRefreshListener. An EventBus subscription, registered in onCreate and removed in
 * onDestroy, copies progress from ArticleItemHolder events into the matching lesson.
 */
package cn.eltalor.hyjz.view;

import retrofit2.Call;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.ArticleItemAdapter;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.model.ArticleItemHolder;
import cn.eltalor.hyjz.network.bean.ArticleItemBean;
import cn.eltalor.hyjz.network.bean.ArticleListBean;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.widget.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreeCourseLessonListActivity extends AppCompatActivity {

    /**
     * 上下文
     */
    Context context;

    /**
     * 下拉刷新
     */
    VpSwipeRefreshLayout refreshLayout;

    /**
     * 头部背景图片
     */
    ImageView topBackground;

    /**
     * 阅读数量
     */
    TextView readCount;

    /**
     * 列表元素
     */
    RecyclerView recyclerView;

    /**
     * 课程详情
     */
    CourseBean course;
    /**
     * Holds the cached list for the course, or an empty list when nothing is cached, so onCreate
     * never passes null to showLessons.
     */
    ArticleListBean articleListBean;

    /**
     * 显示课程列表
     */
    final void showLessons(RecyclerView recyclerView, List<ArticleItemBean> items) {

        // The first call creates the adapter, header view and click listener. Later calls only
        // replace the data, so the header and listener are set up once.
        if (recyclerView.getAdapter() != null) {
            ((ArticleItemAdapter) recyclerView.getAdapter()).setNewData(items);
        } else {
            ArticleItemAdapter itemAdapter = new ArticleItemAdapter(R.layout.item_free_course_lesson, items);
            recyclerView.setAdapter(itemAdapter);

            // 添加头部View
            View topView = LayoutInflater.from(context).inflate(R.layout.activity_top_include, null);

            // These point into the header view and stay null until the first showLessons call.
            topBackground = (ImageView) topView.findViewById(R.id.imgv_top_background);
            readCount = (TextView) topView.findViewById(R.id.tv_read_count);

            itemAdapter.addHeaderView(topView);
            itemAdapter.setOnItemClickListener(new FreeCourseItemClickListener(this));

        }

    }

    /**
     * 加载课程详情
     */
    final void loadCourse(final CourseBean course) {
        // With no course or an empty courseId there is nothing to request. A spinner already
        // running from a pull-to-refresh is stopped so it does not keep spinning.
        if (null == course || TextUtils.isEmpty(course.courseId)) {
            if (null != refreshLayout && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }

        Call<Result<ArticleListBean>> call = RetrofitClient.getApi().getArticleList(course.courseId);
        // The request runs asynchronously. Its reply goes to ArticleListCallback2, which receives
        // this activity and the course.
        call.enqueue(new ArticleListCallback2(this, course));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_course_lesson_list);
        Utils.enterFullscreen(this);

        context = this;

        // Registered before any data loads so progress events are caught. The matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                course = (CourseBean) bundle.getSerializable("data");
            }
        }
        // 获取缓存数据
        articleListBean = Utils.loadFreeArticleList(course.courseId);
        // With no cache, an empty list is used, so the screen shows only the header until data
        // arrives.
        if (null == articleListBean) {
            articleListBean = new ArticleListBean();
            articleListBean.articleList = new ArrayList<>();
        }
        refreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.srl_root);
        refreshLayout.setColorSchemeResources(R.color.gray, R.color.gray, R.color.gray);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setOnRefreshListener(new FreeCourseLessonRefreshListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.rv_course_lesson_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 显示列表
        showLessons(recyclerView, articleListBean.articleList);
        // 加载课程详情
        loadCourse(course);
    }

    @Override
    protected void onDestroy() {
        DebugLog.log(".....onDestroy.......");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it touches the adapter. It finds the first article whose
     * articleId == the event article's articleId, copies the event's progress into it and
     * refreshes the whole list. Nothing changes if there is no adapter yet, the list is empty or
     * no id matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ArticleItemHolder event) {
        DebugLog.log("ArticleUpdateEvent , event progress: " + event.progress);
        if (null != recyclerView) {
            DebugLog.log("ArticleUpdateEvent 11");
            ArticleItemAdapter adapter = (ArticleItemAdapter) recyclerView.getAdapter();
            if (null != adapter) {
                DebugLog.log("ArticleUpdateEvent 22");
                List<ArticleItemBean> articles = adapter.getData();
                if (null != articles && articles.size() > 0) {
                    DebugLog.log("ArticleUpdateEvent 33");
                    for (int i = 0; i < articles.size(); i++) {
                        if (articles.get(i).articleId == event.article.articleId) {
                            articles.get(i).progress = event.progress;
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }

        DebugLog.log("ArticleUpdateEvent end");
    }


}

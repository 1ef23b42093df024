/*
 * Shows the article list of one course, taken from the "data" extra, with a header holding the
 * cover and read count, plus a buy bar for courses the user has not paid for. onCreate binds the
 * article list Utils.loadSelectArticleList returns for the course id and loads the cover through
 * BitmapLoadCallbackImpl. loadArticles then asks the server for a fresh list, which
 * LessonListCallback handles, and SelectCourseLessonRefreshListener drives pull-to-refresh.
 * Progress updates arrive as ArticleItemHolder events on EventBus, registered from onCreate to
 * onDestroy, and onMessageEvent writes them into the adapter's rows.
 */
package cn.eltalor.hyjz.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.ArticleItemAdapter2;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.model.ArticleItemHolder;
import cn.eltalor.hyjz.network.bean.ArticleItemBean;
import cn.eltalor.hyjz.network.bean.ArticleListBean;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.widget.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectCourseLessonListActivity extends AppCompatActivity {
    Context context;

    VpSwipeRefreshLayout refreshLayout;

    RecyclerView recyclerView;
    ImageView coverView;
    TextView readCountView;
    ArticleListBean articleListBean;
    LinearLayout buyLayout;
    CourseBean course;


    /**
     * Decides whether the buy bar shows, then either creates the adapter with its header or
     * replaces the data of the existing one.
     */
    final void bindArticles(RecyclerView recyclerView, List<ArticleItemBean> articles) {
        if (null == articles) {
            buyLayout.setVisibility(View.GONE);
            return;
        }

        // The buy bar shows only for a course that is neither bought nor free and has at least one
        // article. For example, isBuy 0, isFree 0 and three articles shows it, while the same
        // course with no articles hides it.
        if (1 == course.isBuy || 1 == course.isFree || articles.size() < 1) {
            buyLayout.setVisibility(View.GONE);
        } else {
            buyLayout.setVisibility(View.VISIBLE);
        }

        if (null != recyclerView.getAdapter()) {
            ArticleItemAdapter2 adapter = (ArticleItemAdapter2) recyclerView.getAdapter();
            adapter.setNewData(articles);
            return;
        }

        BaseQuickAdapter<ArticleItemBean, BaseViewHolder> adapter;
        adapter = new ArticleItemAdapter2(R.layout.item_select_course_lesson, articles);
        recyclerView.setAdapter(adapter);

        // coverView and readCountView exist only after this first-time branch builds the header,
        // so onCreate must call bindArticles with a non-null list before it touches readCountView.
        View headerView =
                LayoutInflater.from(context).inflate(R.layout.activity_top_include, null);
        coverView = (ImageView) headerView.findViewById(R.id.imgv_top_background);
        readCountView = (TextView) headerView.findViewById(R.id.tv_read_count);
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(new LessonItemClickListener(this));
    }

    final void loadArticles(String courseId) {
        // A null or empty course id fetches nothing and only ends any pull-to-refresh spinner that
        // is running.
        if (TextUtils.isEmpty(courseId)) {
            if (null != refreshLayout && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }

        RetrofitClient.getApi().getArticleList(courseId)
                .enqueue(new LessonListCallback(this, courseId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_course_lesson_list);
        Utils.enterFullscreen(this);

        context = this;
        EventBus.getDefault().register(this);

        if (null != getIntent()) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                course = (CourseBean) bundle.getSerializable("data");
            }
        }
        // A missing intent, extras or "data" entry is replaced with a default CourseBean, so the
        // code below never dereferences a null course.
        if (null == course) {
            course = new CourseBean();
        }

        buyLayout = findViewById(R.id.ly_buy);
        DebugLog.log("SelectCourseLessonListActivity onCreate, mCoverUrl: " + course.coverUrl);

        refreshLayout = findViewById(R.id.srl_root);
        refreshLayout.setColorSchemeResources(R.color.gray, R.color.gray, R.color.gray);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setOnRefreshListener(new SelectCourseLessonRefreshListener(this));

        recyclerView = this.findViewById(R.id.rv_course_lesson_list);

        // 设置为竖列
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // When nothing is saved for this course, an empty article list and chapter list are built,
        // so bindArticles still creates the adapter and the header that readCountView comes from.
        articleListBean = Utils.loadSelectArticleList(this.course.courseId);
        if (null == articleListBean) {
            articleListBean = new ArticleListBean();
            articleListBean.articleList = new ArrayList<>();
            articleListBean.chapterList = new ArrayList<>();
        }

        bindArticles(recyclerView, articleListBean.articleList);

        // The cover load is skipped when the course has no cover URL.
        if (!TextUtils.isEmpty(this.course.coverUrl)) {
            Utils.loadBitmap(context, course.coverUrl, new BitmapLoadCallbackImpl(this));
        }

        if (TextUtils.isEmpty(this.course.studyNum + "")) {
            readCountView.setVisibility(View.INVISIBLE);
        } else {
            // The read count shows studyNum followed by the has_read_num string resource.
            readCountView.setText(this.course.studyNum + getString(R.string.has_read_num));
        }

        loadArticles(this.course.courseId);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register in onCreate, so EventBus stops holding and
        // calling this finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the adapter can be changed and notified directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ArticleItemHolder holder) {
        DebugLog.log("ArticleUpdateEvent11, event progress: " + holder.progress);
        if (null != recyclerView) {
            DebugLog.log("ArticleUpdateEvent11 11");
            ArticleItemAdapter2 adapter = (ArticleItemAdapter2) recyclerView.getAdapter();
            if (null != adapter) {
                DebugLog.log("ArticleUpdateEvent11 22");
                List<ArticleItemBean> articles = adapter.getData();
                if (null != articles && articles.size() > 0) {
                    DebugLog.log("ArticleUpdateEvent11 33");
                    // Only the first row whose articleId matches gets the new progress; one
                    // notifyDataSetChanged redraws the list and the loop stops.
                    for (int i = 0; i < articles.size(); ++i) {
                        if (articles.get(i).articleId == holder.article.articleId) {
                            articles.get(i).progress = holder.progress;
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

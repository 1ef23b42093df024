/*
 * Shows a course's detail page: a header with a background image, title, subtitle, price tip,
 * learner count, menu and buy buttons, and three tabs (introduction images, chapters, comments).
 * Each tab has its own expandable list, and only one list is visible at a time. The course and the
 * starting tab come from the launching intent. initViews builds the views and calls updateUI, and
 * every onResume requests the course again through CourseDetailFetchCallback. The chapters tab
 * requests the article list, which ArticleListCallback passes to ArticleMergeTask and then
 * updateArticleList. The comments tab pages through comments with fetchComments, guarded by
 * isLoading. A paid SelectionHolder event hides the buy button.
 */
package cn.eltalor.hyjz.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.ArticleExpandableAdapter;
import cn.eltalor.hyjz.adapter.CommentExpandAdapter;
import cn.eltalor.hyjz.adapter.CourseIntroduceAdapter;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.model.SelectionHolder;
import cn.eltalor.hyjz.network.bean.ArticleChapterBean;
import cn.eltalor.hyjz.network.bean.ArticleItemBean;
import cn.eltalor.hyjz.network.bean.ArticleListBean;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.CourseIntroduceBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.network.bean.comment.CommentDetailBean;
import cn.eltalor.hyjz.util.ArticleHelper;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.widget.ContentExpandableListView;

import com.wkp.sticklayout_lib.widget.StickLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class CourseDetailActivity extends ShareActivity
        implements View.OnClickListener {

    TabLayout tabLayout;
    ContentExpandableListView introList;
    CourseIntroduceAdapter introAdapter;
    ContentExpandableListView chapterList;
    ArticleExpandableAdapter chapterAdapter;

    ContentExpandableListView commentList;
    CommentExpandAdapter commentAdapter;

    LinearLayout topBackground;
    ImageView backButton;
    ImageView menuButton;
    TextView titleView;
    TextView subTitleView;
    LinearLayout infoLayout;
    TextView activityView;
    TextView readCountView;

    /**
     * Stays -1 only when the intent carries no extras; initViews then falls back to tab 0.
     */
    int targetTab = -1;

    TextView buyButton;

    CourseBean courseBean;

    /**
     * Incremented before each comment request, so the first request asks for page 1.
     */
    int pageNum = 0;
    int commentTotal = 0;
    /**
     * Set by fetchComments; while it is true, further comment requests are dropped.
     */
    boolean isLoading = false;

    /**
     * Receives the comment pages requested by fetchComments.
     */
    ArticleHelper.CommentDialogListener commentLoadCallback
            = new CourseCommentsCallback(this);

    private Handler mHandler = new CourseDetailHandler(this);

    /**
     * Attached only to the comment list, so only comments load more pages.
     */
    ContentExpandableListView.LoadUpdateListener
            loadMoreListener = new CourseLoadMoreListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // Registers before the views exist; events arrive on the main thread until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requests the course again every time the activity comes to the front, for example after
        // returning from payment.
        fetchData();
    }

    final void updateUI(int target, CourseBean courseBean) {
        DebugLog.log("CourseDetailActivity updateUI, target: "
                + target + ", isBuy: " + courseBean.isBuy);
        if (courseBean != null) {
            // Selects the tab so the tab bar matches the list shown below it.
            tabLayout.getTabAt(target).select();
            switch (target) {
                case 0:
                    DebugLog.log("CourseDetailActivity updateUI TARGET_INTRODUCE");
                    List<CourseIntroduceBean> beans = new ArrayList<>();
                    if (courseBean != null
                            && !TextUtils.isEmpty(courseBean.intro)) {

                        // intro holds comma-separated image URLs, one list row each. Example:
                        // "a.jpg,b.jpg" gives two beans.
                        String[] imageArray
                                = courseBean.intro.trim().split(",");
                        if (imageArray != null && imageArray.length > 0) {
                            for (int i = 0; i < imageArray.length; i++) {
                                CourseIntroduceBean bean
                                        = new CourseIntroduceBean();
                                bean.imageUrl = imageArray[i];
                                DebugLog.log("CourseDetailActivity updateUI , i: "
                                        + i + ", imageUrl: " + bean.imageUrl);
                                beans.add(bean);
                            }
                        }
                    }

                    chapterList.setVisibility(View.GONE);
                    commentList.setVisibility(View.GONE);
                    introAdapter.setIntroduceBeans(beans);
                    introList.setTotal(beans.size());
                    introList.setVisibility(View.VISIBLE);
                    DebugLog.log("CourseDetailActivity adapter 22");
                    break;
                case 1:
                    introList.setVisibility(View.GONE);
                    commentList.setVisibility(View.GONE);
                    // Empties the total until the article list arrives through updateArticleList.
                    chapterList.setTotal(0);
                    chapterList.setVisibility(View.VISIBLE);
                    fetchArticleList(courseBean.courseId);
                    break;
                case 2:
                    introList.setVisibility(View.GONE);
                    chapterList.setVisibility(View.GONE);

                    // Comments already loaded are kept, and the visit requests the next page. Each
                    // visit to this tab therefore advances pageNum unless a load is still running.
                    commentList.setTotal(commentAdapter.getComments().size());
                    fetchComments(courseBean.courseId);
                    commentList.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // The background is loaded asynchronously; CourseImageLoadCallback receives the
            // bitmap.
            if (!TextUtils.isEmpty(courseBean.backgroundUrl)) {
                CourseImageLoadCallback imageCallback
                        = new CourseImageLoadCallback(this, courseBean);
                Utils.loadBitmap(context, courseBean.backgroundUrl, imageCallback);
            }
            // Falls back to the app name when the course has no title.
            titleView.setText(!TextUtils.isEmpty(courseBean.title)
                    ? courseBean.title : context.getResources().getString(R.string.app_name));
            if (!TextUtils.isEmpty(courseBean.subTitle)) {
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(courseBean.subTitle);
            } else {
                subTitleView.setText("");
                subTitleView.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the price tip's space in the information row.
            if (!TextUtils.isEmpty(courseBean.priceTip)) {
                infoLayout.setVisibility(View.VISIBLE);
                activityView.setVisibility(View.VISIBLE);
                activityView.setText(courseBean.priceTip);
            } else {
                activityView.setText("");
                activityView.setVisibility(View.INVISIBLE);
            }
            // The information row is shown if either the price tip or a positive learner count is
            // present. It is hidden only when both are absent.
            if (courseBean.studyNum > 0) {
                infoLayout.setVisibility(View.VISIBLE);
                readCountView.setVisibility(View.VISIBLE);
                readCountView.setText(courseBean.studyNum + "人已学习");
            } else {
                readCountView.setText("");
                readCountView.setVisibility(View.GONE);
                if (activityView.getVisibility() != View.VISIBLE) {
                    infoLayout.setVisibility(View.GONE);
                }
            }
            // The menu button is shown only for courses that are not free and are recommended.
            if (1 != courseBean.isFree
                    && 1 == courseBean.isRecommend) {
                menuButton.setVisibility(View.VISIBLE);
            } else {
                menuButton.setVisibility(View.GONE);
            }
            // The buy button is shown for courses that are neither free nor already bought.
            if (1 != courseBean.isFree
                    && 1 != courseBean.isBuy) {
                buyButton.setVisibility(View.VISIBLE);
                DebugLog.log("CourseDetailActivity updateUI show buy");
            } else {
                DebugLog.log("CourseDetailActivity updateUI hide buy");
                buyButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null list sets the total to 0.
     */
    private void updateArticleList(List<ArticleItemBean> articleBeans) {
        chapterAdapter.setArticles(articleBeans);
        chapterList.setTotal(null == articleBeans ? 0 : articleBeans.size());
        DebugLog.log("CourseDetailActivity updateArticleList 22");
    }

    /**
     * Needs courseBean to be set, which initViews does before onResume runs.
     */
    final void fetchData() {
        DebugLog.log("CourseDetailActivity fetchData, mCourseBean.courseId: "
                + courseBean.courseId);
        final Call<Result<CourseBean>> call
                = RetrofitClient.getApi().getCourseDetail(
                courseBean.courseId);
        call.enqueue(new CourseDetailFetchCallback(this));

    }

    private void fetchArticleList(String courseId) {
        final Call<Result<ArticleListBean>> call
                = RetrofitClient.getApi().getArticleList(courseId);
        call.enqueue(new ArticleListCallback(this));
    }

    /**
     * Appends the new page to the comments already shown instead of replacing them, and sets the
     * list total to the new count.
     */
    void updateCommentList(List<CommentDetailBean> comments) {

        if (null != comments) {
            for (int i = 0; i < comments.size(); i++) {
                DebugLog.log("VideoActivity.java updateCommentList, i: "
                        + i + ", getUserId: "
                        + comments.get(i).getUserId()
                        + ", getHeadImg: "
                        + comments.get(i).getHeadImg()
                        + ", getContent: "
                        + comments.get(i).getContent());
            }
            if (null != commentAdapter) {
                commentAdapter.addComments(comments);
                commentList.setTotal(commentAdapter.getComments().size());
            }
        }
    }

    /**
     * Logged-in users with a course id go to PayActivity with the course as the Serializable extra
     * "product". A missing course or id shows a toast. Users who are not logged in are sent to
     * LoginActivity instead.
     */
    private void startPay() {
        Intent payIntent;
        if (Utils.isLoggedIn(context)) {
            if (null == courseBean
                    || com.blankj.utilcode.util.StringUtils.isEmpty(courseBean.courseId)) {
                ToastHelper.createToast(context, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }
            payIntent = new Intent(context,
                    PayActivity.class);

            payIntent.putExtra("product", courseBean);
        } else {
            payIntent = new Intent(context, LoginActivity.class);
        }
        startActivity(payIntent);
    }

    /**
     * The check and the flag together allow one comment request at a time. pageNum advances before
     * the call, so the first call asks for page 1 and the second for page 2.
     */
    final void fetchComments(String courseId) {
        if (isLoading) return;
        isLoading = true;
        pageNum++;
        ArticleHelper.loadComments(context, courseId,
                100,
                pageNum, commentLoadCallback);
    }

    private void initViews() {

        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A bundle without "courseTargetTag" yields 0, the introduction tab.
                targetTab = bundle.getInt("courseTargetTag");
                courseBean = (CourseBean)
                        bundle.getSerializable("data");
            }
        }
        DebugLog.log("CourseDetailActivity init mTarget: "
                + targetTab);
        // No tab was given: shows the introduction with an empty course.
        if (targetTab < 0) {
            targetTab = 0;
            courseBean = new CourseBean();
        }
        DebugLog.log("CourseDetailActivity init courseId: "
                + courseBean.courseId);
        StickLayout nsv_root = findViewById(R.id.nsv_root);
        // CourseStickLayoutListener receives the page's scroll changes.
        nsv_root.setOnScrollChangeListener(new CourseStickLayoutListener(this));

        topBackground = findViewById(R.id.imgv_top_background);
        Utils.adjustBannerLayout(this, topBackground, false, false);
        backButton = findViewById(R.id.imgv_back);
        backButton.setOnClickListener(new CloseClickListener(this));
        menuButton = findViewById(R.id.imgv_menu);
        menuButton.setOnClickListener(new CourseDetailActionListener(this));
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_subject_title);
        infoLayout = findViewById(R.id.ly_information);
        activityView = findViewById(R.id.tv_activity);
        readCountView = findViewById(R.id.tv_read_count);

        tabLayout = findViewById(R.id.tab_course_info);
        tabLayout.addTab(tabLayout.newTab()
                .setText(getText(R.string.course_introduce)));
        tabLayout.addTab(tabLayout.newTab()
                .setText(getText(R.string.course_chapter)));
        tabLayout.addTab(tabLayout.newTab()
                .setText(getText(R.string.course_comment)));
        tabLayout.addOnTabSelectedListener(
                new CourseTabSelectedListener(this));

        introList = findViewById(R.id.lv_introduce);
        // All three lists are set up the same way; nested scrolling is off so that the outer
        // StickLayout does the scrolling.
        introList.setOnScrollListener(null);
        introList.setGroupIndicator(null);
        introList.setNestedScrollingEnabled(false);
        introList.setClickable(true);
        introAdapter = new CourseIntroduceAdapter(context, new ArrayList<>());
        introList.setAdapter(introAdapter);
        introList.setLoadUpdateCallback(null);

        chapterList = findViewById(R.id.lv_chapter);
        chapterList.setOnScrollListener(null);
        chapterList.setGroupIndicator(null);
        chapterList.setNestedScrollingEnabled(false);
        chapterList.setClickable(true);
        chapterAdapter = new ArticleExpandableAdapter(context, new ArrayList<>());
        chapterList.setAdapter(chapterAdapter);
        chapterList.setLoadUpdateCallback(null);

        commentList = findViewById(R.id.lv_comment);
        commentList.setOnScrollListener(null);
        commentList.setGroupIndicator(null);
        commentList.setNestedScrollingEnabled(false);
        commentList.setClickable(true);
        commentAdapter = new CommentExpandAdapter(context, new ArrayList<>());
        commentList.setAdapter(commentAdapter);
        commentList.setLoadUpdateCallback(loadMoreListener);
        // Comment paging starts again from zero each time the views are built.
        pageNum = 0;

        buyButton = findViewById(R.id.tv_buy);
        buyButton.setOnClickListener(this);

        // First render from the intent data, before onResume requests the server copy.
        updateUI(targetTab, courseBean);

    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with the close animation and no enter animation.
        overridePendingTransition(0, R.anim.anim_activity_close);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                startPay();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectionHolder holder) {
        if (holder.paid) {
            buyButton.setVisibility(View.GONE);
            DebugLog.log("CourseDetailActivity onMessageEvent");
        }
    }

    /**
     * 按章节整理文章列表
     */
    class ArticleMergeTask extends AsyncTask<String, Integer, String> {

        /**
         * Its articleList is replaced by the regrouped list in doInBackground and read in
         * onPostExecute.
         */
        ArticleListBean articleListBean;

        public ArticleMergeTask(ArticleListBean articleListBean) {
            this.articleListBean = articleListBean;
        }

        @Override
        protected String doInBackground(String... path) {
            // Regroups only when there are articles and a chapter list; otherwise the bean passes
            // through unchanged.
            if (null != articleListBean && null != articleListBean.articleList
                    && articleListBean.articleList.size() > 0
                    && null != articleListBean.chapterList) {

                List<ArticleItemBean> newBeans = new ArrayList<>();
                List<ArticleChapterBean> chapterBeans = articleListBean.chapterList;
                // Output follows chapter order, and within a chapter it keeps the original article
                // order. Articles whose chapterId matches no chapter are dropped. Example:
                // chapters [A(1), B(2)] and articles [x(2), y(1), z(2)] become y (titled A), x
                // (titled B), z (titled "").
                for (int i = 0; i < chapterBeans.size(); i++) {
                    ArticleChapterBean chapterBean = chapterBeans.get(i);
                    int index = 0;
                    for (int j = 0; j < articleListBean.articleList.size(); j++) {
                        ArticleItemBean bean = articleListBean.articleList.get(j);
                        if (chapterBean.chapterId == bean.chapterId) {
                            // Only the first article of each chapter keeps the chapter title; the
                            // rest get "".
                            if (index == 0) {
                                bean.chapterTitle = chapterBean.title;
                                index = 1;
                            } else {
                                bean.chapterTitle = "";
                            }
                            newBeans.add(bean);
                        }
                    }
                }
                articleListBean.articleList = newBeans;
            }

            // The return value is not used; onPostExecute reads the bean instead.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, where the adapter may be updated. A null bean or list shows
            // no lessons.
            updateArticleList(null == articleListBean ? null : articleListBean.articleList);
        }
    }
}

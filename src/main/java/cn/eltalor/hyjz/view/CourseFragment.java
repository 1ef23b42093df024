/*
 * Builds a scrolling home page from a HomePageItemBean: a banner first, then one section per
 * category, each added to contentLayout in list order. createView renders the copy from
 * Utils.loadHomePage, or an empty bean, right away. It then starts a network request whose reply
 * goes to HomePageCallback. renderHomePage clears contentLayout and rebuilds the page on every
 * call, making section views anew while keeping one banner view. homePageItem is rendered again on
 * configuration changes, and onRefresh repeats the request.
 */
package cn.eltalor.hyjz.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.CourseCardAdapter;
import cn.eltalor.hyjz.adapter.FreeCourseAdapter;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.listener.OnRefreshListener;
import cn.eltalor.hyjz.network.bean.BannerBean;
import cn.eltalor.hyjz.network.bean.CategoryBean;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.HomePageItemBean;
import cn.eltalor.hyjz.util.BannerImageLoader;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;

import com.yanzhenjie.permission.AndPermission;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends Fragment implements OnRefreshListener {
    /**
     * Created on the first addBanners call and reused by every later render, so its loader, timing
     * and playback settings are set only once.
     */
    Banner bannerView;
    /**
     * Captured in onCreate, before onCreateView runs, so createView can pass it to
     * Utils.loadHomePage.
     */
    Context context;
    LinearLayout contentLayout;
    HomePageItemBean homePageItem;

    /**
     * The first call builds the banner with one default image, so something shows before server
     * data. Server images replace it only when at least one entry has a non-empty imgUrl. A null
     * or empty list, or one where every url is empty, keeps the images already shown.
     */
    private void addBanners(List<BannerBean> list) {
        if (this.bannerView == null) {
            this.bannerView = new Banner(getContext());
            this.bannerView.setBannerStyle(1);
            this.bannerView.setImageLoader(new BannerImageLoader(0));
            this.bannerView.setImagesMargin(20);
            List images = new ArrayList();
            images.add("http://cdn.example/banner/banner_xiaoceshi.png");
            this.bannerView.setImages(images);
            this.bannerView.isAutoPlay(true);
            this.bannerView.setDelayTime(4000);
            this.bannerView.start();
        }
        // The reused banner may still belong to a layout: the current one until renderHomePage
        // clears it, or the one of a view this fragment has since replaced. It leaves that parent
        // first, or addView will fail because the view already has a parent.
        if (this.bannerView.getParent() != null) {
            ((ViewGroup) this.bannerView.getParent()).removeView(this.bannerView);
        }
        Utils.adjustWideLayout(getActivity(), this.bannerView, true, true);
        contentLayout.addView(this.bannerView);
        // Example: three banners, one with an empty imgUrl, give an update with two urls and a
        // restart of playback.
        if (list != null && list.size() > 0) {
            List imageUrls = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                BannerBean bannerBean = list.get(i);
                if (!TextUtils.isEmpty(bannerBean.imgUrl)) {
                    imageUrls.add(bannerBean.imgUrl);
                }
            }
            if (imageUrls.size() > 0) {
                this.bannerView.update(imageUrls);
                this.bannerView.start();
            }
        }
    }

    private void addCategory(CategoryBean categoryBean) {
        // Category 1 is shown as a horizontal list, categories 2 to 4 as vertical lists
        switch (categoryBean.categoryId) {
            case 1:
                addFreeCourseSection(categoryBean);
                return;
            case 2:
            case 3:
            case 4:
                addCourseSection(categoryBean);
                return;
            // Any other id, such as 0 or 5, adds nothing to the page.
            default:
                return;
        }
    }

    /**
     * Does nothing for a null bean or an empty course list. Category 2 uses the VIP item layout,
     * and every other id reaching here uses the wide-screen layout. The header is an adapter
     * header, so it sits inside the list rather than directly in contentLayout.
     */
    private void addCourseSection(CategoryBean categoryBean) {
        if (categoryBean != null && categoryBean.courseList != null && categoryBean.courseList.size() > 0) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            BaseQuickAdapter<CourseBean, BaseViewHolder> courseCardAdapter;
            View header = LayoutInflater.from(getContext()).inflate(R.layout.home_page_title_header, null);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            // The outer NestedScrollView does the scrolling, so the list does not take part in
            // nested scrolling itself.
            recyclerView.setNestedScrollingEnabled(false);
            if (2 == categoryBean.categoryId) {
                courseCardAdapter = new CourseCardAdapter(getActivity(), R.layout.item_vip_course, categoryBean.courseList);
            } else {
                courseCardAdapter = new CourseCardAdapter(getActivity(), R.layout.item_wide_screen_course, categoryBean.courseList);
            }
            recyclerView.setAdapter(courseCardAdapter);
            courseCardAdapter.setOnItemClickListener(new CourseItemClickListener(this));
            courseCardAdapter.addHeaderView(header);
            if (!TextUtils.isEmpty(categoryBean.categoryName)) {
                ((TextView) header.findViewById(R.id.tv_head_title)).setText(categoryBean.categoryName);
            }
            // The "all" link shows only when isMore is 1.
            header.findViewById(R.id.tv_head_all).setVisibility(1 == categoryBean.isMore ? View.VISIBLE : View.GONE);
            // The link passes the category id on, so one listener class serves categories 2 to 4.
            header.findViewById(R.id.tv_head_all).setOnClickListener(new CourseTypeClickListener(this, categoryBean.categoryId));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int dimension = (int) getContext().getResources().getDimension(R.dimen.activity_vertical_margin_top);
            // Inflating with a null parent leaves the header without LayoutParams. These come from
            // addHeaderView having placed it, and the cast expects LinearLayout params, so this
            // step has to stay after that call.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) header.getLayoutParams();
            layoutParams.topMargin = dimension;
            header.setLayoutParams(layoutParams);
            contentLayout.addView(recyclerView);
        }
    }

    /**
     * Adds four views in order: a spacer of the top-margin dimension, the header, a spacer of the
     * horizontal-margin dimension, and the list. Here the header lives in contentLayout, so it
     * stays fixed while the row scrolls sideways. Null beans and empty course lists add nothing.
     */
    private void addFreeCourseSection(CategoryBean categoryBean) {
        if (categoryBean != null && categoryBean.courseList != null && categoryBean.courseList.size() > 0) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            // One horizontal span gives a single row that scrolls sideways.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            staggeredGridLayoutManager.generateDefaultLayoutParams();
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            BaseQuickAdapter<CourseBean, BaseViewHolder> freeCourseAdapter = new FreeCourseAdapter(getActivity(), R.layout.item_home_free_course, categoryBean.courseList);
            recyclerView.setAdapter(freeCourseAdapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            // Item taps in this row go to CourseListClickListener, and its "all" link opens
            // OpenCoursesClickListener without a category id.
            freeCourseAdapter.setOnItemClickListener(new CourseListClickListener(this));
            View view = new View(getContext());
            // The spacer is full width and the margin dimension tall.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.activity_vertical_margin_top)));
            contentLayout.addView(view);
            View header = LayoutInflater.from(getContext()).inflate(R.layout.home_page_title_header, null);
            if (!TextUtils.isEmpty(categoryBean.categoryName)) {
                ((TextView) header.findViewById(R.id.tv_head_title)).setText(categoryBean.categoryName);
            }
            header.findViewById(R.id.tv_head_all).setVisibility(1 == categoryBean.isMore ? View.VISIBLE : View.GONE);
            header.findViewById(R.id.tv_head_all).setOnClickListener(new OpenCoursesClickListener(this));
            contentLayout.addView(header);
            View view2 = new View(getContext());
            view2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.activity_horizontal_margin)));
            contentLayout.addView(view2);
            contentLayout.addView(recyclerView);
        }
    }

    /**
     * Renders cached data before requesting fresh data, so the page is not blank while the request
     * runs. View.setOnScrollChangeListener exists only from API 23 (M), so older devices get no
     * scroll listener.
     */
    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_v3, container, false);
        FrameLayout scrollView = (NestedScrollView) rootView.findViewById(R.id.rootView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new ScrollDirectionListener(this));
        }
        this.contentLayout = (LinearLayout) rootView.findViewById(R.id.ly_root_view);
        // A missing cached page becomes an empty bean, so renderHomePage still runs and shows at
        // least the banner.
        this.homePageItem = Utils.loadHomePage(this.context);
        if (this.homePageItem == null) {
            this.homePageItem = new HomePageItemBean();
        }
        renderHomePage(this.homePageItem);
        loadData();
        return rootView;
    }

    private void loadData() {
        RetrofitClient.getApi().getHomePage().enqueue(new HomePageCallback(this));
    }

    /**
     * A null bean leaves the current views untouched. Clearing first keeps repeated calls from
     * stacking sections, and it detaches the banner so addBanners can attach it again. An empty
     * bannerList is passed on as null, which keeps the banner's current images.
     */
    void renderHomePage(HomePageItemBean homePageItemBean) {
        List list = null;
        if (homePageItemBean != null) {
            this.contentLayout.removeAllViews();
            if (!(homePageItemBean.bannerList == null || homePageItemBean.bannerList.size() <= 0)) {
                list = homePageItemBean.bannerList;
            }
            addBanners(list);
            // The bottom spacer is added only when a category list exists, even if that list is
            // empty.
            if (homePageItemBean.categoryList != null) {
                for (int i = 0; i < homePageItemBean.categoryList.size(); i++) {
                    addCategory(homePageItemBean.categoryList.get(i));
                }
                View view = new View(getContext());
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.activity_horizontal_margin)));
                this.contentLayout.addView(view);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Rebuilding re-reads dimension resources and reruns adjustWideLayout for the new
        // configuration.
        if (this.homePageItem != null) {
            renderHomePage(this.homePageItem);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = getContext();
        DebugLog.log("FragmentCourse onCreate 11");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        DebugLog.log("FragmentCourse onCreateView 22");
        // Storage and camera permissions are requested on every view creation; no result callbacks
        // are registered here.
        AndPermission.with(this).runtime().permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").start();
        return createView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.log("FragmentCourse onDestroy");
        if (this.contentLayout != null) {
            DebugLog.log("FragmentCourse onDestroy 11");
            // This detaches every child, the banner included, while bannerView still references
            // it.
            this.contentLayout.removeAllViews();
            System.gc();
        }
    }

    @Override
    public void onRefresh() {
        DebugLog.log("FragmentCourseV2 onRefresh");
        // Only repeats the request; the current views stay until a new render replaces them.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

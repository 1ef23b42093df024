/*
 * Shows the signed-in user's courses with their progress, or a login prompt when no one is logged
 * in. onCreateView builds the views and binds any cached course list, so something appears before
 * the network replies. On each resume or external refresh, refreshLoginState picks the logged-out
 * or logged-in layout and, when logged in, requests the course list through a callback that is
 * given this fragment. bindCourses either feeds new data to the existing adapter or sets the list
 * up on first use.
 */
package cn.eltalor.hyjz.view;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.CourseProgressAdapter;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.listener.OnRefreshListener;
import cn.eltalor.hyjz.model.LoginStateEvent;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 我的课程
 */
public class MyCourseFragment extends Fragment implements OnRefreshListener {

    private String mParam1;
    private String mParam2;

    RecyclerView recyclerView;
    /**
     * Set in onCreateView from the cache, or to an empty list, so it is not null once the view
     * exists; onConfigurationChanged rebinds from it.
     */
    List<CourseBean> courseList;

    LinearLayout loginLayout;
    FancyButton loginButton;
    TextView tipText;

    /**
     * A null list is ignored and keeps whatever is shown. The first call configures the layout
     * manager and adapter; later calls only swap the data, casting the existing adapter to the
     * CourseProgressAdapter set here.
     */
    final void bindCourses(RecyclerView recyclerView, List<CourseBean> courseBeanList) {
        if (courseBeanList == null) {
            return;
        }
        if (recyclerView.getAdapter() != null) {
            CourseProgressAdapter adapter = (CourseProgressAdapter)recyclerView.getAdapter();
            adapter.setNewData(courseBeanList);
        } else {
            recyclerView.setFocusableInTouchMode(false);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            // The list sits inside the NestedScrollView root, so turning off its own nested
            // scrolling lets the outer view scroll everything together.
            recyclerView.setNestedScrollingEnabled(false);

            CourseProgressAdapter adapter = new CourseProgressAdapter(
                    this.getActivity(),
                    R.layout.item_mine_course, courseBeanList);
            adapter.setOnItemClickListener(new CourseItemClickListener4(this));
            recyclerView.setAdapter(adapter);
        }
    }

    private void fetchCourses() {
        Call<Result<List<CourseBean>>> call = RetrofitClient.getApi().getMyCourses();
        // The request is asynchronous; its result arrives through CourseListCallback2, which holds
        // this fragment.
        call.enqueue(new CourseListCallback2(this));
    }

    private void refreshLoginState() {
        // Checked on every resume and refresh, so logging in or out on another screen shows up
        // when this fragment comes back.
        boolean loggedIn = Utils.isLoggedIn(getActivity());
        if (!loggedIn) {
            recyclerView.setVisibility(View.GONE);
            loginButton.setText(getString(R.string.login_regist));
            tipText.setText(getString(R.string.login_tip));
            loginLayout.setVisibility(View.VISIBLE);
            // Announces the logged-out state on the default EventBus; the meaning of its two
            // arguments is left to the subscribers.
            LoginStateEvent loginStateEvent = new LoginStateEvent(1, 2);
            EventBus.getDefault().post(loginStateEvent);
        } else {
            loginLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The network fetch only happens in the logged-in branch.
            fetchCourses();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds only when both the view and a list exist.
        if (courseList != null && recyclerView != null) {
            bindCourses(recyclerView, courseList);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycourse_v2, container, false);

        // The root is a NestedScrollView, held through its FrameLayout superclass.
        FrameLayout rootView = (NestedScrollView)view.findViewById(R.id.rootView);
        // View.setOnScrollChangeListener exists only from API 23, so older devices get no scroll
        // listener.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rootView.setOnScrollChangeListener(new MainScrollListener(this));
        }

        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        // The cached list is shown at once; a missing cache becomes an empty list so bindCourses
        // still builds the adapter.
        courseList = Utils.loadMyCourses();
        if (courseList == null) {
            courseList = new ArrayList<>();
        }
        bindCourses(recyclerView, courseList);

        loginLayout = (LinearLayout)view.findViewById(R.id.ly_login);
        loginButton = (FancyButton) view.findViewById(R.id.fb_login);
        loginButton.setOnClickListener(new GotoCourseClickListener(this));

        tipText = (TextView)view.findViewById(R.id.tip_tv);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        DebugLog.log("FragmentMyCourse onRefresh");
        refreshLoginState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView, so the views refreshLoginState touches are already set.
        refreshLoginState();
    }

    public interface OnRefreshable {

    }
}

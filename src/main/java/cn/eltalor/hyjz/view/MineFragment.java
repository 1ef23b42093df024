/*
 * Builds the profile tab: a fixed list of function entries, plus a header that shows either a
 * login prompt or the current user's avatar, nickname, gender and marital status. Header content
 * comes from HyjzApplication.instance.getCurrentUser(). refreshUserInfo and refreshLoginState
 * redraw it when the view is built, when the fragment resumes, when a login or profile screen
 * returns, and when onRefresh is called. A WXShareHelper stays registered from onCreate to
 * onDestroy. The entry list is shared with MineFuncClickListener, which reads it by click
 * position.
 */
package cn.eltalor.hyjz.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.MineFuncAdapter;
import cn.eltalor.hyjz.model.LoginStateEvent;
import cn.eltalor.hyjz.listener.OnRefreshListener;
import cn.eltalor.hyjz.network.bean.MineFuncBean;
import cn.eltalor.hyjz.network.bean.User;
import cn.eltalor.hyjz.network.bean.UserProfile;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.wxapi.WXShareHelper;

import com.yanzhenjie.permission.AndPermission;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * "我的"页面。
 */
public class MineFragment extends Fragment implements OnRefreshListener {
    /**
     * Request codes that onActivityResult looks for; a result for any other code leaves the header
     * untouched.
     */
    private static int REQUEST_LOGIN = 1, REQUEST_PROFILE = 2;
    // the fragment initialization parameters
    private String mParam1, mParam2;

    /**
     * The host activity, cast in onAttach and set back to null in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    // 登录显示
    private FrameLayout loginLayout;
    /**
     * Shown instead of loginLayout while logged in; after refreshLoginState exactly one of the two
     * is visible.
     */
    private ConstraintLayout userLayout;
    private CircleImageView avatarView;
    private TextView usernameView;
    private ImageView genderView;
    private FancyButton marriageButton;

    // 功能入口相关的控件
    RecyclerView functionList;
    // 功能列表数据
    List<MineFuncBean> functionItems;
    // 功能列表适配器
    private MineFuncAdapter adapter;

    private NestedScrollView scrollView;
    // 登录过程中显示提示信息
    Dialog progressDialog;

    /**
     * Created and registered in onCreate with a PayDialogCallback, and unregistered in onDestroy.
     */
    private WXShareHelper wechatHelper;
    private String tag = "FragmentMine";

    /**
     * Chooses between the login prompt and the user block using Utils.isLoggedIn. When logged in
     * it also writes the nickname, or an empty string if there is no current user object. The
     * other user fields are left to refreshUserInfo.
     */
    private void refreshLoginState(){
        if(Utils.isLoggedIn(getContext())) {
            loginLayout.setVisibility(View.INVISIBLE);
            userLayout.setVisibility(View.VISIBLE);
            User user = HyjzApplication.instance.getCurrentUser();

            // 设置username
            String username = "";
            if(user != null){
                username = user.getNickName();
            }
            // 更新登录视图
            this.usernameView.setText(username);
        }else{
            loginLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.INVISIBLE);
        }
    }

    // 设置更新UI
    private void refreshUserInfo(){
        User user =  HyjzApplication.instance.getCurrentUser();
        // Without a current user nothing is updated, and the views keep whatever they showed
        // before.
        if(user == null){
            return;
        }
        DebugLog.log("FragmentMine.java updateUI, user.getMaritalStatus(): "+user.getMaritalStatus()+", user.getGender(): "+user.getGender());
        // 获取头像决定是否显示默认的头像
        if(user != null && HyjzApplication.instance.getCurrentUser().getHeadImg() != null) {
            RequestOptions options =
                    new RequestOptions()
                            .placeholder(R.mipmap.personal_head)// 正在下载默认图片
                            .error(R.mipmap.personal_head);// 下载失败默认图片
            RequestBuilder<Drawable> request  = Glide.with(this).load(HyjzApplication.instance.getCurrentUser().getHeadImg());
            request.apply(options);
            request.into(this.avatarView);
        }
        // 设置性别
        if(UserProfile.GENDER_FEMALE == user.getGender()){
            this.genderView.setImageResource(R.mipmap.female_small);
        }else if(UserProfile.GENDER_MALE == user.getGender()){
            this.genderView.setImageResource(R.mipmap.male_small);
        }
        // 设置婚姻状况
        if(UserProfile.MARITAL_STATUS_UNMARRIED == user.getMaritalStatus()) {
            this.marriageButton.setText(getString(R.string.unmarried));
        }else if(UserProfile.MARITAL_STATUS_MARRIED == user.getMaritalStatus()) {
            this.marriageButton.setText(getString(R.string.married));
        }
        // 设置username
        String username = user.getNickName();
        // A null nickname becomes an empty string before it is shown.
        if(username == null){
            username = "";
        }
        // 更新登录视图
        this.usernameView.setText(username);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.log("FragmentMine.java onActivityResult, requestCode: "+requestCode+", resultCode: "+resultCode);
        // Example: requestCode 1 with resultCode 0 gives false; requestCode 2 gives true whatever
        // the result code; any other request code gives false.
        boolean stateChanged = (requestCode == REQUEST_LOGIN) ? (resultCode == 1) : ((requestCode == REQUEST_PROFILE));
        if(stateChanged){
            refreshLoginState();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, otherwise attaching
        // throws a RuntimeException naming the context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register() in onCreate; wechatHelper is created there, so it is non-null
        // here.
        wechatHelper.unregister();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
        // Asks at runtime for storage read, storage write and camera permissions, each time the
        // fragment is created.
        AndPermission.with(this)
                .runtime()
                // 要操作储存器，必须要授予相关权限
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).start();

        // The callback is set before register(); the matching unregister() runs in onDestroy.
        wechatHelper = new WXShareHelper(getContext());
        wechatHelper.setCallback(new PayDialogCallback(this));
        wechatHelper.register();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_mine_new, container, false);

        scrollView = (NestedScrollView) rootView.findViewById(R.id.rootView);
        // View.setOnScrollChangeListener exists only from API 23 (M), so on older devices no
        // scroll listener is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            scrollView.setOnScrollChangeListener(new ScrollBarToggleListener(this));
        }

        loginLayout = (FrameLayout) rootView.findViewById(R.id.fl_login);
        // 设置点击跳转登录
        loginLayout.setOnClickListener(new LoginClickListener(this));
        loginLayout.setLongClickable(true);

        userLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_user);
        // 设置跳转编辑用户信息
        userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openUserInfoEdit(getContext());
            }});
        usernameView = (TextView) rootView.findViewById(R.id.tv_username);
        usernameView.setOnClickListener(new CustomerServiceClickListener(this));

        avatarView = (CircleImageView) rootView.findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openUserInfoEdit(getContext());
            }});
        // This is the same avatar load as in refreshUserInfo, guarded on both the user and its
        // head image URL being present.
        if(HyjzApplication.instance.getCurrentUser() != null && HyjzApplication.instance.getCurrentUser().getHeadImg() != null) {
            RequestOptions options =
                    new RequestOptions()
                            .placeholder(R.mipmap.personal_head)// 正在下载默认图片
                            .error(R.mipmap.personal_head);// 下载失败默认图片
            RequestBuilder<Drawable> request  = Glide.with(this).load(HyjzApplication.instance.getCurrentUser().getHeadImg());
            request.apply(options);
            request.into(this.avatarView);
        }

        genderView = (ImageView) rootView.findViewById(R.id.imgv_gender);
        genderView.setOnClickListener(new CustomerServiceButtonListener(this));

        marriageButton = (FancyButton) rootView.findViewById(R.id.fb_marriage);
        marriageButton.setOnClickListener(new ContextClickListener(this));
        // Functions
        functionList = (RecyclerView) rootView.findViewById(R.id.rv_func);

        // The layout manager receives this fragment as well as the context.
        NoScrollLinearLayoutManager mgr = new NoScrollLinearLayoutManager(this, this.getContext(), LinearLayoutManager.VERTICAL, false);
        functionList.setLayoutManager(mgr);
        // 添加adapter，并设置点击事件
        adapter = new MineFuncAdapter(R.layout.item_mine_func, functionItems);
        functionList.setAdapter(adapter);

        // MineFuncClickListener reads functionItems by position rather than the adapter's data, so
        // the adapter must hold this same list in the same order.
        adapter.setOnItemClickListener(new MineFuncClickListener(this));
        adapter.setOnItemLongClickListener(new MineFuncLongClickListener(this));
        adapter.setOnItemChildClickListener(new CourseItemClickListener2(this));

        // 我的证书
        MineFuncBean item1 = new MineFuncBean();
        item1.setTopLine(true);
        item1.setIconUrl("");
        item1.setIconRes(R.mipmap.certificate);
        item1.setName(getString(R.string.mine_certificate));
        item1.setDesc("");
        item1.setType(1);
        item1.setParam("cn.eltalor.hyjz.view.mine.CertificateActivity");
        item1.setBottomLine(true);

        // 我要分享
        MineFuncBean item4 = new MineFuncBean();
        item4.setTopLine(false);
        item4.setIconUrl("");
        item4.setIconRes(R.mipmap.money);
        item4.setName(getString(R.string.mine_share));
        // Type 4 with PARAM_WECHAT_SHARE makes a tap open ShareReturnActivity.
        item4.setParam(MineFuncBean.PARAM_WECHAT_SHARE);
        item4.setType(4);
        item4.setBottomLine(false);

        // my ticket
        MineFuncBean item5 = new MineFuncBean();
        item5.setTopLine(true);
        item5.setIconUrl("");
        item5.setIconRes(R.mipmap.ticket);
        item5.setName(getString(R.string.my_ticket));
        item5.setDesc("");
        item5.setType(1);
        // Both ticket and shop point at WebActivity. MineFuncClickListener intercepts both names
        // with a toast before launching anything.
        item5.setParam("cn.eltalor.hyjz.view.WebActivity");
        item5.setBottomLine(true);
        // Shop
        MineFuncBean item7 = new MineFuncBean();
        item7.setTopLine(false);
        item7.setIconUrl("");
        item7.setIconRes(R.mipmap.cart);
        item7.setName(getString(R.string.my_shop));
        item7.setDesc("");
        item7.setType(1);
        item7.setParam("cn.eltalor.hyjz.view.WebActivity");
        item7.setBottomLine(false);

        // 问题反馈
        MineFuncBean item8 = new MineFuncBean();
        item8.setTopLine(true);
        item8.setIconUrl("");
        item8.setIconRes(R.mipmap.feedback);
        item8.setName("问题反馈");
        item8.setDesc("");
        item8.setType(1);
        item8.setParam("cn.eltalor.hyjz.view.mine.FeedbackActivity");
        item8.setBottomLine(true);

        // settings
        MineFuncBean item99 = new MineFuncBean();
        item99.setTopLine(false);
        item99.setIconUrl("");
        item99.setIconRes(R.mipmap.settings);
        item99.setName("设置");
        item99.setDesc("");
        item99.setType(1);
        item99.setParam("cn.eltalor.hyjz.view.mine.SettingsActivity");
        item99.setBottomLine(true);

        // The final order gives the click positions: certificate 0, share 1, ticket 2, shop 3,
        // feedback 4, settings 5.
        functionItems = new ArrayList<>();
        functionItems.add(item1);
        functionItems.add(item4);
        functionItems.add(item5);

        functionItems.add(item7);
        functionItems.add(item8);
        functionItems.add(item99);

        adapter.setNewData(functionItems);
        adapter.notifyDataSetChanged();

        // User fields are set first, then the login/user layout switch; onResume and onRefresh use
        // the same order.
        refreshUserInfo();

        refreshLoginState();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes a progress dialog left showing, then redraws the header, so returning from
        // another screen reflects any change to the current user.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        refreshUserInfo();
        refreshLoginState();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener{

    }

    @Override
    public void onRefresh(){
        // Redraws the header and posts LoginStateEvent(1, 2), the same event CourseListCallback2
        // posts after loading courses.
        DebugLog.log("FragmentMine onRefresh");
        refreshUserInfo();
        refreshLoginState();
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStateEvent(1, 2));
    }
}

/*
 * Lets the current user change the avatar, nickname, gender and marital status, then submits the
 * changes. initViews copies the user's values into original and working fields, and initFuncs
 * builds the rows shown by UserInfoFuncAdapter. Choices arriving as PageInfo events on EventBus
 * change only the working fields. A new avatar comes from camera or album through PreviewActivity
 * back to onActivityResult, where handleCropResult saves it and sets headImageChanged.
 * onSubmitClick compares working values against the originals, then either closes, requests an
 * upload token for the avatar, or posts the profile through UserInfoSaveCallback.
 */
package cn.eltalor.hyjz.view.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.UserInfoFuncAdapter;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.model.PageInfo;
import cn.eltalor.hyjz.network.bean.MineFuncBean;
import cn.eltalor.hyjz.network.bean.User;
import cn.eltalor.hyjz.network.bean.UserInfoPost;
import cn.eltalor.hyjz.util.AppFlavor;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoEditActivity extends AppCompatActivity {
	/**
	 * Built once when the class loads. The camera branch of onActivityResult opens the preview on
	 * this path.
	 */
	public static final String TEMP_IMAGE_PATH = Utils.dataDir + "temp.jpg";
	/**
	 * 标识已被占用的请求码
	 */
	private static int requestCodeReserved = 2;
	/**
	 * 标识相机拍摄照片的请求码
	 */
	static int requestCodeCamera = 3;
	/**
	 * 标识Intent捕获图片的请求码
	 */
	static int requestCodeAlbum = 4;
	/**
	 * 标识预览图片的请求码
	 */
	private static int requestCodePreview = 5;

	private RecyclerView funcRecyclerView;
	UserInfoFuncAdapter funcAdapter;

	/**
	 * Set to this in onCreate before initViews and initFuncs, which read strings and build dialogs
	 * through it.
	 */
	Context context;
	/**
	 * Row order is fixed by initFuncs: 0 avatar, 1 user name, 2 nickname, 3 gender, 4 marital
	 * status. handleCropResult relies on index 0 being the avatar.
	 */
	List<MineFuncBean> funcList;
	// 性别
	int gender;
	// 婚姻状态
	int maritalStatus;
	/**
	 * 记录原始的用户性别
	 */
	private int originalGender;
	/**
	 * 记录原始的用户婚姻状况
	 */
	private int originalMaritalStatus;
	/**
	 * 记录原始的用户昵称
	 */
	private String originalNickName;
	/**
	 * 如果在用户信息来更改过的昵称
	 */
	private String nickName;
	/**
	 * 头像是否被改变
	 */
	private boolean headImageChanged;
	/**
	 * 对标题被点击的次数计数
	 */
	private int titleClickCount = 0;
	/**
	 * 标题
	 */
	TextView titleView;

	/**
	 * 显示性别或者婚姻状况选择对话框
	 *
	 * @param id 1代表是性别，2婚姻状况
	 */
	void showChooseDialog(int id) {
		// 选择弹出框
		LayoutInflater inflater = LayoutInflater.from(context);
		View sheetDialogView = inflater.inflate(R.layout.choose_dialog, null);
		final Dialog sheetDialog = new Dialog(context, R.style.transparentFrameWindowStyle);
		sheetDialog.setContentView(sheetDialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		Window window = sheetDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 根据x，y坐标设置窗口需要显示的位置
		wl.x = 0;
		// 显示在屏幕底部
		wl.y = getWindowManager().getDefaultDisplay().getHeight();

		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		// 获取屏幕分辨率
		manager.getDefaultDisplay().getMetrics(outMetrics);

		// 位置为屏幕底部，宽度充满屏幕
		wl.y = outMetrics.heightPixels;
		wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
		wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;

		// 设置生效
		sheetDialog.onWindowAttributesChanged(wl);
		// Tapping outside closes the sheet without calling any choice listener.
		sheetDialog.setCanceledOnTouchOutside(true);
		sheetDialog.show();

		TextView btnTo1 = (TextView) sheetDialogView.findViewById(R.id.btn_to_1);
		// When id is neither 1 nor 2, no text is set on the first two buttons.
		if (1 == id) {
			btnTo1.setText(context.getString(R.string.user_info_male));
		} else if (2 == id) {
			btnTo1.setText(context.getString(R.string.user_info_married));
		}
		// Each choice listener receives the id, so the same button means male for id 1 and married
		// for id 2.
		btnTo1.setOnClickListener(new MaleOrMarriedListener(this, sheetDialog, id));

		TextView btnTo2 = (TextView) sheetDialogView.findViewById(R.id.btn_to_2);
		if (1 == id) {
			btnTo2.setText(context.getString(R.string.user_info_female));
		} else if (2 == id) {
			btnTo2.setText(context.getString(R.string.user_info_unmarried));
		}
		btnTo2.setOnClickListener(new FemaleOrUnmarriedListener(this, sheetDialog, id));

		TextView btnTo3 = (TextView) sheetDialogView.findViewById(R.id.btn_to_3);
		TextView btnTo3Txt = (TextView) sheetDialogView.findViewById(R.id.tv_to_3);
		// Only id 2 makes the third option and its label visible here, but the listener below is
		// attached for every id.
		if (2 == id) {
			btnTo3.setVisibility(View.VISIBLE);
			btnTo3Txt.setVisibility(View.VISIBLE);
			btnTo3.setText(context.getString(R.string.user_info_divorce));
		}
		btnTo3.setOnClickListener(new DivorceListener(this, sheetDialog, id));

		TextView tv_cancel = (TextView) sheetDialogView.findViewById(R.id.btn_to_cancel);
		tv_cancel.setOnClickListener(new DismissDialogListener(this, sheetDialog));
	}

	private void handleCropResult(Intent data) {
		byte[] bytes = data.getByteArrayExtra("bitmap");
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

		// If the bytes do not decode, bitmap is null and nothing changes, including
		// headImageChanged.
		if (null != bitmap) {
			DebugLog.log("UserinfoEditActivity setPicToView");
			String dir = Utils.dataDir;
			String path = dir + "head.jpg";
			boolean res = Utils.saveBitmap(bitmap, path);
			if (res) { // 保存成功，则更新下头像
				// The avatar row shows the saved file only when the list holds rows and the
				// adapter exists. notifyItemChanged(0) redraws just that row.
				if (funcList != null && funcList.size() > 0 && funcAdapter != null) {
					DebugLog.log("UserinfoEditActivity setPicToView path: " + path);
					funcList.get(0).setHeadImg(path);
					funcAdapter.notifyItemChanged(0);
				}
			}
			// Any decoded image marks the avatar as changed, which makes onSubmitClick upload it
			// before the profile.
			headImageChanged = true;
		}
	}

	private void postUserInfo(final UserInfoPost userinfo) {
		// UserInfoSaveCallback also receives the posted object, so it has the values that were
		// sent.
		RetrofitClient.getApi().updateProfile(userinfo).enqueue(new UserInfoSaveCallback(this, userinfo));
	}

	final void showPasswordDialog() {
		// Counts calls, and only every tenth call opens the dialog and restarts the count: calls 1
		// to 9 do nothing, call 10 shows it. onResume also resets the count to 0.
		titleClickCount++;
		if (titleClickCount % 10 == 0) {
			titleClickCount = 0;

			// setCancelable(false) keeps back from closing the dialog. The EditText goes to
			// ServerSwitchDialogListener, and the negative button, having a null listener, only
			// dismisses.
			final EditText inputServer = new EditText(context);
			new AlertDialog.Builder(context).
					setTitle("请输入密码").setView(inputServer).setCancelable(false)
					.setPositiveButton("确定", new ServerSwitchDialogListener(this, inputServer))
					.setNegativeButton("取消", null).show();
		}
	}

	private void uploadHeadImage() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		Date now = new Date(System.currentTimeMillis());
		String nowTime = sDateFormat.format(now);

		// The name joins the fixed prefix, the user name and a yyyy_MM_dd_HH_mm_ss timestamp, so
		// two calls by one user in the same second produce the same name.
		String headFile = "138" + HyjzApplication.instance.getCurrentUser().getUserName() + nowTime + ".jpg";

		// The token request carries the file name and "headImg", and AvatarTokenCallback receives
		// the same name for the upload steps that follow.
		RetrofitClient.getApi().getUploadToken(headFile, "headImg").enqueue(new AvatarTokenCallback(this, headFile));
	}

	private void initViews() {
		// request permissions to store picture
		com.yanzhenjie.permission.AndPermission.with(this).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).start();

		// Reset on every initViews, so a freshly built screen starts with no avatar change.
		headImageChanged = false;

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setOnTouchListener(new UserInfoTouchListener(this));
		// Any base URL other than the one compared here adds the bracketed suffix to the title.
		if (AppFlavor.getBaseUrl().equalsIgnoreCase("https://api.service.example/")) {
			titleView.setText(getText(R.string.settings_change_personal_info));
		} else {
			titleView.setText(getText(R.string.settings_change_personal_info) + "(测试)");
		}

		funcRecyclerView = (RecyclerView) findViewById(R.id.rv_func);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		funcRecyclerView.setLayoutManager(linearLayoutManager);

		// funcList is null on a fresh instance, so initFuncs builds it before the adapter is
		// created around that list.
		if (funcList == null) {
			initFuncs();
		}

		funcAdapter = new UserInfoFuncAdapter(this, R.layout.item_userinfo, funcList);
		funcRecyclerView.setAdapter(funcAdapter);
		funcAdapter.setOnItemClickListener(new UserInfoItemClickListener(this));

		FancyButton saveBtn = (FancyButton) findViewById(R.id.btn_submiss);
		saveBtn.setOnClickListener(new UserInfoSaveClickListener(this));

		// The originals are read once from the current user and the working fields start equal to
		// them, so onSubmitClick sees no change until something sets the working fields.
		User currentUser = HyjzApplication.instance.getCurrentUser();
		originalGender = currentUser.getGender();
		gender = originalGender;

		originalMaritalStatus = currentUser.getMaritalStatus();
		maritalStatus = originalMaritalStatus;

		originalNickName = currentUser.getNickName();
		nickName = originalNickName;
	}

	private void initFuncs() {
		User user = HyjzApplication.instance.getCurrentUser();

		MineFuncBean avatarBean = new MineFuncBean();
		avatarBean.setName(getString(R.string.settings_head_img));
		avatarBean.setType(0);
		avatarBean.setDesc("");
		avatarBean.setHasIcon(true);
		avatarBean.setIconUrl(user.getHeadImg());

		MineFuncBean userNameBean = new MineFuncBean();
		userNameBean.setName(getString(R.string.settings_change_user_name));
		userNameBean.setType(1);
		// Row descriptions come from the stored user, not the working fields, so a rebuild shows
		// stored values rather than unsaved edits.
		userNameBean.setDesc(user.getUserName());

		MineFuncBean nickNameBean = new MineFuncBean();
		nickNameBean.setName(getString(R.string.settings_change_nick_name));
		// Row types 2, 3 and 4 are the same numbers onMessageEvent reads from PageInfo.type for
		// gender, marital status and nickname.
		nickNameBean.setType(4);
		nickNameBean.setDesc(user.getNickName());

		MineFuncBean genderBean = new MineFuncBean();
		genderBean.setName(getString(R.string.settings_change_gender));
		genderBean.setType(2);

		String genderDesc;
		// Gender 1 reads male, 2 female, and anything else, such as 0, unknown.
		if (1 == user.getGender()) {
			genderDesc = context.getString(R.string.user_info_male);
		} else if (2 == user.getGender()) {
			genderDesc = context.getString(R.string.user_info_female);
		} else {
			genderDesc = context.getString(R.string.user_info_unknown);
		}
		genderBean.setDesc(genderDesc);

		MineFuncBean marriedBean = new MineFuncBean();
		marriedBean.setName(getString(R.string.settings_change_married));
		marriedBean.setType(3);

		String maritalDesc;
		// Marital status 1 reads married, 2 unmarried, 3 divorced, and anything else unknown.
		if (1 == user.getMaritalStatus()) {
			maritalDesc = context.getString(R.string.user_info_married);
		} else if (2 == user.getMaritalStatus()) {
			maritalDesc = context.getString(R.string.user_info_unmarried);
		} else if (3 == user.getMaritalStatus()) {
			maritalDesc = context.getString(R.string.user_info_divorce);
		} else {
			maritalDesc = context.getString(R.string.user_info_unknown);
		}
		marriedBean.setDesc(maritalDesc);

		DebugLog.log("UserInfoEditActivity.java initFuncs, user.getMaritalStatus(): " + user.getMaritalStatus() +
				", user.getGender(): " + user.getGender());

		// An existing list is cleared and refilled in place rather than replaced, so the object
		// handed to the adapter in initViews is the one refilled. onCreate's second call takes
		// this path.
		if (funcList == null) {
			funcList = new ArrayList<>();
		}
		funcList.clear();

		funcList.add(avatarBean);
		funcList.add(userNameBean);
		funcList.add(nickNameBean);
		funcList.add(genderBean);
		funcList.add(marriedBean);

		if (funcAdapter != null) {
			funcAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 提交按钮被点击时调用
	 */
	final void onSubmitClick() {
		// A change in the nickname's letter case alone is a change too.
		if (originalNickName.equals(nickName) && originalGender == gender &&
				originalMaritalStatus == maritalStatus && !headImageChanged) {
			// With nothing changed, no request is sent; the toast says so and the screen closes.
			ToastHelper.makeToast(context, R.string.settings_change_none, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// 先提交头像，如果有成功之后再提交其它
		if (headImageChanged) {
			uploadHeadImage();
		} else {
			submitProfile();
		}
	}

	/**
	 * 提交用户信息
	 */
	final void submitProfile() {
		final User user = HyjzApplication.instance.getCurrentUser();
		UserInfoPost postData = new UserInfoPost();
		// The post carries the working values, but the head image is the one the stored user
		// already has.
		postData.nickname = nickName;
		postData.userId = user.getUserId();
		postData.maritalStatus = maritalStatus;
		postData.gender = gender;
		postData.headImg = user.getHeadImg();
		postUserInfo(postData);
	}

	/**
	 * 显示选择头像来源的对话框
	 */
	final void showAvatarDialog() {
		// Uses the same bottom sheet layout as showChooseDialog. Only the first, second and cancel
		// buttons get listeners here, and wl.y stays at the display height.
		View sheetDialogView = getLayoutInflater().inflate(R.layout.choose_dialog, null);
		final Dialog sheetDialog = new Dialog(context, R.style.transparentFrameWindowStyle);
		sheetDialog.setContentView(sheetDialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		Window window = sheetDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 根据x，y坐标设置窗口需要显示的位置
		wl.x = 0;
		// 显示在屏幕底部
		wl.y = getWindowManager().getDefaultDisplay().getHeight();

		// 宽度充满屏幕
		wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
		wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;

		// 设置生效
		sheetDialog.onWindowAttributesChanged(wl);
		sheetDialog.setCanceledOnTouchOutside(true);
		sheetDialog.show();

		// 去指定的Activity抓取图片
		TextView btn_camera = (TextView) sheetDialogView.findViewById(R.id.btn_to_1);
		btn_camera.setOnClickListener(new CameraCaptureClickListener(this, sheetDialog));
		TextView btn_album = (TextView) sheetDialogView.findViewById(R.id.btn_to_2);
		btn_album.setOnClickListener(new AlbumChoiceListener(this, sheetDialog));
		// 取消按钮
		TextView btn_cancel = (TextView) sheetDialogView.findViewById(R.id.btn_to_cancel);
		btn_cancel.setOnClickListener(new DismissSheetListener(this, sheetDialog));
	}

	/**
	 * 打开裁剪图片的预览Activity
	 */
	public void startPhotoZoom(Uri uri) {
		DebugLog.log("FragmentMine.java startPhotoZoom, getEncodedPath: " + uri.getEncodedPath() +
				", path: " + uri.getPath() + ", uri: " + uri.toString());
		// Both preview launches use requestCodePreview, so onActivityResult sends either result to
		// handleCropResult.
		Intent intent = new Intent(this, PreviewActivity.class);
		intent.setAction("com.eltalor.actoin.photo");
		intent.setDataAndType(uri, "image/*");
		startActivityForResult(intent, requestCodePreview);
	}

	/**
	 * 打开自定义的相机图片预览Activity
	 */
	public void openCameraPreview(String imagePath) {
		Intent intent = new Intent(this, PreviewActivity.class);
		intent.setAction("com.eltalor.action.camera");
		// The image path travels in the camera_picture_key extra rather than as the intent's data.
		intent.putExtra("camera_picture_key", imagePath);
		startActivityForResult(intent, requestCodePreview);
	}

	/**
	 * 当从父窗口启动的Activity结束时，调用该函数
	 *
	 * @param requestCode 用于与Activity关联的请求码
	 * @param resultCode  标识Activity执行的结果
	 * @param data        返回的Intent包含Activity传送的回来的数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.log("FragmentMine.java onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
		// A camera result is read from TEMP_IMAGE_PATH and its data is not used, while album
		// results need data for the image URI. Canceled results and other request codes do
		// nothing.
		if (requestCodeCamera == requestCode) { // 相机拍照之后调用
			if (Activity.RESULT_OK == resultCode) {
				openCameraPreview(UserInfoEditActivity.TEMP_IMAGE_PATH);
			}
		} else if (requestCodeAlbum == requestCode) { // 选择相册照片之后调用
			// 获取图片
			if (Activity.RESULT_OK == resultCode && data != null) {
				startPhotoZoom(data.getData());
			}
		} else if (requestCodePreview == requestCode) { // 返回裁剪之后照片的Bitmap
			if (Activity.RESULT_OK == resultCode && data != null) {
				handleCropResult(data);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_edit);
		// context must be set before initViews and initFuncs, which use it for strings and
		// dialogs.
		context = this;

		// 注册EventBus
		EventBus.getDefault().register(this);

		initViews();
		// Runs after initViews has already built the list; it refills the list in place and
		// notifies the adapter, which now exists.
		initFuncs();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销EventBus
		EventBus.getDefault().unregister(this);
	}

	// Called when a PageInfo event is posted
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(PageInfo pageInfo) {
		// type is the row type: 2 gender, 3 marital status, 4 nickname. Only the working
		// fields change, and the originals stay for onSubmitClick. Other types are ignored.
		switch (pageInfo.type) {
			case 2: {
				// The rows in funcList are not updated here, so their descriptions keep showing
				// the values from initFuncs.
				gender = pageInfo.value;
				break;
			}
			case 3: {
				maritalStatus = pageInfo.value;
				break;
			}
			case 4: {
				nickName = pageInfo.text;
				break;
			}
			default: {
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarting the count means the ten calls to showPasswordDialog must fall within one stay
		// in the foreground.
		titleClickCount = 0;
	}
}

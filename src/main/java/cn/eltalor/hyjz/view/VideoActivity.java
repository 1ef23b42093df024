/*
 * Plays one article's video and shows its title, read count and thumbs-up and comment counts.
 * onCreate first shows any cached detail from Utils.loadArticleDetail, then requests fresh detail
 * with VideoDetailFetchCallback. updatePageInfo fills the page, sets up the player and starts
 * playback. Player callbacks copy progress onto the custom seek bar, and a value of 100 on that
 * bar marks completion, so pausePlayback, fullscreenExit and updatePlayState skip their work at
 * 100. The comment sheet is built once and reset each time it opens. onPause publishes and reports
 * progress only when it is beyond the saved value.
 */
package cn.eltalor.hyjz.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.CallbackJzvdStd;
import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.CommentExpandAdapter;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.model.ArticleItemHolder;
import cn.eltalor.hyjz.network.bean.ArticleDetailBean;
import cn.eltalor.hyjz.network.bean.ArticleItemBean;
import cn.eltalor.hyjz.network.bean.CommentsReturnBean;
import cn.eltalor.hyjz.network.bean.ThumbUpBean;
import cn.eltalor.hyjz.network.bean.comment.CommentDetailBean;
import cn.eltalor.hyjz.util.ArticleHelper;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.widget.ContentExpandableListView;
import cn.eltalor.hyjz.view.widget.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends ShareActivity implements View.OnClickListener, CallbackJzvdStd.ProgressCallback, CallbackJzvdStd.FullscreenChangeCallback{
	LinearLayout shareLayout;
	ImageView closeButton;
	TextView lessonTitle;
	TextView lessonDesc;
	TextView clickNumber;
	TextView thumbUpCount;
	TextView commentCount;
	ImageView thumbUpIcon;
	LinearLayout thumbUpLayout;
	LinearLayout commentLayout;
	ImageView playButton;
	/**
	 * The comment sheet, created lazily on the first showCommentDialog call and reused for later
	 * openings.
	 */
	Dialog dialog;
	VpSwipeRefreshLayout commentRefreshLayout;
	ContentExpandableListView commentListView;
	CommentExpandAdapter commentAdapter;
	BottomSheetDialog commentBottomDialog;
	/**
	 * Comment page index; resetComments puts it back to 0 whenever the sheet is built or reopened.
	 */
	int commentPage = 0;
	List<CommentDetailBean> commentList;
	boolean loading = false;
	/**
	 * The thumbs-up icon's filter as captured in initViews before any tint is applied.
	 * updatePageInfo restores it when haveOwnThumbsup isn't 1.
	 */
	ColorFilter defaultColorFilter;
	SeekBar progressBar;
	ImageView fullscreenButton;
	ArticleItemBean articleItem;
	ArticleDetailBean articleDetail;
	CallbackJzvdStd videoPlayer;
	ArticleHelper.CommentAddedListener commentDialogCallback;
	ArticleHelper.CommentDialogListener dialogListener = new VideoCommentsLoadListener(this);

	ContentExpandableListView.LoadUpdateListener loadMoreListener = new VideoLoadMoreListener(this);

	/**
	 * Created together with the activity, before onCreate runs. showCommentDialog sends it message
	 * 1 after the sheet is shown.
	 */
	Handler mHandler = new VideoCommentHandler(this);

	void updateProgress(int currentProgress) {
		DebugLog.log("VideoActivity changeProgress progress: " + currentProgress);
		// Moves the player itself to a position. The play handler calls this with 0 to rewind
		// after completion.
		videoPlayer.setProgress(currentProgress);
	}

	void setCommentCount(int count) {
		// Concatenating with "" produces a String, because setText with a bare int would treat the
		// number as a string resource id.
		commentCount.setText("" + count);
	}

	private void setThumbUpCount(int count) {
		thumbUpCount.setText("" + count);
	}

	private void loadCover(String coverUrl) {
		DebugLog.log("VideoActivity setCover url: " + coverUrl);
		// A null or blank URL skips the image load and sets the share content at once with no
		// bitmap. Otherwise the image goes into the player's thumbnail with a ShareBitmapCallback
		// attached.
		if (coverUrl == null || coverUrl.trim().isEmpty()) {
			setShareContent("" + articleDetail.articleId, articleDetail.courseTitle, articleDetail.articleTitle, null);
			return;
		}
		ImageView coverImage = videoPlayer.thumbImageView;
		ShareBitmapCallback bitmapCallback = new ShareBitmapCallback(this);
		Utils.loadImageInto(this, coverImage, coverUrl, bitmapCallback);
	}

	void updatePageInfo(ArticleDetailBean data) {
		// update ui
		setCommentCount(data.commentNum);
		// The counts and the thumbs-up tint come from data, while the title, course title and read
		// count below come from the articleDetail field.
		setThumbUpCount(data.thumbsupNum);
		if (1 == data.haveOwnThumbsup) {
			thumbUpIcon.setColorFilter(context.getResources().getColor(R.color.have_own_thumbsup));
		}
		else {
			thumbUpIcon.setColorFilter(defaultColorFilter);
		}
		if (!TextUtils.isEmpty(articleDetail.articleTitle)) {
			lessonTitle.setText(articleDetail.articleTitle);
		}
		if (!TextUtils.isEmpty(articleDetail.courseTitle)) {
			lessonDesc.setText(articleDetail.courseTitle);
		}
		clickNumber.setText(articleDetail.studyNum + context.getString(R.string.has_read_num));

		// url stays empty when videoUrl is empty, and in that case the player is neither set up
		// nor started.
		String url = "";
		if (!data.videoUrl.isEmpty()) {
			url = data.videoUrl;
		}
		loadCover(data.coverUrl);
		DebugLog.log("VideoActivity.java updatePageInfo, url: " + url
				+ ", coverUrl: " + data.coverUrl);
		if (!TextUtils.isEmpty(url)) {
			// setUp runs only for a new URL, so a repeated detail reply for the same video does
			// not reset the player.
			if (videoPlayer.jzDataSource == null || !url.equals(videoPlayer.jzDataSource.getCurrentUrl())) {
				videoPlayer.setUp(url, data.articleTitle, Jzvd.SCREEN_NORMAL);
			}
			// Passing true starts playback unless the player is already in STATE_PLAYING.
			updatePlayState(true);
		}
	}

	void updateComments(CommentsReturnBean data) {
		if (data == null || data.getRows() == null) {
			return;
		}
		// commentList is pointed at the returned rows, and the list view total is then taken from
		// the adapter's full comment count.
		commentList = data.getRows();
		if (commentList == null) {
			return;
		}
		for (int i = 0; i < commentList.size(); i++) {
			DebugLog.log("VideoActivity.java updateCommentList, i: " + i
					+ ", getUserId: " + commentList.get(i).getUserId()
					+ ", getHeadImg: " + commentList.get(i).getHeadImg()
					+ ", getContent: " + commentList.get(i).getContent());
		}

		// Rows that arrive before the sheet has built its adapter are only kept in commentList.
		if (commentAdapter != null) {
			commentAdapter.addComments(commentList);
			commentListView.setTotal(commentAdapter.getComments().size());
		}
	}

	private void setupCommentAdapter(List<CommentDetailBean> commentList) {
		// A null group indicator removes the default expand arrows from the expandable list.
		commentListView.setGroupIndicator(null);
		commentAdapter = new CommentExpandAdapter(this, commentList);
		commentListView.setAdapter(commentAdapter);
		if (commentAdapter.getComments() != null) {
			commentListView.setTotal(commentAdapter.getComments().size());
		}
	}

	/**
	 * The null checks let this run before the sheet's views exist, which is the case when
	 * createCommentDialog calls it on the first build.
	 */
	final void resetComments() {
		commentPage = 0;
		if (commentList != null) {
			commentList.clear();
		}
		if (commentAdapter != null) {
			commentAdapter.clear();
		}
		if (commentListView != null) {
			commentListView.setTotal(0);
		}
	}

	private Dialog createCommentDialog() {
		resetComments();
		Dialog commentDialog = ArticleHelper.createCommentListDialog(this);
		// The dismiss and cancel listeners are attached once, when the sheet is created.
		commentDialog.setOnDismissListener(new VideoDismissListener(this));
		commentDialog.setOnCancelListener(new VideoCancelListener(this));
		return commentDialog;
	}

	/**
	 * Must run after setContentView and after articleItem is set, because it reads
	 * articleItem.title. It also routes the player's progress and fullscreen callbacks to this
	 * activity.
	 */
	private void initViews() {
		closeButton = (ImageView)findViewById(R.id.imgv_close);
		closeButton.setOnClickListener(this);

		lessonTitle = (TextView)findViewById(R.id.tv_lesson_title);
		if (!TextUtils.isEmpty(articleItem.title)) {
			lessonTitle.setText(articleItem.title);
		}
		lessonDesc = (TextView)findViewById(R.id.tv_lesson_desc);
		clickNumber = (TextView)findViewById(R.id.tv_lesson_click_number);
		thumbUpLayout = (LinearLayout)findViewById(R.id.ly_thumbup);
		thumbUpLayout.setOnClickListener(this);
		thumbUpIcon = (ImageView)findViewById(R.id.imgv_thumbup);
		defaultColorFilter = thumbUpIcon.getColorFilter();
		thumbUpCount = (TextView)findViewById(R.id.tv_thumbup);
		commentCount = (TextView)findViewById(R.id.tv_comment);
		commentLayout = (LinearLayout)findViewById(R.id.ly_comment);
		commentLayout.setOnClickListener(this);
		shareLayout = (LinearLayout)findViewById(R.id.ly_share);
		shareLayout.setOnClickListener(this);
		// The share entry is wired to onClick but starts hidden.
		shareLayout.setVisibility(View.GONE);
		playButton = (ImageView)findViewById(R.id.imgv_play);
		playButton.setOnClickListener(this);
		fullscreenButton = (ImageView)findViewById(R.id.imgv_fullscreen);
		fullscreenButton.setOnClickListener(this);
		progressBar = (SeekBar)findViewById(R.id.sb_progress);
		progressBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));

		// SRC_ATOP tints the thumb and the track white while keeping their shapes.
		progressBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
		progressBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

		videoPlayer = (CallbackJzvdStd)findViewById(R.id.jz_video);
		videoPlayer.setProgressCallback(this);
		videoPlayer.setFullscreenChangeCallback(this);
	}

	private void pausePlayback() {
		// pause video unless playback has completed; a player that never started has no media
		// and is left alone (onStatePause would start a progress timer that reads the media)
		if (100 != progressBar.getProgress()) {
			if (videoPlayer.mediaInterface != null) {
				videoPlayer.mediaInterface.pause();
				videoPlayer.onStatePause();
			}
		}
		// The play icon is set even when nothing was paused, so after this call the button never
		// shows pause.
		playButton.setImageResource(R.mipmap.play);
	}

	private void setImmersiveWindow() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window extend
		// past the screen decorations.
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	private void showCommentDialog() {
		// Playback is paused first. The sheet's views are looked up only when dialog is null;
		// later calls only reset the comments, show the sheet if it is hidden and send message 1.
		pausePlayback();
		if (dialog == null) {
			dialog = createCommentDialog();
			View view = dialog.getWindow().getDecorView();
			commentRefreshLayout = (VpSwipeRefreshLayout)view.findViewById(R.id.srl_root);
			if (commentRefreshLayout != null) {
				commentRefreshLayout.setColorSchemeResources(R.color.gray, R.color.gray, R.color.gray);
				commentRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
				commentRefreshLayout.setOnRefreshListener(new VideoRefreshListener(this));
			}

			// Kept across openings, so the listener is created only once.
			if (commentDialogCallback == null) {
				commentDialogCallback = new VideoCommentAddedListener(this);
			}

			TextView commentButton = (TextView)view.findViewById(R.id.tv_do_comment);
			commentButton.setOnClickListener(new CommentDialogOpenListener(this));
			commentListView = (ContentExpandableListView)view.findViewById(R.id.lv_detail_comment);
			if (commentList == null) {
				commentList = new ArrayList<>();
			}
			setupCommentAdapter(commentList);
			commentListView.setLoadUpdateCallback(loadMoreListener);
		}
		resetComments();
		if (!dialog.isShowing()) {
			dialog.show();
		}

		DebugLog.log("Video activity showCommentDialog");
		mHandler.sendEmptyMessage(1);
	}

	private void thumbUpArticle() {
		DebugLog.log("Video thumbupLession");
		ThumbUpBean data = new ThumbUpBean(articleDetail.articleId);
		// Only the article id is posted; VideoThumbsupCallback handles the reply.
		RetrofitClient.getApi().postArticleThumbsUp(data).enqueue(new VideoThumbsupCallback(this));
	}

	@Override
	public void finish() {
		super.finish();
		// Replaces the default exit animation: 0 gives no animation for the screen underneath, and
		// anim_activity_close animates this one out.
		overridePendingTransition(0, R.anim.anim_activity_close);
	}

	@Override
	public void fullscreenExit() {
		// exit full screen mode
		if (100 != progressBar.getProgress()) {
			// Follows the same state check as updatePlayState: STATE_PLAYING shows pause, any other
			// state shows play.
			if (Jzvd.STATE_PLAYING == videoPlayer.state) {
				playButton.setImageResource(R.mipmap.pause);
			}
			else {
				playButton.setImageResource(R.mipmap.play);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Jzvd.backPress returns true when the player handles the press itself, for example by
		// leaving fullscreen, and then the activity stays open.
		if (Jzvd.backPress()) {
			return;
		}
		super.onBackPressed();
	}

	private void hideActionBarFullscreen() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
		setImmersiveWindow();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgv_close:
			finish();
			break;
		case R.id.imgv_play:
			// Play, thumbs-up and comment each require a logged-in user. Without one, the login
			// page opens and nothing else happens.
			if (!Utils.isLoggedIn(context)) {
				Utils.openLoginPage(context);
				return;
			}
			DebugLog.log("VideoActivity onclick start");
			// From STATE_AUTO_COMPLETE the bar and the player are rewound to 0 before starting again.
			if (Jzvd.STATE_AUTO_COMPLETE == videoPlayer.state) {
				progressBar.setProgress(0);
				updateProgress(0);
			}
			videoPlayer.startClick();
			// Preparing and prepared count as playing, so the button shows pause while the video
			// is still loading.
			if (Jzvd.STATE_PLAYING == videoPlayer.state || Jzvd.STATE_PREPARING == videoPlayer.state || Jzvd.STATE_PREPARED == videoPlayer.state) {
				playButton.setImageResource(R.mipmap.pause);
			}
			else {
				playButton.setImageResource(R.mipmap.play);
			}
			break;
		case R.id.imgv_fullscreen:
			DebugLog.log("VideoActivity onclick fullscreen");
			// Fullscreen is allowed only once media is loaded, that is, playing, paused or
			// completed. Any other state ignores the click.
			if (Jzvd.STATE_PLAYING == videoPlayer.state || Jzvd.STATE_PAUSE == videoPlayer.state || Jzvd.STATE_AUTO_COMPLETE == videoPlayer.state) {
				videoPlayer.fullscreenClick();
			}
			else {
				return;
			}
			break;
		case R.id.ly_thumbup:
				if (!Utils.isLoggedIn(context)) {
					Utils.openLoginPage(context);
					return;
				}
				if (articleDetail != null) {
					thumbUpArticle();
				}
				break;
		case R.id.ly_comment:
			if (!Utils.isLoggedIn(context)) {
				Utils.openLoginPage(context);
				return;
			}
			showCommentDialog();
			break;
		case R.id.ly_share:
			showShareDialog(false);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, which is why it sits between
		// super.onCreate and the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video);
		// This hides the framework action bar. hideActionBarFullscreen hides the support action
		// bar later, on configuration changes.
		android.app.ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		Intent intent = getIntent();
		// A missing extra gives an empty ArticleItemBean, so initViews and the detail request
		// still have an object to read.
		articleItem = (ArticleItemBean)intent.getSerializableExtra("article");
		if (articleItem == null) {
			articleItem = new ArticleItemBean();
		}
		DebugLog.log("VideoActivity onCreate");

		// Cached detail is shown before the network reply arrives. Counts are written only when
		// they are above 0, otherwise the layout's defaults stay.
		articleDetail = Utils.loadArticleDetail(articleItem.articleId);
		if (articleDetail == null) {
			articleDetail = new ArticleDetailBean();
		}
		initViews();
		if (!TextUtils.isEmpty(articleDetail.coverUrl)) {
			loadCover(articleDetail.coverUrl);
		}
		if (articleDetail.commentNum > 0) {
			setCommentCount(articleDetail.commentNum);
		}
		if (articleDetail.thumbsupNum > 0) {
			setThumbUpCount(articleDetail.thumbsupNum);
		}
		// Fresh detail is requested last, after the views exist, because the reply updates them.
		loadArticleDetail();
	}

	private void loadArticleDetail() {
		RetrofitClient.getApi().getArticleDetail(articleItem.articleId).enqueue(new VideoDetailFetchCallback(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		DebugLog.log("VideoActivity onPause");
		if (videoPlayer != null) {
			DebugLog.log("VideoActivity onPause 11  Utils.isLogin(this): " + Utils.isLoggedIn(this)
					+ ", Utils.isNetSystemUsable(this): " + Utils.isNetworkConnected(this));
			int currentProgress;
			// STATE_AUTO_COMPLETE counts as 100. Otherwise the value is at least 1, so an opened video always
			// reports something. For example, a bar at 0 gives 1 and a bar at 37 gives 37.
			if (Jzvd.STATE_AUTO_COMPLETE != videoPlayer.state) {
				currentProgress = 1;
				int progress = videoPlayer.progressBar.getProgress();
				if (1 <= progress) {
					currentProgress= videoPlayer.progressBar.getProgress();
				}
			}
			else {
				currentProgress = 100;
			}
			DebugLog.log("VideoActivity onPause 33 progress: " + currentProgress);
			// only a progress beyond the saved one is published and reported
			if (articleDetail.progress < currentProgress) {
				ArticleItemHolder articleEvent = new ArticleItemHolder();
				articleEvent.article = articleItem;
				articleEvent.progress = currentProgress;
				org.greenrobot.eventbus.EventBus.getDefault().post(articleEvent);
				if (Utils.isLoggedIn(this) && Utils.isNetworkConnected(this)) {
					// Reporting needs both a logged-in user and a network connection; otherwise
					// only the EventBus post happens.
					Utils.reportLearningProgress(context, articleItem.articleId, currentProgress, HyjzApplication.instance.getCurrentUser().getUserId());
				}
			}
			pausePlayback();
		}
		DebugLog.log("VideoActivity onPause end");
	}

	void updatePlayState(boolean resumePlay) {
		if (videoPlayer == null) {
			return;
		}
		if (Utils.isLoggedIn(this)) {
			// The player's own start button is enabled only for logged-in users.
			videoPlayer.startButton.setEnabled(true);
		}
		else {
			videoPlayer.startButton.setEnabled(false);
		}
		// At 100 nothing restarts. resumePlay true starts playback unless in STATE_PLAYING, while false
		// only resumes from STATE_PAUSE.
		if (100 != progressBar.getProgress()) {
			if (resumePlay && Jzvd.STATE_PLAYING != videoPlayer.state) {
				videoPlayer.startClick();
			}
			else if (Jzvd.STATE_PAUSE == videoPlayer.state) {
				videoPlayer.startClick();
			}
			// Only STATE_PLAYING switches the button to pause here; in other states the current
			// icon is left as it is.
			if (Jzvd.STATE_PLAYING == videoPlayer.state) {
				playButton.setImageResource(R.mipmap.pause);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Hides the support action bar again and reapplies the fullscreen window flags after each
		// configuration change.
		hideActionBarFullscreen();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// false, so returning to the page only resumes playback from STATE_PAUSE.
		updatePlayState(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases every player that Jzvd holds, so playback does not outlive the screen.
		Jzvd.releaseAllVideos();
	}

	@Override
	public void onProgress(int progress, long position, long duration) {
		// Mirrors the player's progress onto the custom bar. pausePlayback, fullscreenExit,
		// updatePlayState and the activity's onPause read the value from there.
		progressBar.setProgress(progress);
	}

	@Override
	public void onComplete() {
		// Sets 100, the completion marker the other methods check before pausing or restarting.
		progressBar.setProgress(100);
		playButton.setImageResource(R.mipmap.play);
	}
}

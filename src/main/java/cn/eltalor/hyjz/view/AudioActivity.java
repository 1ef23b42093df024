/*
 * Shows one audio article: it loads the article detail into the cover, the HTML intro and the
 * comment and thumb-up counters, and drives playback through the MusicService binder. Playback
 * state reaches the screen in two ways. MusicActionReceiver handles the service's completion
 * broadcast and the notification's play button, and updateProgress reschedules itself on mHandler
 * every 500 ms until onStop clears the handler. Comments appear in a dialog built once and reused;
 * each opening resets paging and posts COMMENT_REFRESH. onCreate must run initViews before
 * showArticle, because showArticle creates coverRotation, which syncPlayState uses without a null
 * check.
 */
package cn.eltalor.hyjz.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.adapter.CommentExpandAdapter;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.ArticleDetailBean;
import cn.eltalor.hyjz.network.bean.ArticleItemBean;
import cn.eltalor.hyjz.network.bean.CommentsReturnBean;
import cn.eltalor.hyjz.network.bean.ThumbUpBean;
import cn.eltalor.hyjz.network.bean.comment.CommentDetailBean;
import cn.eltalor.hyjz.service.MusicService;
import cn.eltalor.hyjz.util.AppFlavor;
import cn.eltalor.hyjz.util.ArticleHelper;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.widget.ContentExpandableListView;
import cn.eltalor.hyjz.view.widget.DrawableLeftCenterButton;

import java.util.ArrayList;
import java.util.List;

public class AudioActivity extends ShareActivity {
    MusicActionReceiver actionReceiver;
    private ImageButton playButton;
    private SeekBar progressBar;
    private TextView nowTimeView;
    private TextView totalTimeView;
    private DrawableLeftCenterButton commentButton;
    DrawableLeftCenterButton thumbUpButton;
    private RemoteViews notificationViews;
    private WebView introView;
    private de.hdodenhof.circleimageview.CircleImageView coverView;
    private ObjectAnimator coverRotation;
    private ServiceConnection serviceConnection;
    /**
     * Holds the result of bindService, so a failed bind is retried on the next bindMusicService
     * call and onDestroy unbinds only a connection that was bound.
     */
    private boolean serviceBound = false;
    //第一次播放标志
    private boolean firstPlay = true;

    //通知栏显示
    public static Notification notification;
    private static NotificationManager notificationManager;

    /**
     * Message codes for mHandler: UPDATE_PROGRESS is sent by updateProgress and onResume,
     * COMMENT_REFRESH by showCommentDialog.
     */
    static final int UPDATE_PROGRESS = 0;
    static final int COMMENT_REFRESH = 1;

    MusicService.MusicBinder musicBinder;

    boolean loading = false;
    /**
     * Paging position for comment loading; resetComments sets it back to 0.
     */
    int commentPage = 0;
    ArticleItemBean articleItem;
    ArticleDetailBean articleDetail;
    Dialog commentDialog;
    ArticleHelper.CommentAddedListener commentAddedListener;
    BottomSheetDialog bottomSheet;
    ContentExpandableListView commentListView;
    CommentExpandAdapter commentAdapter;
    List<CommentDetailBean> comments;
    /**
     * Both the progress loop and the comment refresh go through this handler, so onStop's
     * removeCallbacksAndMessages stops both.
     */
    Handler mHandler = new CommentHandler(this);
    ContentExpandableListView.LoadUpdateListener loadUpdateCallback = new AudioLoadMoreListener(this);
    ArticleHelper.CommentDialogListener commentDialogListener = new AudioCommentsLoadListener(this);

    void setCommentCount(int count){
        // Negative counts show as 0, e.g. -3 is displayed as "0".
        if (count < 0) count = 0;
        commentButton.setText("" + count);
    }

    final void setButtonIcon(Button button, int resId){
        Drawable drawable;
        // The two-argument getDrawable with a theme exists from Lollipop on; older releases use
        // the one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            drawable = getResources().getDrawable(resId, null);
        } else {
            drawable = getResources().getDrawable(resId);
        }
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        if(drawable != null){
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            button.setCompoundDrawables(drawable, null, null, null);
        }

    }

    void showArticle(ArticleDetailBean item){
        if (item == null) return;

        if (!TextUtils.isEmpty(item.coverUrl)) {
            Utils.loadImageInto(this, coverView, item.coverUrl, null);
        }

        // A new animator is built on each call, replacing any earlier one; it has to exist before
        // syncPlayState runs.
        coverRotation = ObjectAnimator.ofFloat(coverView, "rotation", 0f, 360f);
        //旋转时间
        coverRotation.setDuration(10000);
        //持续旋转 LinearInterpolator为匀速效果,Accelerate加速,AccelerateDecelerate 先加速后减速
        coverRotation.setInterpolator(new LinearInterpolator());

        // With infinite repeats the cover spins until syncPlayState pauses or cancels it, one full
        // turn every 10 seconds.
        coverRotation.setRepeatCount(ObjectAnimator.INFINITE);
        introView.loadDataWithBaseURL(null, Utils.wrapHtml(this, item.content),
                "text/html", "UTF-8", null);
        setCommentCount(item.commentNum);
        DebugLog.log("AudioActivity updateUI, mArticleDetailBean.haveOwnThumbsup: " + item.haveOwnThumbsup + ", thumbsupNum: " + item.thumbsupNum);
        // Only the value 1 counts as already thumbed up; any other value shows the empty icon.
        if (1 == item.haveOwnThumbsup) {
            setButtonIcon(thumbUpButton, R.mipmap.thumb_up_yes);
        } else {
            setButtonIcon(thumbUpButton, R.mipmap.thumb_up_no);
        }
        setThumbUpCount(item.thumbsupNum);
    }

    /**
     * Appends one page of rows to the adapter and sets the list total to the adapter's full count,
     * e.g. 10 existing plus 10 new gives 20; a null bean or null rows list changes nothing.
     */
    void updateCommentList(CommentsReturnBean bean) {
        if (bean == null || bean.getRows() == null) {
            return;
        }

        // comments now refers to this page's list, so a later resetComments clears that list
        // rather than the one first given to setupCommentList.
        comments = bean.getRows();
        if (comments == null) {
            return;
        }

        for (int i = 0; i < comments.size(); i++){
            DebugLog.log("VideoActivity.java updateCommentList, i: " + i + ", getUserId: " + comments.get(i).getUserId()
                    + ", getHeadImg: " + comments.get(i).getHeadImg() + ", getContent: " + comments.get(i).getContent());
        }

        if (commentAdapter != null) {
            commentAdapter.addComments(comments);

            commentListView.setTotal(commentAdapter.getComments().size());
        }
    }

    private void setupCommentList(List<CommentDetailBean> comments) {
        commentListView.setGroupIndicator(null);
        commentAdapter = new CommentExpandAdapter(this, comments);
        commentListView.setAdapter(commentAdapter);
        if (commentAdapter.getComments() != null) {
            commentListView.setTotal(commentAdapter.getComments().size());
        }
    }

    /**
     * Leaves the dialog open; only paging and list data are cleared, and the list, adapter and
     * view may each still be null.
     */
    final void resetComments() {
        commentPage = 0;
        if (comments != null) comments.clear();
        if (commentAdapter != null) commentAdapter.clear();
        if (commentListView != null) commentListView.setTotal(0);
    }

    final void setThumbUpCount(int count){
        if (count < 0) count = 0;
        thumbUpButton.setText("" + count);
    }

    /**
     * 评论按钮响应
     */
    private void onCommentClick() {
        if (Utils.isLoggedIn(context)) {
            showCommentDialog();
        } else {
            Utils.openLoginPage(context);
        }
    }

    /**
     * 点赞按钮响应
     */
    private void onThumbUpClick() {
        if (Utils.isLoggedIn(context)) {
            if (articleDetail != null) {
                requestThumbUp();
            }
        } else {
            Utils.openLoginPage(context);
        }
    }

    private void loadArticleDetail() {
        RetrofitClient.getApi().getArticleDetail(articleItem.articleId).enqueue(new AudioDetailFetchCallback(this));
    }

    private Dialog createCommentDialog() {
        // On the first build this runs before the list view and adapter exist, which is why
        // resetComments checks each for null.
        resetComments();
        Dialog dlg = ArticleHelper.createCommentListDialog(this);
        dlg.setOnDismissListener(new AudioDismissListener(this));
        dlg.setOnCancelListener(new AudioCancelListener(this));
        return dlg;
    }

    /**
     * The notification uses id 111, which onDestroy cancels; its play image sends a "music.action"
     * broadcast with status "pause" that MusicActionReceiver turns into a play-button click, and
     * tapping the body opens MainActivity.
     */
    private void createNotification() {
        notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);

        //创建一个Notification
        notification = new Notification();
        //设置图标
        notification.icon = R.mipmap.ic_launcher;
        //自定义RemoteViews
        notificationViews = new RemoteViews(getPackageName(), R.layout.notification_control);
        notification.contentView = notificationViews;
        notificationViews.setImageViewResource(R.id.iv_pic, R.mipmap.logo);
        notificationViews.setImageViewResource(R.id.iv_play, R.mipmap.play);

        //点击播放暂停
        Intent intent = new Intent("music.action");
        intent.putExtra("status", "pause");
        // FLAG_UPDATE_CURRENT keeps one broadcast PendingIntent for request code 2 and replaces
        // its extras on each createNotification.
        PendingIntent stop = PendingIntent.getBroadcast(this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationViews.setOnClickPendingIntent(R.id.iv_play, stop);
        Intent home = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, home, 0);
        notification.contentIntent = pendingIntent;

        // FLAG_NO_CLEAR keeps the notification through "clear all"; onDestroy removes it.
        notification.flags = Notification.FLAG_NO_CLEAR;
        //显示通知
        notificationManager.notify(111, notification);
    }

    private void initViews() {
        // Without an "article" extra an empty bean is used, so later requests go out with its
        // default articleId.
        articleItem = (ArticleItemBean) getIntent().getSerializableExtra("article");
        if (articleItem == null) {
            articleItem = new ArticleItemBean();
        }

        DebugLog.log("AudioActivity onCreate");

        // A null result is replaced by an empty bean, so showArticle in onCreate always receives
        // an item and always builds coverRotation.
        articleDetail = Utils.loadArticleDetail(articleItem.articleId);
        if( articleDetail == null) {
            articleDetail = new ArticleDetailBean();
        }

        ImageView imgvBack = findViewById(R.id.imgv_back);
        imgvBack.setOnClickListener(new AudioBackListener(this));

        introView = findViewById(R.id.wv_intro);
        coverView = findViewById(R.id.civ_cover);
        playButton = (ImageButton) findViewById(R.id.play);
        //播放按钮
        playButton.setOnClickListener(new AudioPlayToggleListener(this));
        progressBar = (SeekBar) findViewById(R.id.sb);
        //拖动进度
        progressBar.setOnSeekBarChangeListener(new AudioSeekBarListener(this));
        nowTimeView = (TextView) findViewById(R.id.tv_now);
        totalTimeView = (TextView) findViewById(R.id.tv_total);
        commentButton = (DrawableLeftCenterButton) findViewById(R.id.ib_comment);
        commentButton.setOnClickListener(v -> onCommentClick());
        thumbUpButton = (DrawableLeftCenterButton) findViewById(R.id.ib_thumbup);
        thumbUpButton.setOnClickListener(v -> onThumbUpClick());
    }

    private void showCommentDialog() {
        // The dialog, its list view and its adapter are built once; later calls only reset and
        // reshow it.
        if (commentDialog == null) {
            commentDialog = createCommentDialog();

            View layout = commentDialog.getWindow().getDecorView();

            if (commentAddedListener == null) {
                commentAddedListener = new CommentPostCallback(this);
            }

            TextView inputView = layout.findViewById(R.id.tv_do_comment);
            inputView.setOnClickListener(new CommentDialogClick(this));

            commentListView = layout.findViewById(R.id.lv_detail_comment);

            if (comments == null) {
                comments = new ArrayList<CommentDetailBean>();
            }
            setupCommentList(comments);
            commentListView.setLoadUpdateCallback(loadUpdateCallback);

        }
        resetComments();
        if (!commentDialog.isShowing()) {
            commentDialog.show();
        }
        DebugLog.log("Video activity showCommentDialog");
        // Posted after the reset so the handler's refresh runs against an emptied list and page 0.
        mHandler.sendEmptyMessage(COMMENT_REFRESH);
    }

    final void bindMusicService() {
        if (serviceConnection == null) serviceConnection = new AudioServiceConnection(this);
        // BIND_AUTO_CREATE creates MusicService if it is not running; the same connection object
        // is reused across calls.
        if (!serviceBound) {
            serviceBound = bindService(new Intent(this, MusicService.class), serviceConnection, BIND_AUTO_CREATE);
        }
    }

    private void requestThumbUp(){
        ThumbUpBean thumbUpBean = new ThumbUpBean(articleDetail.articleId);
        RetrofitClient.getApi().postArticleThumbsUp(thumbUpBean).enqueue(new ThumbsUpCallback(this));
    }

    /**
     * Requires musicBinder to be set. Positions are in milliseconds: position 30000 and duration
     * 120000 give a bar max of 120000 and progress 30000, which onPause reports as 30000 * 100 /
     * 120000 = 25.
     */
    final void updateProgress(){
        int now = musicBinder.getPosition();
        int total = musicBinder.getDuration();
        progressBar.setMax(total);
        progressBar.setProgress(now);
        totalTimeView.setText(Utils.formatDuration(total));
        nowTimeView.setText(Utils.formatDuration(now));

        // Reschedules itself every 500 ms; the loop ends only when onStop removes the handler's
        // messages.
        mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 500);
    }

    public class MusicActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            // Completion from the service refreshes the button and cover from the binder's playing
            // state.
            if (intentAction.equalsIgnoreCase(AppFlavor.MUSIC_ACTION_COMPLETE)){
                syncPlayState();
            } else if (intentAction.equalsIgnoreCase("music.action")){
                String status = intent.getStringExtra("status");
                if ("pause".equalsIgnoreCase(status)){
                    // Routes the notification tap through the play button's click listener, so
                    // both share one code path.
                    if (playButton != null) playButton.callOnClick();

                }
            }
        }
    }

    /**
     * Reads player.isPlaying() through the binder rather than the service's playState, and
     * requires both musicBinder and coverRotation to be set.
     */
    public void syncPlayState() {
        if (musicBinder.isPlaying()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                playButton.setBackground(getDrawable(R.mipmap.pause));
            } else {
                playButton.setBackground(getResources().getDrawable(R.mipmap.pause));
            }

            // The first start begins the rotation; later plays resume from the paused angle on
            // Lollipop and newer, while older releases restart it.
            if (firstPlay){
                coverRotation.start();
                firstPlay = false;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    coverRotation.resume();
                } else {
                    coverRotation.start();
                }
                coverRotation.getAnimatedValue();
            }


        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                playButton.setBackground(getDrawable(R.mipmap.play));
                coverRotation.pause();
            } else {
                playButton.setBackground(getResources().getDrawable(R.mipmap.play));
                // The rotation stops here and, as above, starts from 0 on the next play.
                coverRotation.cancel();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish(): no enter animation, and anim_activity_close for the exit.
        overridePendingTransition(0, R.anim.anim_activity_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);

        initViews();

        showArticle(articleDetail);

        createNotification();

        actionReceiver = new MusicActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppFlavor.MUSIC_ACTION_COMPLETE);
        filter.addAction("music.action");
        // One receiver handles both the service's completion broadcast and the notification's
        // "music.action"; onDestroy unregisters it.
        registerReceiver(actionReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only a bound connection, because unbindService throws IllegalArgumentException
        // for a connection that is not registered.
        if (serviceConnection != null && serviceBound){
            unbindService(serviceConnection);
        }

        unregisterReceiver(actionReceiver);
        // Its controls reach no receiver once this screen is gone.
        notificationManager.cancel(111);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Progress is reported only for a logged-in user with a network connection.
        if (!Utils.isLoggedIn(this) || !Utils.isNetworkConnected(this)){
            return;
        }

        // A track whose length is not known yet (max 0) reports 0.
        Utils.reportLearningProgress(context, articleItem.articleId,
                0 == progressBar.getMax() ? 0 : progressBar.getProgress() * 100 / progressBar.getMax(), HyjzApplication.instance.getCurrentUser().getUserId());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The detail is fetched on every resume, so the counters are refetched each time the
        // screen comes back to the foreground.
        loadArticleDetail();

        // Restarts the progress loop that onStop stopped, but only once a binder has been
        // received.
        if (musicBinder != null) {
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Passing null removes every pending message and callback, not only UPDATE_PROGRESS.
        mHandler.removeCallbacksAndMessages(null);
    }
}

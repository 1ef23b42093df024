/*
 * Runs the main screen: a three-page ViewPager switched by a bottom navigation bar, a mini player
 * bar tied to MusicService, and the in-app upgrade flow. refreshPlayer reads the saved current
 * track with Utils.loadCurrentMusic, shows or hides the bar, and binds the service once. After
 * that, updateProgress and updatePlayButton read the bound musicBinder. A broadcast on
 * AppFlavor.broadcastAction refreshes the play button and reports the saved track as finished.
 * Upgrade info arrives as an EventBus event and opens showUpgradeDialog. checkUpgrade either
 * installs an already verified download or starts a new one behind a non-cancelable progress
 * dialog.
 */
package cn.eltalor.hyjz.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.model.LoginStateEvent;
import cn.eltalor.hyjz.event.SwitchToCourseEvent;
import cn.eltalor.hyjz.event.SwitchToMyCourseEvent;
import cn.eltalor.hyjz.network.bean.MusicBean;
import cn.eltalor.hyjz.service.MusicService;
import cn.eltalor.hyjz.util.AppFlavor;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.view.update.AppUpdateDialog;
import cn.eltalor.hyjz.view.widget.VpSwipeRefreshLayout;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements MyCourseFragment.OnRefreshable,
        ViewMarker, MineFragment.OnFragmentInteractionListener {
    Context context;
    ViewPager viewPager;
    List<Fragment> fragments;
    VpSwipeRefreshLayout refreshLayout;
    BottomNavigationView navigationView;

    /**
     * Stays null until set; while null, refreshPlayer calls bindMusicService, updateProgress shows
     * 0 against the track duration, and updatePlayButton does nothing.
     */
    MusicService.MusicBinder musicBinder;
    /**
     * Also marks that binding was requested: bindMusicService binds only while it is null, and
     * onDestroy unbinds only when it is set.
     */
    ServiceConnection serviceConnection;

    MusicBean currentMusic;
    ConstraintLayout playerLayout;
    ImageButton playButton;
    ImageView coverImage;

    ImageButton closeButton;
    TextView nameText;
    TextView progressText;

    /**
     * Slides the player bar up into place from two of its own heights below; hideAnimation runs
     * the same path in reverse. Each gets a 500 ms duration just before it starts.
     */
    TranslateAnimation showAnimation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 2.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    TranslateAnimation hideAnimation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 2.0f);

    PlayerReceiver musicReceiver;

    private Handler progressHandler = new MainHandler(this);
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationListener(this);

    private DownloadListener downloadListener = new UpdateDownloadListener(this);

    /**
     * The upgrade prompt, kept so that a new prompt replaces an open one and so that onKeyDown can
     * test its negative button.
     */
    private AlertDialog updateDialog;
    /**
     * Download progress dialog, created once by checkUpgrade; while it is showing, new upgrade
     * events open no prompt.
     */
    AppUpdateDialog appUpdateDialog;

    /**
     * Guards checkUpgrade against re-entry; it is cleared on both of that method's exits.
     */
    boolean upgradeChecking = false;

    private void showUpgradeDialog(UpgradeInfo upgradeInfo) {
        // Any earlier prompt is dismissed and dropped first, so only one upgrade dialog is
        // tracked.
        if (null != updateDialog) {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            updateDialog = null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.update_title));

        String msg = getString(R.string.update_message) + upgradeInfo.versionName;
        builder.setMessage(msg);

        // Upgrade type 2 is a forced update that cannot be cancelled
        if (2 == upgradeInfo.upgradeType) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton(getString(R.string.cancel), null);
        }

        // UpdateClickListener handles the positive button for every upgrade type.
        builder.setPositiveButton(getString(R.string.yes), new UpdateClickListener(this));

        // builder.show() creates and displays the dialog; the buttons are fetched only after this,
        // once the dialog has built its views.
        updateDialog = builder.show();

        updateDialog.setCanceledOnTouchOutside(false);

        // For a forced update (type 2) the negative button is hidden and cancelling is turned off
        // again; other types show it with the cancel label and a tint. onKeyDown uses this
        // visibility to recognise a forced prompt.
        Button negative = updateDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (null != negative) {
            if (2 == upgradeInfo.upgradeType) {
                updateDialog.setCancelable(false);
                negative.setVisibility(View.GONE);
            } else {
                negative.setVisibility(View.VISIBLE);
                negative.setText(R.string.cancel);
                // Context.getColor(int) exists from API 23 (M); older versions read the color
                // through Resources.
                negative.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getColor(R.color.update_progress_color)
                        : context.getResources().getColor(R.color.update_progress_color));
            }
        } else {
            Log.e("hyjz", "update btn negative not get");
        }
        Button ok = updateDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (null != ok) {
            ok.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getColor(R.color.update_progress_color)
                    : context.getResources().getColor(R.color.update_progress_color));
        } else {
            Log.e("hyjz", "update btn positive not get");
        }
    }


    public class PlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same action that onCreate registers in this receiver's IntentFilter.
            if (intent.getAction().equals(AppFlavor.broadcastAction)) {
                MainActivity.this.updatePlayButton();
                if (Utils.isLoggedIn(MainActivity.this.context) && Utils.isNetworkConnected(MainActivity.this.context)) {
                    // Reports the track saved as current, the one that just ended, at progress 100,
                    // only when logged in and online.
                    Utils.reportLearningProgress(MainActivity.this.context, Utils.loadCurrentMusic(MainActivity.this.context).getId(), 100, HyjzApplication.instance.getCurrentUser().getUserId());
                }
            }
        }
    }

    private void initPager() {
        // The order of this list sets the pager positions: 0 CourseFragment, 1 MyCourseFragment, 2
        // MineFragment.
        fragments = new ArrayList<>();
        fragments.add(new CourseFragment());
        fragments.add(new MyCourseFragment());
        fragments.add(new MineFragment());
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new PagerChangeListener(this));
    }

    private void initPlayerViews() {
        // These lookups need setContentView to have run; the refreshPlayer call at the end needs
        // every player view assigned.
        playerLayout = (ConstraintLayout) findViewById(R.id.cl_player);
        playerLayout.setOnClickListener(new MainItemClickListener(this));

        closeButton = (ImageButton) findViewById(R.id.ib_close);
        closeButton.setOnClickListener(new MusicCloseListener(this));

        playButton = (ImageButton) findViewById(R.id.ib_play);
        playButton.setOnClickListener(new PlayButtonClickListener(this));

        coverImage = (ImageView) findViewById(R.id.iv_cover);

        nameText = (TextView) findViewById(R.id.tv_name);
        progressText = (TextView) findViewById(R.id.tv_progress);

        refreshPlayer();
    }

    private void refreshPlayer() {
        // A null track or one with id 0 counts as no current track: the bar slides out if visible
        // and nothing else is updated.
        currentMusic = Utils.loadCurrentMusic(this);
        if (null == currentMusic || 0 == currentMusic.getId()) {
            if (View.VISIBLE == playerLayout.getVisibility()) {
                hideAnimation.setDuration(500);
                playerLayout.startAnimation(hideAnimation);
                playerLayout.setVisibility(View.INVISIBLE);
            }
            return;
        }

        // Slides the bar in only when it is not yet visible, so repeated refreshes do not replay
        // the animation.
        if (View.VISIBLE != playerLayout.getVisibility()) {
            showAnimation.setDuration(500);
            playerLayout.startAnimation(showAnimation);
            playerLayout.setVisibility(View.VISIBLE);
        }

        // TextUtils.isEmpty also covers a null cover, so both null and "" fall back to the app
        // logo.
        if (TextUtils.isEmpty(currentMusic.getCover())) {
            coverImage.setImageResource(R.mipmap.logo);
        } else {
            Utils.loadImageInto(this, coverImage, currentMusic.getCover(), null);
        }
        nameText.setText(currentMusic.getName());
        // The first refresh binds the service; once musicBinder is set, refreshes update the
        // progress text and play button directly.
        if (null == musicBinder) {
            bindMusicService();
        } else {
            updateProgress();
            updatePlayButton();
        }
    }

    private void bindMusicService() {
        // Binds at most once per activity, because serviceConnection stays set afterwards.
        if (null == serviceConnection) {
            serviceConnection = new MusicServiceConnection(this);
            Intent intent = new Intent(this, MusicService.class);
            // Starting the service before binding keeps it running after onDestroy unbinds, since
            // a started service lives until it is stopped.
            startService(intent);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    final void checkUpgrade() {
        // The flag is reset before both returns, so it only blocks a nested call made while this
        // one is running.
        if (upgradeChecking) {
            return;
        }
        upgradeChecking = true;
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        DownloadTask task = Beta.getStrategyTask();
        // A download left from an earlier attempt is reused only if its status is COMPLETE and the hashes
        // match; otherwise it is stopped and deleted before a fresh download starts.
        if (null != task && DownloadTask.COMPLETE == task.getStatus()) {
            // Without upgrade info there is no expected hash, so a completed task is discarded and
            // downloaded again.
            String upgradeMD5 = null;
            if (null != upgradeInfo) {
                upgradeMD5 = upgradeInfo.apkMd5;
            }
            // Hashes are compared with equalsIgnoreCase, so upper- and lower-case hex digits
            // match.
            if (null != upgradeMD5 && upgradeMD5.equalsIgnoreCase(task.getMD5())) {
                File saveFile = task.getSaveFile();
                String fileMD5 = com.blankj.utilcode.util.FileUtils.getFileMD5ToString(saveFile);
                // The value getFileMD5ToString returns for the saved file must also equal the task's
                // hash before installing.
                if (saveFile.exists() && fileMD5.equalsIgnoreCase(task.getMD5())) {
                    // Installing ends the check: the progress dialog, if any, is dismissed and no
                    // new download starts.
                    Utils.installApk(context, saveFile);
                    if (null != appUpdateDialog) {
                        appUpdateDialog.dismiss();
                    }
                    upgradeChecking = false;
                    return;
                }
            }
            // Reached on any hash mismatch or missing file, just before the fresh download below.
            task.stop();
            task.delete(true);
        }

        // Created on first use and reused; back press and outside touches cannot cancel it, and
        // its key events go to UpdateDialogKeyListener.
        if (null == appUpdateDialog) {
            appUpdateDialog = new AppUpdateDialog(context);
            appUpdateDialog.setCancelable(false);
            appUpdateDialog.setCanceledOnTouchOutside(false);
            appUpdateDialog.setOnKeyListener(new UpdateDialogKeyListener(this));
        }

        // The listener is registered before startDownload so that downloadListener sees the
        // download from its start.
        Beta.registerDownloadListener(downloadListener);
        Beta.startDownload();

        if (!appUpdateDialog.isShowing()) {
            appUpdateDialog.show();
        }

        upgradeChecking = false;
    }

    final void updateProgress() {
        if (null != musicBinder) {
            // While the service is not idle, shows position/duration and posts empty message 0 to
            // progressHandler after 500 ms; when idle or unbound it shows 0 against the saved
            // track's duration.
            if (MusicService.stateIdle != musicBinder.getPlayState()) {
                int position = musicBinder.getPosition();
                int duration = musicBinder.getDuration();
                progressText.setText(Utils.formatDuration(position) + "/" + Utils.formatDuration(duration));
                progressHandler.sendEmptyMessageDelayed(0, 500);
            } else if (null != currentMusic) {
                progressText.setText(Utils.formatDuration(0) + "/" + Utils.formatDuration(currentMusic.getDuration()));
            }
        } else if (null != currentMusic) {
            progressText.setText(Utils.formatDuration(0) + "/" + Utils.formatDuration(currentMusic.getDuration()));
        }
    }

    @Override
    public void hidePlayer() {
        // Animates only from the visible state, the same as refreshPlayer's hide branch.
        if (View.VISIBLE == playerLayout.getVisibility()) {
            hideAnimation.setDuration(500);
            playerLayout.startAnimation(hideAnimation);
            playerLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void reloadPlayer() {
        refreshPlayer();
    }

    @Override
    public void updatePlayButton() {
        // Does nothing until the service is bound. After that it shows the pause icon while
        // playing and the play icon otherwise, shows the close button, and reloads the cover or
        // resets it to the logo.
        if (null != musicBinder) {
            if (musicBinder.isPlaying()) {
                // Context.getDrawable(int) exists from API 21 (LOLLIPOP); older versions use
                // Resources.getDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    playButton.setBackground(getDrawable(R.mipmap.pause));
                } else {
                    playButton.setBackground(getResources().getDrawable(R.mipmap.pause));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    playButton.setBackground(getDrawable(R.mipmap.play));
                } else {
                    playButton.setBackground(getResources().getDrawable(R.mipmap.play));
                }
            }
            closeButton.setVisibility(View.VISIBLE);
            if (null != currentMusic && !TextUtils.isEmpty(currentMusic.getCover())) {
                Utils.loadImageInto(this, coverImage, currentMusic.getCover(), null);
            } else {
                coverImage.setImageResource(R.mipmap.logo);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // Registered here and unregistered in onDestroy, so tab-switch, login-state and upgrade
        // events reach this activity for its whole life.
        EventBus.getDefault().register(this);

        refreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.srl_root);
        // Set the scheme colors
        refreshLayout.setColorSchemeResources(R.color.gray, R.color.gray, R.color.gray);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setOnRefreshListener(new MainRefreshListener(this));

        navigationView = (BottomNavigationView) findViewById(R.id.navigation);
        navigationView.setOnNavigationItemSelectedListener(navigationListener);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // initPager and initPlayerViews both need the inflated layout; the player bar's first
        // refreshPlayer runs inside initPlayerViews.
        initPager();

        initPlayerViews();

        musicReceiver = new PlayerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppFlavor.broadcastAction);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(musicReceiver, filter);
        HyjzApplication.instance.startUpdateTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != serviceConnection) {
            // serviceConnection is set only in bindMusicService, so this unbinds only when a bind
            // was made.
            unbindService(serviceConnection);
        }
        unregisterReceiver(musicReceiver);
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == key) {
            // Swallows the back key while a prompt with a hidden negative button, that is a forced
            // update, is showing; other keys and dialogs get the default handling.
            if (null != updateDialog && updateDialog.isShowing()
                    && View.VISIBLE != updateDialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility()) {
                return true;
            }
        }
        return super.onKeyDown(key, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchToMyCourseEvent event) {
        // setSelectedItemId also notifies the navigation listener, as a user tap would.
        navigationView.setSelectedItemId(R.id.navigation_mycourse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchToCourseEvent event) {
        navigationView.setSelectedItemId(R.id.navigation_course);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginStateEvent event) {
        DebugLog.log("MainActivity onMessageEvent RefreshEvent, type: " + event.getType()
                + ", result: " + event.getResult());
        // Only type 1 stops the pull-to-refresh spinner; other types are just logged.
        if (1 == event.getType()) {
            if (null != refreshLayout && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpgradeInfo upgradeInfo) {
        DebugLog.log("MainActivity.java onMessageEvent, upgradeType: " + upgradeInfo.upgradeType
        + ", versionName: " + upgradeInfo.versionName
        + ", title: " + upgradeInfo.title
        + ", publishType: " + upgradeInfo.publishType
        + ", updateType: " + upgradeInfo.updateType
        + ", apkMd5: " + upgradeInfo.apkMd5
        );
        // While the download progress dialog is showing, a new upgrade event is only logged and no
        // prompt opens.
        if (null != appUpdateDialog && appUpdateDialog.isShowing()) {
            DebugLog.log("MainActivity.java onMessageEvent mAppUpdateProgressDialog isShowing");
        } else {
            showUpgradeDialog(upgradeInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Updates the button state, then reloads the saved track, which binds the service on first
        // use.
        updatePlayButton();
        refreshPlayer();
    }
}

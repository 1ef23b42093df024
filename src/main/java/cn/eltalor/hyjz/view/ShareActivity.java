/*
 * Lets an activity share a lesson link to a chat session or timeline, or as a poster image.
 * Callers set the URL, title, description and thumbnail with setShareContent or setShareUrl, then
 * call showShareDialog, whose entries are bound to listeners holding this activity. The share
 * helper is created in onCreate and registered only between onStart and onStop. shareHB asks the
 * server for a poster of shareUrl and leaves closing its loading dialog to ShareHbCallback.
 */
package cn.eltalor.hyjz.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.api.RetrofitClient;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.network.bean.ShareHbBean;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.wxapi.WXShareHelper;

/**
 * 分享
 */

public class ShareActivity extends AppCompatActivity {

    private String shareUrl;
    private String shareTitle;
    private String shareDescription;
    private Bitmap shareThumbnail;

    Context context;
    WXShareHelper wechatHelper;
    Dialog shareDialog;

    /**
     * Does nothing without a share URL. Otherwise it shows a loading dialog and requests a poster;
     * ShareHbCallback is given the dialog and is responsible for closing it.
     */
    void shareHB() {
        DebugLog.log("ShareActivity shareHB");
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        final com.xiasuhuei321.loadingdialog.view.LoadingDialog loadingDialog = new com.xiasuhuei321.loadingdialog.view.LoadingDialog(this);
        loadingDialog.setLoadingText(context.getResources().getString(R.string.loading));
        loadingDialog.show();
        retrofit2.Call<Result<ShareHbBean>> call = RetrofitClient.getApi().getPoster(shareUrl);
        call.enqueue(new ShareHbCallback(this, loadingDialog));
    }

    /**
     * Shares to the helper's timeline scene with whatever share fields are currently set.
     */
    void shareToTimeline(View view) {
        wechatHelper.shareLesson(
                WXShareHelper.ShareScene.Type_WXSceneTimeline,
                shareUrl, shareTitle, shareDescription, shareThumbnail);
    }

    /**
     * Same as shareToTimeline, but for the helper's session scene.
     */
    void shareToSession(View view) {
        wechatHelper.shareLesson(
                WXShareHelper.ShareScene.Type_WXSceneSession,
                shareUrl, shareTitle, shareDescription, shareThumbnail);
    }

    /**
     * Sets only the URL, leaving title, description and thumbnail as they were.
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareContent(String shareUrl, String shareTitle,
                                String shareDescription, Bitmap shareThumbnail) {
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        // The description is read as HTML and stored as plain text, so "<b>Intro</b>" becomes
        // "Intro"; a null description leaves the previous value in place.
        if (shareDescription != null) {
            Spanned sp = Html.fromHtml(shareDescription);
            this.shareDescription = sp.toString();
        }
        this.shareThumbnail = shareThumbnail;
    }

    public void showShareDialog(boolean showHb) {
        // The dialog is built once, and showHb applies only at that first build; later calls with
        // a different flag do not change the poster entry's visibility.
        if (shareDialog == null) {
            shareDialog = Utils.createShareDialog(this);
            TextView tv = (TextView)shareDialog.findViewById(R.id.wechat_personal_share);
            tv.setOnClickListener(new ShareDialogViewClickListener(this));
            // The personal and friends entries get listeners but are hidden, so the poster entry
            // is the only one that can be visible.
            tv.setVisibility(View.GONE);

            tv = (TextView)shareDialog.findViewById(R.id.wechat_friends_share);
            tv.setOnClickListener(new DialogActionClickListener(this));
            tv.setVisibility(View.GONE);

            tv = (TextView)shareDialog.findViewById(R.id.hb_share);
            tv.setOnClickListener(new DialogDismissClickListener(this));
            if (showHb) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
        shareDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        wechatHelper = new WXShareHelper(this);
        wechatHelper.setCallback(new ShareDialogCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A share dialog still open when the activity resumes is closed, so it does not linger on
        // screen.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the helper is registered only while the activity is
        // started.
        wechatHelper.register();
    }

    @Override
    protected void onStop() {
        super.onStop();
        wechatHelper.unregister();
    }
}

/*
 * Once a bitmap has loaded, shares it as an image to a WeChat chat session through the activity's
 * WXShareHelper, then closes the holder's loading dialog.
 */
package cn.eltalor.hyjz.view;

import android.graphics.Bitmap;

import cn.eltalor.hyjz.util.Utils.BitmapCallback;
import cn.eltalor.hyjz.wxapi.WXShareHelper;

class WechatShareCallback implements BitmapCallback {
    final ShareHbCallback holder;
    WechatShareCallback(ShareHbCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        holder.activity.wechatHelper.shareImage(WXShareHelper.ShareScene.Type_WXSceneSession, bitmap);
        holder.loadingDialog.close();
    }
}

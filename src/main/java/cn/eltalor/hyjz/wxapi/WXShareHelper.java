/*
 * Sends lesson links and images to WeChat and passes the share result back to a ShareCallback.
 * Each instance owns one API handle created with the app ID. register() registers the app and
 * listens for the local broadcast that WXEntryActivity sends when WeChat reports a share result,
 * and unregister() undoes both. Callers go through register, then setCallback and a share method,
 * then unregister. The callback is reached only while the receiver is registered. ShareResponse
 * copies the SDK response into a Parcelable so it can travel in that broadcast.
 */
package cn.eltalor.hyjz.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.DebugLog;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享辅助类。<br/>
 * 使用方法：<br/>
 * helper = new WXShareHelper(context)<br/>
 * helper.register();
 * helper.shareLesson();
 * ...
 * helper.unregister();
 */
public class WXShareHelper {

    /**
     * shareLesson maps each value to the SDK's session or timeline scene constant.
     */
    public enum ShareScene {
        // 分享纬度
        Type_WXSceneSession, Type_WXSceneTimeline // 聊天界面 // 朋友圈
    }

    private final IWXAPI api;
    private final Context context;
    /**
     * Null until register() creates it.
     */
    private ShareResultReceiver receiver;
    /**
     * Null unless set; share results that arrive while it is null are logged and dropped.
     */
    private ShareCallback callback;

    public WXShareHelper(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        this.context = context;
    }

    /**
     * 计算缩略图的大小，主要是根据该值来辅助图片的加载，避免加载大小内存图片导致oom
     */
    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // A zero target returns 1, which decodes at full resolution.
        if (reqWidth == 0 || reqWidth == 0) {
            return 1;
        }

        int inSimpleSize = 1;

        int width = options.outWidth;
        int height = options.outHeight;

        // Example: a 500x300 image with a target of 100 gives ratios 5 and 3, and the smaller one,
        // 3, becomes the sample size.
        if (width > reqWidth || height > reqWidth) {
            int widthRadio = Math.round((float) width / (float) reqWidth);
            int heightRadio = Math.round((float) height / (float) reqWidth);

            inSimpleSize = widthRadio < heightRadio ? widthRadio : heightRadio;
        }

        return inSimpleSize;
    }

    /**
     * Prefixes the current millisecond count with the type, e.g. "Req" followed by the millis; a
     * null type leaves just the number. The SDK returns this value as the response's transaction.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    /**
     * Builds a web page message pointing at the lesson share URL, adds title, description and a
     * JPEG thumbnail, then sends it to the chosen scene. Returns this so calls can be chained
     * after register().
     */
    public WXShareHelper shareLesson(ShareScene scene, String lessonId, String lessonName, String lessonIntro, Bitmap icon) {
        WXWebpageObject weChatLinkObject = new WXWebpageObject();
        weChatLinkObject.webpageUrl = "https://h5.lessons.example/lessonShare?lessonId=" + lessonId;

        WXMediaMessage msg = new WXMediaMessage(weChatLinkObject);
        // Titles of 512 characters or more keep the first 507 characters plus "...", giving 510
        // characters; shorter or null titles pass through unchanged.
        if (lessonName != null && 512 <= lessonName.length()) {
            msg.title = lessonName.substring(0, 507);
            lessonName = msg.title + "...";
        }
        msg.title = lessonName;
        // Descriptions of 1024 characters or more become the first 1019 characters plus "...",
        // which is 1022 characters.
        if (lessonIntro != null && 1024 <= lessonIntro.length()) {
            msg.description = lessonIntro.substring(0, 1019);
            msg.description = msg.description + "...";
        } else {
            msg.description = lessonIntro;
        }
        // Without an icon, the logo is decoded twice: first for its bounds only, then sampled down
        // by calculateSampleSize, so the full-size bitmap is never held in memory.
        if (icon == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), R.drawable.logo, options);
            options.inSampleSize = calculateSampleSize(options, 100, 100);
            options.inJustDecodeBounds = false;
            Bitmap bitMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo, options);
            msg.thumbData = compressBitmap(bitMap, 100);
            // Recycling is possible because thumbData already holds the compressed bytes, not the
            // bitmap.
            bitMap.recycle();
        } else {
            msg.thumbData = compressBitmap(icon, 100);
        }

        DebugLog.log("WXShare.java share, lessonId: " + lessonId + ", title: " + msg.title + ", description: " + msg.description);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("Req");
        req.message = msg;
        switch (scene) {
            case Type_WXSceneSession: {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            break;
            case Type_WXSceneTimeline: {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            break;
        }

        api.sendReq(req);
        // Returning this lets callers chain further calls on the helper.
        return this;
    }

    public IWXAPI getApi() {
        return api;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * Sends the compressed bitmap as both the image and its thumbnail, using the same byte array
     * for each.
     */
    public void shareImage(ShareScene scene, Bitmap icon) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.imageData = compressBitmap(icon, 100);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        msg.thumbData = imageObject.imageData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

    /**
     * Compresses to JPEG, then recompresses at lower quality while the result is over 32768 bytes.
     */
    public byte[] compressBitmap(Bitmap originBitmap, int quality) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        originBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // 循环判断如果压缩后图片是否大于32kb,大于继续压缩
        while (bos.toByteArray().length > 32768 && quality > 3) {
            // 重置bos即清空bos
            bos.reset();
            // 这里按quality%压缩，把压缩后的数据存放到bos中
            originBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            // Quality drops by 2 each pass. Starting at 100, the lowest quality tried is 4, after
            // which the loop stops even if the output is still over the limit.
            quality -= 2;
        }
        return bos.toByteArray();
    }

    /**
     * Both steps are needed before sharing: the app registration for sending requests, and the
     * receiver for the share-result broadcast from WXEntryActivity.
     */
    public WXShareHelper register() {
        api.registerApp("YOUR_WECHAT_APP_ID");
        receiver = new ShareResultReceiver();
        IntentFilter filter = new IntentFilter("action_wx_share_response");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        return this;
    }

    /**
     * Exceptions from either step are printed and swallowed, so a failed unregister never reaches
     * the caller.
     */
    public void unregister() {
        try {
            api.unregisterApp();
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Parcelable copy of an SDK response; WXEntryActivity puts it into the share-result broadcast
     * and ShareResultReceiver reads it back.
     */
    public static class ShareResponse extends BaseResp implements Parcelable {
        public static final Creator<ShareResponse> CREATOR = new ShareResponseCreator();
        /**
         * These public fields hide the same-named BaseResp fields, so code reading through a
         * ShareResponse reference sees these copies.
         */
        public int errCode;
        public String errStr;
        public String openId;
        public String transaction;
        private int type;
        /**
         * Holds the source response's checkArgs() result, since the original object is not carried
         * across the parcel.
         */
        private boolean valid;


        /**
         * Reads fields in the exact order writeToParcel writes them; changing one order without
         * the other corrupts every field after the change.
         */
        protected ShareResponse(Parcel in) {
            errCode = in.readInt();
            errStr = in.readString();
            transaction = in.readString();
            openId = in.readString();
            type = in.readInt();
            valid = in.readByte() != 0;
        }

        public ShareResponse(BaseResp resp) {
            errCode = resp.errCode;
            errStr = resp.errStr;
            transaction = resp.transaction;
            openId = resp.openId;
            type = resp.getType();
            valid = resp.checkArgs();
        }

        @Override
        public boolean checkArgs() {
            return valid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public int getType() {
            return type;
        }

        /**
         * Writes the boolean as one byte, 1 or 0, which the Parcel constructor turns back into a
         * boolean with != 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(errCode);
            dest.writeString(errStr);
            dest.writeString(transaction);
            dest.writeString(openId);
            dest.writeInt(type);
            dest.writeByte((byte) (valid ? 1 : 0));
        }
    }

    /**
     * Inner class, so it reads the helper's current callback each time a broadcast arrives.
     */
    private class ShareResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is put in by WXEntryActivity under the key "result".
            ShareResponse response = intent.getParcelableExtra("result");
            DebugLog.log("WXShare.java onReceive , type: " + response.getType() + ", errCode: " + response.errCode);
            if (callback != null) {
                // OK maps to onSuccess and user cancel to onCancel. Every other code goes to
                // onError with a Chinese reason: auth denied and unsupported have their own texts,
                // and all other codes share a generic one.
                switch (response.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        callback.onSuccess();
                        return;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        callback.onCancel();
                        return;
                    default: {
                        String str = "发送返回";
                        if (response.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                            str = "发送被拒绝";
                        }
                        if (response.errCode == BaseResp.ErrCode.ERR_UNSUPPORT) {
                            str = "不支持错误";
                        }
                        callback.onError(str);
                    }
                    return;
                }
            }
        }
    }
}

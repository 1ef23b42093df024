/*
 * Handles the result of an avatar upload. Success records the image URL on the current user and
 * then triggers a profile submit, while failure only shows a short toast.
 */
package cn.eltalor.hyjz.view.mine;

import android.widget.Toast;

import cn.eltalor.hyjz.HyjzApplication;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.QiniuUploader;
import cn.eltalor.hyjz.util.ToastHelper;

class AvatarUploadCallback implements QiniuUploader.UploadCallback {
    final AvatarTokenCallback callback;

    AvatarUploadCallback(AvatarTokenCallback c) {
        callback = c;
    }

    @Override
    public void onSuccess(String url) {
        DebugLog.log("UserInfoEditActivity UploadCallBack success, url: " + url + "，QnUploadHelper.QN_URL_BASE+url: http://public.cdn.example/" + url);
        // The uploader reports only a key, so the full URL is built by prefixing the fixed CDN
        // base before it is stored on the current user.
        HyjzApplication.instance.getCurrentUser().setHeadImg("http://public.cdn.example/" + url);
        callback.activity.submitProfile();
    }

    @Override
    public void onFailure(String key, com.qiniu.android.http.ResponseInfo responseInfo) {
        ToastHelper.createToast(callback.activity.context, "头像上传失败", Toast.LENGTH_SHORT).show();
    }
}

package cn.eltalor.hyjz.util;

import org.json.JSONObject;

/**
 * Passes the upload result to UploadCallback. With a null callback, the response is only logged.
 */
final class QiniuResultHandler implements b.h.a.d.q {

    final QiniuUploader.UploadCallback callback;

    QiniuResultHandler(QiniuUploader.UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(String key, b.h.a.c.s info, JSONObject jsonObject) {
        DebugLog.log("QnUploadHelper uploadPic response = " + jsonObject);

        if (callback != null) {
            // info.e() decides between onSuccess and onFailure; both receive the upload key.
            if (info.e()) {
                callback.onSuccess(key);
            } else {
                callback.onFailure(key, info);
            }
        }
    }
}

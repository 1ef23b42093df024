/*
 * Turns a Qiniu upload completion into a call on the app's UploadCallback, logging the JSON
 * response first.
 */
package cn.eltalor.hyjz.util;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

final class QiniuResultHandler implements UpCompletionHandler {

    /**
     * May be null; then a completion is only logged, and no callback runs.
     */
    final QiniuUploader.UploadCallback callback;

    QiniuResultHandler(QiniuUploader.UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject jsonObject) {
        // Logs on every completion, success or failure, before the callback is checked.
        DebugLog.log("QnUploadHelper uploadPic response = " + jsonObject);

        if (callback != null) {
            // info.isOK() decides between onSuccess and onFailure; both receive the upload key.
            if (info.isOK()) {
                callback.onSuccess(key);
            } else {
                callback.onFailure(key, info);
            }
        }
    }
}

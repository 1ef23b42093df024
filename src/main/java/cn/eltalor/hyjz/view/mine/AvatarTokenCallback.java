/*
 * Handles the server's reply to a request for an avatar upload token. On a code-0 reply that
 * carries a non-empty token, it hands the token to QiniuUploader and starts uploading the picked
 * file, passing this callback to an AvatarUploadCallback for the upload's own result. Code 3 goes
 * to the app's login-expired handling. Any other code, an HTTP error or a transport failure is
 * shown to the user as a short toast.
 */
package cn.eltalor.hyjz.view.mine;

import android.text.TextUtils;
import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.QnTokenReturnBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.QiniuUploader;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

class AvatarTokenCallback implements Callback<Result<QnTokenReturnBean>> {
    final UserInfoEditActivity activity;
    /**
     * Local path of the picture picked for upload; it is passed as the second argument to upload.
     */
    final String filePath;
    AvatarTokenCallback(UserInfoEditActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }
    @Override
    public void onResponse(Call<Result<QnTokenReturnBean>> call, Response<Result<QnTokenReturnBean>> response) {
        DebugLog.log("UserInfoEditActivity.java ....11");
        String err_msg;
        if (response.isSuccessful() && response.body() != null) {
            int err_code = response.body().code;
            DebugLog.log("UserInfoEditActivity.java postUserInfo err_code: " + err_code);
            if (0 == err_code) {
                QnTokenReturnBean obj = response.body().retobj;
                // A success reply with no token object or an empty token ends here with nothing
                // uploaded and no toast shown.
                if (obj != null && !TextUtils.isEmpty(obj.token)) {
                    // The token is set before upload() is called so that the upload can use it.
                    // The first upload argument is always Utils.dataDir followed by head.jpg.
                    QiniuUploader.setToken(obj.token);
                    QiniuUploader.upload(Utils.dataDir + "head.jpg", filePath,
                            new AvatarUploadCallback(this));
                }
                // The return skips the error toast at the end, which only the failure branches
                // reach.
                return;
            } else if (3 == err_code) {
                Utils.handleLoginExpired(activity.context);
                return;
            }
            // Any other code in an HTTP-successful reply shows the server's own msg text.
            err_msg = response.body().msg;
        } else {
            DebugLog.log("UserInfoEditActivity.java 222");
            // A non-success HTTP status shows the status message as the toast.
            err_msg = response.message();
        }
        ToastHelper.createToast(activity.context,
                err_msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onFailure(Call<Result<QnTokenReturnBean>> call, Throwable t) {
        DebugLog.log("UserInfoFillinActivity.java onFailure message: " + t.getMessage());
        // The throwable's message is shown exactly as it is, with no fallback text.
        ToastHelper.createToast(activity.context,
                t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}

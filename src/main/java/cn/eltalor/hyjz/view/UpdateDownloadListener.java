/*
 * Reports an app update download to MainActivity. Progress goes to appUpdateDialog while it is
 * showing. Completion closes the dialog and hands the saved file to Utils.installApk, and failure
 * shows a toast and closes the dialog. Completion and failure both reset upgradeChecking to false.
 */
package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import java.io.File;

class UpdateDownloadListener implements DownloadListener {
    final MainActivity mainActivity;

    UpdateDownloadListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(DownloadTask downloadTask)
    {
        DebugLog.log("MainActivity.java onReceive");
        int progress = 0;
        // The length check avoids dividing by zero before the total is known; progress then stays
        // 0.
        if (downloadTask != null && 0 < downloadTask.getTotalLength()) {
            // Example: 3,000,000 of 12,000,000 bytes saved gives 0.25 * 100 = 25; the float
            // division keeps the fraction that integer division would truncate to 0.
            progress = (int)((float)downloadTask.getSavedLength() / downloadTask.getTotalLength() * 100);
        }

        if (mainActivity.appUpdateDialog != null && mainActivity.appUpdateDialog.isShowing()) {
            mainActivity.appUpdateDialog.setProgress(progress);
        }
    }

    @Override
    public void onCompleted(DownloadTask downloadTask) {
        DebugLog.log("MainActivity.java onCompleted");
        if (mainActivity.appUpdateDialog != null) {
            mainActivity.appUpdateDialog.setProgress(100);
            mainActivity.appUpdateDialog.dismiss();
            DebugLog.log("MainActivity.java onCompleted dismiss");
        }
        mainActivity.upgradeChecking = false;
        // No install is attempted when the task has no saved file.
        if (downloadTask.getSaveFile() != null) {
            String filePath = downloadTask.getSaveFile().getAbsolutePath();
            Utils.installApk(mainActivity.context, new File(filePath));
        }
    }

    @Override
    public void onFailed(DownloadTask downloadTask, int code, String reason) {
        ToastHelper.makeToast(mainActivity.context, R.string.update_download_failed, Toast.LENGTH_SHORT).show();
        if (mainActivity.appUpdateDialog != null) {
            mainActivity.appUpdateDialog.dismiss();
        }
        mainActivity.upgradeChecking = false;
    }
}

/*
 * Starts the system camera so that the photo is written to a fixed temp file. The click closes the
 * chooser dialog, makes sure the file exists and wraps it in a URI the camera app can write to. It
 * then launches capture for a result that the activity handles under its camera request code.
 */
package cn.eltalor.hyjz.view.mine;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import cn.eltalor.hyjz.util.DebugLog;

import java.io.File;
import java.io.IOException;

class CameraCaptureClickListener implements View.OnClickListener {
    final UserInfoEditActivity activity;
    final Dialog dialog;

    CameraCaptureClickListener(UserInfoEditActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// action is capture
        File file = new File(UserInfoEditActivity.TEMP_IMAGE_PATH);
        // If the file cannot be created, the error is only logged and the intent is still sent
        // with the same path.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                DebugLog.log("FragmentMine.java camera setOnClickListener");
            }
        }
        Uri uriFromFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intentCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uriFromFile = FileProvider.getUriForFile(activity.context, "cn.eltalor.hyjz.fileProvider", file);
        } else {
            uriFromFile = Uri.fromFile(file);
        }
        intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, uriFromFile);
        activity.startActivityForResult(intentCapture, UserInfoEditActivity.requestCodeCamera);
    }
}

/*
 * Builds a dialog without a title bar from dialog_app_update and passes each progress value
 * straight to its NumberProgressBar.
 */
package cn.eltalor.hyjz.view.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import cn.eltalor.hyjz.R;

/**
 * Upgrade download progress dialog: a title and a NumberProgressBar that setProgress updates.
 */
public class AppUpdateDialog extends Dialog {
    NumberProgressBar progressBar;

    public AppUpdateDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_update);
        progressBar = (NumberProgressBar) findViewById(R.id.npb_update_progress);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}

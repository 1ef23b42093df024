/*
 * Key listener for the update dialog: Back shows a downloading notice and is consumed so the
 * dialog stays open, while other keys pass through.
 */
package cn.eltalor.hyjz.view;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.eltalor.hyjz.R;

class UpdateDialogKeyListener implements DialogInterface.OnKeyListener{
    final MainActivity activity;

    UpdateDialogKeyListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        //  按下返回键时只提示并拦截，不走缺省行为
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(activity.context, R.string.update_downloading_notice, Toast.LENGTH_SHORT).show();
            // Cleared here and in the other branch, so any key event ends upgradeChecking.
            activity.upgradeChecking = false;
            return true;
        } else {
            activity.upgradeChecking = false;
            // Returning false lets the dialog handle every other key normally.
            return false;
        }
    }

}

/*
 * Starts MainActivity's upgrade check when the dialog button this listener is attached to is
 * pressed; which button was pressed is not examined.
 */
package cn.eltalor.hyjz.view;

import android.content.DialogInterface;

import cn.eltalor.hyjz.util.DebugLog;

class UpdateClickListener implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    UpdateClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DebugLog.log("MainActivity.java onClick update");
        mainActivity.checkUpgrade();
    }
}

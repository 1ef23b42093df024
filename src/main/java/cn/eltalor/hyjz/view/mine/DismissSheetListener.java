/*
 * Click handler that does nothing but dismiss the dialog it was given when constructed.
 */
package cn.eltalor.hyjz.view.mine;

import android.app.Dialog;
import android.view.View;

class DismissSheetListener implements View.OnClickListener {
    final UserInfoEditActivity activity;
    final Dialog dialog;

    DismissSheetListener(UserInfoEditActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

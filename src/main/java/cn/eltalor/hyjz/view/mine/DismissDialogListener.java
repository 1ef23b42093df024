/*
 * Click handler whose only action is dismissing the dialog passed in at construction.
 */
package cn.eltalor.hyjz.view.mine;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final UserInfoEditActivity activity;
    final Dialog dialog;

    DismissDialogListener(UserInfoEditActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

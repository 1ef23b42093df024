/*
 * Handles the confirm button of a password prompt. The correct password switches the app's base
 * URL between two fixed hosts, marks the title to match and calls Utils.clearUserSession. A wrong
 * password shows a toast, an empty entry does nothing, and the dialog is dismissed in every case.
 */
package cn.eltalor.hyjz.view.mine;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.AppFlavor;
import cn.eltalor.hyjz.util.Utils;

class ServerSwitchDialogListener implements DialogInterface.OnClickListener {
    final UserInfoEditActivity activity;
    final EditText input;

    ServerSwitchDialogListener(UserInfoEditActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String password = input.getText().toString();
        if (!TextUtils.isEmpty(password)) {
            if (password.equalsIgnoreCase("<debug-password>")) {
                // toggle between the production and the test server
                if (AppFlavor.getBaseUrl().equalsIgnoreCase("https://api.production.example/")) {
                    AppFlavor.setBaseUrl("https://api.staging.example/");
                    activity.titleView.setText(activity.getText(R.string.settings_change_personal_info) + "(测试)");
                } else {
                    AppFlavor.setBaseUrl("https://api.production.example/");
                    activity.titleView.setText(activity.getText(R.string.settings_change_personal_info));
                }
                Utils.clearUserSession(activity.context);
            } else {
                Toast.makeText(activity.context, "密码错误", Toast.LENGTH_SHORT).show();
            }
        }
        dialog.dismiss();
    }
}

/*
 * Click handler for one button of a choice dialog on the user info edit screen. It always closes
 * the dialog, and when its choice is 2 it records marital status 3 on the activity and relabels
 * the marital status row as divorced.
 */
package cn.eltalor.hyjz.view.mine;

import android.app.Dialog;
import android.view.View;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.MineFuncBean;

class DivorceListener implements View.OnClickListener {
    final UserInfoEditActivity activity;
    final Dialog dialog;
    final int choice;
    DivorceListener(UserInfoEditActivity activity, Dialog dialog, int choice) {
        this.activity = activity;
        this.dialog = dialog;
        this.choice = choice;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (2 == choice) {
            activity.maritalStatus = 3;
            // Only the first row of type 3 is relabelled, and only that row's position is redrawn;
            // other choices just close the dialog.
            for (int i = 0; i < activity.funcList.size(); i++) {
                MineFuncBean func = activity.funcList.get(i);
                // type 3: marital status item
                if (3 == func.getType()) {
                    func.setDesc(activity.context.getString(R.string.user_info_divorce));
                    activity.funcAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}

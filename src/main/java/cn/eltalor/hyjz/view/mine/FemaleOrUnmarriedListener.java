/*
 * Click handler shared by two choice dialogs on the user info edit screen, which are told apart by
 * choice. It always dismisses the dialog first. Choice 1 records gender 2 and relabels the gender
 * row as female, and choice 2 records marital status 2 and relabels the marital status row as
 * unmarried. Any other choice only closes the dialog.
 */
package cn.eltalor.hyjz.view.mine;

import android.app.Dialog;
import android.view.View;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.MineFuncBean;

class FemaleOrUnmarriedListener implements View.OnClickListener {
    final UserInfoEditActivity activity;
    final Dialog dialog;
    final int choice;
    FemaleOrUnmarriedListener(UserInfoEditActivity activity, Dialog dialog, int choice) {
        this.activity = activity;
        this.dialog = dialog;
        this.choice = choice;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (1 == choice) {
            activity.gender = 2;
            // The loop stops at the first row of type 2 and redraws just that position, leaving
            // the rest of the list untouched.
            for (int i = 0; i < activity.funcList.size(); i++) {
                MineFuncBean func = activity.funcList.get(i);
                // type 2: gender item
                if (2 == func.getType()) {
                    func.setDesc(activity.context.getString(R.string.user_info_female));
                    activity.funcAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else if (2 == choice) {
            activity.maritalStatus = 2;
            // The same search as above, but matching the first row of type 3 so that only the
            // marital status row changes.
            for (int i = 0; i < activity.funcList.size(); i++) {
                MineFuncBean func = activity.funcList.get(i);
                // type 3: marital status item
                if (3 == func.getType()) {
                    func.setDesc(activity.context.getString(R.string.user_info_unmarried));
                    activity.funcAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}

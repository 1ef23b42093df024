/*
 * Click handler shared by two choice dialogs on the user info edit screen, chosen by choice. It
 * always dismisses the dialog first. Choice 1 records gender 1 and labels the gender row male, and
 * choice 2 records marital status 1 and labels the marital status row married. Other values only
 * close the dialog.
 */
package cn.eltalor.hyjz.view.mine;

import android.app.Dialog;
import android.view.View;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.MineFuncBean;

class MaleOrMarriedListener implements View.OnClickListener {
    final UserInfoEditActivity activity;
    final Dialog dialog;
    final int choice;
    MaleOrMarriedListener(UserInfoEditActivity activity, Dialog dialog, int choice) {
        this.activity = activity;
        this.dialog = dialog;
        this.choice = choice;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (1 == choice) {
            activity.gender = 1;
            // Only the first row of type 2 is changed, and notifyItemChanged redraws that single
            // position.
            for (int i = 0; i < activity.funcList.size(); i++) {
                MineFuncBean func = activity.funcList.get(i);
                // type 2: gender item
                if (2 == func.getType()) {
                    func.setDesc(activity.context.getString(R.string.user_info_male));
                    activity.funcAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else if (2 == choice) {
            activity.maritalStatus = 1;
            // This search matches the first row of type 3, so gender rows are left alone.
            for (int i = 0; i < activity.funcList.size(); i++) {
                MineFuncBean func = activity.funcList.get(i);
                // type 3: marital status item
                if (3 == func.getType()) {
                    func.setDesc(activity.context.getString(R.string.user_info_married));
                    activity.funcAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}

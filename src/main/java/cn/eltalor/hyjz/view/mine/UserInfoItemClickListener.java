/*
 * Dispatches taps on the profile-edit list by the item's numeric type. Type 0 opens the avatar
 * dialog, types 2 and 3 open the choose dialog with modes 1 and 2, and type 1 opens the login
 * screen with a new-task flag and data=true.
 */
package cn.eltalor.hyjz.view.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.eltalor.hyjz.network.bean.MineFuncBean;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.view.LoginActivity;

class UserInfoItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final UserInfoEditActivity activity;

    UserInfoItemClickListener(UserInfoEditActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes funcList directly, so it must match the adapter's order.
        MineFuncBean mineFuncBean = activity.funcList.get(position);
        DebugLog.log("UserInfoEditActivity position: " + position + ", getType: " + mineFuncBean.getType());
        if (2 == mineFuncBean.getType()) {
            activity.showChooseDialog(1);
        } else if (3 == mineFuncBean.getType()) {
            activity.showChooseDialog(2);
        } else if (mineFuncBean.getType() == 0) {
            activity.showAvatarDialog();
        } else if (1 == mineFuncBean.getType()) {
            // A type 1 item with a non-empty description does nothing, and neither do types
            // outside 0 to 3.
            if (TextUtils.isEmpty(mineFuncBean.getDesc())) {
                Intent intentLogin = new Intent(activity.context, LoginActivity.class);
                intentLogin.putExtra("data", true);
                intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intentLogin);
            }
        }
    }
}

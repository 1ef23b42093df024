/*
 * Click handler on a MineFragment view that opens the user info editing screen through Utils,
 * using the fragment's current context.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

import cn.eltalor.hyjz.util.Utils;

class CustomerServiceButtonListener implements View.OnClickListener {
    final MineFragment fragment;

    CustomerServiceButtonListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Utils.openUserInfoEdit(fragment.getContext());
    }
}

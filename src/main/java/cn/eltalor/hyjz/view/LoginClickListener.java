/*
 * Click handler that starts LoginActivity from the hosting MineFragment, building the intent with
 * the fragment's context and launching it through the fragment.
 */
package cn.eltalor.hyjz.view;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final MineFragment fragment;

    LoginClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
        fragment.startActivity(intent);
    }
}

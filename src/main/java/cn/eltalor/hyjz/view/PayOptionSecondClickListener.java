/*
 * Selects the Alipay option in PayActivity by checking alipayRadio and unchecking wechatRadio, so
 * only one of the two is checked.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

class PayOptionSecondClickListener implements View.OnClickListener {

    final PayActivity activity;

    PayOptionSecondClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.alipayRadio.setChecked(true);
        activity.wechatRadio.setChecked(false);
    }
}

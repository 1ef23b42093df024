/*
 * Selects the WeChat option in PayActivity by checking wechatRadio and unchecking alipayRadio, so
 * only one of the two is checked.
 */
package cn.eltalor.hyjz.view;

import android.view.View;

class PayOptionFirstClickListener implements View.OnClickListener {

    final PayActivity activity;

    PayOptionFirstClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.wechatRadio.setChecked(true);
        activity.alipayRadio.setChecked(false);
    }
}

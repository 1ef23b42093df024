/*
 * Pay button handler for PayActivity. With wechatRadio checked it creates an order. Otherwise it
 * only shows a long toast saying Alipay is not yet available.
 */
package cn.eltalor.hyjz.view;

import android.view.View;
import android.widget.Toast;

import cn.eltalor.hyjz.util.ToastHelper;

class PayClickListener implements View.OnClickListener {

    final PayActivity activity;

    PayClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.wechatRadio.isChecked()) {
            activity.createOrder();
        } else {
            ToastHelper.createToast(activity.context, "支付宝暂未开通", Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Turns a tap on the buy control into navigation. A user who is not logged in goes to
 * LoginActivity. A logged-in user goes to PayActivity, carrying a CourseBean built from the owning
 * activity's introBean. A missing bean or id only shows a toast. introBean is read at click time,
 * so the listener uses whatever bean the activity holds when tapped.
 */
package cn.eltalor.hyjz.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

class BuyClickListener implements View.OnClickListener {
    final ProductIntroActivity activity;

    BuyClickListener(ProductIntroActivity productIntroActivity) {
        this.activity = productIntroActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (Utils.isLoggedIn(this.activity.context)) {
            if (this.activity.introBean == null || com.blankj.utilcode.util.StringUtils.isEmpty(this.activity.introBean.getId())) {
                ToastHelper.createToast(this.activity.context, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            } else {
                intent = new Intent(this.activity.context, PayActivity.class);
                // PayActivity reads a CourseBean: the product's id, title and price (yuan string -> cents).
                CourseBean course = new CourseBean();
                course.courseId = this.activity.introBean.getId();
                course.title = this.activity.introBean.getTitle();
                course.isDiscount = 1;
                // Example: "19.9" parses to about 19.9f; times 100 gives roughly 1990, and
                // rounding turns float error such as 1989.9999 into 1990 cents. A price string
                // that is not a number throws NumberFormatException out of onClick. isDiscount 1
                // makes PayActivity show this discountPrice.
                course.discountPrice = Math.round(Float.parseFloat(this.activity.introBean.getNowPrice()) * 100);
                intent.putExtra("product", course);
            }
        } else {
            intent = new Intent(this.activity.context, LoginActivity.class);
        }
        // Both paths that reach here have set intent, because the error path returns before this
        // point.
        this.activity.startActivity(intent);
    }
}

package cn.eltalor.hyjz.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import b.c.a.a.a.f;
import b.c.a.a.a.g;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.util.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class CourseAdapter extends f<CourseBean, g> {

    Activity activity;

    public CourseAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<CourseBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void a(g helper, CourseBean content) {

        helper.a(R.id.tv_title, content.title);

        if (TextUtils.isEmpty(content.subTitle)) {
            helper.a(R.id.tv_subtitle, false);
        } else {
            helper.b(R.id.tv_subtitle, true);
            helper.a(R.id.tv_subtitle, content.subTitle);
        }

        if (TextUtils.isEmpty(content.priceTip)) {
            helper.b(R.id.tv_time_active, false);
        } else {
            helper.b(R.id.tv_time_active, true);
            helper.a(R.id.tv_time_active, content.priceTip);
        }

        // Free wins over discount; only a non-free discounted course shows both prices.
        if (1 == content.isFree) {
            helper.b(R.id.tv_now_price, true);
            helper.a(R.id.tv_old_price, false);
            helper.a(R.id.tv_now_price, "免费");
        } else if (1 == content.isDiscount) {
            helper.b(R.id.tv_now_price, true);
            helper.b(R.id.tv_old_price, true);
            DecimalFormat df = new DecimalFormat("0.00");
            // Prices are in cents; the float cast avoids integer division, so 1990 gives "￥19.90".
            helper.a(R.id.tv_now_price, "￥" + df.format((float) content.discountPrice/100));
            helper.a(R.id.tv_old_price, "￥" + df.format((float) content.originPrice/100));
        } else {
            helper.b(R.id.tv_now_price, true);
            helper.a(R.id.tv_old_price, false);
            DecimalFormat df = new DecimalFormat("0.00");
            helper.a(R.id.tv_now_price, "￥" + df.format((float) content.originPrice/100));
        }

        helper.b(R.id.tv_read_count, true);
        // A negative studyNum is shown as 0 learners.
        helper.a(R.id.tv_read_count, (content.studyNum < 0 ? "0人已学习" : content.studyNum + "人已学习"));

        ImageView logo = (ImageView) helper.a(R.id.imgv_cover);
        // An empty coverUrl skips loading, leaving whatever the view already holds.
        if (!TextUtils.isEmpty(content.coverUrl)) {
            //封面
            Utils.loadImageInto(w, logo, content.coverUrl, null);
        }

        // Only the wide-screen and VIP course layouts resize the cover; other layouts keep their
        // own size.
        if (R.layout.item_all_wide_screen_course == this.x) {
            Utils.adjustWideLayout(activity, logo, true, false);
        } else if (R.layout.item_all_vip_course == this.x) {
            Utils.adjustCoverSize(activity, logo);
        }
    }

}

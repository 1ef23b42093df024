/*
 * Binds course cards. Convert fills the title, an optional subtitle and an optional price tip,
 * then picks one of three price displays from the free and discount flags. It shows a learner
 * count and loads the cover image. Last, it resizes the cover according to the layout resource the
 * adapter was built with. The stored activity goes only to those sizing helpers; image loading
 * uses the adapter's own mContext.
 */
package cn.eltalor.hyjz.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.util.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class CourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

    /**
     * The activity handed to the Utils cover-sizing helpers at the end of convert.
     */
    Activity activity;

    public CourseAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<CourseBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean content) {

        helper.setText(R.id.tv_title, content.title);

        if (TextUtils.isEmpty(content.subTitle)) {
            // setGone with false removes the subtitle from the layout. The price tip below uses
            // setVisible with false, which hides the view but keeps its space.
            helper.setGone(R.id.tv_subtitle, false);
        } else {
            helper.setVisible(R.id.tv_subtitle, true);
            helper.setText(R.id.tv_subtitle, content.subTitle);
        }

        if (TextUtils.isEmpty(content.priceTip)) {
            helper.setVisible(R.id.tv_time_active, false);
        } else {
            helper.setVisible(R.id.tv_time_active, true);
            helper.setText(R.id.tv_time_active, content.priceTip);
        }

        // isFree is checked before isDiscount, so an item with both flags set shows only the free
        // label and no old price.
        if (1 == content.isFree) {
            helper.setVisible(R.id.tv_now_price, true);
            helper.setGone(R.id.tv_old_price, false);
            helper.setText(R.id.tv_now_price, "免费");
        } else if (1 == content.isDiscount) {
            helper.setVisible(R.id.tv_now_price, true);
            helper.setVisible(R.id.tv_old_price, true);
            DecimalFormat df = new DecimalFormat("0.00");
            // The cast to float happens before the division, so the fraction is kept. A
            // discountPrice of 1990 becomes 19.9 and formats as "￥19.90"; integer division would
            // give 19.
            helper.setText(R.id.tv_now_price, "￥" + df.format((float) content.discountPrice/100));
            helper.setText(R.id.tv_old_price, "￥" + df.format((float) content.originPrice/100));
        } else {
            helper.setVisible(R.id.tv_now_price, true);
            helper.setGone(R.id.tv_old_price, false);
            DecimalFormat df = new DecimalFormat("0.00");
            helper.setText(R.id.tv_now_price, "￥" + df.format((float) content.originPrice/100));
        }

        helper.setVisible(R.id.tv_read_count, true);
        // A negative count is shown as "0人已学习" rather than as the negative number.
        helper.setText(R.id.tv_read_count, (content.studyNum < 0 ? "0人已学习" : content.studyNum + "人已学习"));

        ImageView logo = (ImageView) helper.getView(R.id.imgv_cover);
        // An empty coverUrl clears what a recycled view held.
        if (!TextUtils.isEmpty(content.coverUrl)) {
            //封面
            Utils.loadImageInto(mContext, logo, content.coverUrl, null);
        } else {
            Glide.with(mContext).clear(logo);
        }

        // The sizing helper is chosen by comparing the layout id given to the constructor. Any
        // other layout keeps the cover size set in its XML.
        if (R.layout.item_all_wide_screen_course == this.mLayoutResId) {
            Utils.adjustWideLayout(activity, logo, true, false);
        } else if (R.layout.item_all_vip_course == this.mLayoutResId) {
            Utils.adjustCoverSize(activity, logo);
        }
    }

}

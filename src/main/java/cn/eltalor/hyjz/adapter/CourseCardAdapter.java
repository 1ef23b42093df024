/*
 * Fills one card per CourseBean: the title, an optional subtitle and price tip, price texts built
 * from integer hundredths, a study count, and a cover image that is loaded by URL or cleared. The
 * layout-specific sizing runs after the shared binding. Because of that order, the wide layout
 * hides the subtitle even when the subtitle branch above has just shown it.
 */
package cn.eltalor.hyjz.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.util.Utils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Binds a priced course card. Extra cover sizing depends on which layout mLayoutResId matches.
 */
public class CourseCardAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

  /**
   * Passed to the Utils sizing helpers, which work from this activity.
   */
  Activity activity;

  public CourseCardAdapter(Activity activity, @LayoutRes int layoutResId,
      @Nullable List<CourseBean> data) {
    super(layoutResId, data);
    this.activity = activity;
  }

  @Override protected void convert(BaseViewHolder helper, CourseBean item) {

    helper.setText(R.id.tv_title, item.title);

    if (TextUtils.isEmpty(item.subTitle)) {
      helper.setGone(R.id.tv_subtitle, false);
    } else {
      helper.setVisible(R.id.tv_subtitle, true);
      helper.setText(R.id.tv_subtitle, item.subTitle);
    }

    if (TextUtils.isEmpty(item.priceTip)) {
      helper.setGone(R.id.tv_time_active, false);
    } else {
      helper.setVisible(R.id.tv_time_active, true);
      helper.setText(R.id.tv_time_active, item.priceTip);
    }

    // The "0.00" pattern always gives two decimals. Prices are stored in hundredths, so a
    // discountPrice of 1990 gives 19.9f, which is formatted as "19.90" after the prefix sign.
    DecimalFormat df = new DecimalFormat("0.00");
    // A discounted item shows discountPrice with originPrice struck through; any other item shows
    // originPrice alone.
    if (1 == item.isDiscount) {
      helper.setVisible(R.id.tv_now_price, true);
      helper.setVisible(R.id.tv_old_price, true);

      String productPrice = "\uffe5" + df.format(item.discountPrice / 100f);
      helper.setText(R.id.tv_now_price, productPrice);

      // Float division followed by widening to double. For example, 2990 becomes 29.9.
      double productOldPrice = item.originPrice / 100f;
      TextView oldPriceView = (TextView) helper.getView(R.id.tv_old_price);
      oldPriceView.setText("\uffe5" + df.format(productOldPrice));
      // The strike-through flag is OR-ed into the paint's current flags, so the other flags are
      // kept.
      oldPriceView.getPaint().setFlags(oldPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    } else {
      helper.setVisible(R.id.tv_now_price, true);
      helper.setGone(R.id.tv_old_price, false);
      String productPrice = "\uffe5" + df.format(item.originPrice / 100f);
      helper.setText(R.id.tv_now_price, productPrice);
    }

    if (TextUtils.isEmpty(item.studyNum + "")) {
      helper.setGone(R.id.tv_read_count, false);
    } else {
      // The count is followed by the has_read_num string. For example, 12 gives "12" plus that
      // text.
      helper.setText(R.id.tv_read_count, item.studyNum + mContext.getString(R.string.has_read_num));
    }

    String coverUrl = item.coverUrl;
    ImageView coverView = (ImageView) helper.getView(R.id.imgv_cover);
    // When the URL is empty, the Glide clear cancels any pending load and removes the image a
    // recycled view still holds.
    if (!TextUtils.isEmpty(coverUrl)) {
      Utils.loadImageInto(mContext,
          coverView,
          coverUrl,
          null);
    } else {
      Glide.with(mContext).clear(coverView);
    }

    // mLayoutResId is the layout id given to the constructor, so one adapter instance always takes
    // the same branch below.
    int resId = mLayoutResId;
    if (R.layout.item_wide_screen_course == resId) {
      Utils.adjustWideLayout(activity,
          coverView, true, false);
      helper.setGone(R.id.tv_subtitle, false);
    } else if (R.layout.item_vip_course == resId) {
      Utils.adjustCoverSize(activity,
          coverView);
    }
  }
}

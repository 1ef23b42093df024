/*
 * Binds free-course cards sized so that two covers fit across the screen: the cover image by URL,
 * the title, the subtitle and the study count. setupItemLayout then recomputes the cover and title
 * sizes from the display metrics on every bind. It also gives an end margin to every card except
 * the last in the data.
 */
package cn.eltalor.hyjz.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;

import java.util.List;

public class FreeCourseAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {

  Activity activity;

  public FreeCourseAdapter(Activity activity, @LayoutRes int layoutResId,
      @Nullable List<CourseBean> data) {
    super(layoutResId, data);
    this.activity = activity;
  }

  /**
   * Builds new LayoutParams for the cover and the title each time it is called, so earlier sizes
   * on a recycled view are replaced.
   */
  private void setupItemLayout(BaseViewHolder helper, boolean hasEndMargin) {
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager()
        .getDefaultDisplay()
        .getMetrics(dm);
    int paddingPx = (int) activity.getResources()
        .getDimension(R.dimen.activity_horizontal_margin);
    int screenWidth = dm.widthPixels;
    // Takes off three margins, left, between and right. For example, a 1080 px screen with a 48 px
    // margin leaves 936 px, so each cover is 468 px wide.
    int validateScreenWidth = screenWidth - paddingPx * 3;
    int coverImageWidth = validateScreenWidth / 2;

    // 100.0F forces float division, and banner_ratio is width over height times 100. For example,
    // with a ratio of 200, a 468 px cover is 234 px high.
    float coverImageHeight = coverImageWidth * 100.0F / activity.getResources()
        .getInteger(R.integer.banner_ratio);

    LinearLayout.LayoutParams coverLp = new LinearLayout.LayoutParams(coverImageWidth,
        (int) coverImageHeight);

    if (hasEndMargin) {
      coverLp.setMarginEnd(paddingPx);
    }

    ImageView coverImageView = (ImageView) helper.getView(R.id.imgv_cover);
    coverImageView.setLayoutParams(coverLp);

    int titlePaddingDp = mContext.getResources()
        .getInteger(R.integer.free_course_item_text_padding);
    // The resource holds a dp value, which is converted to pixels for this screen.
    int titlePaddingPx = Utils.dpToPx(mContext, titlePaddingDp);
    TextView title = (TextView) helper.getView(R.id.tv_title);
    // The title keeps its current height, but its width is set to the cover width so the text
    // lines up under the cover.
    LinearLayout.LayoutParams titleLayoutParams =
        (LinearLayout.LayoutParams) title.getLayoutParams();
    LinearLayout.LayoutParams lp =
        new LinearLayout.LayoutParams(coverImageWidth, titleLayoutParams.height);
    if (hasEndMargin) {
      lp.setMarginEnd(paddingPx);
    }
    title.setPadding(titlePaddingPx, 0, titlePaddingPx, 0);
    title.setLayoutParams(lp);
  }

  @Override
  protected void convert(BaseViewHolder helper, CourseBean item) {
    String coverUrl = item.coverUrl;
    // An empty URL clears the view through Glide, so a recycled card doesn't keep the previous
    // cover.
    if (!TextUtils.isEmpty(coverUrl)) {
      ImageView coverView = (ImageView) helper.getView(R.id.imgv_cover);
      Utils.loadImageInto(activity,
          coverView,
          coverUrl,
          null);
    } else {
      Glide.with(activity).clear((ImageView) helper.getView(R.id.imgv_cover));
    }

    DebugLog.log("AdapterCourseItemFree.java convert title: " + item.title);
    // An empty title or subtitle leaves the text already in the view, which on a recycled card
    // belongs to another course.
    if (!TextUtils.isEmpty(item.title)) {
      helper.setText(R.id.tv_title, item.title);
    }

    if (!TextUtils.isEmpty(item.subTitle)) {
      helper.setText(R.id.tv_subject_title, item.subTitle);
    }

    // A negative count is written back into the bean itself, so the item stays at 0 afterwards.
    // For example, -1 shows "0人已学习".
    if (item.studyNum < 0) {
      item.studyNum = 0;
    }
    helper.setText(R.id.tv_read_count, item.studyNum + "人已学习");

    // every item except the last one gets an end margin
    boolean hasEndMargin = true;
    if (null != this.mData && this.mData.size() > 0) {
      // lastIndexOf finds the last equal item, so if an item appears twice only the final copy
      // drops the margin. A null or empty mData leaves the margin on.
      hasEndMargin = (this.mData.lastIndexOf(item) != this.mData.size() - 1);
    }
    setupItemLayout(helper, hasEndMargin);
  }
}

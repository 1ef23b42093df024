/*
 * Binds a course row that shows study progress: the title, an optional subtitle and category
 * label, the progress percentage, and a cover loaded by URL or cleared. Every row's cover is then
 * sized from the activity through Utils.adjustCoverSize.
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

import java.util.List;

public class CourseProgressAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    
    Activity activity;
    
    public CourseProgressAdapter(Activity activity, @LayoutRes int layoutResId,
        @Nullable List<CourseBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }
    
    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        helper.setText(R.id.tv_title, item.title);
        
        if (TextUtils.isEmpty(item.subTitle)) {
            // setVisible(id, false) makes the view INVISIBLE, so the row keeps its space.
            helper.setVisible(R.id.tv_subtitle, false);
        } else {
            helper.setVisible(R.id.tv_subtitle, true);
            helper.setText(R.id.tv_subtitle, item.subTitle);
        }
        
        if (TextUtils.isEmpty(item.categoryName)) {
            helper.setVisible(R.id.tv_course_type, false);
        } else {
            helper.setVisible(R.id.tv_course_type, true);
            helper.setText(R.id.tv_course_type, item.categoryName);
        }
        
        // Only a negative progress hides the label. For example, 30 shows "已学：30%" and 0 shows
        // "已学：0%".
        if (item.progress < 0) {
            helper.setVisible(R.id.tv_read_count, false);
        } else {
            helper.setVisible(R.id.tv_read_count, true);
            helper.setText(R.id.tv_read_count, "已学：" + item.progress + "%");
        }
        
        ImageView imageView = (ImageView) helper.getView(R.id.imgv_cover);
        String coverUrl = item.coverUrl;
        // An empty URL clears the view through Glide, so a recycled row drops the previous
        // course's cover.
        if (!TextUtils.isEmpty(coverUrl)) {
            Utils.loadImageInto(mContext,
                imageView,
                coverUrl,
                null);
        } else {
            Glide.with(mContext).clear(imageView);
        }
        
        // Sizing is applied on every bind, whatever happened to the image.
        Utils.adjustCoverSize(activity, imageView);
    }
}

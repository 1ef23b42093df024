/*
 * Binds a course list row: the title, an optional subtitle and category label, a study count, and
 * a cover image loaded by URL. Every row then has its cover sized from the activity through
 * Utils.adjustCoverSize.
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

public class CourseListAdapter extends BaseQuickAdapter<CourseBean, BaseViewHolder> {
    
    Activity activity;
    
    public CourseListAdapter(Activity activity, @LayoutRes int layoutResId,
        @Nullable List<CourseBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }
    
    @Override
    protected void convert(BaseViewHolder helper, CourseBean item) {
        helper.setText(R.id.tv_title, item.title);
        
        if (TextUtils.isEmpty(item.subTitle)) {
            // With this library, setVisible(id, false) makes the view INVISIBLE, so it still takes
            // its space in the row.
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
        
        // Only a negative count hides the label. Zero still shows, as "0人已学习".
        if (item.studyNum < 0) {
            helper.setVisible(R.id.tv_read_count, false);
        } else {
            helper.setVisible(R.id.tv_read_count, true);
            helper.setText(R.id.tv_read_count, item.studyNum + "人已学习");
        }
        
        ImageView imageView = (ImageView) helper.getView(R.id.imgv_cover);
        String coverUrl = item.coverUrl;
        // With an empty cover URL nothing is loaded, and a recycled view's previous image is cleared.
        if (!TextUtils.isEmpty(coverUrl)) {
            Utils.loadImageInto(mContext,
                imageView,
                coverUrl,
                null);
        } else {
            Glide.with(mContext).clear(imageView);
        }
        
        // Runs on every bind, whether or not an image was loaded, so the cover size doesn't depend
        // on the URL.
        Utils.adjustCoverSize(activity, imageView);
    }
}

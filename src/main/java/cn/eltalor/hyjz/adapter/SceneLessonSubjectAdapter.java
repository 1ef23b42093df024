/*
 * Binds lesson subject rows. Each row shows its title, grayed when a read flag is found in the
 * CacheDiskUtils disk cache. A lock, dot or checkmark icon is picked from learningStatus. Unlike
 * the numbered lesson list, no position is shown.
 */
package cn.eltalor.hyjz.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.SceneLessonSubjectBean;
import com.blankj.utilcode.util.CacheDiskUtils;

import java.util.List;

public class SceneLessonSubjectAdapter extends BaseQuickAdapter<SceneLessonSubjectBean, BaseViewHolder> {

    private Context context;

    public SceneLessonSubjectAdapter(@NonNull Context context, @LayoutRes int layoutResId, @Nullable List<SceneLessonSubjectBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneLessonSubjectBean content) {
        helper.setText(R.id.tv_name, content.title);

        // This key uses the prefix "scene3_lesson_id_" before id and title. With id 12 and title
        // "A" it is "scene3_lesson_id_12_type_A". Any non-empty value marks the row as read.
        String readFlag = CacheDiskUtils.getInstance().getString("scene3_lesson_id_" + content.id + "_type_" +content.title);
        if (!TextUtils.isEmpty(readFlag)) {
            helper.setTextColor(R.id.tv_name,Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(R.color.deep_gray) : context.getResources().getColor(R.color.deep_gray));
        } else {
            // A recycled row may have been gray; an unread one is black again.
            helper.setTextColor(R.id.tv_name,Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(R.color.black) : context.getResources().getColor(R.color.black));
        }

        int learningStatus = content.learningStatus;

        // Status 0 maps to the lock icon and 1 to the dot. Every other value, including negatives,
        // maps to the checkmark.
        helper.setImageResource(R.id.iv_status, (learningStatus == 0 ? R.mipmap.lock : (1 == learningStatus ? R.mipmap.dot : R.mipmap.checkmark)));
    }

}

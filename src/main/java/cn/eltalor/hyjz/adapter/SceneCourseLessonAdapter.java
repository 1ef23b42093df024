/*
 * Adapter for SceneCourseLessonBean rows. Its convert binds no fields, so every row shows only the
 * static content of the layout resource passed to the constructor.
 */
package cn.eltalor.hyjz.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.eltalor.hyjz.network.bean.SceneCourseLessonBean;

import java.util.List;

public class SceneCourseLessonAdapter extends BaseQuickAdapter<SceneCourseLessonBean, BaseViewHolder> {

    public SceneCourseLessonAdapter(@LayoutRes int layoutResId, @Nullable List<SceneCourseLessonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneCourseLessonBean content) {
    }

}

/*
 * Opens CourseDetailActivity for a course tapped in MyCourseFragment's list, passing the
 * CourseBean under "data" and courseTargetTag 1 in a Bundle.
 */
package cn.eltalor.hyjz.view;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.util.Utils;

import java.util.List;

class CourseItemClickListener4 implements BaseQuickAdapter.OnItemClickListener {
    final MyCourseFragment fragment;

    CourseItemClickListener4(MyCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CourseBean> data = adapter.getData();
        // Taps are ignored while the adapter holds no data; otherwise the position indexes the
        // adapter's current list directly.
        if (data != null && data.size() > 0) {
            CourseBean course = data.get(position);

            // 跳转课程目录
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", course);
            bundle.putInt("courseTargetTag", 1);
            Utils.openActivity(fragment.getContext(), CourseDetailActivity.class, bundle);
        }
    }
}

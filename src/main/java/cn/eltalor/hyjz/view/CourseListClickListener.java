/*
 * Opens the tapped course in the detail screen with courseTargetTag fixed at 1. It does not check
 * login, purchase or free status.
 */
package cn.eltalor.hyjz.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.os.Bundle;
import android.view.View;

import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.util.Utils;

import java.util.List;

/**
 * 课程列表
 */
class CourseListClickListener implements BaseQuickAdapter.OnItemClickListener {

    final CourseFragment fragment;

    CourseListClickListener(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<CourseBean> items = adapter.getData();
        // A null list or an out-of-range position returns before get could throw.
        if (null == items || position >= items.size()) {
            return;
        }
        CourseBean course = items.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", course);
        bundle.putInt("courseTargetTag", 1);

        Utils.openActivity(fragment.context, CourseDetailActivity.class, bundle);
    }
}

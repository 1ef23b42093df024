/*
 * Item click handler for the free-course list. It takes the clicked course from the adapter's own
 * data and opens CourseDetailActivity, passing the course under the key "data" and courseTargetTag
 * set to 1.
 */
package cn.eltalor.hyjz.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.os.Bundle;
import android.view.View;

import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;

import java.util.List;

class FreeCourseItemClickListener2 implements BaseQuickAdapter.OnItemClickListener {

    final FreeCourseListActivity activity;

    FreeCourseItemClickListener2(FreeCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        DebugLog.log("FreeCourseListActivity init, position: " + pos);

        List<CourseBean> items = adapter.getData();
        // Null data or a position at or past the end does nothing; for example, pos 5 with 5 items
        // is skipped, while pos 4 opens the last course.
        if (items != null && items.size() > pos) {
            CourseBean courseBean = items.get(pos);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", courseBean);
            bundle.putInt("courseTargetTag", 1);
            Utils.openActivity(activity.context, CourseDetailActivity.class, bundle);
        }
    }
}

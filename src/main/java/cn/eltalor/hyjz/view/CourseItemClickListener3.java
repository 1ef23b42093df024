/*
 * Opens the course detail screen for a tapped course row, passing the tapped CourseBean from the
 * adapter's data list along with a fixed target tag of 1.
 */
package cn.eltalor.hyjz.view;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.Utils;

import java.util.List;

class CourseItemClickListener3 implements BaseQuickAdapter.OnItemClickListener {
    final SelectCourceListActivity activity;

    CourseItemClickListener3(SelectCourceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DebugLog.log("FreeCourseListActivity init, position: " + position);

        List<CourseBean> beans = adapter.getData();
        // A null or empty data list leaves nothing to open, so the tap is ignored.
        if (null == beans || beans.size() < 1) {
            return;
        }

        CourseBean bean = beans.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        bundle.putInt("courseTargetTag", 1);
        // The activity's context field must already be set, as SelectCourceListActivity does in
        // onCreate, because it is used to start the detail screen.
        Utils.openActivity(activity.context, CourseDetailActivity.class, bundle);
    }
}

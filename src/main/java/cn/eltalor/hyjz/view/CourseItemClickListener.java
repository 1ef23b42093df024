/*
 * Handles a tap on a course in the course fragment's list. A paid course tapped while logged out
 * leads to the login screen. Any other course opens in the detail screen, along with a flag saying
 * whether its content is already available.
 */
package cn.eltalor.hyjz.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import java.util.List;

class CourseItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final CourseFragment fragment;

    CourseItemClickListener(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DebugLog.log("FragmentCourse onItemClick position: " + position);
        List<CourseBean> items = adapter.getData();
        // A null data list, or a position past the end of the list, is ignored. For example,
        // position 5 in a 5-item list returns before get.
        if (null == items || position >= items.size()) {
            return;
        }

        CourseBean course = items.get(position);
        // A course with isFree 0, tapped while logged out, shows a toast and opens LoginActivity
        // instead of the detail screen.
        if (0 == course.isFree && !Utils.isLoggedIn(fragment.context)) {
            ToastHelper.createToast(fragment.context, "请先登录", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(fragment.context, LoginActivity.class);
            fragment.startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", course);
            DebugLog.log("FragmentCourse onItemClick courseId: " + course.courseId);
            // courseTargetTag is 1 when the course is bought or free, and 0 otherwise. For
            // example, isBuy 0 with isFree 1 still gives 1.
            if (1 == course.isBuy || 1 == course.isFree) {//已经购买,或者免费课程
                bundle.putInt("courseTargetTag", 1);
            } else {
                bundle.putInt("courseTargetTag", 0);
            }

            Utils.openActivity(fragment.context, CourseDetailActivity.class, bundle);
        }
    }
}

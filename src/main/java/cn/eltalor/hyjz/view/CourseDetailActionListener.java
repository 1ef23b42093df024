package cn.eltalor.hyjz.view;

import android.text.TextUtils;
import android.view.View;

import cn.eltalor.hyjz.network.bean.CourseBean;

class CourseDetailActionListener implements View.OnClickListener{
    final CourseDetailActivity activity;

    CourseDetailActionListener(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty id is passed when the bean or its id is missing, so the fetch always runs.
        String courseId = "";
        if (activity.courseBean != null && !TextUtils.isEmpty(activity.courseBean.courseId)){
            courseId = activity.courseBean.courseId;
        }

        activity.fetchCourseDetail(courseId);

        // The buy button shows only when isFree is not 1 and isRecommend is 1.
        boolean hide = (1 == activity.courseBean.isFree || 1 != activity.courseBean.isRecommend);
        activity.setBuyButtonVisible(!hide);
    }
}

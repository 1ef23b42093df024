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
        // An empty id is set when the bean or its id is missing; shareHB then does nothing.
        String courseId = "";
        if (activity.courseBean != null && !TextUtils.isEmpty(activity.courseBean.courseId)){
            courseId = activity.courseBean.courseId;
        }

        activity.setShareUrl(courseId);

        // The poster entry shows only for a bean whose isFree is not 1 and isRecommend is 1.
        boolean hide = (activity.courseBean == null || 1 == activity.courseBean.isFree
                || 1 != activity.courseBean.isRecommend);
        activity.showShareDialog(!hide);
    }
}

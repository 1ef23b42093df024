/*
 * Handles taps on the subject rows of SceneLessonListActivity. It looks up the tapped subject,
 * greys its name, and caches the open time as epoch milliseconds in text. The cache key is built
 * from id and title; id 7 with title T gives scene3_lesson_id_7_type_T. Titles are then matched
 * exactly, ignoring case, to open SceneLessonDetailActivity with target 1 to 5. Other titles only
 * get the colour and cache steps.
 */
package cn.eltalor.hyjz.view.scene;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.SceneLessonSubjectBean;

import com.blankj.utilcode.util.CacheDiskUtils;

class SceneLessonItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    SceneLessonListActivity activity;

    SceneLessonItemClickListener(SceneLessonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes subjects directly, so it must be the data index, not a row index that
        // counts the header.
        SceneLessonSubjectBean setBean = activity.subjects.get(position);
        if (null == setBean) {
            return;
        }
        TextView tv = (TextView) view.findViewById(R.id.tv_name);
        if (null != tv) {
            // Context.getColor(int) exists only from API 23 (M); older devices use
            // Resources.getColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tv.setTextColor(activity.context.getColor(R.color.deep_gray));
            } else {
                tv.setTextColor(activity.context.getResources().getColor(R.color.deep_gray));
            }
        }
        // store the time this item was opened
        CacheDiskUtils.getInstance().put("scene3_lesson_id_" + setBean.id + "_type_" + setBean.title, System.currentTimeMillis()+"");
        // The lesson id passed on is activity.sceneLesson.id, the parent lesson, while setBean
        // travels as the data extra.
        if ("课前评测".equalsIgnoreCase(setBean.title)) {
            SceneLessonDetailActivity.start(activity.context, 1, activity.sceneLesson.id, setBean);
        } else if ("练习".equalsIgnoreCase(setBean.title)) {
            SceneLessonDetailActivity.start(activity.context, 2, activity.sceneLesson.id, setBean);
        } else if ("七步练习法".equalsIgnoreCase(setBean.title)) {
            SceneLessonDetailActivity.start(activity.context, 3, activity.sceneLesson.id, setBean);
        } else if ("习得反馈".equalsIgnoreCase(setBean.title)) {
            SceneLessonDetailActivity.start(activity.context, 4, activity.sceneLesson.id, setBean);
        } else if ("课后练习".equalsIgnoreCase(setBean.title)) {
            SceneLessonDetailActivity.start(activity.context, 5, activity.sceneLesson.id, setBean);
        }
    }
}

/*
 * Opens VideoActivity for a tapped lesson, passing the tapped adapter item as the "article" extra.
 */
package cn.eltalor.hyjz.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.Intent;
import android.view.View;

import cn.eltalor.hyjz.util.DebugLog;

import java.io.Serializable;
import java.util.List;

class LessonItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SelectCourseLessonListActivity activity;
    LessonItemClickListener(SelectCourseLessonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DebugLog.log("SelectCourseActivity init, position: " + position);
        List list = adapter.getData();
        // A tap when there is no data, or at a position past the end of the list, is ignored; the
        // item must be Serializable for the cast below.
        if(list != null && position < list.size()){
            Intent intent = new Intent(activity.context, VideoActivity.class);
            intent.putExtra("article", (Serializable) list.get(position));
            activity.context.startActivity(intent);
        }
    }
}

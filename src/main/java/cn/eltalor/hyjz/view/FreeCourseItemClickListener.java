/*
 * Opens the video screen for the tapped lesson in a free course list, passing the whole lesson
 * item as the "article" extra.
 */
package cn.eltalor.hyjz.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import android.content.Intent;
import android.view.View;

import cn.eltalor.hyjz.network.bean.ArticleItemBean;
import cn.eltalor.hyjz.util.DebugLog;

import java.util.List;

class FreeCourseItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final FreeCourseLessonListActivity activity;
    FreeCourseItemClickListener(FreeCourseLessonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        DebugLog.log("FreeCourseListActivity init, position: " + position);
        // Reads the adapter's current data, so the item matches what is on screen at the moment of
        // the tap.
        List<ArticleItemBean> list = baseQuickAdapter.getData();
        // A null list, or a position at or past its size, does nothing, which covers a tap landing
        // after the list was replaced.
        if (list != null && position < list.size()){
            ArticleItemBean articleItemBean = list.get(position);
            Intent intent = new Intent(activity.context, VideoActivity.class);
            // This putExtra overload only accepts Serializable or Parcelable values, so the
            // receiver reads the bean back under the same key.
            intent.putExtra("article", articleItemBean);
            activity.context.startActivity(intent);
        }
    }
}

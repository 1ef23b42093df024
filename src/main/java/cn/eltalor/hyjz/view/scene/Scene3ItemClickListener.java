/*
 * Reacts to a tap on a scene row by looking up the lesson at that position in
 * activity.sceneBean.rows and branching on its title. One title opens that lesson's list, greys
 * the tapped row's name and records the tap time in the disk cache. Four other titles show the
 * scene_lesson_developping toast, and any other title does nothing.
 */
package cn.eltalor.hyjz.view.scene;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;
import cn.eltalor.hyjz.network.bean.SceneLessonBean;

import com.blankj.utilcode.util.CacheDiskUtils;

class Scene3ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final Scene3ListActivity activity;

    Scene3ItemClickListener(Scene3ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SceneLessonBean sceneLessonBean = activity.sceneBean.rows.get(position);
        if(null == sceneLessonBean) {
            DebugLog.log("Scene3ListActivity.java init null==sceneLessonBean");
            return;
        }

        // Calling equalsIgnoreCase on the constant means a null title does not throw; it simply
        // matches no branch.
        if("原生家庭".equalsIgnoreCase(sceneLessonBean.title)) {
            Utils.startSceneLessonList(activity.context, sceneLessonBean);
            // Mark the item as visited
            TextView tv = (TextView)view.findViewById(R.id.tv_name);
            if(null != tv) {
                // Context.getColor is used from API 23, with Resources.getColor before that.
                tv.setTextColor(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? activity.getColor(R.color.deep_gray) : activity.context.getResources().getColor(R.color.deep_gray));
            }
            // The key joins the id and the title, so id 5 gives "scene_id_5_type_" followed by the
            // title. The value is the current time in milliseconds as a string.
            CacheDiskUtils.getInstance().put("scene_id_" + sceneLessonBean.id + "_type_" + sceneLessonBean.title, ""+System.currentTimeMillis());
        }
        else if("情商".equalsIgnoreCase(sceneLessonBean.title) || "性格".equalsIgnoreCase(sceneLessonBean.title) ||
                "价值观".equalsIgnoreCase(sceneLessonBean.title) || "文化背景".equalsIgnoreCase(sceneLessonBean.title)) {
            ToastHelper.makeToast(activity.context, R.string.scene_lesson_developping, Toast.LENGTH_SHORT).show();
        }
    }
}

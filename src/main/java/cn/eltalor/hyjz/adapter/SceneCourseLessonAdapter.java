package cn.eltalor.hyjz.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import b.c.a.a.a.f;
import b.c.a.a.a.g;
import cn.eltalor.hyjz.network.bean.SceneCourseLessonBean;

import java.util.List;

/**
 * Rows bind nothing from SceneCourseLessonBean, so each row shows only what its layout holds.
 */
public class SceneCourseLessonAdapter extends f<SceneCourseLessonBean, g> {

    public SceneCourseLessonAdapter(@LayoutRes int layoutResId, @Nullable List<SceneCourseLessonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(g helper, SceneCourseLessonBean content) {
    }

}

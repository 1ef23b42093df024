package cn.eltalor.hyjz.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import b.c.a.a.a.f;
import b.c.a.a.a.g;
import cn.eltalor.hyjz.network.bean.Scene4Bean;

import java.util.List;

/**
 * Rows bind nothing from Scene4Bean, so each row shows only what its layout holds.
 */
public class Scene4Adapter extends f<Scene4Bean, g> {

    public Scene4Adapter(@LayoutRes int layoutResId, @Nullable List<Scene4Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(g helper, Scene4Bean content) {
    }

}

/*
 * Adapter for Scene4Bean rows. Its convert sets nothing, so each row appears exactly as inflated
 * from the layout resource given to the constructor.
 */
package cn.eltalor.hyjz.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.eltalor.hyjz.network.bean.Scene4Bean;

import java.util.List;

public class Scene4Adapter extends BaseQuickAdapter<Scene4Bean, BaseViewHolder> {

    public Scene4Adapter(@LayoutRes int layoutResId, @Nullable List<Scene4Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Scene4Bean content) {
    }

}

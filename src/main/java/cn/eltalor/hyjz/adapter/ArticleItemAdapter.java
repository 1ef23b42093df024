/*
 * Binds one article row per ArticleItemBean through the quick adapter: a chapter header only when
 * chapterTitle is set, the title or a fallback unknown string, and progress as a percentage.
 */
package cn.eltalor.hyjz.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.ArticleItemBean;

import java.util.List;

public class ArticleItemAdapter extends BaseQuickAdapter<ArticleItemBean, BaseViewHolder> {
    
    public ArticleItemAdapter(@LayoutRes int layoutResId,
        @Nullable List<ArticleItemBean> data) {
        super(layoutResId, data);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, ArticleItemBean item) {
        // Both branches set the header's state because rows are recycled. With this library,
        // setGone(id, false) means GONE, which frees the space.
        if (!TextUtils.isEmpty(item.chapterTitle)) {
            helper.setVisible(R.id.ly_parent_title, true);
            helper.setText(R.id.tv_parent_title, item.chapterTitle);
        } else {
            helper.setGone(R.id.ly_parent_title, false);
        }
        
        if (TextUtils.isEmpty(item.title)) {
            helper.setText(R.id.tv_title, R.string.unknown);
        } else {
            helper.setText(R.id.tv_title, item.title);
        }
        // For example, a progress of 75 shows "75%".
        helper.setText(R.id.tv_read_count, item.progress + "%");
    }
}

/*
 * Binds article rows. Each convert call shows a chapter header only when the item has a chapter
 * title, falls back to a string resource when the title is blank, and prints the reading progress
 * as a percentage.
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

public class ArticleItemAdapter2 extends BaseQuickAdapter<ArticleItemBean, BaseViewHolder> {

    public ArticleItemAdapter2(@LayoutRes int layoutResId, @Nullable List<ArticleItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleItemBean item) {

        // Both branches set the header's visibility because a recycled row may still show the
        // header from the item it held before. setGone with false removes the header from the
        // layout.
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

        // Progress is appended unchanged, so 45 shows as "45%".
        helper.setText(R.id.tv_read_count, item.progress + "%");
    }

}

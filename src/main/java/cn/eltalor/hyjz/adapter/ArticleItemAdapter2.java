package cn.eltalor.hyjz.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import b.c.a.a.a.f;
import b.c.a.a.a.g;
import cn.eltalor.hyjz.R;
import cn.eltalor.hyjz.network.bean.ArticleItemBean;

import java.util.List;

public class ArticleItemAdapter2 extends f<ArticleItemBean, g> {

    public ArticleItemAdapter2(@LayoutRes int layoutResId, @Nullable List<ArticleItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(g helper, ArticleItemBean item) {

        // The chapter header row depends only on chapterTitle being non-empty.
        if (!TextUtils.isEmpty(item.chapterTitle)) {
            helper.b(R.id.ly_parent_title, true);
            helper.a(R.id.tv_parent_title, item.chapterTitle);
        } else {
            helper.a(R.id.ly_parent_title, false);
        }

        // An empty or null title falls back to the unknown string resource.
        if (TextUtils.isEmpty(item.title)) {
            helper.b(R.id.tv_title, R.string.unknown);
        } else {
            helper.a(R.id.tv_title, item.title);
        }

        // Progress is shown unclamped with a percent sign; 40 gives "40%".
        helper.a(R.id.tv_read_count, item.progress + "%");
    }

}

/*
 * Opens AudioActivity for the main screen's current music item, passing a bean that carries only
 * that item's id.
 */
package cn.eltalor.hyjz.view;

import android.content.Intent;
import android.view.View;

import cn.eltalor.hyjz.network.bean.ArticleItemBean;

class MainItemClickListener implements View.OnClickListener{
    final MainActivity activity;

    MainItemClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Opens nothing without a current item, or when StringUtils.isEmpty accepts its id string.
        if (activity.currentMusic == null || com.blankj.utilcode.util.StringUtils.isEmpty("" + activity.currentMusic.getId())) return;

        Intent intent = new Intent(activity.context, AudioActivity.class);
        ArticleItemBean itemBean = new ArticleItemBean();
        // AudioActivity reads this as its "article" extra and loads everything else from
        // articleId.
        itemBean.articleId = activity.currentMusic.getId();
        intent.putExtra("article", itemBean);
        activity.context.startActivity(intent);

    }
}

/*
 * Click handler for an article row of ArticleExpandableAdapter. A locked article shows a toast. An
 * unlocked one opens the audio or video screen, with the article passed as the "article" extra and
 * the adapter's context used to start it.
 */
package cn.eltalor.hyjz.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.network.bean.ArticleItemBean;
import cn.eltalor.hyjz.view.AudioActivity;
import cn.eltalor.hyjz.view.VideoActivity;

class ArticleItemClickListener implements View.OnClickListener {
    final ArticleExpandableAdapter adapter;
    final ArticleItemBean article;

    ArticleItemClickListener(ArticleExpandableAdapter adapter, ArticleItemBean article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        // An isLock of 0 proceeds. A value of 1 shows the purchase prompt, and any other non-zero
        // value shows the not-yet-open message.
        if(article.isLock != 0) {
            String msg;
            if(1 == article.isLock)
                msg = "请先购买";
            else
                msg = "此课暂未开放，敬请期待！";
            ToastHelper.createToast(adapter.context, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        DebugLog.log("AdapterCourseArticleList getGroupView, articleItemBean.type: " + article.type);
        Intent intent;
        // Type 2 opens AudioActivity and type 1 opens VideoActivity. Any other type returns
        // without doing anything.
        if(2 == article.type) {
            intent = new Intent(adapter.context, AudioActivity.class);
        } else if(1 == article.type){
            // pause any playing audio before opening the video page
            Intent intentMusic = new Intent("com.hyyd.action.music_pause");
            adapter.context.sendBroadcast(intentMusic);
            intent = new Intent(adapter.context, VideoActivity.class);
        } else
            return;
        intent.putExtra("article", article);
        adapter.context.startActivity(intent);
    }
}

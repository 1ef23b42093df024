/*
 * Receives the lesson list for SelectCourseLessonListActivity, regroups its articles under their
 * chapters, caches the result under cacheKey and binds it to the activity's list. Results are
 * written straight into the activity's articleListBean field, not kept here. Error code 3 hands
 * off to the login-expired handler. Other errors and failed calls show a toast. Every path except
 * the login-expired one ends by stopping the pull-to-refresh spinner if it is running.
 */
package cn.eltalor.hyjz.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.ArticleChapterBean;
import cn.eltalor.hyjz.network.bean.ArticleItemBean;
import cn.eltalor.hyjz.network.bean.ArticleListBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

class LessonListCallback implements Callback<Result<ArticleListBean>> {
    final SelectCourseLessonListActivity activity;
    /**
     * Key under which Utils.saveSelectArticleList stores this list.
     */
    final String cacheKey;
    LessonListCallback(SelectCourseLessonListActivity activity, String cacheKey) {
        this.activity = activity;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(Call<Result<ArticleListBean>> call, Response<Result<ArticleListBean>> response) {
        if (response.isSuccessful()) {
            int errcode = response.body().code;
            if (0 == errcode) {
                activity.articleListBean = response.body().retobj;
                if(activity.articleListBean != null){
                    List<ArticleItemBean> articles = activity.articleListBean.articleList;
                    List<ArticleChapterBean> chapters = activity.articleListBean.chapterList;
                    // Regrouping runs only when there are articles and a chapter list; otherwise
                    // the list is saved and bound exactly as received.
                    if(articles != null && articles.size() > 0 && activity.articleListBean.chapterList != null){
                        ArrayList<ArticleItemBean> newList = new ArrayList<ArticleItemBean>();
                        // 每个章节只在其第一篇文章上显示章节标题
                        for(int i = 0;i < chapters.size();++i){
                            // Articles come out in chapter order and keep their server order
                            // within each chapter; an article whose chapterId matches no chapter
                            // is left out. Example: chapters [id 1 "A", id 2 "B"] with articles
                            // [x(2), y(1), z(1)] give [y "A", z "", x "B"].
                            ArticleChapterBean chapter = chapters.get(i);
                            boolean chapterTitleSet = false;
                            for(int j = 0;j < activity.articleListBean.articleList.size();++j){
                                ArticleItemBean article = activity.articleListBean.articleList.get(j);
                                if(chapter.chapterId == article.chapterId){
                                    if(!chapterTitleSet) {
                                        article.chapterTitle = chapter.title;
                                        chapterTitleSet = true;
                                    }else{
                                        article.chapterTitle = "";
                                    }
                                    newList.add(article);
                                }
                            }
                        }
                        // The regrouped list replaces the server list before caching, so the cache
                        // also holds the grouped order with chapter titles set.
                        activity.articleListBean.articleList = newList;
                    }
                }
                if(activity.articleListBean != null) {
                    Utils.saveSelectArticleList(cacheKey, activity.articleListBean);
                    activity.bindArticles(activity.recyclerView, activity.articleListBean.articleList);
                }
            }else if (3 == errcode) {
                Utils.handleLoginExpired(activity.context);
                // Returns before the spinner handling below, so on this path the refresh indicator
                // is not stopped here.
                return;
            } else {
                DebugLog.log("SelectCourseLessonListActivity fetchData msg: " + response.body().msg);
                ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
            }
        }else{
            // Non-success HTTP replies show the HTTP status message as a toast.
            DebugLog.log("SelectCourseLessonListActivity fetchData response msg: " + response.message());
            ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
        }
        // The spinner is stopped only if it is currently refreshing, so a load not started by a
        // pull leaves the layout as it is.
        SwipeRefreshLayout refreshLayout = activity.refreshLayout;
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFailure(Call<Result<ArticleListBean>> call, Throwable t) {
        DebugLog.log("SelectCourseLessonListActivity fetchData, message: "+t.getMessage());
        ToastHelper.createToast(activity.context, t.getMessage(), Toast.LENGTH_SHORT).show();
        SwipeRefreshLayout refreshLayout = activity.refreshLayout;
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
    }
}

/*
 * Handles the reply to a request for a course's free article list and stores the result on the
 * owning lesson-list activity. A successful reply with code 0 labels articles with chapter titles,
 * caches the list under the course id and hands it to the activity to show. Code 3 goes to the
 * login-expired handler; other codes and HTTP errors show the server or HTTP message. Every
 * outcome except code 3, including a network failure, ends by stopping the swipe-refresh spinner
 * if it is running.
 */
package cn.eltalor.hyjz.view;

import android.widget.Toast;

import cn.eltalor.hyjz.network.bean.ArticleChapterBean;
import cn.eltalor.hyjz.network.bean.ArticleItemBean;
import cn.eltalor.hyjz.network.bean.ArticleListBean;
import cn.eltalor.hyjz.network.bean.CourseBean;
import cn.eltalor.hyjz.network.bean.Result;
import cn.eltalor.hyjz.util.DebugLog;
import cn.eltalor.hyjz.util.ToastHelper;
import cn.eltalor.hyjz.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 *
 * 处理课程列表结果
 */
class ArticleListCallback2 implements Callback<Result<ArticleListBean>> {
    /**
     * Course whose id keys the cached article list.
     */
    final CourseBean courseBean;

    final FreeCourseLessonListActivity activity;

    ArticleListCallback2(FreeCourseLessonListActivity activity, CourseBean courseBean){
        this.activity = activity;
        this.courseBean = courseBean;
    };

    @Override
    public void onResponse(Call<Result<ArticleListBean>> call, Response<Result<ArticleListBean>> response) {
        if (response.isSuccessful()) {
            int err_code = response.body().code;
            if (err_code == 0) {
                // The activity field is replaced even when retobj is null; the null checks below
                // then skip labelling, caching and display.
                activity.articleListBean = response.body().retobj;
                if (activity.articleListBean != null && activity.articleListBean.articleList != null && activity.articleListBean.articleList.size() > 0) {
                    List<ArticleChapterBean> chapterBeanList = activity.articleListBean.chapterList;
                    // Starting at -1 makes the first article trigger a chapter lookup unless its
                    // chapterId is itself -1.
                    int pre_chapter_id = -1;
                    for (int i = 0; i < activity.articleListBean.articleList.size(); i++) {
                        ArticleItemBean articleItemBean = activity.articleListBean.articleList.get(i);
                        int curr_chapter_id = articleItemBean.chapterId;
                        // Only the first article of each run of equal chapterId gets chapterTitle
                        // set here; with chapter ids 5, 5, 7 the first and third items are
                        // labelled and the second keeps whatever title it had.
                        if (pre_chapter_id != curr_chapter_id) {
                            // The scan does not stop at a match, so if two chapters share an id,
                            // the later chapter's title is the one kept.
                            for (int j = 0; j < chapterBeanList.size(); j++) {
                                ArticleChapterBean chapterBean = chapterBeanList.get(j);
                                if (chapterBean.chapterId == curr_chapter_id) {
                                    articleItemBean.chapterTitle = chapterBean.title;
                                }
                            }
                            pre_chapter_id = curr_chapter_id;
                        }
                    }
                }
                // Also runs for an empty or null articleList, so an empty reply still overwrites
                // the cache and still reaches showLessons.
                if (activity.articleListBean != null) {
                    Utils.saveFreeArticleList(courseBean.courseId, activity.articleListBean);
                    activity.showLessons(activity.recyclerView, activity.articleListBean.articleList);
                }

            } else {
                // Returning here skips the spinner reset at the end of the method.
                if (3 == err_code) {
                    Utils.handleLoginExpired(activity.context);
                    return;
                } else {
                    DebugLog.log("FreeCourseLessonListActivity fetchData" + " msg: " + response.body().msg);
                    ToastHelper.createToast(activity.context, response.body().msg, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            DebugLog.log("FreeCourseLessonListActivity fetchData" + " response msg: " + response.message());
            ToastHelper.createToast(activity.context, response.message(), Toast.LENGTH_SHORT).show();
        }
        // Shared tail for code 0, non-zero codes other than 3, and HTTP errors.
        if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFailure(Call<Result<ArticleListBean>> call, Throwable t) {
        DebugLog.log("FreeCourseLessonListActivity fetchData" + ", message: " + t.getMessage());
        ToastHelper.createToast(activity.context, t.getMessage(), Toast.LENGTH_SHORT).show();
        if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
    }
}

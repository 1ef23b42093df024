/*
 * Serializable course article list holding the course title, its articles and chapters, and where
 * study last stopped.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 教程 文章列表实体类
 */
public class ArticleListBean implements Serializable {

    // 课程标题
    public String courseTitle;
    // 文章分类列表
    public List<ArticleItemBean> articleList;

    public List<ArticleChapterBean> chapterList;

    //上次学习的信息
    public LastArticleStudyBean lastStudyArticle;

}

/*
 * Serializable pair of the last studied article's id and its progress.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

/**
 * 教程 上次学习的文章实体类
 */
public class LastArticleStudyBean implements Serializable {

    public int articleId;
    public int progress;
}

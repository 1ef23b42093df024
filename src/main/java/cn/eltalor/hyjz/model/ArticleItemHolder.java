package cn.eltalor.hyjz.model;

import cn.eltalor.hyjz.network.bean.ArticleItemBean;

/**
 * Plain mutable holder: article stays null and progress 0 until assigned.
 */
public class ArticleItemHolder {
    public int progress;
    public ArticleItemBean article;
}

package cn.eltalor.hyjz.model;

import cn.eltalor.hyjz.network.bean.ArticleItemBean;

/**
 * Plain mutable holder: article stays null and index 0 until assigned.
 */
public class ArticleItemHolder {
    public int index;
    public ArticleItemBean article;
}

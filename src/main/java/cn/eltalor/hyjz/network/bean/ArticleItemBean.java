package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

/**
 * 月课详情实体类
 */
public class ArticleItemBean implements Serializable {

    /**
     * 0 否
     */
    public static final int LOCK_NO = 0;
    /**
     * 1 未购买
     */
    public static final int LOCK_NOT_BUY = 1;
    /**
     * 2 未开通
     */
    public static final int LOCK_NOT_OPEN = 2;

    // 文章标题
    public String title;
    // 章节标题
    public String chapterTitle = "";
    // 类型
    public int type;
    // 是否锁定 0否1未购买2未开通
    public int isLock;
    // 是否赠送
    public int isFree;
    // 文章id
    public int articleId;
    //章节id
    public int chapterId;
    //进度
    public int progress;
}

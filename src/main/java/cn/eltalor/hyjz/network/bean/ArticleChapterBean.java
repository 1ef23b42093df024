/*
 * Serializable record of one chapter: its title and integer chapter id.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

/**
 * 教程 章节实体类
 */
public class ArticleChapterBean implements Serializable {

    public String title;
    public int chapterId;
}

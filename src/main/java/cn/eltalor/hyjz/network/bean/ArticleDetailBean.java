/*
 * Serializable detail record for one article, holding its text, media URLs, counters and study
 * progress, with an int type that picks video, audio or practice content.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

public class ArticleDetailBean implements Serializable {

    /**
     * Constants matching the type codes documented on the type field below.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_PRATICE = 3;

    public int articleId;
    // 文章标题
    public String articleTitle;
    public int commentNum;
    public String content;
    public String courseTitle;
    public String audioUrl;
    public String videoUrl;
    // 章节标题
    public String chapterTitle;
    /**
     * 1 视频
     * 2 音频
     * 3 开展实践
     */
    public int type;
    public int progress;
    public int thumbsupNum;
    public int studyNum;
    /**
     * 是否已经点赞
     */
    public int haveOwnThumbsup;
    public String coverUrl;

}

/*
 * Serializable body for posting a comment: the target article id and its text.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

/**
 * 评论 post 实体类
 */
public class CommentBean implements Serializable {
    public int articleId;
    public String content;
}

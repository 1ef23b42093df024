package cn.eltalor.hyjz.network.bean;

/**
 * 用户点赞
 */

public class CommentThumbsupBean {
    //评论id
    public int commentId;

}

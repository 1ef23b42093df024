package cn.eltalor.hyjz.network.bean.comment;

/**
 * One reply under a comment (CommentDetailBean.replyList).
 */
public class ReplyDetailBean {
    private String nickname;
    private String content;

    /**
     * Named NickName like CommentDetailBean's, reading the field nickname.
     */
    public String getNickName() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}

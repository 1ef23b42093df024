package cn.eltalor.hyjz.network.bean.comment;

/**
 * One reply under a comment (CommentDetailBean.replyList).
 */
public class ReplyDetailBean {
    private String nickname;
    private String userId;
    private String content;
    private String createTime;

    /**
     * Named NickName like CommentDetailBean's, reading the field nickname.
     */
    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

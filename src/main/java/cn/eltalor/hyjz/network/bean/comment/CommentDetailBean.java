/*
 * Describes one comment for display: its id, the author's user id, nickname and avatar, the text,
 * the creation time as a string, a like count, a haveOwnThumbsup flag and its list of
 * ReplyDetailBean replies.
 */
package cn.eltalor.hyjz.network.bean.comment;

import java.util.List;

public class CommentDetailBean {

    public static final int HANE_OWN_THUMBSUP_NO = 0;
    public static final int HANE_OWN_THUMBSUP_YES = 1;
    private int commentId;
    private String headImg;
    /**
     * The field is called nickname while its accessors are getNickName and setNickName.
     */
    private String nickname;
    private String userId;
    /**
     * thumbsupNum is independent of haveOwnThumbsup; nothing here updates the count when the flag
     * changes.
     */
    private int thumbsupNum;
    private String content;
    /**
     * Holds HANE_OWN_THUMBSUP_NO (0) or HANE_OWN_THUMBSUP_YES (1); if never set it reads 0, which
     * is NO.
     */
    private int haveOwnThumbsup;
    private String createTime;
    /**
     * Stays null until setReplyList is called, so callers must handle a missing list.
     */
    private List<ReplyDetailBean> replyList;

    public int getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getHaveOwnThumbsup() {
        return haveOwnThumbsup;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickname;
    }

    public List<ReplyDetailBean> getReplyList() {
        return replyList;
    }

    public int getThumbsupNum() {
        return thumbsupNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHaveOwnThumbsup(int haveOwnThumbsup) {
        this.haveOwnThumbsup = haveOwnThumbsup;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public void setReplyList(List<ReplyDetailBean> replyList) {
        this.replyList = replyList;
    }

    public void setThumbsupNum(int thumbsupNum) {
        this.thumbsupNum = thumbsupNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

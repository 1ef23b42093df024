/*
 * Result holding one list of comment details and a separate total count, with a plain getter and
 * setter for each.
 */
package cn.eltalor.hyjz.network.bean;

import cn.eltalor.hyjz.network.bean.comment.CommentDetailBean;

import java.util.List;

/**
 * 此用户所有评论及回复
 */
public class CommentsReturnBean {
    private List<CommentDetailBean> rows;
    /**
     * total is set on its own, apart from rows, so it need not equal rows.size().
     */
    private int total;

    public List<CommentDetailBean> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setRows(List<CommentDetailBean> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

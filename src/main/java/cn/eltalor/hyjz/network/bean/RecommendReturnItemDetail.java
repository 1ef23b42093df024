package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

/**
 * One balance change: the amount changed, the message text, and the creation time as a string.
 */
public class RecommendReturnItemDetail implements Serializable {

    /**
     * changeMoney : //变动金额
     * content : 返现同步 //消息内容
     * createTime : //创建时间
     */

    public int changeMoney;
    public String content;
    public String createTime;
}

package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

public class RecommendItemDetail implements Serializable {

    /**
     * userId : //用户ID
     * recommendNum : //他推荐的人数
     * isBuy : 0
     * nickname : //昵称
     * headImg : /girl/ocean/4.jpg //头像图片链接
     * buyPeopleNum : 1  //推荐人购买人数
     * updateTime : //更新时间
     */

    public String userId;
    public int recommendNum;
    /**
     * isBuy is an int flag (sample 0), not a boolean.
     */
    public int isBuy;
    public String nickname;
    public String headImg;
    public int buyPeopleNum;
    /**
     * The time is kept as the string that was sent.
     */
    public String updateTime;
}

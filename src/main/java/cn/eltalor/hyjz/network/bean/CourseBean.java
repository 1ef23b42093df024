/*
 * Serializable course record with identity, category, prices, media URLs, purchase state and study
 * counts.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

/**
 * 首页:主题列表
 */

public class CourseBean implements Serializable {
    public String courseId;
    public String title;
    public int categoryId;
    public String categoryName;
    public String subTitle;

    /**
     * Prices are ints, and isDiscount, isBuy and isFree are int flags rather than booleans;
     * courseId is a String while categoryId is an int.
     */
    public int originPrice;
    public int discountPrice;
    public int isDiscount;
    public String coverUrl;
    public String intro;
    public String backgroundUrl;

    public int isBuy;
    public int progress;
    public String priceTip;
    //是否限免
    public int isFree;
    /**
     * 是否推荐
     */
    public int isRecommend;
    //学习人数
    public int studyNum;
}

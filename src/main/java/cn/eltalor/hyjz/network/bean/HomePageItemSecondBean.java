/*
 * Serializable home page item with string prices, a purchase flag, media URLs and a typeId. The
 * INTENT_KEY_ string constants are keys for passing item values along.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

public class HomePageItemSecondBean implements Serializable {

    /**
     * 内容分类
     * 1:活动
     * 2:单独购买的课程
     */
    public static final int TYPE_ID_ACTIVITY = 1;
    /**
     * typeId values are TYPE_ID_ACTIVITY (1) and TYPE_ID_COURSE (2); any other value matches
     * neither.
     */
    public static final int TYPE_ID_COURSE = 2;

    /**
     * Each key is a distinct string, so values stored under them don't overwrite one another.
     */
    public static final String INTENT_KEY_TITLE = "intent_key_title";
    public static final String INTENT_KEY_COVER = "intent_key_cover";
    public static final String INTENT_KEY_NUMOFSTUDY = "intent_key_numofstudy";
    public static final String INTENT_KEY_HAS_BUY = "intent_key_has_buy";
    public static final String INTENT_KEY_DATA = "intent_key_data";

    public String id;
    public String title;
    public int numOfStudy;
    public boolean purchase;
    public int jumpType;
    public String jumpUrl;
    public String productTip;
    public String priceTip;
    /**
     * Prices are strings here, unlike the int prices in CourseBean.
     */
    public String originPrice;
    public String nowPrice;
    public String purchaseLabel;
    public String richMediaContent;
    public String coverUrl;
    public String imgUrl;
    public int typeId;
    public String videoUrl;
    public String audioUrl;

}

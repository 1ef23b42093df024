/*
 * Describes one product: its id, title, type, name, tip text, learning way, purchase flag and
 * label, three price strings and the list of subjects it includes. toString gives a one-line text
 * form covering ten of these fields; productTypeId and subjectList are not included in it. Every
 * field starts as the Java default, so strings and the list read null and purchase reads false
 * until set.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表
 */
public class ProductBean implements Serializable {
    /**
     * Values for productTypeId, per the trailing comments: 1 free study, 2 ability course, 3 coach
     * course.
     */
    public final static int PRODUCT_TYPE_TIYAN = 1; // 自由学习
    public final static int PRODUCT_TYPE_NENGLI = 2;    //能力课程
    public final static int PRODUCT_TYPE_JIAOLIAN = 3;  // 教练课程

    private String id;
    private String title;
    private int productTypeId;
    private String name;
    private String productTip;
    private String learningWay;
    private boolean purchase;
    private String purchaseLabel;

    /**
     * Prices are kept as strings, exactly as stored by setOriginPrice and setNowPrice, and no code
     * here parses or compares them.
     */
    private String originPrice;

    private String nowPrice;

    private String priceTip;

    private List<SubjectBean> subjectList;

    public String getId() {
        return id;
    }

    public String getLearningWay() {
        return learningWay;
    }

    public String getName() {
        return name;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getPriceTip() {
        return priceTip;
    }

    public String getProductTip() {
        return productTip;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public String getPurchaseLabel() {
        return purchaseLabel;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public List<SubjectBean> getSubjectList() {
        return subjectList;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLearningWay(String learningWay) {
        this.learningWay = learningWay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setPriceTip(String priceTip) {
        this.priceTip = priceTip;
    }

    public void setProductTip(String productTip) {
        this.productTip = productTip;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
    }

    public void setPurchaseLabel(String purchaseLabel) {
        this.purchaseLabel = purchaseLabel;
    }

    public void setSubjectList(List<SubjectBean> subjectList) {
        this.subjectList = subjectList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // String concatenation turns any null field into the text "null" instead of throwing.
        return "id: " + this.id + ", title: " + this.title + ", name: " + this.name + ", productTip: " + this.productTip + ", learningWay: " + this.learningWay +
                ", originPrice: " + this.originPrice + ", nowPrice: " + this.nowPrice + ", priceTip: " + this.priceTip + ", purchase: " + this.purchase +
                ", purchaseLabel: " + this.purchaseLabel;
    }
}

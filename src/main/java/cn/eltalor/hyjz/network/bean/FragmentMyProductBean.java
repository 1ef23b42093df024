/*
 * Product entry for a user's list, with every field private behind a getter and setter: string ids
 * and names, a learning way, an int type id and the product's subjects.
 * FragmentMyProductSpreadBean keeps the same product fields but holds one subject instead of this
 * list.
 */
package cn.eltalor.hyjz.network.bean;

import java.util.List;

/**
 * 我的产品列表
 */
public class FragmentMyProductBean {
    private String productId;
    private String productTitle;
    private String productName;
    private String learningWay;
    /**
     * productTypeId is an int, while productId is a String.
     */
    private int productTypeId;
    /**
     * The getter returns this field's own list and the setter stores the caller's list, so a
     * change made through either reference is seen by the other.
     */
    private List<SubjectBean> subjectList;

    public String getLearningWay() {
        return learningWay;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public List<SubjectBean> getSubjectList() {
        return subjectList;
    }

    public void setLearningWay(String learningWay) {
        this.learningWay = learningWay;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public void setSubjectList(List<SubjectBean> subjectList) {
        this.subjectList = subjectList;
    }
}

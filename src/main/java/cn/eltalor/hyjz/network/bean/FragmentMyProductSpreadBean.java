/*
 * Product row that holds one subject instead of a list, plus a showTitle flag, with every field
 * private behind a getter and setter.
 */
package cn.eltalor.hyjz.network.bean;

/**
 * 我的产品列表
 */
public class FragmentMyProductSpreadBean {
    private String productId;
    private String productTitle;
    private String productName;
    private String learningWay;
    /**
     * False by default, as for any boolean field, until setShowTitle(true) is called.
     */
    private boolean showTitle;
    /**
     * A single SubjectBean, where FragmentMyProductBean holds a List of them; the setter stores
     * the reference and the getter returns it.
     */
    private SubjectBean subject;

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

    public SubjectBean getSubject() {
        return subject;
    }

    public boolean isShowTitle() {
        return showTitle;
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

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setSubject(SubjectBean subject) {
        this.subject = subject;
    }
}

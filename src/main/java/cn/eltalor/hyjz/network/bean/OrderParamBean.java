/*
 * Holds the request for creating an order: the pay type, product id and product type come from the
 * constructor, and appid starts with a preset value.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

public class OrderParamBean implements Serializable {

    /**
     * payType : //支付类型(1:微信;2:支付宝)
     * productId : //产品id
     * productType : //产品类型(1:课程;2:充值)
     * appid : //客户端Id(只用于微信小程序)
     */
    public static final int PAY_TYPE_WECHAR = 1;    // 微信
    /**
     * payType values per the class comment: 1 WeChat, 2 Alipay.
     */
    public static final int PAY_TYPE_ALIPAY = 2;    // 支付宝

    /**
     * productType values: 1 course, 2 recharge.
     */
    public static final int PRODUCT_TYPE_COURSE = 1;    // 课程
    public static final int PRODUCT_TYPE_CHARGE = 2;    // 充值

    private int payType;
    private String productId;
    private int productType;
    /**
     * Has no getter or setter, so every instance keeps this initial value unless something writes
     * the field directly.
     */
    private String appid = "YOUR_WECHAT_APP_ID";

    /**
     * Stores the arguments as given; no check limits payType or productType to the constants
     * above.
     */
    public OrderParamBean(int payType, String productId, int productType) {
        this.payType = payType;
        this.productId = productId;
        this.productType = productType;
    }

    public int getPayType() {
        return payType;
    }

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}

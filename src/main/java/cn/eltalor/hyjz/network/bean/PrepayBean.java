package cn.eltalor.hyjz.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeChat prepay data returned by /pay/createUnifiedOrder, handed to PayReq.
 */
public class PrepayBean implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}

/*
 * A read-only holder of the prepay fields; with no setters or constructor, its values come only
 * from deserializing the server's reply.
 */
package cn.eltalor.hyjz.network.bean;

/**
 * WeChat prepay data returned by /pay/createUnifiedOrder, handed to PayReq.
 */
public class PrepayBean {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as a String, not a number, like every other field here.
     */
    private String timestamp;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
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

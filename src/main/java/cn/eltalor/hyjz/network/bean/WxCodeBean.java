/*
 * Pairs a code with an appid that is preset on every new instance.
 */
package cn.eltalor.hyjz.network.bean;

public class WxCodeBean {
    public String appid = "YOUR_WECHAT_APP_ID";
    public String code;
}

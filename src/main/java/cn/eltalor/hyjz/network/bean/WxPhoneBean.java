/*
 * Pairs a username with a verificationCode typed as any Number.
 */
package cn.eltalor.hyjz.network.bean;

public class WxPhoneBean {
    public String username;
    public Number verificationCode;

    public WxPhoneBean(){

    }
}

/*
 * Carries a login request made of a username, a verification code and a client type.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

/**
 * 登陆类
 */
public class LoginBean implements Serializable {

    public LoginBean(String username, Number verificationCode) {
        this.username = username;
        this.verificationCode = verificationCode;
        // The constructor always sets clientType to 1; the field is public, so callers can still
        // change it afterwards.
        this.clientType = 1;
    }

    /**
     * username : //手机号
     * verificationCode : //验证码
     * clientType : 1 //客户端类型
     */

    public String username;
    public Number verificationCode;
    public int clientType;
}

/*
 * Holds openid, access_token, scope, refresh_token and unionid as public strings; the constructor
 * sets all five to empty so none of them starts null.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

public class WXUserInfo  implements Serializable {
    public String openid;
    public String access_token;
    public String scope;
    public String refresh_token;
    public String unionid;

    public WXUserInfo(){
        openid="";
        access_token = "";
        scope = "";
        refresh_token = "";
        unionid = "";
    }
}

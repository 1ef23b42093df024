/*
 * Holds the single token string received in a response.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

public class QnTokenReturnBean implements Serializable {

    /**
     * 七牛
     * token : s⋯⋯
     */
    public String token;
}

/*
 * Holds the address of the share poster received in a response.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

public class ShareHbBean implements Serializable {

    /**
     * posterUrl : //分享海报
     */

    public String posterUrl;
}

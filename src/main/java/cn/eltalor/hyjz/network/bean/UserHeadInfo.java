/*
 * Holds a single public image url string, null until assigned.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

public class UserHeadInfo implements Serializable {
    public String imgUrl;

    public UserHeadInfo() {

    }
}

/*
 * Serializable banner entry: an image URL, a title, a type and a jump target.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {

    public String imgUrl;

    public String title;
    public int typeId;
    public int jumpType;
    public String jumpUrl;

}

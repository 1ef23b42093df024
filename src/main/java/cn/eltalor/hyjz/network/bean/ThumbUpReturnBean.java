/*
 * Holds one package-private thumbsUpId string, with no accessors outside the package.
 */
package cn.eltalor.hyjz.network.bean;

public class ThumbUpReturnBean {
    String thumbsUpId;
}

/*
 * Holds one package-private favoriteId string, with no getter or setter.
 */
package cn.eltalor.hyjz.network.bean;

public class FavoriteReturnBean {
    String favoriteId;
}

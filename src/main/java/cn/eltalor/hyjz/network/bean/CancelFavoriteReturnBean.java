/*
 * Declares no fields or methods, so an instance carries no data.
 */
package cn.eltalor.hyjz.network.bean;

public class CancelFavoriteReturnBean {
}

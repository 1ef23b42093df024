/*
 * Gson type token used to deserialize JSON into a HomePageItemBean.
 */
package cn.eltalor.hyjz.util;

import cn.eltalor.hyjz.network.bean.HomePageItemBean;

final class HomePageItemTypeToken extends com.google.gson.reflect.TypeToken<HomePageItemBean> {
}

/*
 * Gson type token for deserializing JSON into a PraticeBean.
 */
package cn.eltalor.hyjz.util;

import cn.eltalor.hyjz.network.bean.PraticeBean;

final class PraticeTypeToken extends com.google.gson.reflect.TypeToken<PraticeBean> {

}

/*
 * Gson type token for deserializing JSON into an EvaluateDetailBean.
 */
package cn.eltalor.hyjz.util;

import cn.eltalor.hyjz.network.bean.EvaluateDetailBean;

final class EvaluateDetailTypeToken extends com.google.gson.reflect.TypeToken<EvaluateDetailBean> {

}

/*
 * Gson type token that keeps the full List<EvaluateRecordBean> type for deserializing.
 */
package cn.eltalor.hyjz.util;

import cn.eltalor.hyjz.network.bean.EvaluateRecordBean;

import java.util.List;

final class EvaluateRecordListTypeToken extends com.google.gson.reflect.TypeToken<List<EvaluateRecordBean>> {

}

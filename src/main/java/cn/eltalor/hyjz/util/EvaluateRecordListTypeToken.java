package cn.eltalor.hyjz.util;

import cn.eltalor.hyjz.network.bean.EvaluateRecordBean;

import java.util.List;

/**
 * Keeps the full List<EvaluateRecordBean> type, element type included.
 */
final class EvaluateRecordListTypeToken extends b.e.b.c.a_2<List<EvaluateRecordBean>> {

}

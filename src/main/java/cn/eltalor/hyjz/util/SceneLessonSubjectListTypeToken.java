/*
 * Gson type token that keeps the full List<SceneLessonSubjectBean> type for deserializing.
 */
package cn.eltalor.hyjz.util;

import cn.eltalor.hyjz.network.bean.SceneLessonSubjectBean;

import java.util.List;

final class SceneLessonSubjectListTypeToken extends com.google.gson.reflect.TypeToken<List<SceneLessonSubjectBean>> {

}

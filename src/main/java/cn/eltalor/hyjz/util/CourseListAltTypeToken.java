/*
 * Gson type token carrying List<CourseBean>, keeping the element type past erasure.
 */
package cn.eltalor.hyjz.util;

import cn.eltalor.hyjz.network.bean.CourseBean;

import java.util.List;

final class CourseListAltTypeToken extends com.google.gson.reflect.TypeToken<List<CourseBean>> {
}

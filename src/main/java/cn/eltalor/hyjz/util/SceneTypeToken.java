/*
 * Gson type token for deserializing JSON into a SceneBean.
 */
package cn.eltalor.hyjz.util;

import cn.eltalor.hyjz.network.bean.SceneBean;

final class SceneTypeToken extends com.google.gson.reflect.TypeToken<SceneBean> {

}

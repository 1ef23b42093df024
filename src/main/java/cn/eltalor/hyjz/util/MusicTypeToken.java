/*
 * Gson type token for deserializing JSON into a MusicBean.
 */
package cn.eltalor.hyjz.util;

import cn.eltalor.hyjz.network.bean.MusicBean;

final class MusicTypeToken extends com.google.gson.reflect.TypeToken<MusicBean> {

}

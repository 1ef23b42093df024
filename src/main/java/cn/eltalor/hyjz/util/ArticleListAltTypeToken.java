/*
 * Gson type token used to deserialize JSON into an ArticleListBean.
 */
package cn.eltalor.hyjz.util;

import cn.eltalor.hyjz.network.bean.ArticleListBean;

final class ArticleListAltTypeToken extends com.google.gson.reflect.TypeToken<ArticleListBean> {
}

/*
 * Gson type token that captures ArticleDetailBean as its generic type argument.
 */
package cn.eltalor.hyjz.util;

import cn.eltalor.hyjz.network.bean.ArticleDetailBean;

final class ArticleDetailTypeToken extends com.google.gson.reflect.TypeToken<ArticleDetailBean> {

}

/*
 * Serializable home page data: a list of categories and a list of banners.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageItemBean implements Serializable {

    public List<CategoryBean> categoryList;
    public List<BannerBean> bannerList;

}

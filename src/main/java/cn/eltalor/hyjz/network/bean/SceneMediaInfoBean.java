package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

/**
 * 课程富文本中多媒体的信息
 */
public class SceneMediaInfoBean implements Serializable {

    /**
     * type : //媒体类型 1、封面 2、音频 3、图片
     * coverImageUrl : //封面图地址
     * url : //多媒体资源地址
     * jumpUrl : //跳转的地址链接
     */

    public int type;
    /**
     * Spelled coverImageUrl here, while LessonListMediaInfoListBean uses converImageUrl for the
     * same role.
     */
    public String coverImageUrl;
    public String url;
    public String jumpUrl;
}

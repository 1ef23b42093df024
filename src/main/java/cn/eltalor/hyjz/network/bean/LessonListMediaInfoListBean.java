package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

/**
 * type: 1 cover, 2 audio, 3 image. Field names follow the response keys, including converImageUrl.
 */
public class LessonListMediaInfoListBean implements Serializable {

    /**
     * type : //媒体类型 1、封面 2、音频 3、图片
     * converImageUrl : //封面图地址
     * url : //多媒体资源地址
     * jumpUrl : //跳转的地址链接
     */

    public int type;        // 媒体类型
    public String converImageUrl;// 封面地址
    public String url;            // 媒体资源地址
    public String jumpUrl;        // 跳转地址
}

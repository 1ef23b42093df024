package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

public class MineCourseV2Bean implements Serializable {

    /**
     * title : 缓解高血压历程
     * progress : 1
     * courseId : 2
     * backgroupUrl : //背景大图
     * coverUrl : /girl/prairie/6.jpg
     * categoryName : //类别分类名称
     * intro : "专栏" //有可能为null
     */

    public String title;
    /**
     * progress is an int here, but a String in LessonBean.
     */
    public int progress;
    public String courseId;
    public String backgroupUrl; // 背景大图
    public String coverUrl;
    public String categoryName; // 类别分类名称
    /**
     * May be null, per the response doc.
     */
    public String intro;
}

package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

public class SceneLessonSubjectBean implements Serializable {

    /**
     * id : //课程组ID
     * title : //课程介绍title
     * learningStatus : 1//学习状态 1-免费学习 2-可以学习 其他-没有学习权限
     */

    public String id;
    public String title;
    /**
     * 1 free, 2 allowed, any other value means no permission.
     */
    public int learningStatus;
}

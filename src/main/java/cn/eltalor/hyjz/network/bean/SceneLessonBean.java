package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

/**
 * 课程数组成员
 */
public class SceneLessonBean implements Serializable {

    /**
     * id : //课程ID
     * title : //课程标题
     * learningStatus : 1//学习状态 1-免费学习 2-可以学习 其他-没有学习权限
     */

    public String id;
    public String title;
    /**
     * 1 free, 2 allowed, any other value means no access. This differs from LessonBean's 0–3
     * scale.
     */
    public int learningStatus;
}

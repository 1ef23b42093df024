package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

/**
 * 介绍中的元素
 */
public class SceneCourseLessonBean implements Serializable {
    /**
     * type : 1 //课程类型：1：富文本，2：音频，3：视频，4：考试
     * number : //编号
     * title : //标题
     */

    public int type;
    /**
     * number is a String. type: 1 rich text, 2 audio, 3 video, 4 exam.
     */
    public String number;
    public String title;
}

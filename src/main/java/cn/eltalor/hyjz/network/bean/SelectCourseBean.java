/*
 * Describes one subject in free course selection: its title, subtitle, number, id and lessons;
 * lessonList starts as null.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 自由选课课程数组
 */
public class SelectCourseBean implements Serializable {
    public String title;
    public String subtitle;
    public int subjectNo;
    public String subjectId;
    public List<SelectCourseLessonBean> lessonList;
}

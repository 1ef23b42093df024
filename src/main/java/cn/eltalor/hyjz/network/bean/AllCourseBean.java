/*
 * Serializable holder pairing one category name with its list of courses.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.List;

public class AllCourseBean implements Serializable {
    public String categoryName;
    public List<CourseBean> courseList;
}

/*
 * Serializable pair of two strings: an image URL and a jump URL.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

/**
 * Desc:课程介绍Bean
 */
public class CourseIntroduceBean implements Serializable {
    public String imageUrl;
    public String jumpUrl;

}

/*
 * Names one introduction section and lists its media items, each holding a type, a cover, a
 * resource address and a jump address.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.List;

public class LessonListRichIntroBean implements Serializable {

    /**
     * name : 导言
     * mediaInfos : [{"type":1,"converImageUrl":"","url":"","jumpUrl":""},{"type":2,"converImageUrl":"","url":"","jumpUrl":""},{"type":3,"converImageUrl":"","url":"","jumpUrl":""},{"type":2,"converImageUrl":"","url":"","jumpUrl":""},{"type":3,"converImageUrl":"","url":"","jumpUrl":""}]
     */

    public String name;        // 介绍名称
    /**
     * Has no initializer, so it stays null until assigned.
     */
    public List<LessonListMediaInfoListBean> mediaInfos;    // 媒体资源列表信息
}

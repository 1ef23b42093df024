/*
 * Serializable category record with an id, a name, free and pick-one flags, and the courses it
 * holds.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryBean implements Serializable {

    /**
     * 是否限免
     * 0 限免
     * 1 没限免
     */
    public static final int IS_FREE_YES = 0;
    /**
     * Here 0 means free and 1 means not free, so don't read isFree as a boolean.
     */
    public static final int IS_FREE_NO = 1;

    /**
     * 0不是多选一
     * 1是多选一
     */
    public static final int IS_MORE_NO = 0;
    public static final int IS_MORE_YES = 1;

    /**
     * 1:免费专区
     * 2:精选小专题
     * 3:精选大专题
     * 4:线下小课
     */
    public static final int CATEGORY_FREE = 1;
    public static final int CATEGORY_SELECT_S = 2;
    public static final int CATEGORY_SELECT_L = 3;
    public static final int CATEGORY_OFFLINE = 4;

    public int categoryId;
    /**
     * Compare with IS_FREE_YES (0) and IS_FREE_NO (1).
     */
    public int isFree;
    public String categoryName;
    /**
     * Compare with IS_MORE_NO (0) and IS_MORE_YES (1).
     */
    public int isMore;

    public List<CourseBean> courseList;

}

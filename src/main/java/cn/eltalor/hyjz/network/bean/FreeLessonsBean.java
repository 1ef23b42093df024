/*
 * Serializable list of lesson rows with a separate integer total count.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.List;

public class FreeLessonsBean implements Serializable {

    public List<FreeLessonItemBean> rows;
    public int total;

}

/*
 * Serializable lesson row: id, title, study count, progress text, number, content type and a view
 * flag.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

public class FreeLessonItemBean implements Serializable {

    public String id;
    public String title;
    public int numOfStudy;
    public String studySchedule;
    public int no;
    public int typeId; // 内容分类
    public boolean viewAllowed;

}

package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

/**
 * 自由选课课程数组中的成员
 */
public class SelectCourseLessonBean implements Serializable {
    /**
     * Values for typeId, 0 to 3. Unlike LessonBean, there is no constant for 4 (exercise).
     */
    public final static int TYPE_ID_UNKNOWN = 0;
    public final static int TYPE_ID_RICH_TEXT = 1;
    public final static int TYPE_ID_AUDIO = 2;
    public final static int TYPE_ID_VIDEO = 3;
    /**
     * parentTitle : //父节点标题
     * parentSubtitle : //父节点副标题
     * typeId : //类型 0 未知,1：富文本，2：音频，3：视频
     * viewAllowed : false // 是否可以查看
     * id : f11e71699dfa11e890f700ff050db0a1
     * title : 44
     * studySchedule : //学习进度
     * no : 2 //课程序号
     * subjectId : //课程所属父级课程组ID
     * numOfStudy : //已读人数
     */
    public String parentTitle;//父节点标题
    public String parentSubtitle;//父节点副标题
    public int typeId;//类型 0 未知,1：富文本，2：音频，3：视频
    public boolean viewAllowed; // 是否可以查看
    public String id;
    public String title;
    /**
     * Progress is kept as a String.
     */
    public String studySchedule;//学习进度
    public int no; // 课程序号
    public String subjectId;//课程所属父级课程组ID
    public int numOfStudy;//已读人数
    /**
     * Not part of the response doc. It is display state, false by default.
     */
    public boolean showParentTitle = false;//用于显示主标题
}

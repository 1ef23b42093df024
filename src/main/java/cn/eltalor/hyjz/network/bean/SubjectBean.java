/*
 * Describes one course subject for display: a cover image, title, subtitle, lesson count and study
 * count, plus a type and a learning state, each held as an int drawn from the constants below.
 * Values are only stored and returned, and nothing checks that they fall inside the defined
 * ranges.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

public class SubjectBean implements Serializable {

    public static final int SUBJECT_TYPE_UNDEFINED = 0;
    public static final int SUBJECT_TYPE_STUDY = 1;
    public static final int SUBJECT_TYPE_EXERCISE = 2;
    public static final int SUBJECT_TYPE_PRACTICE = 3;
    public static final int SUBJECT_TYPE_OFFLINE = 4;

    public static final int LEARNING_STATUS_NOT_DO = 0;
    public static final int LEARNING_STATUS_DOING = 1;
    public static final int LEARNING_STATUS_DONE = 2;
    public static final int LEARNING_STATUS_CANNOT = 3;

    private String coverUrl;
    private String id;
    private String title;
    private String subtitle;
    /**
     * Takes SUBJECT_TYPE values 0 to 4; if never set it stays 0, which is SUBJECT_TYPE_UNDEFINED.
     */
    private int typeId;
    /**
     * Takes LEARNING_STATUS values 0 to 3; if never set it stays 0, which is
     * LEARNING_STATUS_NOT_DO.
     */
    private int learningStatus;
    /**
     * lessonNum and numOfStudy both read 0 until they are set.
     */
    private int lessonNum;
    private int numOfStudy;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getId() {
        return id;
    }

    public int getLearningStatus() {
        return learningStatus;
    }

    public int getLessonNum() {
        return lessonNum;
    }

    public int getNumOfStudy() {
        return numOfStudy;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLearningStatus(int learningStatus) {
        this.learningStatus = learningStatus;
    }

    public void setLessonNum(int lessonNum) {
        this.lessonNum = lessonNum;
    }

    public void setNumOfStudy(int numOfStudy) {
        this.numOfStudy = numOfStudy;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}

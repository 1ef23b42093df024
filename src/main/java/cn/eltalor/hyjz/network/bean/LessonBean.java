/*
 * Holds one lesson as it travels to and from the network, and lets an existing instance take in a
 * refreshed copy through assignment, which reports whether anything changed. String fields other
 * than subjectTitle and progress start as empty strings, so a new instance reads "" rather than
 * null until a setter stores something else. The integer status and type fields take the values of
 * the constant groups declared below. The class is Serializable, so instances can go through Java
 * object streams as long as every field stays serializable.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * 课程bean
 */
public class LessonBean implements Serializable {
    /// 课程ID
    private String lessonId = "";
    /// 点赞数量
    private int thumbsUpNum;
    /// 是否有我的点赞
    private boolean haveYourThumbsUp;
    /// 课程富文本内容
    private String richMediaContent = "";
    /// 音频地址
    private String audioUrl = "";
    /// 评论数
    private int commentNum;
    /// 视频地址
    private String videoUrl = "";
    /// 封面地址
    private String coverUrl = "";
    /// 收藏数量
    private int favoriteNum;
    /// 是否收藏
    private boolean isFavorite;
    /// 0:未学习; 1:学习中; 2:已学习
    private int studyStatus;
    /// 0:未学习; 1:学习中; 2:已学习; 3:不可学习
    private int learningStatus;
    ///课程标题
    private String title = "";
    ///课程类型 1: 富文本; 2: 音频; 3: 视频; 4: 练习
    private int typeId;
    ///课程组的名字
    private String subjectTitle;
    /// 课程序号
    private int lessonNo;
    /// 学习百分比
    private String progress;
    /// 是否免费课程
    private boolean isFree;
    /// 已读人数
    private int numOfStudy;

    /**
     * Values for studyStatus, matching its field comment: 0 not studied, 1 in progress, 2 done.
     */
    public final static int STUDY_STATUS_NOT_DO = 0;
    public final static int STUDY_STATUS_DOING = 1;
    public final static int STUDY_STATUS_DONE = 2;

    /**
     * Values for learningStatus; these add 3, which marks a lesson that cannot be studied.
     */
    public final static int LEARNING_STATUS_NOT_DO = 0;
    public final static int LEARNING_STATUS_DOING = 1;
    public final static int LEARNING_STATUS_DONE = 2;
    public final static int LEARNING_STATUS_CANNOT = 3;

    /**
     * Values for typeId: 1 rich text, 2 audio, 3 video, 4 exercise.
     */
    public static int TYPE_HTML = 1;
    public static int TYPE_AUDIO = 2;
    public static int TYPE_VIDEO = 3;
    public static int TYPE_EXEC = 4;

    /**
     * Copies each differing field from bean into this and returns true if any field changed.
     * subjectTitle, progress, isFree and numOfStudy are never copied or compared. A null bean
     * throws. Strings are compared exactly, nulls included, so a null copied in from bean is
     * compared like any other value on the next merge.
     */
    public boolean assignment(LessonBean bean) {
        // Starts false and is set true by any branch that copies a value; no branch resets it, so
        // one difference is enough for a true result.
        boolean isNew = false;

        // Objects.equals treats two nulls as equal and a null against a string as different; e.g.
        // a lessonId of "" here and null in bean differ, so the null is copied in.
        if (!Objects.equals(this.getLessonId(), bean.getLessonId())) {
            this.setLessonId(bean.getLessonId());
            isNew = true;
        }
        // Primitive fields compare with !=; e.g. thumbsUpNum 3 here and 5 in bean copies 5 and
        // marks the merge as new.
        if (this.getThumbsUpNum() != bean.getThumbsUpNum()) {
            this.setThumbsUpNum(bean.getThumbsUpNum());
            isNew = true;
        }
        if (!Objects.equals(this.getAudioUrl(), bean.getAudioUrl())) {
            this.setAudioUrl(bean.getAudioUrl());
            isNew = true;
        }
        if (this.getCommentNum() != bean.getCommentNum()) {
            this.setCommentNum(bean.getCommentNum());
            isNew = true;
        }
        if (!Objects.equals(this.getCoverUrl(), bean.getCoverUrl())) {
            this.setCoverUrl(bean.getCoverUrl());
            isNew = true;
        }
        if (this.getFavoriteNum() != bean.getFavoriteNum()) {
            this.setFavoriteNum(bean.getFavoriteNum());
            isNew = true;
        }
        // Booleans follow the same pattern; calling assignment twice with the same bean copies on
        // the first call and returns false on the second.
        if (this.isFavorite() != bean.isFavorite()) {
            this.setFavorite(bean.isFavorite());
            isNew = true;
        }

        if (this.isHaveYourThumbsUp() != bean.isHaveYourThumbsUp()) {
            this.setHaveYourThumbsUp(bean.isHaveYourThumbsUp());
            isNew = true;
        }
        if (this.getLearningStatus() != bean.getLearningStatus()) {
            this.setLearningStatus(bean.getLearningStatus());
            isNew = true;
        }
        if (this.getLessonNo() != bean.getLessonNo()) {
            this.setLessonNo(bean.getLessonNo());
            isNew = true;
        }
        if (this.getStudyStatus() != bean.getStudyStatus()) {
            this.setStudyStatus(bean.getStudyStatus());
            isNew = true;
        }
        if (!Objects.equals(this.getRichMediaContent(), bean.getRichMediaContent())) {
            this.setRichMediaContent(bean.getRichMediaContent());
            isNew = true;
        }
        if (!Objects.equals(this.getTitle(), bean.getTitle())) {
            this.setTitle(bean.getTitle());
            isNew = true;
        }
        if (!Objects.equals(this.getVideoUrl(), bean.getVideoUrl())) {
            this.setVideoUrl(bean.getVideoUrl());
            isNew = true;
        }
        if (this.getTypeId() != bean.getTypeId()) {
            this.setTypeId(bean.getTypeId());
            isNew = true;
        }

        // True when at least one of the fifteen compared fields differed; by this point all
        // fifteen already hold bean's values.
        return isNew;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public int getLearningStatus() {
        return learningStatus;
    }

    public String getLessonId() {
        return lessonId;
    }

    public int getLessonNo() {
        return lessonNo;
    }

    /**
     * numOfStudy defaults to 0 and changes only through setNumOfStudy, since assignment skips it.
     */
    public int getNumOfStudy() {
        return numOfStudy;
    }

    /**
     * progress has no initializer, so this returns null until setProgress is called; assignment
     * never fills it.
     */
    public String getProgress() {
        return progress;
    }

    public String getRichMediaContent() {
        return richMediaContent;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    /**
     * Also null by default and not touched by assignment, unlike the other string fields.
     */
    public String getSubjectTitle() {
        return subjectTitle;
    }

    public int getThumbsUpNum() {
        return thumbsUpNum;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * isFree changes only through setFree, since assignment skips it.
     */
    public boolean isFree() {
        return isFree;
    }

    public boolean isHaveYourThumbsUp() {
        return haveYourThumbsUp;
    }

    /**
     * String setters store whatever they are given, including null, so the matching getters can
     * return null after such a call.
     */
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Backs isFavorite(); assignment calls this when the favorite flag differs.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void setHaveYourThumbsUp(boolean haveYourThumbsUp) {
        this.haveYourThumbsUp = haveYourThumbsUp;
    }

    public void setLearningStatus(int learningStatus) {
        this.learningStatus = learningStatus;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonNo(int lessonNo) {
        this.lessonNo = lessonNo;
    }

    public void setNumOfStudy(int numOfStudy) {
        this.numOfStudy = numOfStudy;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setRichMediaContent(String richMediaContent) {
        this.richMediaContent = richMediaContent;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public void setThumbsUpNum(int thumbsUpNum) {
        this.thumbsUpNum = thumbsUpNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}

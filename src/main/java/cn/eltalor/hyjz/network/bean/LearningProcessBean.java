/*
 * Serializable progress record with a String articleId and an int progress, each behind a getter
 * and setter.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

public class LearningProcessBean implements Serializable {
    /**
     * articleId is a String here but an int in LastArticleStudyBean.
     */
    private String articleId;
    private int progress;

    public String getArticleId() {
        return articleId;
    }

    public int getProgress() {
        return progress;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}

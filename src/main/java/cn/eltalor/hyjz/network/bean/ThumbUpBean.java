/*
 * Carries the integer articleId that a thumb-up targets; it is set in the only constructor, so the
 * class has no no-argument form.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

public class ThumbUpBean implements Serializable {
    private int articleId;

    public ThumbUpBean(int articleId) {
        this.articleId = articleId;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }
}

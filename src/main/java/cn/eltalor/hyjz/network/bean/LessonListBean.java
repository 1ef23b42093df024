/*
 * Holds one page of lessons: its header title, subtitle and cover, plus the rows and a total
 * count. equals and hashCode use only total and rows, so two pages with different header text
 * still compare equal.
 */
package cn.eltalor.hyjz.network.bean;

import android.os.Build;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 课程列表信息
 */
public class LessonListBean implements Serializable {


    private String title;
    private String subtitle;
    private String coverUrl;
    private List<LessonBean> rows;
    private int total;

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<LessonBean> getRows() {
        return rows;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setRows(List<LessonBean> rows) {
        this.rows = rows;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        if (this == o) {
            return true;
        }
        if (!(o instanceof LessonListBean)) {
            return false;
        }
        // Totals are checked first; e.g. 10 against 12 returns false without comparing rows.
        isEqual = this.getTotal() == ((LessonListBean) o).getTotal();
        if (!isEqual) {
            return false;
        }
        // Both branches apply the same rule: equal when both rows are null, or when rows.equals
        // holds for the two lists element by element.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isEqual = Objects.equals(this.getRows(), ((LessonListBean) o).getRows());
        } else {
            isEqual = (this.getRows() != null && this.getRows().equals(((LessonListBean) o).getRows()))
                    || (this.getRows() == null && ((LessonListBean) o).getRows() == null);
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal pages share a hash code.
        return Objects.hash(getTotal(), getRows());
    }
}

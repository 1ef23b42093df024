/*
 * Describes one media item by a url, a cover image url, a jumbUrl and an integer type, each set
 * and read through plain accessors; Intro holds lists of these.
 */
package cn.eltalor.hyjz.network.bean.Intro;

import java.io.Serializable;

public class MediaInfo implements Serializable {
    private String coverImageUrl;
    private String jumbUrl;
    /**
     * No constants for type are declared here, and an unset type reads as 0.
     */
    private int type;
    private String url;

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getJumbUrl() {
        return jumbUrl;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public void setJumbUrl(String jumbUrl) {
        this.jumbUrl = jumbUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

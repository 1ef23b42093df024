/*
 * Names one section of a product introduction and holds its list of MediaInfo entries;
 * ProductIntroBean keeps a list of these sections as richIntro.
 */
package cn.eltalor.hyjz.network.bean.Intro;

import java.io.Serializable;
import java.util.List;

public class Intro implements Serializable {
    private List<MediaInfo> mediaInfos;
    private String name;

    public List<MediaInfo> getMediaInfos() {
        return mediaInfos;
    }

    public String getName() {
        return name;
    }

    public void setMediaInfos(List<MediaInfo> mediaInfos) {
        this.mediaInfos = mediaInfos;
    }

    public void setName(String name) {
        this.name = name;
    }
}

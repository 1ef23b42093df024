/*
 * Describes one named rich-text section and its media items; mediaInfos stays null unless
 * assigned.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.List;

public class SceneRichInfoBean implements Serializable {

    /**
     * name : //多媒体名称
     * mediaInfos : [] //多媒体内容列表
     */

    public String name;
    public List<SceneMediaInfoBean> mediaInfos;
}

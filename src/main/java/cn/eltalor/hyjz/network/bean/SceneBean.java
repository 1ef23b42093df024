/*
 * Groups a scene's lessons, rich intro sections, cover, title and subtitle; every field is
 * initialized, so readers get empty lists and empty strings by default.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SceneBean implements Serializable {
    ///课程列表
    public List<SceneLessonBean> rows = new ArrayList<>();
    ///富文本列表
    public List<SceneRichInfoBean> richIntro = new ArrayList<>();
    //封面
    public String coverUrl = "";
    //标题
    public String title = "";
    //副标题
    public String subtitle = "";
}

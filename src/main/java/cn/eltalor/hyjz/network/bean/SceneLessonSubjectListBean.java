package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学习状态bean
 */
public class SceneLessonSubjectListBean implements Serializable {

    /**
     * errmsg : SUCCESS
     * retobj : [] //课程id list
     * errcode : 0
     */

    public String errmsg;
    /**
     * The sample success errcode is 0, but SceneListBean's sample uses 200.
     */
    public int errcode;
    public List<SceneLessonSubjectBean> retobj;
}

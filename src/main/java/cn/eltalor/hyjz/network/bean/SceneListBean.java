/*
 * Response wrapper holding an error message, an error code and the list of scene lessons in
 * retobj.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.List;

public class SceneListBean implements Serializable {

    /**
     * errmsg : 成功
     * retobj : []
     * errcode : 200
     */

    public String errmsg;
    public int errcode;
    public List<SceneLessonBean> retobj;
}

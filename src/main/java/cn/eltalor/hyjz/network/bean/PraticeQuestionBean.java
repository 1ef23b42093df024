package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

/**
 * One answer option of a practice question, as held in PraticeBean.optionsList.
 */
public class PraticeQuestionBean implements Serializable {

    /**
     * id : //选项id
     * no : //编号
     * content : //内容
     */
    public String id;//选项id
    public int no;//编号
    public String content;//内容
}

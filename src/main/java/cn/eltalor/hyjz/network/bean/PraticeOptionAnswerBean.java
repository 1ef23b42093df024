package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

public class PraticeOptionAnswerBean implements Serializable {

    /**
     * no : //编号
     * analysis : //选项解析
     */

    public String analysis;//选项解析
    /**
     * no is the number of the option that this analysis belongs to.
     */
    public int no;
}

package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.List;

public class PraticeResultBean implements Serializable {

    /**
     * review : //点评
     * optionAnalysis : [] //各选项解析
     */

    public String review;//点评
    /**
     * One analysis per option. Not initialised, so it is null until set.
     */
    public List<PraticeOptionAnswerBean> optionAnalysis; //各选项解析
}

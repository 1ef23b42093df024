package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PraticeBean implements Serializable {

    /**
     * title : //练习题标题
     * pics : //图片,选填
     * description : 44 //题目描述
     * optionsList : [] //答案选项列表
     * answerResult: [] //答案
     * id : 2bbaa6b139d7435632a6a807644da5c3
     */

    public String title="";
    /**
     * Every field starts as an empty string or an empty list, never null.
     */
    public String description="";
    public String id="";
    /**
     * pics is optional. answerResult is a list here, but PraticeAnswerInfo sends a space-separated
     * string.
     */
    public List<String> pics = new ArrayList<>();
    public List<PraticeQuestionBean> optionsList = new ArrayList<>();
    public List<String> answerResult = new ArrayList<>();
}

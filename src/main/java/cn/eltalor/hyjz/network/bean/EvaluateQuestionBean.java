/*
 * Serializable two-option question: id, title, option texts, answers as strings, and an integer
 * record id.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

/**
 * Desc:心理测评题目
 */
public class EvaluateQuestionBean implements Serializable {
    public String questionId;
    public String optionA;
    public String optionB;
    public String originalAnswer;
    public String answerResults;
    public String title;

    public int recordId;

}

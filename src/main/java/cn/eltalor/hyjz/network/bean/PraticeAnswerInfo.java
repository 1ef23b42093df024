package cn.eltalor.hyjz.network.bean;

public class PraticeAnswerInfo {
    /**
     * questionId : 2bbaa6b139d7435632a6a807644da5c3
     * answerResult : 1 2  //多选答案以空格隔开
     */

    public String questionId;
    /**
     * Multiple-choice answers are joined with single spaces, e.g. "1 2".
     */
    public String answerResult;//回答

}

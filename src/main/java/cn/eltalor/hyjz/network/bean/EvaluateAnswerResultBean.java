/*
 * Pairs an integer original answer with an integer record id.
 */
package cn.eltalor.hyjz.network.bean;

public class EvaluateAnswerResultBean {
    public int originalAnswer;
    public int recordId;
}

/*
 * Serializable assessment detail with a batch id, two text fields and its questions.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc:心理测评
 */
public class EvaluateDetailBean implements Serializable {

    public int batchId;
    public String describe;
    public String note;
    /**
     * Starts as an empty list, so it is non-null until replaced.
     */
    public List<EvaluateQuestionBean> questions = new ArrayList<>();

}

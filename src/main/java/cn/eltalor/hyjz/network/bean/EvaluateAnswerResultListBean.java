/*
 * Serializable wrapper around a list of answer results held in answerResult.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.List;

public class EvaluateAnswerResultListBean implements Serializable {
    public List<EvaluateAnswerResultBean> answerResult;
}

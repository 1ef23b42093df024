/*
 * Serializable assessment result: per-dimension scores, summary lines, ids and the total score.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.List;

public class EvaluateResultBean implements Serializable {

    public List<EvaluateDimensionResult> dimensionResult; // 测评结果
    public List<String> evaluationResult; // 测评总结
    /**
     * setId and userId are strings, while batchId and totalScore are ints.
     */
    public String setId; // 量表ID
    public String userId; // 用户ID
    public int batchId;     // 批次ID
    public int totalScore;  // 总分


}

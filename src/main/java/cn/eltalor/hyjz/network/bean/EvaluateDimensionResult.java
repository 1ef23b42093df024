package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

/**
 * 测评维度
 */
public class EvaluateDimensionResult implements Serializable {

    public int id; // 维度ID
    public String name; // 维度名称
    /**
     * Score out of fullScore for this dimension.
     */
    public int score; // 维度得分
    public int fullScore; // 维度总分


}

/*
 * Defaults are empty strings and a batchId of -1 until fields are assigned.
 */
package cn.eltalor.hyjz.network.bean;

public class EvaluateRecordBean {
    public String title = "";
    public String totalScore = "";
    public int batchId = -1;
}

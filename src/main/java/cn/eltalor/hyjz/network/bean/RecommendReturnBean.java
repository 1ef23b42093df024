/*
 * Holds a total count and a list of return-record rows, both set directly through public fields.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendReturnBean implements Serializable {

    /**
     * total  //总数
     * rows : [] //列表
     */

    public int total;
    public List<RecommendReturnItemDetail> rows;
}

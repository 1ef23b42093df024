/*
 * Holds the list of recommended users; it is null until filled in.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendBean implements Serializable {

    /**
     * recommendUserList : //被推荐人列表
     */

    public List<RecommendItemDetail> recommendUserList;
}

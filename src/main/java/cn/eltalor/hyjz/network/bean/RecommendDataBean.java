package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendDataBean implements Serializable {

    /**
     * 推荐人信息
     * "backNum"://返豆数量
     * "totalMoney":16, //累计返豆
     * "buyPeopleNum":1, //被推荐人购买人数
     * "recommendNum":6, //累计推荐
     * "money":0, //返现
     * courseList，返豆能兑换的课程
     * "courseList":[{需要考虑返豆，原价，现价，动态加载哪几个课程，获取到课程的id，课程名称，现价}] //返豆能兑换的课程
     */

    public int backNum;//返豆数量
    /**
     * totalMoney counts returned beans over time, while money is cash back. All of these counts
     * are whole ints.
     */
    public int totalMoney;//累计返豆
    public int buyPeopleNum;//被推荐人购买人数
    public int recommendNum;//累计推荐
    public int money;//返现
    /**
     * Courses that the returned beans can be exchanged for.
     */
    public List<CourseBean> courseList;
}

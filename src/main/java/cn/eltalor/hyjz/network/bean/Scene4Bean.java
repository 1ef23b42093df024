package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

/**
 * 场景课中的信息
 */
public class Scene4Bean implements Serializable {
}

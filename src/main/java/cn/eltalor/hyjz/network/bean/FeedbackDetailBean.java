/*
 * Feedback payload pairing the message content with a phone string.
 */
package cn.eltalor.hyjz.network.bean;

public class FeedbackDetailBean {
    public String content;
    public String phone;
}

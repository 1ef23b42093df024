package cn.eltalor.hyjz.network.bean;

/**
 * The envelope of every server reply: code 0 is success, 3 means the login has expired, 6 that a
 * WeChat account has no phone bound yet; any other code comes with a message to show.
 */
public class Result<T> {
    public int code;
    public String msg;
    public T retobj;
}

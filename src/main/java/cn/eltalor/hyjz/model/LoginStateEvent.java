package cn.eltalor.hyjz.model;

/**
 * Posted when a page has finished loading; type 1 tells MainActivity to stop its refresh spinner,
 * result 2 says that the load succeeded.
 */
public class LoginStateEvent {
    private final int type;
    private final int result;

    public LoginStateEvent(int type) {
        this(type, 0);
    }

    public LoginStateEvent(int type, int result) {
        this.type = type;
        this.result = result;
    }

    public int getType() {
        return type;
    }

    public int getResult() {
        return result;
    }
}

/*
 * Pairs a verification type, one of the VERIFICATION_TYPE constants, with a username; the field is
 * called username but its accessors are getUserName and setUserName.
 */
package cn.eltalor.hyjz.network.bean;

public class VeriCode {
    public static int VERIFICATION_TYPE_LOGIN = 1;
    public static int VERIFICATION_TYPE_BIND = 2;
    int type;
    String username;

    public VeriCode(int type, String userName) {
        this.type = type;
        this.username = userName;
    }

    public int getType() {
        return this.type;
    }

    public String getUserName() {
        return this.username;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.username = userName;
    }
}

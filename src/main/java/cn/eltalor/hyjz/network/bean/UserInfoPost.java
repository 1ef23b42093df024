/*
 * Holds UserProfile's fields except username, as public fields with no defaults.
 */
package cn.eltalor.hyjz.network.bean;

public class UserInfoPost {

    public String nickname;
    public int gender;
    public int maritalStatus;
    public String headImg;
    public String userId;

    public UserInfoPost() {

    }
}

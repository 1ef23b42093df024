/*
 * Wraps a login token, a bind flag and a UserProfile, and reads and writes the profile's fields
 * through accessors that tolerate a null profile. Identity rests only on six profile fields, so
 * two users with different tokens or bind states are equal when their profiles match.
 */
package cn.eltalor.hyjz.network.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

public class User implements Serializable {
    public static final int IS_BIND_NO = 0;
    public static final int IS_BIND_YES = 1;
    public String token;
    public UserProfile userMesg;

    // 是否已绑定，默认未绑定（IS_BIND_NO）
    public int isBinding;

    public User(){
        // A new user thus has an empty token and a non-null profile whose ints are 0 and whose
        // strings are null.
        token = "";
        userMesg = new UserProfile();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof User)) {
            return false;
        }
        User u = (User) obj;

        // A null profile on either side makes the two unequal, so a user without a profile equals
        // only itself, through the identity check above.
        if (userMesg == null || u.userMesg == null) {
            return false;
        }

        // Gender and marital status are compared as ints; the four strings go through
        // TextUtils.equals, which counts two nulls as equal.
        return userMesg.gender == u.userMesg.gender && userMesg.maritalStatus == u.userMesg.maritalStatus
                && TextUtils.equals(userMesg.headImg, u.userMesg.headImg)
                && TextUtils.equals(userMesg.username, u.userMesg.username)
                && TextUtils.equals(userMesg.userId, u.userMesg.userId)
                && TextUtils.equals(userMesg.nickname, u.userMesg.nickname);
    }

    /**
     * Built from the fields equals compares, so equal users hash alike.
     */
    @Override
    public int hashCode() {
        // With no profile the identity hash is used, which agrees with equals, since equals then
        // matches only the same object.
        return userMesg == null ? super.hashCode() : Objects.hash(userMesg.gender, userMesg.maritalStatus,
                userMesg.headImg, userMesg.username, userMesg.userId, userMesg.nickname);
    }

    /**
     * Each getter returns a fallback when the profile is null: GENDER_UNKOWN (3),
     * MARITAL_STATUS_UNKNOWN (0) or an empty string.
     */
    public int getGender() {
        if (userMesg != null) {
            return userMesg.gender;
        } else {
            return UserProfile.GENDER_UNKOWN;
        }
    }

    public String getHeadImg() {
        if (userMesg != null) {
            return userMesg.headImg;
        } else {
            return "";
        }
    }

    public int getMaritalStatus() {
        if (userMesg != null) {
            return userMesg.maritalStatus;
        } else {
            return UserProfile.MARITAL_STATUS_UNKNOWN;
        }
    }

    public String getNickName() {
        if (userMesg != null) {
            return userMesg.nickname;
        } else {
            return "";
        }
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        if (userMesg != null) {
            return userMesg.userId;
        } else {
            return "";
        }
    }

    public String getUserName() {
        if (userMesg != null) {
            return userMesg.username;
        } else {
            return "";
        }
    }

    /**
     * Each setter does nothing when the profile is null, so the value is dropped without error.
     */
    public void setGender(int gender) {
        if (userMesg != null) {
            userMesg.gender = gender;
        }
    }

    public void setHeadImg(String headImg) {
        if (userMesg != null) {
            userMesg.headImg = headImg;
        }
    }

    public void setMaritalStatus(int maritalStatus) {
        if (userMesg != null) {
            userMesg.maritalStatus = maritalStatus;
        }
    }

    public void setNickName(String nickName) {
        if (userMesg != null) {
            userMesg.nickname = nickName;
        }
    }

    public void setUserName(String userName) {
        if (userMesg != null) {
            userMesg.username = userName;
        }
    }

}

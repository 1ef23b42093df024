/*
 * A public-field profile record whose gender and marital status are ints drawn from the constants
 * below; User reads and writes it.
 */
package cn.eltalor.hyjz.network.bean;

import java.io.Serializable;

public class UserProfile implements Serializable {
    /**
     * Gender codes run from 1 to 3 with unknown last, while the marital codes put unknown at 0,
     * the int default.
     */
    public static final int GENDER_UNKOWN = 3;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    public static final int MARITAL_STATUS_UNKNOWN = 0;
    public static final int MARITAL_STATUS_MARRIED = 1;
    public static final int MARITAL_STATUS_UNMARRIED = 2;
    public static final int MARITAL_STATUS_DIVORCE = 3;
    public static final int MARITAL_STATUS_WIDOWED = 4;

    public String username;
    public String nickname;
    public int gender;
    public int maritalStatus;
    public String headImg;
    public String userId;

    public UserProfile() {

    }
}

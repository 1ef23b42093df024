/*
 * Carries a gender and marital status pair as two public ints.
 */
package cn.eltalor.hyjz.network.bean;

public class UserGenderMarriedInfo {

    public int gender;
    public int maritalStatus;

    public UserGenderMarriedInfo() {

    }
}

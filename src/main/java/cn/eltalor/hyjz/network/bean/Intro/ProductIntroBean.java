/*
 * Top of a three-level product description: the product's id, name, title and prices, a list of
 * Intro sections that each hold MediaInfo items, and the viewer's purchase state as one of the
 * USER_STATUS constants.
 */
package cn.eltalor.hyjz.network.bean.Intro;

import java.io.Serializable;
import java.util.List;

public class ProductIntroBean implements Serializable {

    public final static int USER_STATUS_NOT_PAY = 0;
    public final static int USER_STATUS_PAYED = 1;
    public final static int USER_STATUS_NOT_LOGIN = -1;

    private String id;
    private String name;
    /**
     * Both prices are kept as strings, so comparing or adding them needs parsing first.
     */
    private String nowPrice;
    private String originPrice;
    private List<Intro> richIntro;
    private String title;
    /**
     * An unset status reads as 0, which is USER_STATUS_NOT_PAY, so a logged-out viewer only reads
     * as -1 once that value is set explicitly.
     */
    private int userStatus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public List<Intro> getRichIntro() {
        return richIntro;
    }

    public String getTitle() {
        return title;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setRichIntro(List<Intro> richIntro) {
        this.richIntro = richIntro;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }
}

/*
 * Describes one entry in a list of functions: an icon given by resource id or URL, a type, a name,
 * a description, top and bottom divider flags, an enabled flag, an optional param string and a
 * head image. Unlike most beans in this package it is not Serializable.
 */
package cn.eltalor.hyjz.network.bean;

public class MineFuncBean {
    public final static String PARAM_WECHAT_SHARE = "param_wechat_share";

    /**
     * Defaults to 0 and iconUrl to null; this class does not choose between them.
     */
    private int iconRes;
    private String iconUrl;
    private int type;
    private String name;
    private String desc;

    private boolean topLine;
    private boolean bottomLine;

    /**
     * Defaults to true, so a new entry counts as enabled until setEnable(false) is called.
     */
    private boolean isEnable=true;

    /**
     * Also defaults to true; read through hasIcon() rather than an is-prefixed getter.
     */
    private boolean hasIcon = true;

    /**
     * param and headImg have no initializer and stay null unless set.
     */
    private String param;

    private String headImg;//邀请好友有图片

    public String getDesc() {
        return desc;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getParam() {
        return param;
    }

    public int getType() {
        return type;
    }

    public boolean hasIcon() {
        return hasIcon;
    }

    public boolean isBottomLine() {
        return bottomLine;
    }
    public boolean isEnable() {
        return isEnable;
    }
    public boolean isTopLine() {
        return topLine;
    }

    public void setBottomLine(boolean bottomLine) {
        this.bottomLine = bottomLine;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setHasIcon(boolean hasIcon) {
        this.hasIcon = hasIcon;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setTopLine(boolean topLine) {
        this.topLine = topLine;
    }

    public void setType(int type) {
        this.type = type;
    }
}

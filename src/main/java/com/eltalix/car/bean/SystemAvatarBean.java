package com.eltalix.car.bean;

/**
 * A preset avatar: Value is the relative path stored as the user's HeadImgUrl, Url the full
 * address of the same image.
 */
public class SystemAvatarBean {

    private String Value;
    private String Url;

    public String getValue() {
        return Value;
    }

    public String getUrl() {
        return Url;
    }
}

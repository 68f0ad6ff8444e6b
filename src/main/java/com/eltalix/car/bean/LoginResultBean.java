/*
 * Holds a logged-in user's profile as plain fields with matching getters and setters: id, name, a
 * sex code, birthday, phone number, NewPN, avatar URLs, creation time text, points and level. Only
 * getSexStr computes anything, turning the integer Sex code into a display label.
 */
package com.eltalix.car.bean;

public class LoginResultBean {

    private String UserId;
    private String UserName;
    /**
     * Integer code read by getSexStr: 1 and 2 map to distinct labels, and any other value,
     * including the default 0, falls back to the same label as 1.
     */
    private int Sex;
    /**
     * Kept as text; no date parsing happens in this class.
     */
    private String Birthday;
    private String PhoneNumber;
    private String NewPN;
    private String HeadImgUrl;
    private String FullHeadImgUrl;
    private String strCreateTime;
    private int Points;
    private String LevelName;
    private String Level;


    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getNewPN() {
        return NewPN;
    }

    public void setNewPN(String newPN) {
        NewPN = newPN;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public String getFullHeadImgUrl() {
        return FullHeadImgUrl;
    }

    public void setFullHeadImgUrl(String fullHeadImgUrl) {
        FullHeadImgUrl = fullHeadImgUrl;
    }

    public String getStrCreateTime() {
        return strCreateTime;
    }

    public void setStrCreateTime(String strCreateTime) {
        this.strCreateTime = strCreateTime;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int points) {
        Points = points;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }
    //获取性别
    public String getSexStr() {
        // getSex re-reads the field on each call. With Sex 1 the result is 男, with 2 it is 女, and
        // with 0 or 3 the else branch also returns 男, so the label never shows an unset code.
        if (getSex() == 1) {
            return "男";
        } else if (getSex() == 2) {
            return "女";
        } else {
            return "男";
        }

    }
}

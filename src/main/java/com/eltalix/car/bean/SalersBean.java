/*
 * Holds a salesperson's name, two picture URLs, a mobile number and a short dealer name, exposed
 * through getters and setters with no logic.
 */
package com.eltalix.car.bean;

public class SalersBean {
    private String UserName;
    /**
     * Two picture paths are kept side by side, FullPicturePath and FullPicture_Original. This
     * class does not derive one from the other, so each must be set on its own.
     */
    private String FullPicturePath;
    private String FullPicture_Original;
    private String MobilePhoneNumber;
    private String ShortDealerName;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getFullPicturePath() {
        return FullPicturePath;
    }

    public void setFullPicturePath(String fullPicturePath) {
        FullPicturePath = fullPicturePath;
    }

    public String getFullPicture_Original() {
        return FullPicture_Original;
    }

    public void setFullPicture_Original(String fullPicture_Original) {
        FullPicture_Original = fullPicture_Original;
    }

    public String getMobilePhoneNumber() {
        return MobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        MobilePhoneNumber = mobilePhoneNumber;
    }

    public String getShortDealerName() {
        return ShortDealerName;
    }

    public void setShortDealerName(String shortDealerName) {
        ShortDealerName = shortDealerName;
    }
}

package com.eltalix.car.bean;

/**
 * One brand of a letter group. firstBrandOfLetter is set on the client only, for the letter
 * heading of the list.
 */
public class BrandBean {

    private String BrandId;
    private String BrandName;
    private String FirstLetter;
    private boolean firstBrandOfLetter;

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String BrandId) {
        this.BrandId = BrandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }

    public String getFirstLetter() {
        return FirstLetter;
    }

    public void setFirstLetter(String FirstLetter) {
        this.FirstLetter = FirstLetter;
    }

    public boolean isFirstBrandOfLetter() {
        return firstBrandOfLetter;
    }

    public void setFirstBrandOfLetter(boolean firstBrandOfLetter) {
        this.firstBrandOfLetter = firstBrandOfLetter;
    }
}

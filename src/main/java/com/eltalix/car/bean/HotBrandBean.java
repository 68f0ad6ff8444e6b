/*
 * Holds one brand's id and name; both are read-only, with no setters.
 */
package com.eltalix.car.bean;

public class HotBrandBean {

    private String BrandId;
    private String BrandName;

    public String getBrandId() {
        return BrandId;
    }

    public String getBrandName() {
        return BrandName;
    }
}

/*
 * Pairs one first letter with the list of BrandBean under it; both fields have setters, so a group
 * can also be built or changed in code.
 */
package com.eltalix.car.bean;

import java.util.List;

/**
 * The brands whose names start with one letter.
 */
public class BrandsWithLetterBean {

    private String FirstLetter;
    private List<BrandBean> Brands;

    public String getFirstLetter() {
        return FirstLetter;
    }

    public void setFirstLetter(String FirstLetter) {
        this.FirstLetter = FirstLetter;
    }

    public List<BrandBean> getBrands() {
        return Brands;
    }

    public void setBrands(List<BrandBean> Brands) {
        this.Brands = Brands;
    }
}

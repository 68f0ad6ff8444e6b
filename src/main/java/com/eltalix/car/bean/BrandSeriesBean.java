package com.eltalix.car.bean;

import java.util.List;

/**
 * The series of one brand, with the brand's first letter.
 */
public class BrandSeriesBean {

    private String FirstLetter;
    private List<SeriesBean> Seriess;

    public String getFirstLetter() {
        return FirstLetter;
    }

    public List<SeriesBean> getSeriess() {
        return Seriess;
    }
}

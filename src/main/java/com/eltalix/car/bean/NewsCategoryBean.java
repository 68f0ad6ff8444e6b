/*
 * Pairs a news category id with its name through getters and setters only.
 */
package com.eltalix.car.bean;

/**
 * 新闻栏目
 */
public class NewsCategoryBean {
    /**
     * Kept as a String, unlike the int CategoryId in NewsBean.
     */
    private String CategoryId;//新闻栏目
    private String CategoryName;

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
}

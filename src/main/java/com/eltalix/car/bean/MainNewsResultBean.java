package com.eltalix.car.bean;

import java.util.List;

/**
 * A page of news.
 */
public class MainNewsResultBean {

    private List<NewsBean> news;

    public List<NewsBean> getNews() {
        return news;
    }
}

package com.eltalix.car.bean;

import java.util.List;

/**
 * A page of news.
 */
public class SeriesNewsResultBean {

    private List<NewsBean> news;

    public List<NewsBean> getNews() {
        return news;
    }
}

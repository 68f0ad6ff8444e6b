/*
 * Groups search results into a list of NewsBean items and a list of SeriesBean items; either list
 * stays null until its setter is called.
 */
package com.eltalix.car.bean;

import java.util.List;

public class SearchResultBean {
    private List<NewsBean> newsItems;
    private List<SeriesBean> seriesItems;

    public List<NewsBean> getNewsItems() {
        return newsItems;
    }

    public void setNewsItems(List<NewsBean> newsItems) {
        this.newsItems = newsItems;
    }

    public List<SeriesBean> getSeriesItems() {
        return seriesItems;
    }

    public void setSeriesItems(List<SeriesBean> seriesItems) {
        this.seriesItems = seriesItems;
    }
}

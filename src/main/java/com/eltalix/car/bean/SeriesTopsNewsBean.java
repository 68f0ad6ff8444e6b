/*
 * Holds a headline for a series: news id, title, link URL and publish time, all as strings with
 * getters and setters only.
 */
package com.eltalix.car.bean;

public class SeriesTopsNewsBean {
    private String NewsId;
    private String NewsTitle;
    private String LinkUrl;
    /**
     * Kept as text; no parsing or formatting happens here.
     */
    private String PublishTime;

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String newsId) {
        NewsId = newsId;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }
}

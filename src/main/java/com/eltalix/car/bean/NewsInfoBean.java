/*
 * Holds the title, short title and read, comment and like counts of a single news item, with
 * getters and setters and no other logic.
 */
package com.eltalix.car.bean;

public class NewsInfoBean {
    private String NewsTitle;
    private String ShortNewsTitle;
    private int ReadTimes;
    /**
     * Named CommentCount here, while NewsBean uses CommentNum for a comment count, so the two
     * types do not match field for field.
     */
    private int CommentCount;
    private int LikeNum;

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public String getShortNewsTitle() {
        return ShortNewsTitle;
    }

    public void setShortNewsTitle(String shortNewsTitle) {
        ShortNewsTitle = shortNewsTitle;
    }

    public int getReadTimes() {
        return ReadTimes;
    }

    public void setReadTimes(int readTimes) {
        ReadTimes = readTimes;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public int getLikeNum() {
        return LikeNum;
    }

    public void setLikeNum(int likeNum) {
        LikeNum = likeNum;
    }
}

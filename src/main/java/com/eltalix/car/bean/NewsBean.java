/*
 * Carries one news item: identifiers, titles, video flags and metadata, publish time as text,
 * read, comment and like counts, a cover URL plus a list of cover URLs, and integer type,
 * display-mode and pinned fields. Only getters and setters are present; no field is validated or
 * derived from another.
 */
package com.eltalix.car.bean;

import java.util.List;

public class NewsBean {
    private String NewsId;
    /**
     * Integer here, while NewsCategoryBean stores its CategoryId as a String, so comparing the two
     * needs a conversion.
     */
    private int CategoryId;
    private String NewsTitle;
    private String ShortNewsTitle;
    private String PageId;
    private boolean IsVideo;
    /**
     * Text rather than a number, so no arithmetic is done on it here.
     */
    private String Duration;//视频时长
    private String MediaName;//视频来源
    private String StrPublishTime;
    private int ReadTimes;
    private int CommentNum;
    private String NewsCover;
    private String NewsUrl;
    /**
     * Stays null until setCoverList is called, so callers iterating it should check for null. The
     * getter hands back the same list reference that was set, so changes made through either side
     * are shared.
     */
    private List<String> CoverList;
    /**
     * Integer with no checks here. NewsItemEntity takes its row type as a separate constructor
     * argument rather than reading this field.
     */
    private int NewsType;
    private int LikeNum;
    private int DisplayMode;
    /**
     * The boolean getters for IsTop and IsVideo are named isIsTop and isIsVideo, following the
     * field names as they stand.
     */
    private boolean IsTop;

    public int getDisplayMode() {
        return DisplayMode;
    }

    public void setDisplayMode(int displayMode) {
        DisplayMode = displayMode;
    }

    public boolean isIsTop() {
        return IsTop;
    }

    public void setIsTop(boolean isTop) {
        IsTop = isTop;
    }

    public String getNewsId() {
        return NewsId;
    }

    public void setNewsId(String newsId) {
        NewsId = newsId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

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

    public String getPageId() {
        return PageId;
    }

    public void setPageId(String pageId) {
        PageId = pageId;
    }

    public boolean isIsVideo() {
        return IsVideo;
    }

    public void setIsVideo(boolean isVideo) {
        IsVideo = isVideo;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getMediaName() {
        return MediaName;
    }

    public void setMediaName(String mediaName) {
        MediaName = mediaName;
    }

    public String getStrPublishTime() {
        return StrPublishTime;
    }

    public void setStrPublishTime(String strPublishTime) {
        StrPublishTime = strPublishTime;
    }

    public int getReadTimes() {
        return ReadTimes;
    }

    public void setReadTimes(int readTimes) {
        ReadTimes = readTimes;
    }

    public int getCommentNum() {
        return CommentNum;
    }

    public void setCommentNum(int commentNum) {
        CommentNum = commentNum;
    }

    public String getNewsCover() {
        return NewsCover;
    }

    public void setNewsCover(String newsCover) {
        NewsCover = newsCover;
    }

    public String getNewsUrl() {
        return NewsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        NewsUrl = newsUrl;
    }

    public List<String> getCoverList() {
        return CoverList;
    }

    public void setCoverList(List<String> coverList) {
        CoverList = coverList;
    }

    public int getNewsType() {
        return NewsType;
    }

    public void setNewsType(int newsType) {
        NewsType = newsType;
    }

    public int getLikeNum() {
        return LikeNum;
    }

    public void setLikeNum(int likeNum) {
        LikeNum = likeNum;
    }
}

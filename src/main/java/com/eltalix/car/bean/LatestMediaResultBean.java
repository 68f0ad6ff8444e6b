/*
 * Holds a total count and a list of NewsBean items, each with a news id, title, type, thumbnails,
 * duration, description, publish time, read and like counters, media name, logo and link. The item
 * fields mirror GetVideoListResultBean.VideoBean, except that VideoDescription is a String here.
 * The outer fields use the lower-case names totalCount and news, while the item fields start with
 * capitals.
 */
package com.eltalix.car.bean;

import java.util.List;

public class LatestMediaResultBean {

    /**
     * Set on its own through setTotalCount and never computed from news, so it can differ from
     * news.size().
     */
    private int totalCount;
    /**
     * Null until setNews runs; getNews hands back the stored reference.
     */
    private List<NewsBean> news;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }

    /**
     * Static nested class, so it can be built without an outer LatestMediaResultBean.
     */
    public static class NewsBean {

        private String NewsId;
        private String NewsTitle;
        private int NewsType;
        private String FullThumbImg;
        private String FullThumbImg_W140;
        private String Duration;
        /**
         * String-typed, so only text can be stored here, while the matching VideoBean field
         * accepts any Object.
         */
        private String VideoDescription;
        /**
         * Publish time is kept as text; no parsing or time-zone handling happens in this class.
         */
        private String StrPublishTime;
        /**
         * ReadTimes, AppReadTimes and LikeNum are primitives that read 0 when never set.
         */
        private int ReadTimes;
        private int AppReadTimes;
        private int LikeNum;
        private String MediaName;
        private String FullLogo;
        /**
         * The link is kept as a plain string with no URL check.
         */
        private String LinkUrl;

        public String getNewsId() {
            return NewsId;
        }

        public void setNewsId(String NewsId) {
            this.NewsId = NewsId;
        }

        public String getNewsTitle() {
            return NewsTitle;
        }

        public void setNewsTitle(String NewsTitle) {
            this.NewsTitle = NewsTitle;
        }

        public int getNewsType() {
            return NewsType;
        }

        public void setNewsType(int NewsType) {
            this.NewsType = NewsType;
        }

        public String getFullThumbImg() {
            return FullThumbImg;
        }

        public void setFullThumbImg(String FullThumbImg) {
            this.FullThumbImg = FullThumbImg;
        }

        public String getFullThumbImg_W140() {
            return FullThumbImg_W140;
        }

        public void setFullThumbImg_W140(String FullThumbImg_W140) {
            this.FullThumbImg_W140 = FullThumbImg_W140;
        }

        public String getDuration() {
            return Duration;
        }

        public void setDuration(String Duration) {
            this.Duration = Duration;
        }

        public String getVideoDescription() {
            return VideoDescription;
        }

        public void setVideoDescription(String VideoDescription) {
            this.VideoDescription = VideoDescription;
        }

        public String getStrPublishTime() {
            return StrPublishTime;
        }

        public void setStrPublishTime(String StrPublishTime) {
            this.StrPublishTime = StrPublishTime;
        }

        public int getReadTimes() {
            return ReadTimes;
        }

        public void setReadTimes(int ReadTimes) {
            this.ReadTimes = ReadTimes;
        }

        public int getAppReadTimes() {
            return AppReadTimes;
        }

        public void setAppReadTimes(int AppReadTimes) {
            this.AppReadTimes = AppReadTimes;
        }

        public int getLikeNum() {
            return LikeNum;
        }

        public void setLikeNum(int LikeNum) {
            this.LikeNum = LikeNum;
        }

        public String getMediaName() {
            return MediaName;
        }

        public void setMediaName(String MediaName) {
            this.MediaName = MediaName;
        }

        public String getFullLogo() {
            return FullLogo;
        }

        public void setFullLogo(String FullLogo) {
            this.FullLogo = FullLogo;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }
    }
}

/*
 * Holds one page of video results: a count field and a list of VideoBean entries. Each entry
 * carries a news id, title, type, two thumbnail URLs, duration, description, publish time, view
 * and like counts, media name, logo and link. There is no logic; every member is a plain getter or
 * setter over a field that starts as null or zero. The count and the list are set separately, so
 * nothing here keeps TalCount equal to the list size.
 */
package com.eltalix.car.bean;

import java.util.List;

public class GetVideoListResultBean {

    private int TalCount;
    private List<VideoBean> Items;

    public int getTalCount() {
        return TalCount;
    }

    public void setTalCount(int TalCount) {
        this.TalCount = TalCount;
    }

    public List<VideoBean> getItems() {
        return Items;
    }

    public void setItems(List<VideoBean> Items) {
        this.Items = Items;
    }

    /**
     * Static nested class, so instances can be made without an enclosing GetVideoListResultBean.
     */
    public static class VideoBean {

        private String NewsId;
        private String NewsTitle;
        private int NewsType;
        private String FullThumbImg;
        /**
         * A second thumbnail URL field kept beside FullThumbImg; both are plain strings and
         * neither is derived from the other.
         */
        private String FullThumbImg_W140;
        /**
         * Duration and StrPublishTime are kept as strings exactly as set; nothing here parses them
         * into numbers or dates, so any formatting or comparison is left to callers.
         */
        private String Duration;
        /**
         * Typed as Object, unlike the String VideoDescription in LatestMediaResultBean.NewsBean,
         * so the two beans are not interchangeable even though their other fields match.
         */
        private Object VideoDescription;
        private String StrPublishTime;
        /**
         * ReadTimes and AppReadTimes are separate counters, and neither getter adds in the other.
         */
        private int ReadTimes;
        private int AppReadTimes;
        private int LikeNum;
        private String MediaName;
        private String FullLogo;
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

        public Object getVideoDescription() {
            return VideoDescription;
        }

        public void setVideoDescription(Object VideoDescription) {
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

/*
 * Holds one page of a thread list as fetched by MyWebApi.loadThread: the outer bean carries the
 * paging numbers and a list of ThreadsBean entries. Each entry holds a title, counters, author,
 * video keys and its own list of DetailsListBean content items. Both nested beans implement
 * Parcelable, so one entry can be written to an Android Parcel and rebuilt. Each writeToParcel
 * writes its fields in a fixed order, and the matching Parcel constructor reads them back in that
 * same order. ThreadsBean hands its item list to Parcel, which rebuilds each item through
 * DetailsListBean's CREATOR; the outer page bean itself is not Parcelable.
 */
package com.eltalix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging envelope for a thread list; the ints start at 0 and the list at null until a setter or
 * other field-filling code sets them.
 */
public class ThreadsListResultBean {

    /**
     * page and pagesize share their names with the page and pagesize query keys of
     * MyWebApi.loadThread.
     */
    private int page;
    private int pagesize;
    private int totalCount;
    /**
     * May be null if never set; getThreads returns this same list object, so changes a caller
     * makes to it show up in this bean.
     */
    private List<ThreadsBean> threads;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ThreadsBean> getThreads() {
        return threads;
    }

    public void setThreads(List<ThreadsBean> threads) {
        this.threads = threads;
    }

    /**
     * One thread entry, which carries its DetailsList items with it when written to a Parcel.
     */
    public static class ThreadsBean implements Parcelable {

        /**
         * Field names keep their leading capitals; renaming one changes the name that any
         * field-name-based JSON mapping looks for.
         */
        private String ThreadId;
        private int ThreadType;
        private String Title;
        private int Status;
        private String strCreateTime;
        private int ReadTimes;
        private int PraiseNum;
        private int PostNum;
        private String HeadImgUrl;
        private String UserName;
        /**
         * IsFavorite is an int, unlike IsRecommend and IsExistVideo, so it is parcelled with
         * writeInt rather than as a byte.
         */
        private int IsFavorite;
        private String FullVideoUrl;
        /**
         * HasHDAndSD is a String, not a boolean, and is parcelled as text.
         */
        private String HasHDAndSD;
        private String FullHDFileKey;
        private String FullSDFileKey;
        /**
         * Both booleans are parcelled as one byte each, 1 for true and 0 for false, and read back
         * as true for any non-zero byte.
         */
        private boolean IsRecommend;
        private boolean IsExistVideo;
        private String ThreadCover;
        /**
         * May be null before parcelling; after a Parcel round trip it is always a list, possibly
         * empty, because the Parcel constructor assigns a new ArrayList before reading into it.
         */
        private List<DetailsListBean> DetailsList;

        public String getThreadId() {
            return ThreadId;
        }

        public void setThreadId(String ThreadId) {
            this.ThreadId = ThreadId;
        }

        public int getThreadType() {
            return ThreadType;
        }

        public void setThreadType(int ThreadType) {
            this.ThreadType = ThreadType;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getStrCreateTime() {
            return strCreateTime;
        }

        public void setStrCreateTime(String strCreateTime) {
            this.strCreateTime = strCreateTime;
        }

        public int getReadTimes() {
            return ReadTimes;
        }

        public void setReadTimes(int ReadTimes) {
            this.ReadTimes = ReadTimes;
        }

        public int getPraiseNum() {
            return PraiseNum;
        }

        public void setPraiseNum(int PraiseNum) {
            this.PraiseNum = PraiseNum;
        }

        public int getPostNum() {
            return PostNum;
        }

        public void setPostNum(int PostNum) {
            this.PostNum = PostNum;
        }

        public String getHeadImgUrl() {
            return HeadImgUrl;
        }

        public void setHeadImgUrl(String HeadImgUrl) {
            this.HeadImgUrl = HeadImgUrl;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public int getIsFavorite() {
            return IsFavorite;
        }

        public void setIsFavorite(int IsFavorite) {
            this.IsFavorite = IsFavorite;
        }

        public String getFullVideoUrl() {
            return FullVideoUrl;
        }

        public void setFullVideoUrl(String FullVideoUrl) {
            this.FullVideoUrl = FullVideoUrl;
        }

        public String getHasHDAndSD() {
            return HasHDAndSD;
        }

        public void setHasHDAndSD(String HasHDAndSD) {
            this.HasHDAndSD = HasHDAndSD;
        }

        public String getFullHDFileKey() {
            return FullHDFileKey;
        }

        public void setFullHDFileKey(String FullHDFileKey) {
            this.FullHDFileKey = FullHDFileKey;
        }

        public String getFullSDFileKey() {
            return FullSDFileKey;
        }

        public void setFullSDFileKey(String FullSDFileKey) {
            this.FullSDFileKey = FullSDFileKey;
        }

        public boolean isIsRecommend() {
            return IsRecommend;
        }

        public void setIsRecommend(boolean IsRecommend) {
            this.IsRecommend = IsRecommend;
        }

        public boolean isIsExistVideo() {
            return IsExistVideo;
        }

        public void setIsExistVideo(boolean IsExistVideo) {
            this.IsExistVideo = IsExistVideo;
        }

        public String getThreadCover() {
            return ThreadCover;
        }

        public void setThreadCover(String ThreadCover) {
            this.ThreadCover = ThreadCover;
        }

        public List<DetailsListBean> getDetailsList() {
            return DetailsList;
        }

        public void setDetailsList(List<DetailsListBean> DetailsList) {
            this.DetailsList = DetailsList;
        }

        /**
         * One content item of a thread; its five String fields are written and read in the order
         * type, value, thumbImgPic, FullFileUrl, desc.
         */
        public static class DetailsListBean implements Parcelable {

            private String type;
            private String value;
            private String thumbImgPic;
            private String FullFileUrl;
            private String desc;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getThumbImgPic() {
                return thumbImgPic;
            }

            public void setThumbImgPic(String thumbImgPic) {
                this.thumbImgPic = thumbImgPic;
            }

            public String getFullFileUrl() {
                return FullFileUrl;
            }

            public void setFullFileUrl(String FullFileUrl) {
                this.FullFileUrl = FullFileUrl;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            /**
             * Declared explicitly because defining the Parcel constructor removes Java's implicit
             * no-argument constructor.
             */
            public DetailsListBean() {
            }

            @Override
            public int describeContents() {
                // 0 means none of the parcelled fields is a file descriptor.
                return 0;
            }

            /**
             * Parcel stores no field names, only values in sequence, so swapping two writes here
             * without swapping the matching reads would silently put each value into the other
             * field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.type);
                dest.writeString(this.value);
                dest.writeString(this.thumbImgPic);
                dest.writeString(this.FullFileUrl);
                dest.writeString(this.desc);
            }

            /**
             * Reads the five strings in write order; a null written by writeString comes back as
             * null.
             */
            protected DetailsListBean(Parcel in) {
                this.type = in.readString();
                this.value = in.readString();
                this.thumbImgPic = in.readString();
                this.FullFileUrl = in.readString();
                this.desc = in.readString();
            }

            /**
             * Parcelable requires this static CREATOR; ThreadsBean's readList finds it through the
             * class loader to rebuild each item.
             */
            public static final Parcelable.Creator<DetailsListBean> CREATOR = new Parcelable.Creator<DetailsListBean>() {
                @Override
                public DetailsListBean createFromParcel(Parcel source) {
                    return new DetailsListBean(source);
                }

                @Override
                public DetailsListBean[] newArray(int size) {
                    // Only allocates the array; every slot starts null.
                    return new DetailsListBean[size];
                }
            };
        }

        public ThreadsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all nineteen fields in declaration order: Strings with writeString, ints with
         * writeInt, the two booleans as bytes, and the item list last. A new field must be added
         * at the same position here and in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ThreadId);
            dest.writeInt(this.ThreadType);
            dest.writeString(this.Title);
            dest.writeInt(this.Status);
            dest.writeString(this.strCreateTime);
            dest.writeInt(this.ReadTimes);
            dest.writeInt(this.PraiseNum);
            dest.writeInt(this.PostNum);
            dest.writeString(this.HeadImgUrl);
            dest.writeString(this.UserName);
            dest.writeInt(this.IsFavorite);
            dest.writeString(this.FullVideoUrl);
            dest.writeString(this.HasHDAndSD);
            dest.writeString(this.FullHDFileKey);
            dest.writeString(this.FullSDFileKey);
            dest.writeByte(this.IsRecommend ? (byte) 1 : (byte) 0);
            dest.writeByte(this.IsExistVideo ? (byte) 1 : (byte) 0);
            dest.writeString(this.ThreadCover);
            // writeList records each element's class and then calls that element's own
            // writeToParcel.
            dest.writeList(this.DetailsList);
        }

        /**
         * Mirrors writeToParcel read for read; reading the wrong type at any position, such as an
         * int where a String was written, shifts every later field.
         */
        protected ThreadsBean(Parcel in) {
            this.ThreadId = in.readString();
            this.ThreadType = in.readInt();
            this.Title = in.readString();
            this.Status = in.readInt();
            this.strCreateTime = in.readString();
            this.ReadTimes = in.readInt();
            this.PraiseNum = in.readInt();
            this.PostNum = in.readInt();
            this.HeadImgUrl = in.readString();
            this.UserName = in.readString();
            this.IsFavorite = in.readInt();
            this.FullVideoUrl = in.readString();
            this.HasHDAndSD = in.readString();
            this.FullHDFileKey = in.readString();
            this.FullSDFileKey = in.readString();
            // Any non-zero byte counts as true; writeToParcel only ever writes 1 or 0.
            this.IsRecommend = in.readByte() != 0;
            this.IsExistVideo = in.readByte() != 0;
            this.ThreadCover = in.readString();
            // readList appends into a list it is given instead of returning one, so a fresh list
            // must exist first.
            this.DetailsList = new ArrayList<DetailsListBean>();
            // The class loader lets Parcel locate DetailsListBean.CREATOR for each stored element.
            in.readList(this.DetailsList, DetailsListBean.class.getClassLoader());
        }

        /**
         * Used by Parcel to rebuild a ThreadsBean, and by code that reads typed arrays or lists of
         * it.
         */
        public static final Parcelable.Creator<ThreadsBean> CREATOR = new Parcelable.Creator<ThreadsBean>() {
            @Override
            public ThreadsBean createFromParcel(Parcel source) {
                return new ThreadsBean(source);
            }

            @Override
            public ThreadsBean[] newArray(int size) {
                return new ThreadsBean[size];
            }
        };
    }
}

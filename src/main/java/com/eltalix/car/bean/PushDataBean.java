/*
 * Holds a pushed message's news type, video flag, title and id, and implements Parcelable so it
 * can be handed between Android components.
 */
package com.eltalix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushDataBean implements Parcelable {
    /**
     * String here, while NewsBean keeps NewsType as an int.
     */
    private String newsType;
    private boolean isVideo;
    private String title;
    private String id;

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PushDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.newsType);
        // The flag travels as a byte, 1 or 0, and the reading constructor treats any non-zero byte
        // as true.
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.id);
    }

    /**
     * Reads in exactly the order writeToParcel writes: newsType, the video byte, title, then id. A
     * new field must be added at the same position in both.
     */
    protected PushDataBean(Parcel in) {
        this.newsType = in.readString();
        this.isVideo = in.readByte() != 0;
        this.title = in.readString();
        this.id = in.readString();
    }

    public static final Creator<PushDataBean> CREATOR = new Creator<PushDataBean>() {
        @Override
        public PushDataBean createFromParcel(Parcel source) {
            return new PushDataBean(source);
        }

        @Override
        public PushDataBean[] newArray(int size) {
            return new PushDataBean[size];
        }
    };
}

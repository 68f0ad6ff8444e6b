/*
 * Describes one gallery with id, name, path, type, cover, page URL and picture count, and makes it
 * Parcelable so it can be passed between Android components. writeToParcel writes the seven fields
 * in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR is the
 * hook Android uses to rebuild instances from a Parcel.
 */
package com.eltalix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryBean implements Parcelable {

    private String AutoGalleryId;
    private String GalleryName;
    private String ObjectPath;
    private int AutoGalleryType;
    private String GalleryCover;
    private String H5Url;
    private int PicCount;

    public String getAutoGalleryId() {
        return AutoGalleryId;
    }

    public void setAutoGalleryId(String AutoGalleryId) {
        this.AutoGalleryId = AutoGalleryId;
    }

    public String getGalleryName() {
        return GalleryName;
    }

    public void setGalleryName(String GalleryName) {
        this.GalleryName = GalleryName;
    }

    public String getObjectPath() {
        return ObjectPath;
    }

    public void setObjectPath(String ObjectPath) {
        this.ObjectPath = ObjectPath;
    }

    public int getAutoGalleryType() {
        return AutoGalleryType;
    }

    public void setAutoGalleryType(int AutoGalleryType) {
        this.AutoGalleryType = AutoGalleryType;
    }

    public String getGalleryCover() {
        return GalleryCover;
    }

    public void setGalleryCover(String GalleryCover) {
        this.GalleryCover = GalleryCover;
    }

    public String getH5Url() {
        return H5Url;
    }

    public void setH5Url(String H5Url) {
        this.H5Url = H5Url;
    }

    public int getPicCount() {
        return PicCount;
    }

    public void setPicCount(int PicCount) {
        this.PicCount = PicCount;
    }


    /**
     * No-argument constructor for building an empty gallery and filling it through setters; it
     * must be written out because declaring the Parcel constructor removes the implicit default
     * one.
     */
    public GalleryBean() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is string, string, string, int, string, string, int, and the Parcel
        // constructor must read exactly this sequence; a Parcel carries no field names, so a
        // swapped or added field would shift every later read.
        dest.writeString(this.AutoGalleryId);
        dest.writeString(this.GalleryName);
        dest.writeString(this.ObjectPath);
        dest.writeInt(this.AutoGalleryType);
        dest.writeString(this.GalleryCover);
        dest.writeString(this.H5Url);
        dest.writeInt(this.PicCount);
    }

    protected GalleryBean(Parcel in) {
        this.AutoGalleryId = in.readString();
        this.GalleryName = in.readString();
        this.ObjectPath = in.readString();
        this.AutoGalleryType = in.readInt();
        this.GalleryCover = in.readString();
        this.H5Url = in.readString();
        this.PicCount = in.readInt();
    }

    public static final Parcelable.Creator<GalleryBean> CREATOR = new Parcelable.Creator<GalleryBean>() {
        @Override
        public GalleryBean createFromParcel(Parcel source) {
            return new GalleryBean(source);
        }

        @Override
        public GalleryBean[] newArray(int size) {
            return new GalleryBean[size];
        }
    };
}

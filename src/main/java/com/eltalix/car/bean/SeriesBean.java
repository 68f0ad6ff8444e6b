/*
 * Describes a car series: brand and series ids and names, minimum and maximum list and promotional
 * prices, type, shutdown and new flags, read and picture counts, body, displacement and gearbox
 * text, image paths in several sizes, and a first letter. It implements Parcelable, and
 * writeToParcel and the Parcel constructor form a pair that must keep the same field order.
 * firstOfLetter is not computed here; it changes only through its setter or when read from a
 * Parcel.
 */
package com.eltalix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SeriesBean implements Parcelable {
    private String SeriesId;
    private String BrandId;
    private String BrandName;
    private String SeriesName;
    /**
     * Prices are doubles with no check that MinPrice is at most MaxPrice, or that the promotional
     * range lies inside the list range.
     */
    private double MinPrice;
    private double MaxPrice;
    private double MinPromoPrice;
    private double MaxPromoPrice;
    private String AutoTypeName;
    /**
     * Shared by two accessor pairs, isIsShutDown/setIsShutDown and isShutDown/setShutDown. Both
     * read and write this one field, so a value set through either pair is seen by both.
     */
    private boolean IsShutDown;
    private int ReadTimes;
    private String strBodyStructure;
    private String strDisplacement;
    private String strGearBox;
    private int PicCount;
    private String FullPath;
    private String FullPath_160x120;
    private String FullPath_100x75;
    /**
     * Text as given; setting it does not update firstOfLetter.
     */
    private String FirstLetter;
    /**
     * Declared before firstOfLetter but parcelled after it, as the last byte.
     */
    private boolean IsNew;//新车标记
    /**
     * Lowercase field with no counterpart in the capitalised naming style. It is parcelled like
     * the rest, so it survives being passed through a Parcel.
     */
    private boolean firstOfLetter;

    /**
     * The getter and setter names isNew and setNew drop the Is prefix of the field.
     */
    public boolean isNew() {
        return IsNew;
    }

    public void setNew(boolean aNew) {
        IsNew = aNew;
    }

    public String getSeriesId() {
        return SeriesId;
    }

    public void setSeriesId(String seriesId) {
        SeriesId = seriesId;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public void setSeriesName(String seriesName) {
        SeriesName = seriesName;
    }

    public double getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(double minPrice) {
        MinPrice = minPrice;
    }

    public double getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        MaxPrice = maxPrice;
    }

    public double getMinPromoPrice() {
        return MinPromoPrice;
    }

    public void setMinPromoPrice(double minPromoPrice) {
        MinPromoPrice = minPromoPrice;
    }

    public double getMaxPromoPrice() {
        return MaxPromoPrice;
    }

    public void setMaxPromoPrice(double maxPromoPrice) {
        MaxPromoPrice = maxPromoPrice;
    }

    public String getAutoTypeName() {
        return AutoTypeName;
    }

    public void setAutoTypeName(String autoTypeName) {
        AutoTypeName = autoTypeName;
    }

    public boolean isIsShutDown() {
        return IsShutDown;
    }

    public void setIsShutDown(boolean isShutDown) {
        IsShutDown = isShutDown;
    }

    public int getReadTimes() {
        return ReadTimes;
    }

    public void setReadTimes(int readTimes) {
        ReadTimes = readTimes;
    }

    public String getStrBodyStructure() {
        return strBodyStructure;
    }

    public void setStrBodyStructure(String strBodyStructure) {
        this.strBodyStructure = strBodyStructure;
    }

    public String getStrDisplacement() {
        return strDisplacement;
    }

    public void setStrDisplacement(String strDisplacement) {
        this.strDisplacement = strDisplacement;
    }

    public String getStrGearBox() {
        return strGearBox;
    }

    public void setStrGearBox(String strGearBox) {
        this.strGearBox = strGearBox;
    }

    public int getPicCount() {
        return PicCount;
    }

    public void setPicCount(int picCount) {
        PicCount = picCount;
    }

    public String getFullPath() {
        return FullPath;
    }

    public void setFullPath(String fullPath) {
        FullPath = fullPath;
    }

    public String getFullPath_160x120() {
        return FullPath_160x120;
    }

    public void setFullPath_160x120(String fullPath160x120) {
        FullPath_160x120 = fullPath160x120;
    }

    public String getFullPath_100x75() {
        return FullPath_100x75;
    }

    public void setFullPath_100x75(String fullPath100x75) {
        FullPath_100x75 = fullPath100x75;
    }

    public String getFirstLetter() {
        return FirstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        FirstLetter = firstLetter;
    }

    public boolean isShutDown() {
        return IsShutDown;
    }

    public void setShutDown(boolean shutDown) {
        IsShutDown = shutDown;
    }

    public boolean isFirstOfLetter() {
        return firstOfLetter;
    }

    public void setFirstOfLetter(boolean firstOfLetter) {
        this.firstOfLetter = firstOfLetter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is four strings, four doubles, AutoTypeName, the shutdown byte, ReadTimes,
        // three strings, PicCount, four strings, then the firstOfLetter and IsNew bytes. The
        // Parcel constructor reads in this same order because Parcel stores values by position;
        // for example, swapping MinPrice and MaxPrice on one side only would return a series with
        // its price bounds exchanged.
        dest.writeString(this.SeriesId);
        dest.writeString(this.BrandId);
        dest.writeString(this.BrandName);
        dest.writeString(this.SeriesName);
        dest.writeDouble(this.MinPrice);
        dest.writeDouble(this.MaxPrice);
        dest.writeDouble(this.MinPromoPrice);
        dest.writeDouble(this.MaxPromoPrice);
        dest.writeString(this.AutoTypeName);
        // Booleans travel as byte 1 or 0, and the reader maps any non-zero byte to true.
        dest.writeByte(this.IsShutDown ? (byte) 1 : (byte) 0);
        dest.writeInt(this.ReadTimes);
        dest.writeString(this.strBodyStructure);
        dest.writeString(this.strDisplacement);
        dest.writeString(this.strGearBox);
        dest.writeInt(this.PicCount);
        dest.writeString(this.FullPath);
        dest.writeString(this.FullPath_160x120);
        dest.writeString(this.FullPath_100x75);
        dest.writeString(this.FirstLetter);
        dest.writeByte(this.firstOfLetter ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsNew ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves strings null, numbers 0 and flags false.
     */
    public SeriesBean() {
    }

    /**
     * Must mirror writeToParcel; a field added to one and not the other misaligns every value read
     * after it.
     */
    protected SeriesBean(Parcel in) {
        this.SeriesId = in.readString();
        this.BrandId = in.readString();
        this.BrandName = in.readString();
        this.SeriesName = in.readString();
        this.MinPrice = in.readDouble();
        this.MaxPrice = in.readDouble();
        this.MinPromoPrice = in.readDouble();
        this.MaxPromoPrice = in.readDouble();
        this.AutoTypeName = in.readString();
        this.IsShutDown = in.readByte() != 0;
        this.ReadTimes = in.readInt();
        this.strBodyStructure = in.readString();
        this.strDisplacement = in.readString();
        this.strGearBox = in.readString();
        this.PicCount = in.readInt();
        this.FullPath = in.readString();
        this.FullPath_160x120 = in.readString();
        this.FullPath_100x75 = in.readString();
        this.FirstLetter = in.readString();
        this.firstOfLetter = in.readByte() != 0;
        this.IsNew = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild SeriesBean instances and arrays from a Parcel, delegating to
     * the protected constructor.
     */
    public static final Creator<SeriesBean> CREATOR = new Creator<SeriesBean>() {
        @Override
        public SeriesBean createFromParcel(Parcel source) {
            return new SeriesBean(source);
        }

        @Override
        public SeriesBean[] newArray(int size) {
            return new SeriesBean[size];
        }
    };
}

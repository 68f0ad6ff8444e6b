/*
 * Carries one model's fields and flattens them into a Parcel and back. writeToParcel and the
 * Parcel constructor must handle the fields in exactly the same order, and CREATOR is what Android
 * uses to rebuild the bean. CarSeriesBean.ModelsBeanX also passes it directly when it reads its
 * typed list of models.
 */
package com.eltalix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One car model of a series. Parcelable because it travels inside CarSeriesBean. The prices are
 * shown as they come.
 */
public class CarModelBean implements Parcelable {
    private String ModelId;
    private String SeriesId;
    /**
     * The only field that is not a string; in a Parcel it travels as a single byte.
     */
    private boolean IsShutDown;
    private String ModelName;
    private String ModelYear;
    private String ProductionState;
    private String SalesState;
    private String GuidePrice;
    private String PromoPrice;
    private String IntakeType;
    private String Soup;
    private String TorL;
    private String Displacement;
    private String FullPath;

    public String getModelId() {
        return ModelId;
    }

    public void setModelId(String ModelId) {
        this.ModelId = ModelId;
    }

    public String getSeriesId() {
        return SeriesId;
    }

    public void setSeriesId(String SeriesId) {
        this.SeriesId = SeriesId;
    }

    public boolean isShutDown() {
        return IsShutDown;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String ModelName) {
        this.ModelName = ModelName;
    }

    public String getModelYear() {
        return ModelYear;
    }

    public String getProductionState() {
        return ProductionState;
    }

    public String getSalesState() {
        return SalesState;
    }

    public String getGuidePrice() {
        return GuidePrice;
    }

    public String getPromoPrice() {
        return PromoPrice;
    }

    public String getIntakeType() {
        return IntakeType;
    }

    public String getSoup() {
        return Soup;
    }

    public String getTorL() {
        return TorL;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public String getFullPath() {
        return FullPath;
    }

    /**
     * 0 means the bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null; writeString keeps a null, and readString gives it back
        // as null.
        dest.writeString(this.ModelId);
        dest.writeString(this.SeriesId);
        // true is written as 1 and false as 0; the reader turns any non-zero byte back into true.
        dest.writeByte(this.IsShutDown ? (byte) 1 : (byte) 0);
        dest.writeString(this.ModelName);
        dest.writeString(this.ModelYear);
        dest.writeString(this.ProductionState);
        dest.writeString(this.SalesState);
        dest.writeString(this.GuidePrice);
        dest.writeString(this.PromoPrice);
        dest.writeString(this.IntakeType);
        dest.writeString(this.Soup);
        dest.writeString(this.TorL);
        dest.writeString(this.Displacement);
        dest.writeString(this.FullPath);
    }

    /**
     * The no-argument constructor stays public next to the protected Parcel one, so a bean can be
     * created without a Parcel.
     */
    public CarModelBean() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Adding, removing or moving a field
     * on only one side shifts every later value; for example, dropping SeriesId on the write side
     * would read ModelName into SeriesId.
     */
    protected CarModelBean(Parcel in) {
        this.ModelId = in.readString();
        this.SeriesId = in.readString();
        this.IsShutDown = in.readByte() != 0;
        this.ModelName = in.readString();
        this.ModelYear = in.readString();
        this.ProductionState = in.readString();
        this.SalesState = in.readString();
        this.GuidePrice = in.readString();
        this.PromoPrice = in.readString();
        this.IntakeType = in.readString();
        this.Soup = in.readString();
        this.TorL = in.readString();
        this.Displacement = in.readString();
        this.FullPath = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild the bean; createTypedArrayList in
     * CarSeriesBean passes it directly for each model.
     */
    public static final Creator<CarModelBean> CREATOR = new Creator<CarModelBean>() {
        @Override
        public CarModelBean createFromParcel(Parcel source) {
            return new CarModelBean(source);
        }

        @Override
        public CarModelBean[] newArray(int size) {
            return new CarModelBean[size];
        }
    };
}

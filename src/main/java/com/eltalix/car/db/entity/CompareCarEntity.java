/*
 * Defines the Room row for the "compare_car" table, holding one car model's summary data keyed by
 * model id. Rows are normally built with newInstance, which copies every field from a CarModelBean
 * and takes the series name from the caller. The same object is also Parcelable, so it can be
 * passed between Android components. writeToParcel and the Parcel constructor must read and write
 * the fields in the same order. A change to the field list therefore means updating the column
 * mapping, newInstance, and both Parcel methods together.
 */
package com.eltalix.car.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.eltalix.car.bean.CarModelBean;

/**
 * 车型对比entity
 */
@Entity(tableName = "compare_car")
public class CompareCarEntity implements Parcelable
{
    /**
     * Primary key of the table, so the table holds at most one row per model id; it must be
     * non-null before the entity is stored.
     */
    @PrimaryKey
    @ColumnInfo(name = "model_id")
    @NonNull
    private String ModelId;
    @ColumnInfo(name = "series_id")
    private String SeriesId;
    @ColumnInfo(name = "series_name")
    private String SeriesName;
    /**
     * Stored in the "is_shutdown" column and filled from the bean's isShutDown flag.
     */
    @ColumnInfo(name = "is_shutdown")
    private boolean shutdown;
    @ColumnInfo(name = "model_name")
    private String ModelName;
    @ColumnInfo(name = "model_year")
    private String ModelYear;
    @ColumnInfo(name = "production_state")
    private String ProductionState;
    @ColumnInfo(name = "sales_state")
    private String SalesState;
    @ColumnInfo(name = "guide_price")
    private String GuidePrice;
    @ColumnInfo(name = "promo_price")
    private String PromoPrice;
    @ColumnInfo(name = "intake_type")
    private String IntakeType;
    @ColumnInfo(name = "soup")
    private String Soup;
    @ColumnInfo(name = "tor_l")
    private String TorL;
    @ColumnInfo(name = "displacement")
    private String Displacement;
    @ColumnInfo(name = "full_path")
    private String FullPath;

    /**
     * Copies each model field from the bean, but the series name comes from the seriesName
     * argument rather than from the bean. The bean must be non-null, because its getters are
     * called without a check.
     */
    public static CompareCarEntity newInstance(CarModelBean carModelBean,String seriesName){
        CompareCarEntity compareCarEntity = new CompareCarEntity();
        compareCarEntity.setModelId(carModelBean.getModelId());
        compareCarEntity.setSeriesId(carModelBean.getSeriesId());
        compareCarEntity.setSeriesName(seriesName);
        compareCarEntity.setShutdown(carModelBean.isShutDown());
        compareCarEntity.setModelName(carModelBean.getModelName());
        compareCarEntity.setModelYear(carModelBean.getModelYear());
        compareCarEntity.setProductionState(carModelBean.getProductionState());
        compareCarEntity.setSalesState(carModelBean.getSalesState());
        compareCarEntity.setGuidePrice(carModelBean.getGuidePrice());
        compareCarEntity.setPromoPrice(carModelBean.getPromoPrice());
        compareCarEntity.setIntakeType(carModelBean.getIntakeType());
        compareCarEntity.setSoup(carModelBean.getSoup());
        compareCarEntity.setTorL(carModelBean.getTorL());
        compareCarEntity.setDisplacement(carModelBean.getDisplacement());
        compareCarEntity.setFullPath(carModelBean.getFullPath());
        return compareCarEntity;
    }

    @NonNull
    public String getModelId() {
        return ModelId;
    }

    public void setModelId(@NonNull String modelId) {
        ModelId = modelId;
    }

    public String getSeriesId() {
        return SeriesId;
    }

    public void setSeriesId(String seriesId) {
        SeriesId = seriesId;
    }

    public boolean isShutdown() {
        return shutdown;
    }

    public void setShutdown(boolean shutdown) {
        this.shutdown = shutdown;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getModelYear() {
        return ModelYear;
    }

    public void setModelYear(String modelYear) {
        ModelYear = modelYear;
    }

    public String getProductionState() {
        return ProductionState;
    }

    public void setProductionState(String productionState) {
        ProductionState = productionState;
    }

    public String getSalesState() {
        return SalesState;
    }

    public void setSalesState(String salesState) {
        this.SalesState = salesState;
    }

    public String getGuidePrice() {
        return GuidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        GuidePrice = guidePrice;
    }

    public String getPromoPrice() {
        return PromoPrice;
    }

    public void setPromoPrice(String promoPrice) {
        PromoPrice = promoPrice;
    }

    public String getIntakeType() {
        return IntakeType;
    }

    public void setIntakeType(String intakeType) {
        IntakeType = intakeType;
    }

    public String getSoup() {
        return Soup;
    }

    public void setSoup(String soup) {
        Soup = soup;
    }

    public String getTorL() {
        return TorL;
    }

    public void setTorL(String torL) {
        TorL = torL;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String displacement) {
        Displacement = displacement;
    }

    public String getFullPath() {
        return FullPath;
    }

    public void setFullPath(String fullPath) {
        FullPath = fullPath;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public void setSeriesName(String seriesName) {
        SeriesName = seriesName;
    }

    /**
     * Public no-argument constructor used by newInstance; the entity is then filled through its
     * setters.
     */
    public CompareCarEntity() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order the Parcel constructor expects; swapping two
        // lines makes fields load into the wrong slots.
        dest.writeString(this.ModelId);
        dest.writeString(this.SeriesId);
        dest.writeString(this.SeriesName);
        // The boolean goes out as one byte, 1 for true and 0 for false, and is read back as true
        // for any non-zero byte.
        dest.writeByte(this.shutdown ? (byte) 1 : (byte) 0);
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
     * Rebuilds an entity from a Parcel in exactly the order writeToParcel wrote it.
     */
    protected CompareCarEntity(Parcel in) {
        this.ModelId = in.readString();
        this.SeriesId = in.readString();
        this.SeriesName = in.readString();
        this.shutdown = in.readByte() != 0;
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
     * Lets the Android framework rebuild entities, or arrays of them, from a Parcel.
     */
    public static final Creator<CompareCarEntity> CREATOR = new Creator<CompareCarEntity>() {
        @Override
        public CompareCarEntity createFromParcel(Parcel source) {
            return new CompareCarEntity(source);
        }

        @Override
        public CompareCarEntity[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new CompareCarEntity[size];
        }
    };
}

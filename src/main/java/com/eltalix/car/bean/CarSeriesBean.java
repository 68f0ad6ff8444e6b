/*
 * Bundles a series, its gallery, its years and its models grouped by displacement, and flattens
 * the whole tree into a Parcel. Each level writes its children in a fixed order, and its Parcel
 * constructor reads them back in that same order. SeriesBean and GalleryBean go as Parcelables and
 * the years as a string list. The groups go through ModelsBeanX.CREATOR and, inside each group,
 * the models through CarModelBean.CREATOR.
 */
package com.eltalix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A series with its gallery, its model years and its models grouped by displacement. Parcelable
 * so the whole bean can go into a fragment's arguments.
 */
public class CarSeriesBean implements Parcelable {

    private SeriesBean Series;
    private GalleryBean Gallery;
    private List<String> Years;
    private List<ModelsBeanX> Models;

    public SeriesBean getSeries() {
        return Series;
    }

    public GalleryBean getGallery() {
        return Gallery;
    }

    public List<String> getYears() {
        return Years;
    }

    public List<ModelsBeanX> getModels() {
        return Models;
    }

    /**
     * The models of one displacement.
     */
    public static class ModelsBeanX implements Parcelable {

        private String Displacement;
        private List<CarModelBean> Models;

        public String getDisplacement() {
            return Displacement;
        }

        public List<CarModelBean> getModels() {
            return Models;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Displacement);
            // writeTypedList writes only each element's own data, with no class name, so the
            // reader must name CarModelBean.CREATOR; a null list is read back as null.
            dest.writeTypedList(this.Models);
        }

        public ModelsBeanX() {
        }

        /**
         * Reads Displacement before Models, the order writeToParcel uses.
         */
        protected ModelsBeanX(Parcel in) {
            this.Displacement = in.readString();
            this.Models = in.createTypedArrayList(CarModelBean.CREATOR);
        }

        public static final Creator<ModelsBeanX> CREATOR = new Creator<ModelsBeanX>() {
            @Override
            public ModelsBeanX createFromParcel(Parcel source) {
                return new ModelsBeanX(source);
            }

            @Override
            public ModelsBeanX[] newArray(int size) {
                return new ModelsBeanX[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also writes the class name, so a null Series or Gallery is read back as
        // null; readParcelable below needs the class loader to find that class again.
        dest.writeParcelable(this.Series, flags);
        dest.writeParcelable(this.Gallery, flags);
        // A null Years or Models list is written as a marker and read back as null, not as an
        // empty list.
        dest.writeStringList(this.Years);
        dest.writeTypedList(this.Models);
    }

    public CarSeriesBean() {
    }

    /**
     * The order here must match writeToParcel: Series, Gallery, Years, then Models.
     */
    protected CarSeriesBean(Parcel in) {
        this.Series = in.readParcelable(SeriesBean.class.getClassLoader());
        this.Gallery = in.readParcelable(GalleryBean.class.getClassLoader());
        this.Years = in.createStringArrayList();
        this.Models = in.createTypedArrayList(ModelsBeanX.CREATOR);
    }

    /**
     * Android finds this static field by name when it unpacks the bean, for example from a Bundle.
     */
    public static final Creator<CarSeriesBean> CREATOR = new Creator<CarSeriesBean>() {
        @Override
        public CarSeriesBean createFromParcel(Parcel source) {
            return new CarSeriesBean(source);
        }

        @Override
        public CarSeriesBean[] newArray(int size) {
            return new CarSeriesBean[size];
        }
    };
}

/*
 * Carries the brands, sub-brands and series returned for a condition search and makes the whole
 * tree Parcelable. The outer class parcels brands and subbrands with writeList and series with
 * writeTypedList, and its Parcel constructor reads them back in that same order. BrandsBean and
 * SubbrandsBean each parcel their own nine fields, including a nested SeriesBean and a nested
 * SubbrandsBean. Every writeToParcel here must stay in step with its Parcel constructor, field for
 * field.
 */
package com.eltalix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LoadCarSeriesByConditionResultBean implements Parcelable {

    private List<BrandsBean> brands;
    private List<SubbrandsBean> subbrands;
    /**
     * Declared as ArrayList, not List, matching the ArrayList that createTypedArrayList returns in
     * the Parcel constructor.
     */
    private ArrayList<SeriesBean> series;

    public List<BrandsBean> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandsBean> brands) {
        this.brands = brands;
    }

    public List<SubbrandsBean> getSubbrands() {
        return subbrands;
    }

    public void setSubbrands(List<SubbrandsBean> subbrands) {
        this.subbrands = subbrands;
    }

    public ArrayList<SeriesBean> getSeries() {
        return series;
    }

    public void setSeries(ArrayList<SeriesBean> series) {
        this.series = series;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element together with its class name, so brands and subbrands are
        // rebuilt through that name and the class loader passed to readList. Series goes through
        // writeTypedList, which omits class names and relies on SeriesBean.CREATOR when reading.
        dest.writeList(this.brands);
        dest.writeList(this.subbrands);
        dest.writeTypedList(series);
    }

    /**
     * Empty constructor for building a result through setters; it must be written out because the
     * Parcel constructor removes the implicit default one.
     */
    public LoadCarSeriesByConditionResultBean() {
    }

    protected LoadCarSeriesByConditionResultBean(Parcel in) {
        // A fresh ArrayList is made before each readList because readList fills an existing list;
        // as a result, brands and subbrands are always non-null after unparcelling.
        this.brands = new ArrayList<LoadCarSeriesByConditionResultBean.BrandsBean>();
        in.readList(this.brands, BrandsBean.class.getClassLoader());
        this.subbrands = new ArrayList<LoadCarSeriesByConditionResultBean.SubbrandsBean>();
        in.readList(this.subbrands, SubbrandsBean.class.getClassLoader());
        // Series is read last, matching its position in writeToParcel; createTypedArrayList builds
        // a new ArrayList using SeriesBean.CREATOR.
        series = in.createTypedArrayList(SeriesBean.CREATOR);
    }

    /**
     * Creator for the outer result; newArray only allocates an array of nulls.
     */
    public static final Creator<LoadCarSeriesByConditionResultBean> CREATOR = new Creator<LoadCarSeriesByConditionResultBean>() {
        @Override
        public LoadCarSeriesByConditionResultBean createFromParcel(Parcel source) {
            return new LoadCarSeriesByConditionResultBean(source);
        }

        @Override
        public LoadCarSeriesByConditionResultBean[] newArray(int size) {
            return new LoadCarSeriesByConditionResultBean[size];
        }
    };


    /**
     * Sub-brand node with the same nine fields and parcel layout as BrandsBean. Its SubBrand field
     * is itself a SubbrandsBean, so parcelling follows that chain of nested sub-brands until it
     * reaches a null link.
     */
    public static class SubbrandsBean implements Parcelable {

        private int BrandId;
        private String BrandName;
        private String FirstLetter;
        private boolean IsTopBrand;
        private boolean HasChildBrand;
        private int ParentBrandId;
        private int ChildSequence;
        private SeriesBean Seriess;
        private SubbrandsBean SubBrand;

        public int getBrandId() {
            return BrandId;
        }

        public void setBrandId(int BrandId) {
            this.BrandId = BrandId;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String BrandName) {
            this.BrandName = BrandName;
        }

        public String getFirstLetter() {
            return FirstLetter;
        }

        public void setFirstLetter(String FirstLetter) {
            this.FirstLetter = FirstLetter;
        }

        /**
         * The accessors here are isIsTopBrand and setIsTopBrand, while BrandsBean names the same
         * flag isTopBrand and setTopBrand.
         */
        public boolean isIsTopBrand() {
            return IsTopBrand;
        }

        public void setIsTopBrand(boolean IsTopBrand) {
            this.IsTopBrand = IsTopBrand;
        }

        public boolean isHasChildBrand() {
            return HasChildBrand;
        }

        public void setHasChildBrand(boolean HasChildBrand) {
            this.HasChildBrand = HasChildBrand;
        }

        public int getParentBrandId() {
            return ParentBrandId;
        }

        public void setParentBrandId(int ParentBrandId) {
            this.ParentBrandId = ParentBrandId;
        }

        public int getChildSequence() {
            return ChildSequence;
        }

        public void setChildSequence(int ChildSequence) {
            this.ChildSequence = ChildSequence;
        }

        public SeriesBean getSeriess() {
            return Seriess;
        }

        public void setSeriess(SeriesBean seriess) {
            this.Seriess = seriess;
        }

        public SubbrandsBean getSubBrand() {
            return SubBrand;
        }

        public void setSubBrand(SubbrandsBean subBrand) {
            SubBrand = subBrand;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.BrandId);
            dest.writeString(this.BrandName);
            dest.writeString(this.FirstLetter);
            // Each boolean is written as one byte, 1 for true and 0 for false, and the constructor
            // turns any nonzero byte back into true.
            dest.writeByte(this.IsTopBrand ? (byte) 1 : (byte) 0);
            dest.writeByte(this.HasChildBrand ? (byte) 1 : (byte) 0);
            dest.writeInt(this.ParentBrandId);
            dest.writeInt(this.ChildSequence);
            // writeParcelable records the class name with the object and writes a null marker for
            // a null field. The matching readParcelable calls pass a class loader so these nested
            // objects can be rebuilt.
            dest.writeParcelable(this.Seriess, flags);
            dest.writeParcelable(this.SubBrand, flags);
        }

        public SubbrandsBean() {
        }

        protected SubbrandsBean(Parcel in) {
            // The read order (int, string, string, byte, byte, int, int, parcelable, parcelable)
            // mirrors writeToParcel exactly; changing one side alone misaligns every later read.
            this.BrandId = in.readInt();
            this.BrandName = in.readString();
            this.FirstLetter = in.readString();
            this.IsTopBrand = in.readByte() != 0;
            this.HasChildBrand = in.readByte() != 0;
            this.ParentBrandId = in.readInt();
            this.ChildSequence = in.readInt();
            this.Seriess = in.readParcelable(SeriesBean.class.getClassLoader());
            this.SubBrand = in.readParcelable(SubbrandsBean.class.getClassLoader());
        }

        /**
         * Used when a SubBrand field is read back through readParcelable and when subbrands
         * entries are rebuilt through readList.
         */
        public static final Creator<SubbrandsBean> CREATOR = new Creator<SubbrandsBean>() {
            @Override
            public SubbrandsBean createFromParcel(Parcel source) {
                return new SubbrandsBean(source);
            }

            @Override
            public SubbrandsBean[] newArray(int size) {
                return new SubbrandsBean[size];
            }
        };
    }


    /**
     * Top-level brand entry that duplicates SubbrandsBean's fields and parcel layout; its Seriess
     * and SubBrand fields hold the same nested types.
     */
    public static class BrandsBean implements Parcelable {

        private int BrandId;
        private String BrandName;
        private String FirstLetter;
        private boolean IsTopBrand;
        private boolean HasChildBrand;
        private int ParentBrandId;
        private int ChildSequence;
        private SeriesBean Seriess;
        private SubbrandsBean SubBrand;

        public int getBrandId() {
            return BrandId;
        }

        public void setBrandId(int BrandId) {
            this.BrandId = BrandId;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String BrandName) {
            this.BrandName = BrandName;
        }

        public String getFirstLetter() {
            return FirstLetter;
        }

        public void setFirstLetter(String FirstLetter) {
            this.FirstLetter = FirstLetter;
        }

        public boolean isTopBrand() {
            return IsTopBrand;
        }

        public void setTopBrand(boolean topBrand) {
            IsTopBrand = topBrand;
        }

        public boolean isHasChildBrand() {
            return HasChildBrand;
        }

        public void setHasChildBrand(boolean hasChildBrand) {
            HasChildBrand = hasChildBrand;
        }

        public int getParentBrandId() {
            return ParentBrandId;
        }

        public void setParentBrandId(int ParentBrandId) {
            this.ParentBrandId = ParentBrandId;
        }

        public int getChildSequence() {
            return ChildSequence;
        }

        public void setChildSequence(int ChildSequence) {
            this.ChildSequence = ChildSequence;
        }

        public SeriesBean getSeriess() {
            return Seriess;
        }

        public void setSeriess(SeriesBean seriess) {
            this.Seriess = seriess;
        }

        public SubbrandsBean getSubBrand() {
            return SubBrand;
        }

        public void setSubBrand(SubbrandsBean subBrand) {
            SubBrand = subBrand;
        }

        /**
         * Returns the same CREATOR instance declared further down.
         */
        public static Creator<BrandsBean> getCREATOR() {
            return CREATOR;
        }

        public BrandsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.BrandId);
            dest.writeString(this.BrandName);
            dest.writeString(this.FirstLetter);
            // Uses the same byte encoding for the two flags as SubbrandsBean, so both classes
            // share one parcel layout for these fields.
            dest.writeByte(this.IsTopBrand ? (byte) 1 : (byte) 0);
            dest.writeByte(this.HasChildBrand ? (byte) 1 : (byte) 0);
            dest.writeInt(this.ParentBrandId);
            dest.writeInt(this.ChildSequence);
            // The flags from the caller are passed on to both nested writes.
            dest.writeParcelable(this.Seriess, flags);
            dest.writeParcelable(this.SubBrand, flags);
        }

        /**
         * Must read in the same order as writeToParcel above: int, string, string, then two flag
         * bytes, two ints, and finally the nested SeriesBean and SubbrandsBean.
         */
        protected BrandsBean(Parcel in) {
            this.BrandId = in.readInt();
            this.BrandName = in.readString();
            this.FirstLetter = in.readString();
            this.IsTopBrand = in.readByte() != 0;
            this.HasChildBrand = in.readByte() != 0;
            this.ParentBrandId = in.readInt();
            this.ChildSequence = in.readInt();
            this.Seriess = in.readParcelable(SeriesBean.class.getClassLoader());
            this.SubBrand = in.readParcelable(SubbrandsBean.class.getClassLoader());
        }

        /**
         * Android uses this creator to rebuild BrandsBean instances, including when brands is read
         * back through readList in the outer class.
         */
        public static final Creator<BrandsBean> CREATOR = new Creator<BrandsBean>() {
            @Override
            public BrandsBean createFromParcel(Parcel source) {
                return new BrandsBean(source);
            }

            @Override
            public BrandsBean[] newArray(int size) {
                return new BrandsBean[size];
            }
        };
    }
}

/*
 * Wraps a list of ItemsBean records, each describing one entry with ids, a title, link, text,
 * image, dealer and city data and two display flags. The outer class only holds the list, and all
 * per-entry data lives in the nested static class, which can be created without an outer instance.
 * No field is checked or given a default beyond Java's own.
 */
package com.eltalix.car.bean;

import java.util.List;

public class FocusMapResultBean {

    /**
     * Null until setItems runs; the getter returns the same list reference that was set.
     */
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    public static class ItemsBean {

        private int LabelId;
        private int CategoryId;
        /**
         * Typed as Object, like DealerName, CityId and CityName, so the value kept here may be of
         * any type and readers must check or cast before use.
         */
        private Object CategoryName;
        private int SequenceNumber;
        private String Title;
        private String LinkUrl;
        private String Text;
        private String Image;
        /**
         * Primitive int, so a missing dealer id reads as 0, unlike the Object-typed DealerName
         * beside it, which stays null.
         */
        private int DealerId;
        private Object DealerName;
        /**
         * The getters for this flag and IsStick are isIsHighlight and isIsStick: an is prefix on
         * field names that already start with Is.
         */
        private boolean IsHighlight;
        private boolean IsStick;
        private Object CityId;
        private Object CityName;

        public int getLabelId() {
            return LabelId;
        }

        public void setLabelId(int LabelId) {
            this.LabelId = LabelId;
        }

        public int getCategoryId() {
            return CategoryId;
        }

        public void setCategoryId(int CategoryId) {
            this.CategoryId = CategoryId;
        }

        public Object getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(Object CategoryName) {
            this.CategoryName = CategoryName;
        }

        public int getSequenceNumber() {
            return SequenceNumber;
        }

        public void setSequenceNumber(int SequenceNumber) {
            this.SequenceNumber = SequenceNumber;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getText() {
            return Text;
        }

        public void setText(String Text) {
            this.Text = Text;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public int getDealerId() {
            return DealerId;
        }

        public void setDealerId(int DealerId) {
            this.DealerId = DealerId;
        }

        public Object getDealerName() {
            return DealerName;
        }

        public void setDealerName(Object DealerName) {
            this.DealerName = DealerName;
        }

        public boolean isIsHighlight() {
            return IsHighlight;
        }

        public void setIsHighlight(boolean IsHighlight) {
            this.IsHighlight = IsHighlight;
        }

        public boolean isIsStick() {
            return IsStick;
        }

        public void setIsStick(boolean IsStick) {
            this.IsStick = IsStick;
        }

        public Object getCityId() {
            return CityId;
        }

        public void setCityId(Object CityId) {
            this.CityId = CityId;
        }

        public Object getCityName() {
            return CityName;
        }

        public void setCityName(Object CityName) {
            this.CityName = CityName;
        }
    }
}

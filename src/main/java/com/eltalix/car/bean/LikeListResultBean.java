/*
 * Holds a like count and a list of LikesBean entries. Each entry records a like id, a numeric type
 * and subtype, a related id, and the liking user's id, name, phone number and head image URL. The
 * count and the list are set independently, so count need not match likes.size().
 */
package com.eltalix.car.bean;

import java.util.List;

public class LikeListResultBean {

    private int count;
    private List<LikesBean> likes;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<LikesBean> getLikes() {
        return likes;
    }

    public void setLikes(List<LikesBean> likes) {
        this.likes = likes;
    }

    /**
     * Static nested class, so entries are built without an outer instance.
     */
    public static class LikesBean {

        /**
         * LikeId, Type and SubType are primitive ints and read 0 if never set, while the String
         * fields stay null.
         */
        private int LikeId;
        private int Type;
        private int SubType;
        /**
         * Kept as a String while LikeId is an int, so comparisons against it must use string
         * equality.
         */
        private String RelateId;
        private String UserId;
        private String UserName;
        private String PhoneNumber;
        private String FullHeadImgUrl;

        public int getLikeId() {
            return LikeId;
        }

        public void setLikeId(int LikeId) {
            this.LikeId = LikeId;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getSubType() {
            return SubType;
        }

        public void setSubType(int SubType) {
            this.SubType = SubType;
        }

        public String getRelateId() {
            return RelateId;
        }

        public void setRelateId(String RelateId) {
            this.RelateId = RelateId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getPhoneNumber() {
            return PhoneNumber;
        }

        public void setPhoneNumber(String PhoneNumber) {
            this.PhoneNumber = PhoneNumber;
        }

        public String getFullHeadImgUrl() {
            return FullHeadImgUrl;
        }

        public void setFullHeadImgUrl(String FullHeadImgUrl) {
            this.FullHeadImgUrl = FullHeadImgUrl;
        }
    }
}

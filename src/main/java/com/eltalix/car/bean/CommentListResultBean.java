package com.eltalix.car.bean;

import java.util.List;

/**
 * A page of a thread's comments, with the total count of comments.
 */
public class CommentListResultBean {

    private int count;
    private List<CommentsBean> comments;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    /**
     * One comment. HeadImgUrl is a path relative to the site.
     */
    public static class CommentsBean {

        private String HeadImgUrl;
        private String UserName;
        private String strCreateTime;
        private String PostMessage;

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

        public String getStrCreateTime() {
            return strCreateTime;
        }

        public void setStrCreateTime(String strCreateTime) {
            this.strCreateTime = strCreateTime;
        }

        public String getPostMessage() {
            return PostMessage;
        }

        public void setPostMessage(String PostMessage) {
            this.PostMessage = PostMessage;
        }
    }
}

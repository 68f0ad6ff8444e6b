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

    public List<CommentsBean> getComments() {
        return comments;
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

        public String getUserName() {
            return UserName;
        }

        public String getStrCreateTime() {
            return strCreateTime;
        }

        public String getPostMessage() {
            return PostMessage;
        }
    }
}

/*
 * Binds each comment row with the avatar, the name, the floor number with the post time, and the
 * comment text.
 */
package com.eltalix.car.ui.forum.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.car.R;
import com.eltalix.car.bean.CommentListResultBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.helper.ImageLoaderHelper;

public class CommentsAdapter extends BaseQuickAdapter<CommentListResultBean.CommentsBean, BaseViewHolder> {

    public CommentsAdapter() {
        super(R.layout.activity_forum_post_detail_comments_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentListResultBean.CommentsBean item) {
        CircleImageView avatarView = holder.getView(R.id.img_avatar);
        TextView userNameView = holder.getView(R.id.txt_user_name);
        // This view shows both the floor and the time; for example, with one header row, the
        // comment at adapter position 3 reads "3楼" followed by four spaces and the time.
        TextView submitTimeView = holder.getView(R.id.txt_submit_time_and_index);
        TextView commentContentView = holder.getView(R.id.txt_comment);
        // The avatar path is turned into a full URL by WebUrl.getImgUrl, and the default avatar
        // resource is passed as the placeholder.
        ImageLoaderHelper.displayImage(WebUrl.getImgUrl(item.getHeadImgUrl()), avatarView, R.mipmap.icon_default_avatar);
        // A null or empty name is shown as an anonymous user.
        if (!TextUtils.isEmpty(item.getUserName())) {
            userNameView.setText(item.getUserName());
        } else {
            userNameView.setText("匿名用户");
        }
        // The floor number starts at 1 and leaves out the header row, so the first comment reads "1楼".
        submitTimeView.setText((holder.getAdapterPosition() - getHeaderLayoutCount() + 1) + "楼    " + item.getStrCreateTime());
        commentContentView.setText(item.getPostMessage());
    }
}

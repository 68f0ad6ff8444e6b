/*
 * Shows the users who liked a post as avatars, one per like entry.
 */
package com.eltalix.car.ui.forum.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.car.R;
import com.eltalix.car.bean.LikeListResultBean;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.helper.ImageLoaderHelper;

public class PraiseUsersAdapter extends BaseQuickAdapter<LikeListResultBean.LikesBean, BaseViewHolder> {

    public PraiseUsersAdapter() {
        super(R.layout.activity_forum_post_detail_praise_users_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeListResultBean.LikesBean item) {
        CircleImageView imageView = helper.getView(R.id.img_avatar);
        // The bean's full avatar URL is used as it is, without WebUrl.getImgUrl, and the default
        // avatar is the placeholder.
        ImageLoaderHelper.displayImage(item.getFullHeadImgUrl(), imageView, R.mipmap.icon_default_avatar);
    }
}

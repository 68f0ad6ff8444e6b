/*
 * Turns forum thread beans into list rows of two layouts, chosen by each PostItemEntity's type: a
 * big-cover row whose image area height is scaled to the screen width, and a small-cover row. Both
 * share the same header binding (avatar, name, time) and the same footer binding (read, comment
 * and praise counts). Praise taps go to an optional OnItemBtnClickListener along with the thread
 * and the row's current adapter position.
 */
package com.eltalix.car.ui.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenlaza.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.ThreadsListResultBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.helper.ImageLoaderHelper;

/**
 * des：论坛帖子列表适配器
 */
public class PostListAdapter extends BaseMultiItemQuickAdapter<PostListAdapter.PostItemEntity, BaseViewHolder> {

    /**
     * This listener is optional; when it is null, praise taps do nothing.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public PostListAdapter() {
        super(null);
        // Type values map one-to-one to row layouts, and no layout is registered here for an
        // entity of any other type.
        addItemType(PostItemEntity.TYPE_SINGLE_BIG, R.layout.fragment_tab_forum_post_list_item_1);
        addItemType(PostItemEntity.TYPE_SINGLE_SMALL, R.layout.fragment_tab_forum_post_list_item_3);
    }

    @Override
    protected void convert(BaseViewHolder holder, PostListAdapter.PostItemEntity item) {
        // Types other than big and small fall through to default, and their views are left
        // unbound.
        switch (item.getItemType()) {
            //大图
            case PostItemEntity.TYPE_SINGLE_BIG:
                convertBigPicView(holder, item);
                break;
            //小图
            case PostItemEntity.TYPE_SINGLE_SMALL:
                convertSmallPicView(holder, item);
                break;
            default:
                break;
        }
    }

    private void convertBigPicView(BaseViewHolder helper, PostItemEntity item) {
        ThreadsListResultBean.ThreadsBean threadsBean = item.getData();
        convertItemHeaderView(helper, threadsBean);
        convertItemFooterView(helper, threadsBean);

        TextView txtTitle = helper.getView(R.id.txt_title);
        ImageView imgPic = helper.getView(R.id.imageView);
        ImageView imgVideoSign = helper.getView(R.id.img_video_sign);
        FrameLayout frameLayout = helper.getView(R.id.img_area);
        //设置帖子图片布局
        Context context = helper.itemView.getContext();
        // The cover area spans the screen width minus 40dp at a 67:39 ratio, and the cast needs
        // the row's context to be an Activity. On a 1080px screen at density 3, width is 1080 -
        // 120 = 960 and height is 960 * 39 / 67 = 558 after integer division.
        int width = Utils.getScreenWidth((Activity) context) - Utils.dip2px(context, 40);
        int height = width * 39 / 67;
        // The cast requires img_area to sit directly in a LinearLayout; only the height is
        // changed, and the width stays as the layout sets it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.height = height;
        frameLayout.setLayoutParams(layoutParams);

        txtTitle.setText(threadsBean.getTitle());
        ImageLoaderHelper.displayImage(threadsBean.getThreadCover(), imgPic, R.mipmap.image_normal);
        // The badge is set both ways on every bind, so a recycled row never keeps the video badge
        // of an earlier thread.
        imgVideoSign.setVisibility(threadsBean.isIsExistVideo() ? View.VISIBLE : View.GONE);
    }

    private void convertSmallPicView(BaseViewHolder helper, PostItemEntity item) {
        ThreadsListResultBean.ThreadsBean threadsBean = item.getData();
        convertItemHeaderView(helper, threadsBean);
        convertItemFooterView(helper, threadsBean);

        TextView txtTitle = helper.getView(R.id.txt_title);
        // Unlike the big row, the small row keeps the image size given by its layout.
        ImageView imgPic = helper.getView(R.id.imageView);
        ImageView imgVideoSign = helper.getView(R.id.img_video_sign);
        txtTitle.setText(threadsBean.getTitle());
        ImageLoaderHelper.displayImage(threadsBean.getThreadCover(), imgPic, R.mipmap.image_normal);
        imgVideoSign.setVisibility(threadsBean.isIsExistVideo() ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置帖子头部View
     */
    private void convertItemHeaderView(BaseViewHolder helper, ThreadsListResultBean.ThreadsBean threadsBean) {
        CircleImageView avatarView = helper.getView(R.id.img_avatar);
        TextView userNameView = helper.getView(R.id.txt_user_name);
        TextView submitTimeView = helper.getView(R.id.txt_submit_time);
        // The avatar path is resolved to a full URL with WebUrl.getImgUrl, and the default avatar
        // resource is the placeholder.
        ImageLoaderHelper.displayImage(WebUrl.getImgUrl(threadsBean.getHeadImgUrl()), avatarView, R.mipmap.icon_default_avatar);
        userNameView.setText(threadsBean.getUserName());
        submitTimeView.setText(threadsBean.getStrCreateTime());
    }

    /**
     * 设置帖子底部View
     */
    private void convertItemFooterView(BaseViewHolder helper, ThreadsListResultBean.ThreadsBean threadsBean) {
        TextView txtReadTimes = helper.getView(R.id.txt_read_times);
        LinearLayout llReadTimes = helper.getView(R.id.ll_read_times);
        TextView txtComments = helper.getView(R.id.txt_comments);
        LinearLayout llComments = helper.getView(R.id.ll_comments);
        TextView txtPraiseCounts = helper.getView(R.id.txt_praise_counts);
        LinearLayout llPraiseCounts = helper.getView(R.id.ll_praise_counts);
        ImageView imgPraise = helper.getView(R.id.img_praise_counts);

        // Counts are turned into strings before setText, since an int would be taken as a string
        // resource id.
        txtReadTimes.setText(threadsBean.getReadTimes() + "");
        txtComments.setText(threadsBean.getPostNum() + "");
        txtPraiseCounts.setText(threadsBean.getPraiseNum() + "");
        // A fresh listener is set on each bind, so a recycled row acts on the thread it now shows.
        llPraiseCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemBtnClickListener != null) {
                    // The position is read at tap time, not bind time, so it stays correct after
                    // rows above it are added or removed.
                    onItemBtnClickListener.onPraiseBtnClick(threadsBean, helper.getAdapterPosition());
                }
            }
        });
        // The praise icon is shown as selected only when isFavorite is exactly 1.
        imgPraise.setSelected(threadsBean.getIsFavorite()==1);
    }

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }

    public interface OnItemBtnClickListener {
        void onPraiseBtnClick(ThreadsListResultBean.ThreadsBean threadsBean, int position);
    }

    /**
     * Pairs a thread bean with the row type that decides which layout the adapter uses; only
     * TYPE_SINGLE_BIG and TYPE_SINGLE_SMALL have layouts.
     */
    public static class PostItemEntity implements MultiItemEntity {
        public static final int TYPE_SINGLE_BIG = 1;
        public static final int TYPE_SINGLE_SMALL = 3;
        private int itemType;
        private ThreadsListResultBean.ThreadsBean data;

        public PostItemEntity(int itemType, ThreadsListResultBean.ThreadsBean data) {
            this.itemType = itemType;
            this.data = data;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public ThreadsListResultBean.ThreadsBean getData() {
            return data;
        }

        public void setData(ThreadsListResultBean.ThreadsBean data) {
            this.data = data;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}

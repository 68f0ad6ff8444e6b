/*
 * Binds news list rows in three layouts (small cover, big cover, three covers) according to each
 * item's type, and exposes every binder as a static method so other adapters whose rows carry the
 * same view ids can reuse them. The constructor maps each type to its layout, and convert picks
 * the binder for the row. The showTime flag given at construction decides whether every row shows
 * its publish-time text. Each binder sets the title, the source and a read count followed by a
 * fixed label, then loads covers and sizes image areas from the screen width, so the row's context
 * must be an Activity.
 */
package com.eltalix.car.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaza.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.helper.ImageLoaderHelper;

import java.util.List;

/**
 * Desc: 公共类 首页推广新闻adapter
 */
public class RecommendAdapter extends BaseMultiItemQuickAdapter<NewsItemEntity, BaseViewHolder> {
    /**
     * Fixed for the adapter's whole life and passed to every binder call from convert.
     */
    private boolean showTime;

    public RecommendAdapter(boolean showTime) {
        // Passing null starts the list empty; rows arrive later through the library's data
        // setters.
        super(null);
        this.showTime = showTime;
        // Each item type needs its layout registered here, and convert binds only these three
        // types, so any other type gets no content set.
        addItemType(NewsItemEntity.TYPE_SINGLE_SMALL, R.layout.fragment_main_post_list_item_1);
        addItemType(NewsItemEntity.TYPE_SINGLE_THREE, R.layout.fragment_main_post_list_item_2);
        addItemType(NewsItemEntity.TYPE_SINGLE_BIG, R.layout.fragment_main_post_list_item_3);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsItemEntity item) {
        switch (item.getItemType()) {
            case NewsItemEntity.TYPE_SINGLE_BIG:
                convertBigImgType(holder,item.getData(),showTime);
                break;
            case NewsItemEntity.TYPE_SINGLE_SMALL:
                convertSmallImgType(holder, item.getData(),showTime);
                break;
            case NewsItemEntity.TYPE_SINGLE_THREE:
                convertMultiImgType(holder, item.getData(),showTime);
                break;
        }
    }

    /**
     * Both video branches set visibility explicitly because holders are recycled: a non-video row
     * reusing a video row's views would otherwise keep the badge and duration. The cover is loaded
     * with ratio argument 1.56.
     */
    public static void convertSmallImgType(BaseViewHolder holder, NewsBean item, boolean showTime) {
        TextView txtTitle = holder.getView(R.id.txt_title);
        TextView txtSource = holder.getView(R.id.txt_source);
        TextView txtReadTimes = holder.getView(R.id.txt_read_times);
        TextView txtTime = holder.getView(R.id.txt_time);
        ImageView imgCover = holder.getView(R.id.imageView);
        ImageView imgVideoSign = holder.getView(R.id.img_video_sign);
        TextView txtVideoTime = holder.getView(R.id.txt_video_time);

        txtTitle.setText(item.getNewsTitle());
        txtSource.setText(item.getMediaName());
        txtReadTimes.setText(item.getReadTimes() + "浏览");

        txtTime.setVisibility(showTime ? View.VISIBLE : View.GONE);
        txtTime.setText(item.getStrPublishTime());

        ImageLoaderHelper.displayCornerImg(holder.itemView.getContext(), item.getNewsCover(), imgCover, R.mipmap.image_normal, 1.56f);

        if (item.isIsVideo()) {
            imgVideoSign.setVisibility(View.VISIBLE);
            txtVideoTime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getDuration())) {
                txtVideoTime.setText(item.getDuration());
            } else {
                // The text is set to an empty string rather than left alone, so a reused view does
                // not keep an earlier row's duration.
                txtVideoTime.setText("");
            }
        } else {
            imgVideoSign.setVisibility(View.GONE);
            txtVideoTime.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same text and video-badge rules as the small layout, but the badge is a
     * container, and the image area's height is recomputed on every bind from the screen width.
     */
    public static void convertBigImgType(BaseViewHolder holder, NewsBean item, boolean showTime) {
        TextView txtTitle = holder.getView(R.id.txt_title);
        TextView txtSource = holder.getView(R.id.txt_source);
        TextView txtReadTimes = holder.getView(R.id.txt_read_times);
        TextView txtTime = holder.getView(R.id.txt_time);
        ImageView imgCover = holder.getView(R.id.imageView);
        LinearLayout llVideoSign = holder.getView(R.id.ll_video_sign);
        TextView txtVideoTime = holder.getView(R.id.txt_video_time);
        FrameLayout imgArea = holder.getView(R.id.img_area);

        txtTitle.setText(item.getNewsTitle());
        txtSource.setText(item.getMediaName());
        txtReadTimes.setText(item.getReadTimes() + "浏览");

        txtTime.setVisibility(showTime ? View.VISIBLE : View.GONE);
        txtTime.setText(item.getStrPublishTime());

        if (item.isIsVideo()) {
            llVideoSign.setVisibility(View.VISIBLE);
            txtVideoTime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getDuration())) {
                txtVideoTime.setText(item.getDuration());
            } else {
                txtVideoTime.setText("");
            }
        } else {
            llVideoSign.setVisibility(View.GONE);
            txtVideoTime.setVisibility(View.GONE);
        }

        // Width left for the image is the screen width less 40dp of horizontal spacing. For a
        // 1080px screen where dip2px turns 40dp into 120px, this gives 960, and cropHeight = 960 *
        // 39 / 67 = 558 after integer division.
        int screenWidth = Utils.getScreenWidth((Activity) holder.itemView.getContext()) - Utils.dip2px(holder.itemView.getContext(), 10 * 2 * 2);
        int cropHeight = screenWidth * 39 / 67;
        // The cast requires img_area's parent to be a LinearLayout; setting the params again makes
        // the new height take effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgArea.getLayoutParams();
        layoutParams.height = cropHeight;
        imgArea.setLayoutParams(layoutParams);
        // The ratio 67/39 matches the height just computed for the frame.
        ImageLoaderHelper.displayCornerImg(holder.itemView.getContext(), item.getNewsCover(), imgCover, R.mipmap.image_normal, 67f / 39f);
    }

    /**
     * Fills the three cover slots, in order, from the item's cover list.
     */
    public static void convertMultiImgType(BaseViewHolder holder, NewsBean item, boolean showTime) {
        Context context = holder.itemView.getContext();
        TextView txtTitle = holder.getView(R.id.txt_title);
        TextView txtSource = holder.getView(R.id.txt_source);
        TextView txtReadTimes = holder.getView(R.id.txt_read_times);
        TextView txtTime = holder.getView(R.id.txt_time);

        txtTitle.setText(item.getNewsTitle());
        txtSource.setText(item.getMediaName());
        txtReadTimes.setText(item.getReadTimes() + "浏览");
        txtTime.setVisibility(showTime ? View.VISIBLE : View.GONE);
        txtTime.setText(item.getStrPublishTime());

        int[] imgIds = new int[]{R.id.img1, R.id.img2, R.id.img3};
        // The screen width is read once per bind, and all three slots get the same size.
        int screenWidth = Utils.getScreenWidth((Activity) context);
        List<String> coverList = item.getCoverList();
        for (int i = 0; i < imgIds.length; i++) {
            ImageView imageView = holder.getView(imgIds[i]);
            // Each slot gets a third of the screen width left after 60dp of spacing. With 1080px
            // and 60dp as 180px, that is (1080 - 180) / 3 = 300, and the height below becomes 300
            // * 2 / 3 = 200. Each pass computes the same value.
            int itemImgWidth = (screenWidth - Utils.dip2px(context, 10 * 3 * (3 - 1))) / 3;
            LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            llparams.height = itemImgWidth * 2 / 3;
            imageView.setLayoutParams(llparams);
            // Slots beyond the cover count become INVISIBLE rather than GONE, so they keep their
            // space. With two covers, img3 is hidden but still occupies its slot.
            if (i < coverList.size()) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayCornerImg(context, coverList.get(i), imageView, R.mipmap.image_normal, 1.5f);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

}

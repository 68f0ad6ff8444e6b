/*
 * Renders a post body into a LinearLayout, one child view per detail block. refreshContent clears
 * the layout and, for each block, inflates a layout chosen by the block's type. Video blocks show
 * a cover that starts WebVideoPlayerActivity when tapped, text blocks show their value, and image
 * blocks load their file URL. Calling it again rebuilds the content from scratch.
 */
package com.eltalix.car.ui.forum.helper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.car.R;
import com.eltalix.car.bean.ThreadsListResultBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.ui.web.WebVideoPlayerActivity;

import java.util.List;

public class PostContentViewHelper {
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout rootView;

    public PostContentViewHelper(LinearLayout layout) {
        rootView = layout;
        context = rootView.getContext();
        inflater = LayoutInflater.from(context);
    }

    public void refreshContent(List<ThreadsListResultBean.ThreadsBean.DetailsListBean> list) {
        rootView.removeAllViews();
        if (list != null) {
            for (final ThreadsListResultBean.ThreadsBean.DetailsListBean listBean : list) {
                View view = null;
                // getType must not return null, because a switch on a null String throws
                // NullPointerException.
                String type = listBean.getType();
                TextView txtView = null;
                ImageView imageView = null;
                switch (type) {
                    case "video":
                        view = inflater.inflate(R.layout.activity_forum_post_detail_video_item, rootView, false);
                        imageView = view.findViewById(R.id.img_cover);
                        // The cover URL is derived from the video file URL through
                        // WebUrl.getVideoCoverUrl and loaded as a screenshot, with image_normal as
                        // the default.
                        String coverUrl = WebUrl.getVideoCoverUrl(listBean.getFullFileUrl());
                        ImageLoaderHelper.loadVideoScreenshot(context, coverUrl, imageView, R.mipmap.image_normal);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // listBean is final, so each click handler plays its own block's
                                // file.
                                playVideo(listBean.getFullFileUrl());
                            }
                        });
                        break;
                    case "text":
                        view = inflater.inflate(R.layout.activity_forum_post_detail_txt_item, rootView, false);
                        // The text layout's root must be a TextView, because the inflated view is
                        // cast directly.
                        txtView = (TextView) view;
                        txtView.setText(listBean.getValue());
                        break;
                    case "threadImg":
                    // Both image types share one layout whose root must be an ImageView for the
                    // cast below; the file URL is used as given, without WebUrl.
                    case "photo":
                        view = inflater.inflate(R.layout.activity_forum_post_detail_img_item, rootView, false);
                        imageView = (ImageView) view;
                        ImageLoaderHelper.displayImage(listBean.getFullFileUrl(), imageView, R.mipmap.image_normal);
                        break;
                }
                // Blocks of any other type leave view null and are skipped, with no placeholder.
                if (view != null) {
                    rootView.addView(view);
                }
            }
        }

    }

    private void playVideo(String url) {
        Intent intent = new Intent();
        // The URL is passed as the VIDEO_URL string extra.
        intent.putExtra("VIDEO_URL", url);
        intent.setClass(context, WebVideoPlayerActivity.class);
        context.startActivity(intent);
    }
}

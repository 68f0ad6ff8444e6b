/*
 * Builds a MyBanner carousel of focus-map items and wires up its events. The constructor creates
 * the banner with a slide time of 5000 and a height derived from the screen width. setData stops
 * sliding, decides from the item count whether sliding and paging are allowed, and hands the list
 * over. The inner listener inflates each page, loads its image, and opens the item's link in a web
 * page when a page is tapped. getBanner exposes the view so the host can place it in a layout.
 */
package com.eltalix.car.ui.forum.helper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlaza.hylibrary.customview.banner.MyBanner;
import com.zenlaza.hylibrary.customview.banner.OnBannerEventListener;
import com.zenlaza.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.FocusMapResultBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.webview.WebOpenPageHelper;
import com.eltalix.car.helper.ImageLoaderHelper;

import java.util.List;

public class BannerViewHelper {
    private static final int BANNER_SLIDE_TIME = 5000;

    private Activity activity;
    private MyBanner<FocusMapResultBean.ItemsBean> banner;

    public BannerViewHelper(Activity activity) {
        this.activity = activity;
        this.initView(activity);
    }

    private void initView(Context context) {
        banner = new MyBanner<>(context);
        banner.setSlideTime(BANNER_SLIDE_TIME);
        setBannerHeight(banner);
        banner.setOnBannerClickListener(new MyBannerEventListener(context));
    }

    public void setData(List<FocusMapResultBean.ItemsBean> list) {
        banner.stopSlide();
        setBannerSlideMode(banner, list);
        banner.setBannerBeans(list);
    }

    private void setBannerSlideMode(MyBanner<FocusMapResultBean.ItemsBean> banner, List<FocusMapResultBean.ItemsBean> list) {
        // With null, zero or one item, the banner neither slides by itself nor lets the user
        // swipe; two or more items enable both.
        if (list != null && list.size() > 1) {
            banner.setAutoSlide(true);
            banner.setPagingEnabled(true);
        } else {
            banner.setAutoSlide(false);
            banner.setPagingEnabled(false);
        }
    }

    private void setBannerHeight(MyBanner<FocusMapResultBean.ItemsBean> banner) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getBannerHeight());
        banner.setLayoutParams(layoutParams);
    }

    public int getBannerHeight() {
        int width = Utils.getScreenWidth(activity);
        // Uses a fixed ratio of 32 high to 75 wide of the screen width, truncated by integer
        // division: a 1080-pixel-wide screen gives 1080 * 32 / 75 = 460.
        return width * 32 / 75;
    }

    /**
     * Resizes the banner to full width with a height taken from the given ratio of the screen
     * width; ignored if no banner exists.
     */
    public void setBannerHeightProportion(int widthProportion, int heightProportion) {
        if (banner != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    getBannerHeightProportion(widthProportion, heightProportion));
            banner.setLayoutParams(layoutParams);
        }
    }

    /**
     * Like the two-argument version, but takes an explicit width, which also becomes the banner's
     * layout width instead of MATCH_PARENT.
     */
    public void setBannerHeightProportion(int bannerWidth, int widthProportion, int heightProportion) {
        if (banner != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bannerWidth, getBannerHeightProportion(bannerWidth, widthProportion, heightProportion));
            banner.setLayoutParams(layoutParams);
        }
    }

    public int getBannerHeightProportion(int widthProportion, int heightProportion) {
        int width = Utils.getScreenWidth(activity);
        // widthProportion must not be zero, or the integer division throws ArithmeticException.
        // Example: a 1080-pixel width at 16:9 gives 1080 * 9 / 16 = 607.
        return width * heightProportion / widthProportion;
    }


    public int getBannerHeightProportion(int bannerWidth, int widthProportion, int heightProportion) {
        return bannerWidth * heightProportion / widthProportion;
    }

    public void stopSlideBanner() {
        banner.stopSlide();
    }

    public void startSlideBanner() {
        banner.startSlide();
    }

    public MyBanner<FocusMapResultBean.ItemsBean> getBanner() {
        return banner;
    }

    class MyBannerEventListener implements OnBannerEventListener<FocusMapResultBean.ItemsBean> {
        private Context context;

        MyBannerEventListener(Context context) {
            this.context = context;
        }

        @Override
        public void onBannerClick(int position, FocusMapResultBean.ItemsBean bean) {
            // Opens the item's link URL in a web page titled with the item's title.
            WebOpenPageHelper.goWebPage(activity, bean.getTitle(), bean.getLinkUrl());
        }

        @Override
        public void onBannerImgLoad(ImageView imageView, int position, FocusMapResultBean.ItemsBean bean) {
            // WebUrl.getImgUrl turns the image path into a full URL; image_normal is passed as the
            // default image.
            ImageLoaderHelper.displayImage(WebUrl.getImgUrl(bean.getImage()), imageView, R.mipmap.image_normal);
        }

        @Override
        public Object instantiateItem(ViewGroup collection, final int position, final FocusMapResultBean.ItemsBean bannerBean) {
            View view = LayoutInflater.from(activity).inflate(R.layout.fragment_tab_forum_banner_item, collection, false);
            ImageView imageView = view.findViewById(R.id.img_banner);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = getBannerHeight();
            imageView.setLayoutParams(layoutParams);
            TextView textView = view.findViewById(R.id.txt_banner_title);
            textView.setText(bannerBean.getTitle());
            onBannerImgLoad(imageView, position, bannerBean);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBannerClick(position, bannerBean);
                }
            });
            collection.addView(view, 0);
            return view;
        }
    }
}

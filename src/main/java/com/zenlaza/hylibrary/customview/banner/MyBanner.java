/*
 * Paging carousel. A ScrollControlViewPager fills the frame, and a private PagerAdapter builds
 * each page through the listener from the list given to setBannerBeans. Auto-sliding is one
 * Runnable posted on this view that moves on a page and posts itself again every slideTime ms.
 * setBannerBeans resets to page 0 and restarts the timer when autoSlide is on, while startSlide
 * and stopSlide control the timer directly.
 */
package com.zenlaza.hylibrary.customview.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 轮播图：页面由OnBannerEventListener.instantiateItem创建，可自动轮播、可禁止滑动
 */
public class MyBanner<T> extends FrameLayout {
    private ScrollControlViewPager viewPager;
    private BannerAdapter adapter;
    private List<T> bannerBeans;
    private OnBannerEventListener<T> listener;

    /**
     * Defaults to 5000 ms. A new value is used from the next posting onwards.
     */
    private int slideTime = 5000;
    private boolean autoSlide = true;

    private final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 pages the runnable does not post itself again, so sliding stops until
            // startSlide runs.
            int count = adapter.getCount();
            if (count > 1) {
                // The modulo wraps from the last page back to the first. With 3 pages the order is
                // 0, 1, 2, 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                postDelayed(this, slideTime);
            }
        }
    };

    public MyBanner(Context context) {
        super(context);
        viewPager = new ScrollControlViewPager(context);
        adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 轮播间隔（毫秒）
     */
    public void setSlideTime(int slideTime) {
        this.slideTime = slideTime;
    }

    public void setOnBannerClickListener(OnBannerEventListener<T> listener) {
        this.listener = listener;
    }

    public void setAutoSlide(boolean autoSlide) {
        this.autoSlide = autoSlide;
    }

    public void setPagingEnabled(boolean enabled) {
        viewPager.setPagingEnabled(enabled);
    }

    /**
     * 设置数据并回到第一页，开启了自动轮播时开始轮播
     */
    public void setBannerBeans(List<T> bannerBeans) {
        this.bannerBeans = bannerBeans;
        adapter.notifyDataSetChanged();
        // Goes straight to page 0 without animation before any timer starts.
        viewPager.setCurrentItem(0, false);
        if (autoSlide) {
            startSlide();
        }
    }

    public void startSlide() {
        // Pending runs are removed first, so only one runnable is ever queued and repeated calls
        // do not speed up sliding.
        stopSlide();
        postDelayed(slideRunnable, slideTime);
    }

    public void stopSlide() {
        removeCallbacks(slideRunnable);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bannerBeans == null ? 0 : bannerBeans.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // listener is used with no null check, so setOnBannerClickListener must be called
            // before any page is built.
            return listener.instantiateItem(container, position, bannerBeans.get(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 数据更换后重新创建所有页面
            return POSITION_NONE;
        }
    }
}

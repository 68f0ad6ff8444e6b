/*
 * ViewPager whose touch handling can be turned off. With paging disabled, both touch methods
 * return false, so a swipe neither turns the page nor is consumed.
 */
package com.zenlaza.hylibrary.customview.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以禁止手指滑动翻页的ViewPager，setCurrentItem不受影响
 */
public class ScrollControlViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public ScrollControlViewPager(Context context) {
        super(context);
    }

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && short-circuits, so with paging off the ViewPager's own touch code never runs and its
        // drag state stays untouched.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}

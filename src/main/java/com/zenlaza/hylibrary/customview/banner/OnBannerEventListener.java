/*
 * Callbacks a MyBanner user implements. MyBanner's adapter calls instantiateItem for each page it
 * builds.
 */
package com.zenlaza.hylibrary.customview.banner;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * MyBanner的页面创建与事件回调
 */
public interface OnBannerEventListener<T> {

    void onBannerClick(int position, T bean);

    void onBannerImgLoad(ImageView imageView, int position, T bean);

    /**
     * 创建第position页并加入collection，返回该页的View
     */
    Object instantiateItem(ViewGroup collection, int position, T bean);
}

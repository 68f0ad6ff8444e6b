/*
 * Shows a full-screen pager of zoomable images taken from the launching intent, where "pic_array"
 * supplies the image list and "pic_cur" the page to open at. The adapter stores that list in the
 * activity's imagelist and sets imageChooseUrl to its first entry. Each page change then updates
 * imageChooseUrl, so the download button saves whichever image is on screen. Tapping an image
 * shows or hides the back and download buttons together.
 */
package com.eltalix.car.ui.display;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenlaza.hylibrary.baseui.BaseActivity;
import com.zenlaza.hylibrary.util.SaveImgUtil;
import com.eltalix.car.R;
import com.eltalix.car.customview.ViewPagerFixed;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览界面
 */
public class ZoomImageShowActivity extends BaseActivity implements
        View.OnClickListener {
    private ViewPagerFixed mViewPager;
    private SaveImgUtil saveImgUtil;
    private ImageView backBtn;
    private ImageView saveBtn;
    /**
     * Replaced by the intent's list when the adapter is created; read by the page listener and by
     * the adapter.
     */
    private ArrayList<String> imagelist = new ArrayList<String>();
    /**
     * URL or path of the image currently shown, passed to saveImage.
     */
    private String imageChooseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image_show);
        saveImgUtil = new SaveImgUtil(ZoomImageShowActivity.this);
        findView();
        initViewPager();
    }

    private void findView() {
        mViewPager = findViewById(R.id.viewpager);
        backBtn = findViewById(R.id.back_btn);
        saveBtn = findViewById(R.id.download_btn);
        backBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
    }

    private void initViewPager() {
        // The adapter must be built before setCurrentItem, because its constructor fills imagelist
        // and sets the starting imageChooseUrl.
        mViewPager.setAdapter(new SamplePagerAdapter(getIntent().getStringArrayListExtra("pic_array")));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                try {
                    Log.e("pagerdebug", "this is position 3  " + position);
                    // Indexes the same list the adapter shows, so the position maps directly to
                    // its entry.
                    imageChooseUrl = imagelist.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Defaults to the first page. imageChooseUrl already holds the first image from the
        // adapter constructor; for another index, such as 2, onPageSelected sets it to
        // imagelist.get(2).
        mViewPager.setCurrentItem(getIntent().getIntExtra("pic_cur", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared ImageLoader's loading work when the screen closes.
        ImageLoader.getInstance().stop();
    }

    private class SamplePagerAdapter extends PagerAdapter {
        private ImageLoader imageLoader;
        private DisplayImageOptions options;

        /**
         * The parameter shadows the activity field. It is assigned to that field, so getCount and
         * instantiateItem read the activity's list.
         */
        public SamplePagerAdapter(ArrayList<String> imagelist) {
            imageLoader = ImageLoader.getInstance();
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.imageshow_no_newspic).showImageForEmptyUri(R.mipmap.imageshow_no_newspic)
                    .showImageOnFail(R.mipmap.imageshow_no_newspic).cacheOnDisk(true)
                    .build();
            ZoomImageShowActivity.this.imagelist = imagelist;
            try {
                if (imagelist.size() > 0)
                    imageChooseUrl = ZoomImageShowActivity.this.imagelist.get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return imagelist.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A position outside the list returns null instead of a page.
            if (position < 0 || position >= imagelist.size()) {// image数组越界
                return null;
            }
            try {
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.setOnPhotoTapListener(new PhotoTapListener());
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                if (imagelist.get(position).startsWith("http"))
                    imageLoader.displayImage(imagelist.get(position), photoView, options, null);
                else
                    imageLoader.displayImage("file://" + imagelist.get(position), photoView, options, null);
                // The PhotoView itself is the page key, which isViewFromObject relies on.
                return photoView;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Cancels a load that is still running before removing the page. The cast holds
            // because each page object is a PhotoView, an ImageView subclass.
            imageLoader.cancelDisplayTask((ImageView) object);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Both buttons follow backBtn's state, so after a tap they share the same
                // visibility.
                if (backBtn.getVisibility() == View.GONE) {
                    backBtn.setVisibility(View.VISIBLE);
                    saveBtn.setVisibility(View.VISIBLE);
                } else {
                    backBtn.setVisibility(View.GONE);
                    saveBtn.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.download_btn:
                saveImgUtil.saveImage(imageChooseUrl);
                break;
        }
    }

}

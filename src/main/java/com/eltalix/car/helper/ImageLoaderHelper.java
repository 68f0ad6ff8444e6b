package com.eltalix.car.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.zenlaza.hylibrary.util.Utils;

/**
 * Shows images through Universal Image Loader; res is shown while loading, for an empty url and
 * on failure.
 */
public class ImageLoaderHelper {

    /**
     * Corner radius in dp when the caller gives none.
     */
    private static final int DEFAULT_CORNER = 5;

    public static DisplayImageOptions generateDisplayImageOptions(int res) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(res)
                .showImageForEmptyUri(res)
                .showImageOnFail(res)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static void displayImage(String url, ImageView imageView, int res) {
        ImageLoader.getInstance().displayImage(url, imageView, generateDisplayImageOptions(res));
    }

    public static void displayCornerImg(Context context, String url, ImageView imageView, int res, float ratio) {
        displayCornerImg(context, url, imageView, res, DEFAULT_CORNER, ratio);
    }

    /**
     * The image is cut in its middle to width:height = ratio, the shape of the caller's frame, and
     * drawn with round corners of corner dp.
     */
    public static void displayCornerImg(Context context, String url, ImageView imageView, int res, int corner, final float ratio) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(generateDisplayImageOptions(res))
                .preProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bitmap) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        if (width > height * ratio) {
                            int cropWidth = Math.round(height * ratio);
                            return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, 0, cropWidth, height);
                        }
                        int cropHeight = Math.max(1, Math.round(width / ratio));
                        return Bitmap.createBitmap(bitmap, 0, (height - cropHeight) / 2, width, cropHeight);
                    }
                })
                .displayer(new RoundedBitmapDisplayer(Utils.dip2px(context, corner)))
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * url already asks the server for a frame of the video as an image.
     */
    public static void loadVideoScreenshot(Context context, String url, ImageView imageView, int res) {
        displayImage(url, imageView, res);
    }
}

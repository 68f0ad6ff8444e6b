/*
 * Copies an image into the public Pictures directory, downloading it when the path starts with
 * http and otherwise copying a local file. saveImage runs save on the io scheduler and handles the
 * outcome on the main thread. The toasts and the media scan therefore use the stored Activity on
 * the UI thread. Any exception from save reaches the error callback, where it is logged and shown
 * as a failure toast.
 */
package com.zenlaza.hylibrary.util;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import com.zenlaza.hylibrary.okhttp.MBOkHttpClient;
import com.zenlaza.hylibrary.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Headers;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 保存图片到系统相册目录（Pictures），图片可以是网络地址或本地路径
 */
public class SaveImgUtil {
    private Activity activity;

    public SaveImgUtil(Activity activity) {
        this.activity = activity;
    }

    public void saveImage(final String imgUrl) {
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return save(imgUrl);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // 通知系统扫描，使相册可见
                        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
                        Toast.makeText(activity, "图片已保存至" + file.getParent(), Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(throwable);
                        Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private File save(String imgUrl) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // If the directory is absent and cannot be created, the save stops before any file is
        // made.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The name is the current time in milliseconds and always ends in .jpg, e.g.
        // 1712345678901.jpg.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // Only the prefix is checked, so https addresses take the download branch too.
        if (imgUrl.startsWith("http")) {
            // execute blocks until the answer arrives, which is acceptable because save runs on
            // the io scheduler.
            Response response = MBOkHttpClient.getInstance().get(imgUrl, Headers.of()).execute();
            // A non-2xx answer and a failed disk write both end in the same IOException. The
            // response is closed on both paths.
            if (!response.isSuccessful() || !OkHttpUtils.writeResponseBodyToDisk(response.body(), file)) {
                response.close();
                throw new IOException("download failed: " + imgUrl);
            }
            response.close();
        } else {
            // Any other string is taken as a local file path. Okio.source throws
            // FileNotFoundException when it does not exist.
            Source source = Okio.source(new File(imgUrl));
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            try {
                sink.writeAll(source);
            } finally {
                source.close();
                sink.close();
            }
        }
        return file;
    }
}

package com.eltalix.car.helper;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlaza.hylibrary.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list as Gson JSON in a file of the app's cache folder; the key (a CacheFileName) is the
 * file name. Called off the main thread.
 */
public class CacheDataHelper {

    /**
     * Returns the cached list as an ArrayList, or an empty one when nothing could be read.
     */
    public static <T> List<T> getCacheListData(Activity activity, String key, Class<T> clazz) {
        ArrayList<T> list = null;
        File file = new File(activity.getCacheDir(), key);
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                list = new Gson().fromJson(reader, TypeToken.getParameterized(ArrayList.class, clazz).getType());
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return list != null ? list : new ArrayList<T>();
    }

    public static void cacheData(Activity activity, String key, List<?> data) {
        File file = new File(activity.getCacheDir(), key);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            new Gson().toJson(data, writer);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}

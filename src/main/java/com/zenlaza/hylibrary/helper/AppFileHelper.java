/*
 * Builds the app's base directory path from the context HyLibrary.init stored, so init must run
 * before getBaseDir is called.
 */
package com.zenlaza.hylibrary.helper;

import android.content.Context;
import java.io.File;

import com.zenlaza.hylibrary.HyLibrary;

/**
 * App文件目录
 */
public class AppFileHelper {

    /**
     * App的根目录：外部存储的App专属目录，不可用时为内部files目录
     */
    public static String getBaseDir() {
        Context context = HyLibrary.getApplication();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}

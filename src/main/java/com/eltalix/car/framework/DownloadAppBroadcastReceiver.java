/*
 * Starts the APK installer when a finished download matches the download id saved in the app's
 * preferences under DOWNLOAD_ID. Any other download is ignored. Nothing happens if the APK file is
 * missing from the path given by CheckVersionHelper.
 */
package com.eltalix.car.framework;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenlaza.hylibrary.util.ConfigUtil;
import com.eltalix.car.common.SharedPreferencesKey;
import com.eltalix.car.helper.CheckVersionHelper;

import java.io.File;

/**
 * 下载App广播接受者
 */
public class DownloadAppBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Falls back to -1 when the broadcast has no download id.
        long downLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        ConfigUtil configUtil = new ConfigUtil(context);
        long recordId = configUtil.getLong(SharedPreferencesKey.DOWNLOAD_ID);

        if (downLoadId == recordId){
            //下载完成，启动对应的app安装
            Intent installIntent = new Intent(Intent.ACTION_VIEW);

            File apkFile = new File(CheckVersionHelper.getDownloadAppPath());
            // If the file was deleted or never written, the method returns quietly and no
            // installer starts.
            if (!apkFile.exists()){
                return;
            }

            installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            // A receiver context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(installIntent);
        }
    }
}

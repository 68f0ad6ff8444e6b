/*
 * Runs one update check per checkVersion call and reports its stages to a CheckVersionCallback.
 * The request runs on an IO thread, and the answer is handled on the main thread. It either
 * reports that there is no new version or shows a dialog whose update button hands the download to
 * the system DownloadManager. The callback gets onCheckStart first and onCheckFinish last, on both
 * the success path and the error path.
 */
package com.eltalix.car.helper;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.zenlaza.hylibrary.helper.AppFileHelper;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.zenlaza.hylibrary.util.ConfigUtil;
import com.zenlaza.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.AppVersionBean;
import com.eltalix.car.common.Methods;
import com.eltalix.car.common.SharedPreferencesKey;
import com.eltalix.car.framework.MyRetrofit;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 检查更新：把当前版本名发给服务器，有新版本时弹框，确认后用DownloadManager下载安装包，
 * 下载ID存到SharedPreferencesKey.DOWNLOAD_ID，下载完成由DownloadAppBroadcastReceiver安装
 */
public class CheckVersionHelper {

    /**
     * The calls come in this order: onCheckStart, then exactly one of onCheckNoNewVersion,
     * onShowDialog or onCheckError, then onCheckFinish.
     */
    public interface CheckVersionCallback {
        void onCheckStart();

        void onCheckError(String errorMsg);

        void onCheckFinish();

        /**
         * 已是最新版本，version为当前版本名
         */
        void onCheckNoNewVersion(String version);

        /**
         * Called right after the update dialog has been shown.
         */
        void onShowDialog();
    }

    private Activity activity;
    private CheckVersionCallback callback;

    public CheckVersionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must be called before checkVersion, which calls the callback without checking it for null.
     */
    public void setCallback(CheckVersionCallback callback) {
        this.callback = callback;
    }

    /**
     * 安装包的下载位置
     */
    public static String getDownloadAppPath() {
        // download writes to this same fixed path, so each new download replaces the file of the
        // previous one.
        return AppFileHelper.getBaseDir() + File.separator + "update.apk";
    }

    public void checkVersion() {
        // The local version name is both sent to the server and compared with the answer; a local
        // "1.2.0" against an answered "1.2.0" counts as up to date.
        final String version = Utils.getVersionName(activity);
        callback.onCheckStart();
        MyRetrofit.getWebApi().checkAppVersion(Methods.loadAndroidVer, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<AppVersionBean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<AppVersionBean> result) {
                        AppVersionBean versionBean = result.getData();
                        // 服务器没有更新的版本时返回null（或当前版本）
                        if (versionBean == null || version.equals(versionBean.getVersionName())) {
                            callback.onCheckNoNewVersion(version);
                        } else {
                            // The dialog is shown before onShowDialog runs, so the callback finds
                            // it already open.
                            showDialog(versionBean);
                            callback.onShowDialog();
                        }
                        callback.onCheckFinish();
                    }

                    @Override
                    protected void onError(String msg) {
                        callback.onCheckError(msg);
                        callback.onCheckFinish();
                    }
                });
    }

    private void showDialog(final AppVersionBean versionBean) {
        // The version name is filled into the title's string resource. The cancel button only
        // closes the dialog and triggers no callback, and the download starts only from the update
        // button.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.new_version_title, versionBean.getVersionName()))
                .setMessage(versionBean.getDescription())
                .setPositiveButton(R.string.new_version_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(versionBean.getDownloadUrl());
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    private void download(String url) {
        File apkFile = new File(getDownloadAppPath());
        // 旧的安装包会让DownloadManager另起文件名，先删掉
        apkFile.delete();

        // The download goes to the fixed file, with a system notification shown while it runs and
        // after it completes.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(activity.getString(R.string.app_name));
        request.setDestinationUri(Uri.fromFile(apkFile));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once with the download's id, before the file is fetched; the id is
        // kept under DOWNLOAD_ID and replaces any id stored earlier.
        long downloadId = downloadManager.enqueue(request);
        new ConfigUtil(activity).put(SharedPreferencesKey.DOWNLOAD_ID, downloadId);
    }
}

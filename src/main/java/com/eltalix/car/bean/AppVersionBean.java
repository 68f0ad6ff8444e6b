package com.eltalix.car.bean;

/**
 * The latest Android version from checkAppVersion (data is null when the app is up to date).
 */
public class AppVersionBean {
    private int VersionCode;
    private String VersionName;
    private String Description;
    private boolean IsForce;
    /**
     * 安装包的完整下载地址
     */
    private String DownloadUrl;

    public String getVersionName() {
        return VersionName;
    }

    public String getDescription() {
        return Description;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }
}

package com.eltalix.car.bean;

/**
 * The latest Android version from checkAppVersion. No caller reads a field yet.
 */
public class AppVersionBean {
}

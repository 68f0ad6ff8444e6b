/*
 * Shared settings; PAGE_SIZE, 10, is the number of items one page request asks for. MY_MAC_NAME is
 * mutable.
 */
package com.eltalix.car.common;

public class Configuration {

    public static String MY_MAC_NAME = "";
    public static final String UMENG_KEY="YOUR_UMENG_APP_KEY";
    /**
     * 微信 APP_ID
     */
    public static final String WX_APPID = "YOUR_WX_APP_ID";

    /**
     * 一页展示多个数据
     */
    public static final int PAGE_SIZE = 10;

}

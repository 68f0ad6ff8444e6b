/*
 * String constants naming the actions a page can request by message: open or close the loading
 * dialog, open a page, close the window, share, location, user info, single or multiple image
 * preview, network state, and hiding the title bar. Every key shares the same NJCW_ prefix.
 */
package com.eltalix.car.customview.webview.jsmessage;

public class JSMessageKey {

    //加载框
    public static final String OPEN_LOADING = "NJCW_OPEN_LOADING";
    public static final String CLOSE_LOADING = "NJCW_CLOSE_LOADING";

    //页面跳转
    public static final String OPEN_PAGE = "NJCW_OPEN_PAGE";
    public static final String CLOSE_WINDOW = "NJCW_CLOSE_WINDOW";

    //页面分享
    public static final String SHARE = "NJCW_SHARE";

    //获取定位信息
    public static final String LOCATION = "NJCW_LOCATION";
    //获取登录用户信息
    public static final String GET_USER_INFO = "NJCW_GET_USER_INFO";

    //图片预览
    public static final String OPEN_IMAGE = "NJCW_OPEN_IMAGE";
    public static final String OPEN_IMAGE_LIST = "NJCW_OPEN_IMAGE_LIST";

    //获取当前网络状态
    public static final String NET_STATE = "NJCW_NET_STATE";

    //隐藏标题栏
    public static final String HIDE_TITLE_BAR = "NJCW_HIDE_TITLE_BAR";

}

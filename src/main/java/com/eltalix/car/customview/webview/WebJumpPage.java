/*
 * pageName values that WebOpenPageHelper.openPage compares against to pick the screen to open.
 */
package com.eltalix.car.customview.webview;

public class WebJumpPage {
    public final static String OPEN_NEWS_PAGE = "CAR_NEWS";
    public final static String OPEN_WEB_PAGE = "WEB_PAGE";
    public final static String OPEN_SERIES_PAGE = "CAR_SERIES";
}

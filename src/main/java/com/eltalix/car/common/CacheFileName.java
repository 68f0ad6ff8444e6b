/*
 * Names for cached data: the main menu, brands grouped by letter, and a default sign.
 */
package com.eltalix.car.common;

public class CacheFileName {

    public final static String DEFAULT_SIGN = "DEF";

    public final static String MAIN_MENU = "MAIN_MENU";

    public final static String BRAND_WITH_LETTER = "BRAND_WITH_LETTER";

}

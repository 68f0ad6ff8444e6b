/*
 * Result codes 114 and 115; SELECT_BRAND here differs from RequestCodes.SELECT_BRAND, which is
 * 112.
 */
package com.eltalix.car.common;

public class ResultCodes {

    public static final int UPDATE_USER_INFO_SUCCESS = 114;


    public static final int SELECT_BRAND = 115;

}

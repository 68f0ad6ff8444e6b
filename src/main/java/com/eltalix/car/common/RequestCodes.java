/*
 * Integer request codes, each one distinct (111, 112, 1257, 1258, 1259), so a returned result can
 * be matched to its request.
 */
package com.eltalix.car.common;

public class RequestCodes {

    public static final int EDIT_USER = 111;

    public static final int SELECT_BRAND = 112;

    /**
     * 编辑图片使用
     */
    public final static int REQUEST_CODE_FOR_FILECHOOSER = 1257;
    public final static int SELECT_IMAGES_CODE = 1258;
    public final static int EDIT_IMAGES_CODE = 1259;

}

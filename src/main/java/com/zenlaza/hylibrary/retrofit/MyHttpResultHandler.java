/*
 * Shared session check for both result types. When ifSessionValid is false, it asks the
 * application to log out with LOGOUT_FOR_TOKEN_INVALID and returns true, so the calling observer
 * skips both onError and onSuccess.
 */
package com.zenlaza.hylibrary.retrofit;

import com.zenlaza.hylibrary.HyLibrary;

public class MyHttpResultHandler {
    public static final int LOGOUT_FOR_TOKEN_INVALID = 101;
    public static final int LOGOUT_FOR_MULTI_DEVICE = 102;

    public static boolean handler(GsonHttpResult result) {

        if (!result.ifSessionValid()) {
            try {
                HyLibrary.getApplication().onNeedLogout(LOGOUT_FOR_TOKEN_INVALID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean handler(HttpResult result) {

        if (!result.ifSessionValid()) {
            try {
                HyLibrary.getApplication().onNeedLogout(LOGOUT_FOR_TOKEN_INVALID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }

}

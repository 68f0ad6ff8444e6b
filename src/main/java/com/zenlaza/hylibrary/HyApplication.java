package com.zenlaza.hylibrary;

import android.app.Application;

/**
 * 使用本库的App的Application需继承此类，并在onCreate中调用HyLibrary.init(this)
 */
public abstract class HyApplication extends Application {

    /**
     * 需要退出登录时回调，code见MyHttpResultHandler.LOGOUT_FOR_TOKEN_INVALID / LOGOUT_FOR_MULTI_DEVICE
     */
    public abstract void onNeedLogout(int code);
}

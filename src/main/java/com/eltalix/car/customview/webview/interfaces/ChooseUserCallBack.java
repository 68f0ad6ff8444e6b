/*
 * Callback reporting either the chosen user's info string through onSuccess, or failure through
 * onFailed.
 */
package com.eltalix.car.customview.webview.interfaces;

/**
 * 选择用户完毕回调
 */

public interface ChooseUserCallBack {

    void onSuccess(String userInfo);

    void onFailed();

}

/*
 * Callback reporting either a chosen address string through onSuccess, or failure through
 * onFailed.
 */
package com.eltalix.car.customview.webview.interfaces;

/**
 * 选择地址完毕回调
 */

public interface ChooseAddressCallBack {

    void onSuccess(String address);

    void onFailed();

}

/*
 * Base of the screens that show a MyWebView (WebViewActivity and its subclasses). It is a hylibrary
 * BaseActivity, so the JS bridge can open its loading dialog, and the OnWebViewListener that
 * WebViewHelper reports to. The page callbacks a subclass needs not handle do nothing here.
 * mUploadMessage is set by WebViewHelper's file chooser, which starts the picker with request code
 * REQUEST_CODE_FOR_FILECHOOSER; the picked file (or null when the user backs out) is handed back
 * to the page here.
 */
package com.eltalix.car.customview.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.zenlaza.hylibrary.baseui.BaseActivity;
import com.eltalix.car.common.RequestCodes;
import com.eltalix.car.customview.webview.interfaces.OnWebViewListener;

public abstract class BaseWebActivity extends BaseActivity implements OnWebViewListener {
    ValueCallback<Uri> mUploadMessage;

    public abstract WebView getWebView();

    @Override
    public void onPageFinish() {
    }

    @Override
    public void onWebViewReceivedError() {
    }

    @Override
    public void onWebViewProgressChanged(WebView view, int newProgress) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCodes.REQUEST_CODE_FOR_FILECHOOSER && mUploadMessage != null) {
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }
}

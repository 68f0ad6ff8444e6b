/*
 * Base activity that the app's screens build on. onCreate and onDestroy keep
 * ActivityStackManager's list of live activities. A single ProgressDialog is created on first use
 * and reused for every loading message. Subclasses show it before a request and dismiss it in each
 * callback, and onDestroy dismisses it as a last step.
 */
package com.zenlaza.hylibrary.baseui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.zenlaza.hylibrary.baseui.manager.ActivityStackManager;

/**
 * Activity基类：登记到ActivityStackManager，提供Toast、页面跳转和加载框。
 * 不做ButterKnife绑定，由子类在setContentView之后自行绑定。
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Null until the first showCommonProgressDialog call, then reused for every later one.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes, so a dialog still showing is not left behind its
        // window.
        dismissCommonProgressDialog();
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * bundle作为Intent的extras传给目标页面
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showCommonProgressDialog() {
        showCommonProgressDialog("加载中...", true);
    }

    public void showCommonProgressDialog(String msg, boolean cancelable) {
        // A second call while the dialog is showing only changes its message and cancelable flag.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void dismissCommonProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

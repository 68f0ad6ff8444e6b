/*
 * Splash screen that opens MainActivity, hands any "PUSH_DATA" parcel to JpushRecevier.jump, then
 * finishes itself.
 */
package com.eltalix.car.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zenlaza.hylibrary.baseui.BaseActivity;
import com.eltalix.car.R;
import com.eltalix.car.bean.PushDataBean;
import com.eltalix.car.framework.JpushRecevier;

/**
 * 启动页：进入MainActivity；由推送打开时（App未运行，带PUSH_DATA）再打开推送的页面
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        startActivity(MainActivity.class);

        PushDataBean pushDataBean = getIntent().getParcelableExtra("PUSH_DATA");
        if (pushDataBean != null) {
            JpushRecevier.jump(this, pushDataBean);
        }
        // Finishing here keeps the splash out of the back stack, so Back does not return to it.
        finish();
    }
}

/*
 * An activity that only runs the base onCreate and sets no content of its own.
 */
package com.eltalix.car.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zenlaza.hylibrary.baseui.BaseActivity;

public class PolicyActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}

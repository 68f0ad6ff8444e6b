/*
 * Base activity that inflates the subclass layout, binds the toolbar and title view, and installs
 * the toolbar as the support action bar with a back arrow that finishes the activity. The title
 * text comes from the subclass string resource and is shown in the custom TextView, while the
 * action bar's own title is cleared. The order matters: setContentView must come before
 * ButterKnife.bind, and binding must come before initTitle and setSupportActionBar because both
 * use the bound fields.
 */
package com.eltalix.car.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlaza.hylibrary.baseui.BaseActivity;
import com.eltalix.car.R;

public abstract class BaseTopActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.txt_main_title)
    protected TextView titleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        ButterKnife.bind(this);
        initTitle();
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(getHomeAsUpIndicatorResId());
            // Clears the built-in title so the text is not shown twice, once here and once in
            // titleView.
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Subclasses override this to change the back icon.
     */
    protected int getHomeAsUpIndicatorResId() {
        return R.mipmap.ic_nav_back;
    }

    private void initTitle() {
        titleView.setSelected(true);
        String title = null;
        // getString throws Resources.NotFoundException for an id that is not a string, such as 0.
        // The exception is caught so title stays null.
        try {
            title = getString(getTitleStrRes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty title leaves whatever text the layout already gives titleView.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow reports android.R.id.home. Every other item goes to the
            // superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract int getLayoutResID();

    protected abstract int getTitleStrRes();
}

/*
 * Butter Knife binding for CarSeriesDetailActivity, written by hand in the form of the other
 * checked-in bindings. It builds on BaseTopActivity_ViewBinding for the toolbar and title, then
 * binds the header, pager, tab strip, sales dialog and bottom bar views, and wires the six click
 * handlers. unbind clears this class's fields and listeners before the base class's.
 */
package com.eltalix.car.ui.car;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.eltalix.car.R;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class CarSeriesDetailActivity_ViewBinding extends BaseTopActivity_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind; null here marks the bindings as already
     * cleared.
     */
    private CarSeriesDetailActivity target;

    /**
     * The six clickable views are kept here so unbind can detach their listeners; only favoriteBtn
     * is also stored on the activity.
     */
    private View favoriteBtnView;
    private View goParamsView;
    private View askPriceBtnView;
    private View trialBtnView;
    private View contactBtnView;
    private View compareBtnView;

    @UiThread
    public CarSeriesDetailActivity_ViewBinding(CarSeriesDetailActivity target) {
        // Without an explicit source view, the window's whole decor view is searched, so the
        // activity's layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarSeriesDetailActivity_ViewBinding(final CarSeriesDetailActivity target, View source) {
        // The base binding runs first, so the toolbar and title are bound before this class's
        // views.
        super(target, source);
        this.target = target;

        // Reused for each clickable view: found once, stored in its own field, then given its
        // listener.
        View view;
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.imgCarSeries = Utils.findRequiredViewAsType(source, R.id.img_car_series, "field 'imgCarSeries'", ImageView.class);
        target.txtImgCount = Utils.findRequiredViewAsType(source, R.id.txt_img_count, "field 'txtImgCount'", TextView.class);
        target.txtSeriesName = Utils.findRequiredViewAsType(source, R.id.txt_series_name, "field 'txtSeriesName'", TextView.class);
        target.txtSummary = Utils.findRequiredViewAsType(source, R.id.txt_summary, "field 'txtSummary'", TextView.class);
        target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
        target.txtGuidePrice = Utils.findRequiredViewAsType(source, R.id.txt_guide_price, "field 'txtGuidePrice'", TextView.class);
        target.dialogSales = Utils.findRequiredViewAsType(source, R.id.dialog_sales, "field 'dialogSales'", LinearLayout.class);
        // headerView and compareRedPointView are bound as plain Views, with no type check.
        target.headerView = Utils.findRequiredView(source, R.id.series_detail_header, "field 'headerView'");
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.headerNewsContainer = Utils.findRequiredViewAsType(source, R.id.ll_header_news, "field 'headerNewsContainer'", LinearLayout.class);
        target.compareRedPointView = Utils.findRequiredView(source, R.id.compare_red_point, "field 'compareRedPointView'");
        // The description names both the field and the method, so the error for a missing view
        // mentions both uses.
        view = Utils.findRequiredView(source, R.id.txt_favorite, "field 'favoriteBtn' and method 'favoriteBtnClick'");
        target.favoriteBtn = Utils.castView(view, R.id.txt_favorite, "field 'favoriteBtn'", TextView.class);
        favoriteBtnView = view;
        // DebouncingOnClickListener drops further clicks until the main thread runs its reset, so
        // a fast double tap calls favoriteBtnClick once. target is final so the anonymous listener
        // can reach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.favoriteBtnClick();
            }
        });
        // goParams and the four buttons below get only a click handler; no activity field holds
        // their views.
        view = Utils.findRequiredView(source, R.id.txt_goparam, "method 'goParams'");
        goParamsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goParams();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ask_price, "method 'onClickAskPriceBtn'");
        askPriceBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAskPriceBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_trial, "method 'onClickTrialBtn'");
        trialBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTrialBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_contact, "method 'contactBtnClick'");
        contactBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contactBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_compare, "method 'compareBtnClick'");
        compareBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.compareBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        CarSeriesDetailActivity target = this.target;
        // A second unbind on the same binding throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.tabLayout = null;
        target.imgCarSeries = null;
        target.txtImgCount = null;
        target.txtSeriesName = null;
        target.txtSummary = null;
        target.txtPrice = null;
        target.txtGuidePrice = null;
        target.dialogSales = null;
        target.headerView = null;
        target.emptyView = null;
        target.headerNewsContainer = null;
        target.compareRedPointView = null;
        target.favoriteBtn = null;

        // Listeners are detached so the views no longer call into the activity after unbinding.
        favoriteBtnView.setOnClickListener(null);
        favoriteBtnView = null;
        goParamsView.setOnClickListener(null);
        goParamsView = null;
        askPriceBtnView.setOnClickListener(null);
        askPriceBtnView = null;
        trialBtnView.setOnClickListener(null);
        trialBtnView = null;
        contactBtnView.setOnClickListener(null);
        contactBtnView = null;
        compareBtnView.setOnClickListener(null);
        compareBtnView = null;

        // The base bindings are cleared last, reversing the order used in the constructor.
        super.unbind();
    }
}

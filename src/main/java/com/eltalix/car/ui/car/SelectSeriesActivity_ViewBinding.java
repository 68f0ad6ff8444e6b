/*
 * Binds the series screen's seven annotated views from a view tree and clears them on unbind, on
 * top of the base top-activity binding. The one-argument constructor uses the activity's window
 * decor view as the root, so it can only succeed once the content view is set. The super
 * constructor binds the base fields first. unbind clears this class's fields and then calls
 * super.unbind, so the base fields are cleared as well.
 */
package com.eltalix.car.ui.car;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class SelectSeriesActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private SelectSeriesActivity target;

  @UiThread
  public SelectSeriesActivity_ViewBinding(SelectSeriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSeriesActivity_ViewBinding(SelectSeriesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvBrand = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'rvBrand'", RecyclerView.class);
    target.tvBrandItemTitle = Utils.findRequiredViewAsType(source, R.id.brand_item_title, "field 'tvBrandItemTitle'", TextView.class);
    target.imgCarBrand = Utils.findRequiredViewAsType(source, R.id.img_car_brand, "field 'imgCarBrand'", ImageView.class);
    target.txtCarBrand = Utils.findRequiredViewAsType(source, R.id.txt_car_brand, "field 'txtCarBrand'", TextView.class);
    target.rvSeries = Utils.findRequiredViewAsType(source, R.id.rv_series, "field 'rvSeries'", RecyclerView.class);
    target.tvSeriesItemTitle = Utils.findRequiredViewAsType(source, R.id.series_item_title, "field 'tvSeriesItemTitle'", TextView.class);
    target.seriesEmptyView = Utils.findRequiredViewAsType(source, R.id.series_empty_view, "field 'seriesEmptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    SelectSeriesActivity target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBrand = null;
    target.tvBrandItemTitle = null;
    target.imgCarBrand = null;
    target.txtCarBrand = null;
    target.rvSeries = null;
    target.tvSeriesItemTitle = null;
    target.seriesEmptyView = null;

    // The base fields are cleared last, after this class's own fields.
    super.unbind();
  }
}

/*
 * Binds the series RecyclerView and the floating header TextView of the result layout into the
 * activity's fields, and nulls them again on unbind. Both views are required lookups, so a missing
 * id fails when binding.
 */
package com.eltalix.car.ui.car;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class ConditionSelectCarResultActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private ConditionSelectCarResultActivity target;

  @UiThread
  public ConditionSelectCarResultActivity_ViewBinding(ConditionSelectCarResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConditionSelectCarResultActivity_ViewBinding(ConditionSelectCarResultActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.rvSeries = Utils.findRequiredViewAsType(source, R.id.rv_series, "field 'rvSeries'", RecyclerView.class);
    target.seriesTitleView = Utils.findRequiredViewAsType(source, R.id.series_item_title, "field 'seriesTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    ConditionSelectCarResultActivity target = this.target;
    // target is cleared on the first unbind, so a repeated call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSeries = null;
    target.seriesTitleView = null;

    super.unbind();
  }
}

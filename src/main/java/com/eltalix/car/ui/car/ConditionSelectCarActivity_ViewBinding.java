/*
 * Copies the views of the condition-select layout into the activity's fields and attaches its
 * three click handlers, then undoes both in unbind. The binding searches the given root view, or
 * the window's decor view when only the activity is passed. Each view is looked up as a required
 * view, so binding fails at once if an id is absent from the layout. All three clicks go through
 * DebouncingOnClickListener, which drops a repeat click that arrives straight after another.
 */
package com.eltalix.car.ui.car;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class ConditionSelectCarActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private ConditionSelectCarActivity target;

  /**
   * The raw click views are kept on the binding itself so unbind can remove their listeners after
   * the activity's fields have been nulled.
   */
  private View btnResetView;

  private View btnTotalResultView;

  private View llHotBrandView;

  @UiThread
  public ConditionSelectCarActivity_ViewBinding(ConditionSelectCarActivity target) {
    // Without an explicit root, the whole window decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConditionSelectCarActivity_ViewBinding(final ConditionSelectCarActivity target,
      View source) {
    // The base class binds its own views first, so subclass fields come after the shared ones.
    super(target, source);

    this.target = target;

    target.txtSelectedCondition = Utils.findRequiredViewAsType(source, R.id.txt_selected_condition, "field 'txtSelectedCondition'", TextView.class);
    target.txtSelectedBrand = Utils.findRequiredViewAsType(source, R.id.txt_selected_brand, "field 'txtSelectedBrand'", TextView.class);
    target.llConditionRootView = Utils.findRequiredViewAsType(source, R.id.ll_condition_rootview, "field 'llConditionRootView'", LinearLayout.class);
    View view;
    // The view is found once and then cast for the field; the same View object also carries the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", TextView.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Reset and total-result both route to onViewClicked, so the activity must tell them apart
        // by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_total_result, "field 'btnTotalResult' and method 'onViewClicked'");
    target.btnTotalResult = Utils.castView(view, R.id.btn_total_result, "field 'btnTotalResult'", TextView.class);
    btnTotalResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    // The hot-brand row has no field in the activity; only its click is bound, so just the View is
    // kept here.
    view = Utils.findRequiredView(source, R.id.ll_hot_brand, "method 'onBrandClick'");
    llHotBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrandClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConditionSelectCarActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSelectedCondition = null;
    target.txtSelectedBrand = null;
    target.llConditionRootView = null;
    target.btnReset = null;
    target.btnTotalResult = null;
    target.emptyView = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnTotalResultView.setOnClickListener(null);
    btnTotalResultView = null;
    llHotBrandView.setOnClickListener(null);
    llHotBrandView = null;

    // The base bindings are cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}

/*
 * Connects MainRecommendFragment's quickRecyclerView field to the view with id
 * quick_recycler_view, and fails if that view is absent or of another type. The llHomeMenu field
 * is not bound here. unbind clears the field once and throws IllegalStateException on a second
 * call.
 */
package com.eltalix.car.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

public class MainRecommendFragment_ViewBinding implements Unbinder {
  private MainRecommendFragment target;

  @UiThread
  public MainRecommendFragment_ViewBinding(MainRecommendFragment target, View source) {
    this.target = target;

    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickRecyclerView = null;
  }
}

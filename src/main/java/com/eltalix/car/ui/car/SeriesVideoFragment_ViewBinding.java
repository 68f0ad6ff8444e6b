/*
 * Links SeriesVideoFragment's quickRecyclerView field to R.id.quick_recycler_view in the inflated
 * view and nulls it on unbind. The first unbind clears target, so any later call throws
 * IllegalStateException.
 */
package com.eltalix.car.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

public class SeriesVideoFragment_ViewBinding implements Unbinder {
  private SeriesVideoFragment target;

  @UiThread
  public SeriesVideoFragment_ViewBinding(SeriesVideoFragment target, View source) {
    this.target = target;

    // The lookup throws when the id is absent, naming the quoted field in the message.
    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickRecyclerView = null;
  }
}

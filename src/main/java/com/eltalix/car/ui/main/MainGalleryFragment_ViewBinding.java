/*
 * Connects MainGalleryFragment's quickRecyclerView field to the view with id quick_recycler_view,
 * and clears it again on unbind. The lookup fails if that view is missing or is not a
 * QuickRecyclerView. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.eltalix.car.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

public class MainGalleryFragment_ViewBinding implements Unbinder {
  private MainGalleryFragment target;

  @UiThread
  public MainGalleryFragment_ViewBinding(MainGalleryFragment target, View source) {
    this.target = target;

    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainGalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickRecyclerView = null;
  }
}

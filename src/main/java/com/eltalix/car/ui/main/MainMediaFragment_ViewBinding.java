/*
 * Wires MainMediaFragment's top bar, title text, toolbar and list fields to their views by id, and
 * nulls them again on unbind. Each lookup fails if its view is missing, and all except topBar also
 * fail if the view has the wrong type. unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package com.eltalix.car.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

public class MainMediaFragment_ViewBinding implements Unbinder {
  private MainMediaFragment target;

  @UiThread
  public MainMediaFragment_ViewBinding(MainMediaFragment target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredView(source, R.id.common_top_bar, "field 'topBar'");
    target.txtMainTitle = Utils.findRequiredViewAsType(source, R.id.txt_main_title, "field 'txtMainTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so the fragment keeps no references to the
    // destroyed views.
    target.topBar = null;
    target.txtMainTitle = null;
    target.toolbar = null;
    target.quickRecyclerView = null;
  }
}

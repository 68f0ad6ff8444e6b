/*
 * Connects VideoTabFragment's four @BindView fields to views found by id under the given root;
 * each lookup is required, and the typed ones also check the view's class. unbind nulls the same
 * fields and forgets the fragment.
 */
package com.eltalix.car.ui.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

public class VideoTabFragment_ViewBinding implements Unbinder {
  private VideoTabFragment target;

  @UiThread
  public VideoTabFragment_ViewBinding(VideoTabFragment target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredView(source, R.id.common_top_bar, "field 'topBar'");
    target.txtMainTitle = Utils.findRequiredViewAsType(source, R.id.txt_main_title, "field 'txtMainTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTabFragment target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.txtMainTitle = null;
    target.toolbar = null;
    target.quickRecyclerView = null;
  }
}

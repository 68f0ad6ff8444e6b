/*
 * Connects the brand tab fragment's annotated view fields to views found under an inflated layout,
 * and clears them again. The constructor looks up each id under source and stores the typed view
 * in the matching fragment field. unbind nulls the same eight fields and may run only once.
 */
package com.eltalix.car.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.customview.SideBar;

public class SelectBrandTabFragment_ViewBinding implements Unbinder {
  private SelectBrandTabFragment target;

  @UiThread
  public SelectBrandTabFragment_ViewBinding(SelectBrandTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another type, and names the quoted
    // field in its message.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.txtMainTitle = Utils.findRequiredViewAsType(source, R.id.txt_main_title, "field 'txtMainTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.commonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'commonTopBar'", FrameLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.sideBarDialog = Utils.findRequiredViewAsType(source, R.id.sidebarDialog, "field 'sideBarDialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mSuspensionBar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBrandTabFragment target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to the old views, so any handler that touches
    // these fields must not run.
    target.emptyView = null;
    target.txtMainTitle = null;
    target.toolbar = null;
    target.commonTopBar = null;
    target.listView = null;
    target.sideBarDialog = null;
    target.sideBar = null;
    target.mSuspensionBar = null;
  }
}

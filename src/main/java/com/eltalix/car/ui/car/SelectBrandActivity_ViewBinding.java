/*
 * Binds the empty view, brand ListView, side bar, its letter popup and the floating letter bar of
 * the brand layout into the activity's fields, and nulls them on unbind. The one-argument
 * constructor searches the window decor view; every lookup is required, so a missing id fails when
 * binding.
 */
package com.eltalix.car.ui.car;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.customview.SideBar;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class SelectBrandActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private SelectBrandActivity target;

  @UiThread
  public SelectBrandActivity_ViewBinding(SelectBrandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBrandActivity_ViewBinding(SelectBrandActivity target, View source) {
    super(target, source);

    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.sideBarDialog = Utils.findRequiredViewAsType(source, R.id.sidebarDialog, "field 'sideBarDialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mSuspensionBar'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectBrandActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.listView = null;
    target.sideBarDialog = null;
    target.sideBar = null;
    target.mSuspensionBar = null;

    // The base class's fields are released after this class's own.
    super.unbind();
  }
}

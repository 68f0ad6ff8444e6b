/*
 * Binds EditAvatarActivity's quickRecyclerView field to the view with id quick_recycler_view under
 * the given root, which defaults to the window's decor view. unbind undoes the binding.
 */
package com.eltalix.car.ui.mine;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class EditAvatarActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private EditAvatarActivity target;

  @UiThread
  public EditAvatarActivity_ViewBinding(EditAvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAvatarActivity_ViewBinding(EditAvatarActivity target, View source) {
    super(target, source);

    this.target = target;

    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
  }

  @Override
  public void unbind() {
    EditAvatarActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice. The field is
    // cleared before the base class unbinds its own views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickRecyclerView = null;

    super.unbind();
  }
}

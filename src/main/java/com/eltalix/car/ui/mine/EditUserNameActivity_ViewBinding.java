/*
 * Binds EditUserNameActivity's views for ButterKnife on top of the base activity binding. It looks
 * up the name EditText and wires the confirm view to ensure(). unbind() reverses both, so the
 * activity keeps no view references afterwards.
 */
package com.eltalix.car.ui.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class EditUserNameActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private EditUserNameActivity target;

  private View txtEnsureView;

  @UiThread
  public EditUserNameActivity_ViewBinding(EditUserNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserNameActivity_ViewBinding(final EditUserNameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'userNameEdit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_ensure, "method 'ensure'");
    txtEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ensure();
      }
    });
  }

  @Override
  public void unbind() {
    EditUserNameActivity target = this.target;
    // A second unbind() fails fast here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEdit = null;

    // The listener is detached before the reference is dropped, so a later click cannot reach
    // ensure() on a cleared activity.
    txtEnsureView.setOnClickListener(null);
    txtEnsureView = null;

    super.unbind();
  }
}

/*
 * Binds EditPostActivity's title and text fields on top of the base activity binding and wires
 * the send view to sendPost(). unbind() reverses both, then lets the base class release its views.
 */
package com.eltalix.car.ui.forum;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

/**
 * Extends the base binding, so the base activity's views are bound by super() before this screen's
 * own.
 */
public class EditPostActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private EditPostActivity target;

  /**
   * Kept only so unbind() can take off the click listener it set.
   */
  private View sendPostView;

  @UiThread
  public EditPostActivity_ViewBinding(EditPostActivity target) {
    // Looks views up in the window's decor view, which covers the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPostActivity_ViewBinding(final EditPostActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // string names the field in that error.
    target.editPostTitle = Utils.findRequiredViewAsType(source, R.id.edit_post_title, "field 'editPostTitle'", EditText.class);
    target.editPostContent = Utils.findRequiredViewAsType(source, R.id.edit_post_content, "field 'editPostContent'", EditText.class);
    sendPostView = Utils.findRequiredView(source, R.id.txt_send_post, "method 'sendPost'");
    // Clicks pass through Butter Knife's debouncing listener before reaching sendPost().
    sendPostView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendPost();
      }
    });
  }

  @Override
  public void unbind() {
    EditPostActivity target = this.target;
    // A second unbind() throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPostTitle = null;
    target.editPostContent = null;

    // The listener holds the activity, so it is removed before the view reference is dropped.
    sendPostView.setOnClickListener(null);
    sendPostView = null;

    // The base class releases its views last.
    super.unbind();
  }
}

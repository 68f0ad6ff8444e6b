/*
 * Connects ForumTabFragment to its layout. The constructor looks up the list and title views and
 * wires the add-post button to addPost, and unbind undoes all of this.
 */
package com.eltalix.car.ui.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

public class ForumTabFragment_ViewBinding implements Unbinder {
  private ForumTabFragment target;

  private View view2131230861;

  @UiThread
  public ForumTabFragment_ViewBinding(final ForumTabFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing or has the wrong type, and the message names
    // the field.
    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
    target.txtMainTitle = Utils.findRequiredViewAsType(source, R.id.txt_main_title, "field 'txtMainTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_add_post, "method 'addPost'");
    view2131230861 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap runs addPost once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPost();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumTabFragment target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickRecyclerView = null;
    target.txtMainTitle = null;

    view2131230861.setOnClickListener(null);
    view2131230861 = null;
  }
}

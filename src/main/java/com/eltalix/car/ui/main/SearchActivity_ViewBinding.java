/*
 * Binds SearchActivity's four view fields and its cancel click to views under a source view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as the
 * source, so it only works after setContentView has created the layout. The cancel view is also
 * kept in view2131231116 so that unbind can remove its listener.
 */
package com.eltalix.car.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view2131231116;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has a different type, so binding fails
    // straight away instead of leaving a null field.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    target.llHistoryItemContainer = Utils.findRequiredViewAsType(source, R.id.ll_history_container, "field 'llHistoryItemContainer'", LinearLayout.class);
    target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onViewClicked'");
    view2131231116 = view;
    // The debounced listener calls onViewClicked, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.llSearchHistory = null;
    target.llHistoryItemContainer = null;
    target.quickRecyclerView = null;

    view2131231116.setOnClickListener(null);
    view2131231116 = null;
  }
}

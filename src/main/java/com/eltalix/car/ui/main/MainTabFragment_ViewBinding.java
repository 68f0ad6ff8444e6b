/*
 * Connects MainTabFragment's annotated view fields and click methods to views found under a source
 * view, and undoes that connection in unbind. The constructor looks up each required view by id,
 * casts it to the field's type, and gives each clickable view a DebouncingOnClickListener that
 * calls the fragment's handler. The clickable views are also kept in the view2131230863,
 * view2131230860 and view2131230941 fields so that unbind can remove their listeners later.
 */
package com.eltalix.car.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.eltalix.car.R;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.customview.EmptyView;

public class MainTabFragment_ViewBinding implements Unbinder {
  private MainTabFragment target;

  private View view2131230863;

  private View view2131230860;

  private View view2131230941;

  @UiThread
  public MainTabFragment_ViewBinding(final MainTabFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception whose message names the field and method when the id is
    // missing, so the layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'avatarView' and method 'onAvatarClick'");
    target.avatarView = Utils.castView(view, R.id.img_avatar, "field 'avatarView'", CircleImageView.class);
    view2131230863 = view;
    // The debouncing listener turns rapid repeated taps into a single onAvatarClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    // img_add and ll_search_bar are bound to methods only, with no field, so they are looked up as
    // plain Views and never cast.
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onAddPostBtnClick'");
    view2131230860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPostBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_bar, "method 'onClickSearchBar'");
    view2131230941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchBar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are set to null, refreshAvatar's null checks on avatarView make it do
    // nothing.
    target.avatarView = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.emptyView = null;

    view2131230863.setOnClickListener(null);
    view2131230863 = null;
    view2131230860.setOnClickListener(null);
    view2131230860 = null;
    view2131230941.setOnClickListener(null);
    view2131230941 = null;
  }
}

/*
 * Connects EditUserInfoActivity's five display fields to their views. It also routes taps on the
 * avatar, name, gender, birthday and sign-out views to the matching handlers. Each clicked view is
 * kept in its own field so unbind can remove its listener later. Views are looked up under the
 * given root, which defaults to the window's decor view.
 */
package com.eltalix.car.ui.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class EditUserInfoActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private EditUserInfoActivity target;

  /**
   * Holds the ll_avatar view. The four fields below hold ll_user_name, ll_sex, ll_birthday and
   * txt_sign_out, in that order.
   */
  private View view2131230901;

  private View view2131230948;

  private View view2131230943;

  private View view2131230902;

  private View view2131231162;

  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, and the quoted description names the
    // field or method in the message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.txtSex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'txtSex'", TextView.class);
    target.txtBirthday = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'txtBirthday'", TextView.class);
    target.txtPhoneNum = Utils.findRequiredViewAsType(source, R.id.txt_phone_num, "field 'txtPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onLlAvatarClicked'");
    view2131230901 = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs the re-enable step
    // it posts, so a quick double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlAvatarClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_name, "method 'onLlUserNameClicked'");
    view2131230948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlUserNameClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onLlSexClicked'");
    view2131230943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlSexClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onLlBirthdayClicked'");
    view2131230902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlBirthdayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sign_out, "method 'onTxtSignOutClicked'");
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxtSignOutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.userName = null;
    target.txtSex = null;
    target.txtBirthday = null;
    target.txtPhoneNum = null;

    // Listeners are removed because each one holds the activity as target. The views are then
    // released along with their fields before the base class unbinds.
    view2131230901.setOnClickListener(null);
    view2131230901 = null;
    view2131230948.setOnClickListener(null);
    view2131230948 = null;
    view2131230943.setOnClickListener(null);
    view2131230943 = null;
    view2131230902.setOnClickListener(null);
    view2131230902 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;

    super.unbind();
  }
}

/*
 * Binds InputCodeActivity's phone label, code view and resend button for ButterKnife and routes
 * resend clicks to resendCode(). unbind() clears them again, so the activity holds no views after
 * teardown.
 */
package com.eltalix.car.ui.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.VerificationCodeView;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class InputCodeActivity_ViewBinding extends BaseTopActivity_ViewBinding {
  private InputCodeActivity target;

  private View btnSendAgainView;

  @UiThread
  public InputCodeActivity_ViewBinding(InputCodeActivity target) {
    // With no explicit root, views are looked up from the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputCodeActivity_ViewBinding(final InputCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.txtPhoneNum = Utils.findRequiredViewAsType(source, R.id.txt_phone_num, "field 'txtPhoneNum'", TextView.class);
    target.verificationcodeview = Utils.findRequiredViewAsType(source, R.id.verificationcodeview, "field 'verificationcodeview'", VerificationCodeView.class);
    View view;
    // One lookup serves both the btnSendAgain field and the click handler. castView checks that
    // the view is a TextView, and the raw view is kept so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_send_again, "field 'btnSendAgain' and method 'resendCode'");
    target.btnSendAgain = Utils.castView(view, R.id.btn_send_again, "field 'btnSendAgain'", TextView.class);
    btnSendAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendCode();
      }
    });
  }

  @Override
  public void unbind() {
    InputCodeActivity target = this.target;
    // Calling unbind() twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPhoneNum = null;
    target.verificationcodeview = null;
    target.btnSendAgain = null;

    btnSendAgainView.setOnClickListener(null);
    btnSendAgainView = null;

    super.unbind();
  }
}

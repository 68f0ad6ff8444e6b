/*
 * Binds SignUpActivity's phone field and three click handlers, building on
 * BaseTopActivity_ViewBinding for the base class's views. The superclass constructor runs first
 * and super.unbind runs last. This way the base bindings exist before this class's bindings and
 * outlast them.
 */
package com.eltalix.car.ui.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.ui.base.BaseTopActivity_ViewBinding;

public class SignUpActivity_ViewBinding extends BaseTopActivity_ViewBinding {
    private SignUpActivity target;

    private View seeUserPolicyView;
    private View seePrivacyPolicyView;
    private View sendCodeBtnView;

    @UiThread
    public SignUpActivity_ViewBinding(SignUpActivity target) {
        // The single-argument form searches the whole window from its decor view, so the ids can
        // sit anywhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
        super(target, source);
        // A separate target field from the superclass's, typed as SignUpActivity, so unbind can
        // clear editPhone.
        this.target = target;

        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);

        // Views bound only for a click have no field on the activity. They are kept here only so
        // unbind can remove their listeners.
        seeUserPolicyView = Utils.findRequiredView(source, R.id.txt_user_policy, "method 'seeUserPolicy'");
        seeUserPolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.seeUserPolicy();
            }
        });

        seePrivacyPolicyView = Utils.findRequiredView(source, R.id.txt_privacy_policy, "method 'seePrivacyPolicy'");
        seePrivacyPolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.seePrivacyPolicy();
            }
        });

        sendCodeBtnView = Utils.findRequiredView(source, R.id.btn_send_code, "method 'onClickSendCodeBtn'");
        sendCodeBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSendCodeBtn();
            }
        });
    }

    @Override
    public void unbind() {
        SignUpActivity target = this.target;
        // A second call throws because target is already null. Since the throw comes first, the
        // second call never reaches super.unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editPhone = null;

        seeUserPolicyView.setOnClickListener(null);
        seeUserPolicyView = null;
        seePrivacyPolicyView.setOnClickListener(null);
        seePrivacyPolicyView = null;
        sendCodeBtnView.setOnClickListener(null);
        sendCodeBtnView = null;

        // Runs after this class's cleanup, so the base class also releases its own fields and
        // listeners.
        super.unbind();
    }
}

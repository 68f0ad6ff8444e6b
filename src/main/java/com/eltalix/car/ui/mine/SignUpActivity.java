/*
 * Screen where the user enters a phone number and requests an SMS code; when the request succeeds,
 * it opens InputCodeActivity with that number. It also opens the user agreement and privacy
 * agreement pages through WebOpenPageHelper. It finishes itself when a LoginEvent arrives on the
 * shared RxBus. Both subscriptions it creates are released in onDestroy.
 */
package com.eltalix.car.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.zenlaza.hylibrary.util.RxBus;
import com.eltalix.car.R;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.common.rxevent.LoginEvent;
import com.eltalix.car.customview.webview.WebOpenPageHelper;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.ui.base.BaseTopActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SignUpActivity extends BaseTopActivity {

    @BindView(R.id.edit_phone)
    EditText editPhone;

    /**
     * Holds the most recent send-code request so onDestroy can cancel it. Each tap overwrites it.
     */
    private Subscription sendCodeSubscription;
    /**
     * Kept so onDestroy can unsubscribe; otherwise the bus keeps a reference to this activity.
     */
    private Subscription eventSb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Close this screen once the user has logged in
        eventSb = RxBus.getDefault().toObservable(LoginEvent.class).subscribe(new Action1<LoginEvent>() {
            @Override
            public void call(LoginEvent loginEvent) {
                finish();
            }
        });
    }

    /**
     * Opens the page titled "用户协议" using the URL from WebUrl.getPolicyUrl().
     */
    @OnClick(R.id.txt_user_policy)
    public void seeUserPolicy() {
        WebOpenPageHelper.goWebPage(this, "用户协议", WebUrl.getPolicyUrl());
    }

    @OnClick(R.id.txt_privacy_policy)
    public void seePrivacyPolicy() {
        WebOpenPageHelper.goWebPage(this, "隐私协议", WebUrl.getPolicyUrl());
    }

    @OnClick(R.id.btn_send_code)
    public void onClickSendCodeBtn() {
        String num = editPhone.getText().toString();
        // Only an empty field is rejected. Any other text, including spaces or a malformed number,
        // is passed to sendCode unchanged.
        if (TextUtils.isEmpty(num)) {
            showToast("请输入手机号");
            return;
        }
        sendCode(num);
    }

    private void sendCode(final String phoneNum) {
        // Both onSuccess and onError dismiss this dialog, so every request that completes closes
        // it.
        showCommonProgressDialog();
        // The request runs on the io scheduler and its callbacks run on the main thread, which the
        // dialog, toast and startActivity calls need.
        sendCodeSubscription = MyRetrofit.getWebApi().sendCode("SMSCode", phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                    @Override
                    protected void onSuccess(GsonHttpResult result) {
                        dismissCommonProgressDialog();
                        Bundle bundle = new Bundle();
                        // Passes the number on to InputCodeActivity under the key "PHONE".
                        bundle.putString("PHONE", phoneNum);
                        startActivity(InputCodeActivity.class, bundle);
                    }

                    @Override
                    protected void onError(String error) {
                        showToast(error);
                        dismissCommonProgressDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing cancels a request still in flight, so its callbacks do not run against
        // this destroyed activity.
        if (sendCodeSubscription != null)
            sendCodeSubscription.unsubscribe();
        if (eventSb != null && !eventSb.isUnsubscribed())
            eventSb.unsubscribe();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected int getTitleStrRes() {
        return R.string.emptyStr;
    }

    /**
     * Together with the empty title string above, this gives the top bar a blank title and a close
     * icon.
     */
    @Override
    protected int getHomeAsUpIndicatorResId() {
        return R.mipmap.ic_close;
    }
}

/*
 * Handles the second step of a phone sign-in. The screen shows the masked number passed in the
 * PHONE extra, runs a 60-second resend countdown, and logs in as soon as VerificationCodeView
 * reports a complete code through onComplete. A successful login stores the returned user, posts a
 * LoginEvent on RxBus (MineTabFragment listens for it to refresh itself) and closes the screen.
 * The resend button asks for a new SMS code and restarts the countdown. All three Rx subscriptions
 * are held in fields so onDestroy can cancel them.
 */
package com.eltalix.car.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.zenlaza.hylibrary.util.RxBus;
import com.zenlaza.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.common.rxevent.LoginEvent;
import com.eltalix.car.customview.VerificationCodeView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.base.BaseTopActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InputCodeActivity extends BaseTopActivity implements VerificationCodeView.OnCodeFinishListener {
    @BindView(R.id.txt_phone_num)
    TextView txtPhoneNum;
    @BindView(R.id.verificationcodeview)
    VerificationCodeView verificationcodeview;
    @BindView(R.id.btn_send_again)
    TextView btnSendAgain;

    private String phoneNum;
    private Subscription countDownSubscription;
    private Subscription sendCodeSubscription;
    private Subscription loginCodeSubscription;

    /**
     * Countdown length in seconds; it is also the tick value at which takeUntil ends the timer.
     */
    public final long COUNTDOWN_SECONDS = 60;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneNum = getIntent().getStringExtra("PHONE");
        // Masks the middle four of eleven digits, so 13812345678 becomes 138****5678; a number
        // with no such run of digits is shown unchanged.
        String showNumStr = phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        txtPhoneNum.setText(showNumStr);
        // Reserves 120dp and splits the remaining width into four equal parts for the code view's
        // input width; if 120dp is 360px on a 1080px screen, each part is 720 / 4 = 180px.
        int restW = Utils.getScreenWidth(this) - Utils.dip2px(this, 120);
        int inputWidth = restW / 4;
        verificationcodeview.setmEtWidth(inputWidth);
        verificationcodeview.setOnCodeFinishListener(this);
        startCountDown();
    }

    private void startCountDown() {
        // interval emits 0, 1, 2 … once a second. doOnNext runs before takeUntil, so the label
        // counts 60, 59 … 0, and tick 60 both shows 0 and ends the stream. doOnCompleted then
        // re-enables the button, which stays disabled on every tick before that.
        countDownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long second) {
                        long countDown = COUNTDOWN_SECONDS - second;
                        btnSendAgain.setEnabled(false);
                        String btnText = "重新获取(" + countDown + ")";
                        btnSendAgain.setText(btnText);
                    }
                })
                .takeUntil(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long second) {
                        return second == COUNTDOWN_SECONDS;
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        btnSendAgain.setEnabled(true);
                        btnSendAgain.setText(R.string.resend_code);
                    }
                })
                .subscribe();
    }

    /**
     * VerificationCodeView calls this once all digits are entered, and the full code goes straight
     * to login with the number from the intent.
     */
    @Override
    public void onComplete(String content) {
        login(phoneNum, content);
    }

    private void login(String phone, String code) {
        showCommonProgressDialog();
        loginCodeSubscription = MyRetrofit.getWebApi().login("login", phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<LoginResultBean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<LoginResultBean> result) {
                        dismissCommonProgressDialog();
                        // The response may arrive after the screen has started closing; saving and
                        // broadcasting are skipped then, but the dialog is still dismissed.
                        if (!isFinishing()) {
                            LoginResultBean bean = result.getData();
                            CurrentUserRepository.saveUserBean(InputCodeActivity.this, bean);
                            RxBus.getDefault().post(new LoginEvent());
                            finish();
                        }
                    }

                    @Override
                    protected void onError(String message) {
                        showToast(message);
                        dismissCommonProgressDialog();
                    }
                });
    }

    /**
     * Bound to btn_send_again, which the countdown keeps disabled until it completes; on success
     * the countdown starts again from 60.
     */
    @OnClick(R.id.btn_send_again)
    public void resendCode() {
        showCommonProgressDialog();
        sendCodeSubscription = MyRetrofit.getWebApi().sendCode("SMSCode", phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult>() {
                    @Override
                    protected void onSuccess(GsonHttpResult result) {
                        dismissCommonProgressDialog();
                        startCountDown();
                    }

                    @Override
                    protected void onError(String message) {
                        dismissCommonProgressDialog();
                        showToast(message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownSubscription != null) {
            countDownSubscription.unsubscribe();
        }
        if (sendCodeSubscription != null) {
            sendCodeSubscription.unsubscribe();
        }
        if (loginCodeSubscription != null) {
            loginCodeSubscription.unsubscribe();
        }
    }

    @Override
    protected int getHomeAsUpIndicatorResId() {
        return R.mipmap.ic_close;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_input_code;
    }

    @Override
    protected int getTitleStrRes() {
        return R.string.emptyStr;
    }
}

/*
 * Robolectric tests of SMS login and of VerificationCodeView, the row of single-character boxes
 * that InputCodeActivity uses for the code. The login test drives SignUpActivity to request a code
 * and reads the code that the AppRule test server issued for the number. It then types a wrong
 * code and the right code into InputCodeActivity, checking the stored login and the number of
 * LoginEvent posts. Codes are entered through the type helper, one box at a time.
 */
package com.eltalix.car.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.eltalix.car.MyApplication;
import com.eltalix.car.R;
import com.eltalix.car.common.rxevent.LoginEvent;
import com.eltalix.car.customview.VerificationCodeView;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.AppRule;
import com.eltalix.car.ui.Wait;
import com.zenlaza.hylibrary.util.RxBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import static com.eltalix.car.ui.Ui.open;
import static com.eltalix.car.ui.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with a phone number and the SMS code (SignUpActivity, then InputCodeActivity). */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    @Rule
    public final AppRule rule = new AppRule();
    private final MyApplication app = MyApplication.getInstance();

    /**
     * Clears the first code.length() boxes from last to first, then writes one character per box
     * from first to last; for "12", boxes 1 and 0 are cleared, then box 0 gets "1" and box 1 gets
     * "2". Clearing first lets the same boxes be retyped after a wrong code.
     */
    private static void type(VerificationCodeView codeView, String code) {
        for (int i = code.length() - 1; i >= 0; i--) ((EditText) codeView.getChildAt(i)).setText("");
        for (int i = 0; i < code.length(); i++) ((EditText) codeView.getChildAt(i)).setText(code.substring(i, i + 1));
    }

    @Test
    public void codeSentThenWrongCodeRefusedThenLoggedIn() throws Exception {
        final SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        Wait.click(signUp.findViewById(R.id.btn_send_code));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) signUp.findViewById(R.id.edit_phone)).setText("13812345678");
        Wait.click(signUp.findViewById(R.id.btn_send_code));
        // The code request is asynchronous; InputCodeActivity being queued to start is the sign
        // that the server accepted the number.
        Wait.until(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        String code = rule.server().getSmsCode("13812345678");

        final AtomicInteger loginEvents = new AtomicInteger();
        // Counts LoginEvent posts, so the test can require exactly one after the right code and
        // none from the wrong one.
        RxBus.getDefault().toObservable(LoginEvent.class).subscribe(e -> loginEvents.incrementAndGet());
        final InputCodeActivity input = open(InputCodeActivity.class);
        // The shown number keeps the first three and the last four digits and masks the middle
        // four.
        assertEquals("138****5678", text(input, R.id.txt_phone_num));
        VerificationCodeView codeView = (VerificationCodeView) input.findViewById(R.id.verificationcodeview);
        // Adds one modulo 10000 and pads to four digits, so the result differs from a four-digit
        // issued code; "9999" gives "0000".
        type(codeView, String.format(Locale.ROOT, "%04d", (Integer.parseInt(code) + 1) % 10000));
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserHelper.isLogin(app));

        type(codeView, code);
        Wait.until(input::isFinishing);
        assertTrue(UserHelper.isLogin(app));
        assertEquals("13812345678", CurrentUserRepository.getUserBean(app).getPhoneNumber());
        assertEquals(1, loginEvents.get());
        // A successful login also finishes the sign-up screen that started the code screen.
        assertTrue(signUp.isFinishing());
    }

    /** Delete held past the 100 ms guard: its key down and key up clear one box, not two. */
    @Test
    public void deleteHeldClearsOneBox() throws Exception {
        InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class,
                new Intent(app, InputCodeActivity.class).putExtra("PHONE", "13812345678")).setup().get();
        VerificationCodeView codeView = (VerificationCodeView) input.findViewById(R.id.verificationcodeview);
        // Boxes 0 and 1 hold "1" and "2", and box 2 is the empty box that receives the delete.
        type(codeView, "12");
        View box = codeView.getChildAt(2);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        // 200 ms is twice the guard, so the key up arrives outside it and still must not clear a
        // second box.
        Thread.sleep(200);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("1", ((EditText) codeView.getChildAt(0)).getText().toString());
        // Only box 1 was cleared; box 0 keeps its digit.
        assertEquals("", ((EditText) codeView.getChildAt(1)).getText().toString());
    }

    /** The boxes as attributes and setters give them: password types keep their class, the text size is pixels, a new count makes its boxes. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void codeBoxesTakeTheirTypeSizeAndCount() {
        VerificationCodeView codeView = new VerificationCodeView(Robolectric.setupActivity(Activity.class), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.vcv_inputType, "vcv_type_number_password").addAttribute(R.attr.vcv_textSize, "20sp").build());
        EditText box = (EditText) codeView.getChildAt(0);
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, box.getInputType());
        // 20sp at xhdpi's density of 2 is 40 pixels; the 1-pixel tolerance absorbs rounding.
        assertEquals(40f, box.getTextSize(), 1f);

        final StringBuilder code = new StringBuilder();
        codeView.setOnCodeFinishListener(code::append);
        codeView.setmEtInputType(VerificationCodeView.VCInputType.TEXTPASSWORD);
        // Raising the count to six rebuilds the boxes, so box 5 exists only after this call; the
        // new boxes take the text-password type set just before.
        codeView.setmEtNumber(6);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) codeView.getChildAt(5)).getInputType());
        type(codeView, "abc123");
        // The finish listener receives the whole code once all six boxes are filled.
        assertEquals("abc123", code.toString());
    }
}

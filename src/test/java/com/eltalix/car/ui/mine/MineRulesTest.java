/*
 * Robolectric tests for two profile-related screens, each on a fresh activity. The birthday test
 * saves a user through CurrentUserRepository before building EditUserInfoActivity, so the editor
 * reads that stored user when it starts. The policy test clicks both links on SignUpActivity and
 * reads the intents it starts.
 */
package com.eltalix.car.ui.mine;

import android.app.DatePickerDialog;
import android.content.Intent;

import com.eltalix.car.MyApplication;
import com.eltalix.car.R;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules under the mine area's jobs that broke before: a first birthday can be picked (also over an
 * unreadable one), and both policy links open the policy page under their own titles.
 */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    @Test
    public void birthdayPicker_opensAtTodayWhenNoBirthdayOrAnUnreadableOneIsStored() {
        LoginResultBean user = new LoginResultBean();
        user.setUserId("1");
        // The same user is saved twice, first with no birthday and then with a slash-separated
        // date; in both cases the picker must open on the current year instead of failing to show.
        for (String birthday : new String[]{null, "1990/05/06"}) {
            user.setBirthday(birthday);
            CurrentUserRepository.saveUserBean(MyApplication.getInstance(), user);
            EditUserInfoActivity editor = Robolectric.setupActivity(EditUserInfoActivity.class);
            Wait.click(editor.findViewById(R.id.ll_birthday));
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The birthday is the assertion message, so a failure names the stored value that kept
            // the dialog from showing.
            assertTrue(birthday, picker != null && picker.isShowing());
            assertEquals(Calendar.getInstance().get(Calendar.YEAR), picker.getDatePicker().getYear());
            // Dismissed so that the next pass of the loop reads a new dialog from
            // ShadowDialog.getLatestDialog, not this one.
            picker.dismiss();
        }
    }

    @Test
    public void policyLinks_openThePolicyPageUnderTheirTitles() {
        SignUpActivity signUp = Robolectric.setupActivity(SignUpActivity.class);
        Wait.click(signUp.findViewById(R.id.txt_user_policy));
        Intent user = shadowOf(signUp).getNextStartedActivity();
        Wait.click(signUp.findViewById(R.id.txt_privacy_policy));
        Intent privacy = shadowOf(signUp).getNextStartedActivity();
        // Both links carry the same URL and differ only in the TITLE extra, which each assertion
        // joins in front of it.
        assertEquals("用户协议 http://www.carsite.example/app/Privacy-policy", user.getStringExtra("TITLE") + " " + user.getStringExtra("URL"));
        assertEquals("隐私协议 http://www.carsite.example/app/Privacy-policy", privacy.getStringExtra("TITLE") + " " + privacy.getStringExtra("URL"));
    }
}

/*
 * Shows the current user's avatar, name, gender, birthday and phone number, and lets each one be
 * changed. Avatar and name are edited in separate activities; gender and birthday are picked in
 * dialogs here. Every change follows the same order: update the bean from CurrentUserRepository,
 * save it, upload the whole profile, then redraw from the repository. Signing out stores null as
 * the current user and closes the screen.
 */
package com.eltalix.car.ui.mine;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlaza.hylibrary.util.MyDateUtils;
import com.eltalix.car.R;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.customview.CircleImageView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.ImageLoaderHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.base.BaseTopActivity;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import rx.schedulers.Schedulers;

public class EditUserInfoActivity extends BaseTopActivity {

    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.txt_sex)
    TextView txtSex;
    @BindView(R.id.txt_birthday)
    TextView txtBirthday;
    @BindView(R.id.txt_phone_num)
    TextView txtPhoneNum;
    private DatePickerDialog datePickerDialog;
    private AlertDialog genderDialog;
    private AlertDialog logoutDialog;

    @Override
    protected int getTitleStrRes() {
        return R.string.edit_user_info;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshUserInfo();
    }

    /**
     * Reads every value from the repository each time instead of caching, so the screen reflects
     * whatever the last save wrote.
     */
    private void refreshUserInfo() {
        LoginResultBean userBean = CurrentUserRepository.getUserBean(this);
        ImageLoaderHelper.displayImage(userBean.getFullHeadImgUrl(), avatar, R.mipmap.icon_default_avatar);
        userName.setText(userBean.getUserName());
        txtSex.setText(userBean.getSexStr());
        txtBirthday.setText(userBean.getBirthday());
        txtPhoneNum.setText(userBean.getPhoneNumber());
    }

    @OnClick(R.id.ll_avatar)
    public void onLlAvatarClicked() {
        startActivity(EditAvatarActivity.class);
    }

    @OnClick(R.id.ll_user_name)
    public void onLlUserNameClicked() {
        startActivity(EditUserNameActivity.class);
    }

    /**
     * Redrawing on resume shows changes made in EditAvatarActivity or EditUserNameActivity when
     * the user comes back. On first start it runs right after the call in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    @OnClick({R.id.ll_sex})
    public void onLlSexClicked() {
        // Built once and reused. The isShowing check stops a second tap from showing the dialog
        // again while it is open.
        if (genderDialog == null) {
            genderDialog = new AlertDialog.Builder(this)
                    .setItems(new CharSequence[]{"男", "女"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // which is 0 or 1 for the two options, so the first option is stored
                            // as sex 1 and the second as 2.
                            updateGender(which + 1);
                        }
                    }).create();
        }
        if (!genderDialog.isShowing()) {
            genderDialog.show();
        }
    }

    /**
     * The save must come before uploadUserInfo, which re-reads the repository; otherwise the old
     * gender would be sent.
     */
    private void updateGender(int genderIdx) {
        LoginResultBean userBean = CurrentUserRepository.getUserBean(this);
        userBean.setSex(genderIdx);
        CurrentUserRepository.saveUserBean(this, userBean);
        uploadUserInfo();
        refreshUserInfo();
    }

    private void uploadUserInfo() {
        LoginResultBean userBean = CurrentUserRepository.getUserBean(this);
        // Sends all editable fields at once, with sex turned into a string. subscribe() without an
        // observer ignores the response and any error.
        MyRetrofit.getWebApi().modifyUserInfo("modifyUserInfo", userBean.getUserId(), userBean.getUserName(),
                userBean.getSex() + "", userBean.getBirthday(), userBean.getHeadImgUrl())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @OnClick(R.id.ll_birthday)
    public void onLlBirthdayClicked() {
        try {
            LoginResultBean loginResultBean = CurrentUserRepository.getUserBean(this);
            // With no stored birthday, or one that cannot be parsed, the picker starts at today.
            Date date;
            try {
                date = TextUtils.isEmpty(loginResultBean.getBirthday()) ? new Date() : MyDateUtils.str2Date(loginResultBean.getBirthday());
            } catch (ParseException e) {
                date = new Date();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // A picker still open from an earlier tap is dismissed before the field is replaced,
            // so only one picker is ever shown.
            if (null != datePickerDialog && datePickerDialog.isShowing())
                datePickerDialog.dismiss();
            datePickerDialog = new DatePickerDialog(this, 0, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    calendar.set(Calendar.YEAR, year);
                    // DatePicker and Calendar both count months from 0, so month is stored without
                    // adjustment. The same holds for the initial values passed below.
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    loginResultBean.setBirthday(MyDateUtils.formatShort(calendar));
                    CurrentUserRepository.saveUserBean(EditUserInfoActivity.this, loginResultBean);
                    uploadUserInfo();
                    refreshUserInfo();
                    showToast(R.string.change_success);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // Showing a dialog on a finishing activity can fail, so the picker is shown only while
            // the activity is alive.
            if (!isFinishing())
                datePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.txt_sign_out)
    public void onTxtSignOutClicked() {
        if (logoutDialog == null) {
            logoutDialog = new AlertDialog.Builder(this)
                    .setMessage("您确定要退出登录吗？")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Storing null clears the current user before the screen closes.
                            CurrentUserRepository.saveUserBean(EditUserInfoActivity.this, null);
                            finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        logoutDialog.show();
    }
}

/*
 * Edits the current user's display name. The field is pre-filled from CurrentUserRepository.
 * Confirming saves the new name locally, uploads the profile without waiting for a reply, and
 * closes the screen.
 */
package com.eltalix.car.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltalix.car.R;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.base.BaseTopActivity;

import rx.schedulers.Schedulers;

public class EditUserNameActivity extends BaseTopActivity {

    @BindView(R.id.edit_user_name)
    EditText userNameEdit;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_edit_user_name;
    }

    @Override
    protected int getTitleStrRes() {
        return R.string.edit_user_name;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no stored user the field stays empty.
        if (CurrentUserRepository.getUserBean(this) != null) {
            userNameEdit.setText(CurrentUserRepository.getUserBean(this).getUserName());
        }
    }

    @OnClick(R.id.ensure)
    public void ensure() {
        String userName = userNameEdit.getText().toString();
        // isEmpty rejects only a zero-length value; a name made of spaces passes and is saved.
        if (TextUtils.isEmpty(userName)) {
            showToast(R.string.user_name_cannot_empty);
            return;
        }
        // The success toast is shown right away, since the outcome of the upload is never
        // observed.
        saveUserInfo(userName);
        showToast(R.string.change_success);
        dismissCommonProgressDialog();
        finish();
    }

    private void saveUserInfo(String userName) {
        LoginResultBean userBean = CurrentUserRepository.getUserBean(this);
        userBean.setUserName(userName);
        // Saved before uploadUserInfo, because the upload re-reads the user from the repository
        // instead of taking this bean.
        CurrentUserRepository.saveUserBean(this, userBean);
        uploadUserInfo();
    }

    private void uploadUserInfo() {
        LoginResultBean userBean = CurrentUserRepository.getUserBean(this);
        MyRetrofit.getWebApi().modifyUserInfo("modifyUserInfo", userBean.getUserId(), userBean.getUserName(),
                userBean.getSex() + "", userBean.getBirthday(), userBean.getHeadImgUrl())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}

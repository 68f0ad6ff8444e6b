package com.eltalix.car.helper;

import android.content.Context;

import com.eltalix.car.repository.CurrentUserRepository;

/**
 * Login state of the stored user, read through CurrentUserRepository.
 */
public class UserHelper {

    public static boolean isLogin(Context context) {
        return CurrentUserRepository.getUserBean(context) != null;
    }
}

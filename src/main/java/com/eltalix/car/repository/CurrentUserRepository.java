/*
 * Holds the logged-in user in two places: the static CURRENT_USER field, and JSON in ConfigUtil
 * storage under the USER_INFO key. saveUserBean writes both. getUserBean returns the field and
 * falls back to parsing the stored JSON only when the field is null, and getCurrentUserId reads
 * the id through it. syncUserInfo uses that id to fetch fresh user data from the server and stores
 * it through saveUserBean before notifying the listener.
 */
package com.eltalix.car.repository;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.zenlaza.hylibrary.util.ConfigUtil;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.common.SharedPreferencesKey;
import com.eltalix.car.framework.MyRetrofit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CurrentUserRepository {


    /**
     * In-memory copy of the user, shared by all callers. Once set, it is returned without
     * rereading storage, so a change to the stored user has to go through saveUserBean to be seen.
     */
    public static LoginResultBean CURRENT_USER;

    /**
     * 保存用户数据
     *
     * @param context context
     */
    public static void saveUserBean(Context context, LoginResultBean userBean) {
        try {
            CURRENT_USER = userBean;
            Gson gson = new Gson();
            // A null user is stored as the empty string, clearing the saved JSON, and CURRENT_USER
            // is set to null just above.
            String userStr = "";
            if (userBean != null) {
                userStr = gson.toJson(userBean);
            }
            new ConfigUtil(context).put(SharedPreferencesKey.USER_INFO, userStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取用户数据
     *
     * @param context context
     */
    public static LoginResultBean getUserBean(Context context) {
        try {
            // Storage is read only when the field is empty. The null default means nothing was
            // ever saved, and a parse exception is caught below, leaving CURRENT_USER null.
            if (CURRENT_USER == null) {
                String userStr = new ConfigUtil(context).get(SharedPreferencesKey.USER_INFO, null);
                if (userStr != null) {
                    Gson gson = new Gson();
                    CURRENT_USER = gson.fromJson(userStr, LoginResultBean.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CURRENT_USER;
    }

    /**
     *  从服务器更新用户信息
     * @param context
     */
    public static void syncUserInfo(final Context context, final OnSyncUserInfoListener onSyncUserInfoListener) {
        String userId = getCurrentUserId(context);
        // With no user id, the method returns without a request, and the listener is never called.
        if (!TextUtils.isEmpty(userId)) {
            MyRetrofit.getWebApi().getUserInfo("getUserInfo", userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyGsonHttpObserver<GsonHttpResult<LoginResultBean>>() {
                        @Override
                        protected void onSuccess(GsonHttpResult<LoginResultBean> result) {
                            // A successful response without data is reported as a failure with a
                            // fixed message, so the saved user is replaced only by non-null data.
                            if (result.getData()!=null) {
                                saveUserBean(context, result.getData());
                                onSyncUserInfoListener.onSyncUserInfoSuccess(result.getData());
                            }else {
                                onSyncUserInfoListener.onSyncUserInfoFailed("数据为空");
                            }
                        }

                        @Override
                        protected void onError(String errorMsg) {
                            onSyncUserInfoListener.onSyncUserInfoFailed(errorMsg);
                        }
                    });
        }
    }


    public interface OnSyncUserInfoListener {
        void onSyncUserInfoSuccess(LoginResultBean data);

        void onSyncUserInfoFailed(String errorMsg);
    }


    /**
     * Returns null when no user is cached or stored, which syncUserInfo treats the same as an
     * empty id.
     */
    public static String getCurrentUserId(Context context) {
        final LoginResultBean userBean = getUserBean(context);
        return userBean != null ? userBean.getUserId() : null;
    }
}

/*
 * Holds a single integer sign-in status with a getter and setter.
 */
package com.eltalix.car.bean;

/**
 * 签到状态Bean
 */
public class SignInStatusBean {
    private int IsSignIn;

    public int getIsSignIn() {
        return IsSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        IsSignIn = isSignIn;
    }
}

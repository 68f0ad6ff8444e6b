package com.eltalix.car.ui;

import android.view.ViewGroup;

import com.eltalix.car.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main screen with a bottom tab tapped (0 home, 1 video, 2 select car, 3 forum, 4 mine). Its tabs are one per process: destroy it after. */
public final class MainScreen {
    public static ActivityController<MainActivity> open(int tab) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Wait.click(((ViewGroup) main.get().findViewById(R.id.navigation_bar)).getChildAt(tab));
        return main;
    }
}

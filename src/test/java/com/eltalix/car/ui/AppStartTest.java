/*
 * Drives the app from its launcher intent through the welcome screen to the main screen, then
 * checks that the bottom navigation bar and the view pager stay in step whichever way a tab is
 * chosen. The first test follows one path: the welcome activity finishes after starting the main
 * activity, Ui.started takes that activity's intent, and rule.mainScreen opens it. A tap, an RxBus
 * event and the back key then act on the same bar and pager. The second test builds a bare bar on
 * a plain activity to check the call order addItem, setSelectedPosition, initialise.
 */
package com.eltalix.car.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.eltalix.car.MyApplication;
import com.eltalix.car.R;
import com.eltalix.car.common.rxevent.ChangeNavigationBarEvent;
import com.eltalix.car.customview.navigationbar.BottomNavigationBar;
import com.eltalix.car.customview.navigationbar.BottomNavigationBarItem;
import com.eltalix.car.ui.car.SelectBrandTabFragment;
import com.eltalix.car.ui.forum.ForumTabFragment;
import com.zenlaza.hylibrary.util.RxBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.eltalix.car.ui.Ui.fragment;
import static com.eltalix.car.ui.Ui.started;
import static com.eltalix.car.ui.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the app's start from its launcher to the main screen with its five tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final AppRule rule = new AppRule();

    @Test
    public void launcherOpensTheMainScreen_tabsBySwitchTapAndEvent_backSendsTheTaskBack() throws Exception {
        MyApplication app = MyApplication.getInstance();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Finishing at once keeps the welcome screen off the back stack, and started() then
        // asserts that the next started activity is MainActivity.
        assertTrue(welcome.isFinishing());
        Intent next = started(MainActivity.class);

        MainActivity activity = rule.mainScreen(next);
        ViewGroup bar = activity.findViewById(R.id.navigation_bar);
        // Each child of the bar is read in order for its name, so the expected string fixes both
        // the number of tabs, five, and their order.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            names.add(text(bar.getChildAt(i), R.id.navigation_item_name));
        }
        assertEquals("[首页, 视频, 选车, 车友圈, 我的]", names.toString());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(bar.getChildAt(0).isSelected());

        // Wait.click idles the main looper after the click, so the pager switch and the fragment's
        // visible hint are already applied when they are asserted.
        Wait.click(bar.getChildAt(3));
        assertEquals(3, pager.getCurrentItem());
        // The pager's fragment adapter gives the visible hint to the current page only, so this
        // shows that page 3 holds the forum fragment.
        assertTrue(fragment(activity, ForumTabFragment.class).getUserVisibleHint());
        assertFalse(bar.getChildAt(0).isSelected());

        // The event reaches the bar through the main looper, so the test polls for the page change
        // instead of asserting right after post.
        RxBus.getDefault().post(new ChangeNavigationBarEvent(2)); // as the home menu's "select car" posts
        Wait.until(() -> pager.getCurrentItem() == 2);
        assertTrue(bar.getChildAt(2).isSelected());
        assertTrue(fragment(activity, SelectBrandTabFragment.class).getUserVisibleHint());

        // Back on the main screen moves the task to the back instead of finishing the activity.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    /** A start tab set after the items are added and before initialise is the one shown selected. */
    @Test
    public void bottomBarStartTabSetBeforeInitialise() {
        BottomNavigationBar bar = new BottomNavigationBar(Robolectric.setupActivity(Activity.class));
        bar.addItem(new BottomNavigationBarItem(R.mipmap.ic_index_main, R.mipmap.ic_index_main_s, "首页"))
                .addItem(new BottomNavigationBarItem(R.mipmap.ic_index_mine, R.mipmap.ic_index_mine_s, "我的"));
        // The position is set before initialise, which builds the item views, so the selection has
        // to survive into the views it creates.
        bar.setSelectedPosition(1);
        bar.initialise();
        assertFalse(bar.getChildAt(0).isSelected());
        assertTrue(bar.getChildAt(1).isSelected());
    }
}

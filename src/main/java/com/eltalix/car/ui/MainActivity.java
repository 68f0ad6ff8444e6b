/*
 * Hosts the five main tabs: a view pager of fragments driven by a bottom navigation bar.
 * tabStrRes, the pager adapter's switch and the bar's items all use the same tab order. onCreate
 * binds the views, builds the pager and then the bar, starts a version check, and subscribes to
 * ChangeNavigationBarEvent on the event bus, so any poster of that event can select a tab by
 * index. The subscription is released in onDestroy.
 */
package com.eltalix.car.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlaza.hylibrary.baseui.BaseActivity;
import com.zenlaza.hylibrary.customview.banner.ScrollControlViewPager;
import com.zenlaza.hylibrary.util.RxBus;
import com.eltalix.car.R;
import com.eltalix.car.common.rxevent.ChangeNavigationBarEvent;
import com.eltalix.car.customview.navigationbar.BottomNavigationBar;
import com.eltalix.car.customview.navigationbar.BottomNavigationBarItem;
import com.eltalix.car.customview.navigationbar.OnTabSelectedListener;
import com.eltalix.car.helper.CheckVersionHelper;
import com.eltalix.car.helper.UserHelper;
import com.eltalix.car.ui.car.SelectBrandTabFragment;
import com.eltalix.car.ui.forum.ForumTabFragment;
import com.eltalix.car.ui.main.MainTabFragment;
import com.eltalix.car.ui.mine.MineTabFragment;
import com.eltalix.car.ui.video.VideoTabFragment;

import rx.Subscription;
import rx.functions.Action1;

public class MainActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ScrollControlViewPager viewPager;
    @BindView(R.id.navigation_bar)
    BottomNavigationBar navigationBar;

    /**
     * Titles of the five tabs in display order. Its length is also the pager's page count, so
     * adding a tab means updating this array, the getItem switch and initNavigationBar together.
     */
    private int[] tabStrRes = new int[]{R.string.main_page, R.string.video,
            R.string.select_car, R.string.forum, R.string.mine};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Binding must come first, because initViewPager and initNavigationBar both use the bound
        // viewPager and navigationBar fields.
        ButterKnife.bind(this);

        initViewPager();

        initNavigationBar();

        checkVersion();

        // The event's index goes straight to the bar, so it should be one of the five tab
        // positions, 0 to 4.
        eventSb = RxBus.getDefault().toObservable(ChangeNavigationBarEvent.class)
                .subscribe(new Action1<ChangeNavigationBarEvent>() {
                    @Override
                    public void call(ChangeNavigationBarEvent changeNavigationBarEvent) {
                        if (navigationBar != null) {
                            navigationBar.setSelectedPosition(changeNavigationBarEvent.getIndex());
                        }
                    }
                });
    }


    /**
     * Kept in a field so the activity holds a reference to the helper while its check runs.
     */
    private CheckVersionHelper checkVersionHelper;
    private void checkVersion() {
        checkVersionHelper = new CheckVersionHelper(this);
        checkVersionHelper.setCallback(new CheckVersionHelper.CheckVersionCallback() {
            @Override
            public void onCheckStart() {

            }

            @Override
            public void onCheckError(String errorMsg) {

            }

            @Override
            public void onCheckFinish() {

            }

            @Override
            public void onCheckNoNewVersion(String version) {

            }

            @Override
            public void onShowDialog() {

            }
        });
        checkVersionHelper.checkVersion();
    }

    private void initViewPager() {

        // A limit of 5 keeps up to five pages on each side of the current one, so with five tabs
        // no tab fragment is dropped when switching.
        viewPager.setOffscreenPageLimit(5);
        // Paging is turned off; pages change only through setCurrentItem in the navigation bar's
        // listener.
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(new FragmentStatePagerAdapter(
                getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // The cases must follow tabStrRes order. The null for other positions is not
                // reached while getCount returns 5.
                switch (position) {
                    case 0:
                        return MainTabFragment.getInstance();
                    case 1:
                        return VideoTabFragment.getInstance(true);
                    case 2:
                        return SelectBrandTabFragment.getInstance();
                    case 3:
                        return ForumTabFragment.getInstance();
                    case 4:
                        return MineTabFragment.getInstance();
                }
                return null;
            }

            @Override
            public int getCount() {
                // Ties the page count to the titles array, which is currently 5.
                return tabStrRes.length;
            }
        });
    }

    /**
     * 初始化底部导航栏
     */
    private void initNavigationBar() {
        // Items are added in tabStrRes order, so bar position n selects pager page n; initialise
        // is called only after all five items are added.
        navigationBar
                .addItem(new BottomNavigationBarItem(R.mipmap.ic_index_main,
                        R.mipmap.ic_index_main_s,
                        getString(tabStrRes[0])))
                .addItem(new BottomNavigationBarItem(R.mipmap.ic_index_video,
                        R.mipmap.ic_index_video_s,
                        getString(tabStrRes[1])))
                .addItem(new BottomNavigationBarItem(R.mipmap.ic_index_select_car,
                        R.mipmap.ic_index_select_car_s,
                        getString(tabStrRes[2])))
                .addItem(new BottomNavigationBarItem(R.mipmap.ic_index_forum,
                        R.mipmap.ic_index_forum_s,
                        getString(tabStrRes[3])))
                .addItem(new BottomNavigationBarItem(R.mipmap.ic_index_mine,
                        R.mipmap.ic_index_mine_s,
                        getString(tabStrRes[4])))
                .initialise();

        navigationBar.setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                UserHelper.isLogin(MainActivity.this);
                if (viewPager != null) {
                    // Passing false switches the page without a scroll animation.
                    viewPager.setCurrentItem(position, false);
                }
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity. With
        // false, the call takes effect only when this activity is the root of its task.
        moveTaskToBack(false);
    }

    private Subscription eventSb;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to the destroyed activity. eventSb is assigned in onCreate, so it
        // is set by the time this runs.
        eventSb.unsubscribe();
    }
}

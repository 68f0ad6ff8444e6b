/*
 * Checks two home-tab behaviours with the same AppRule server and bare FragmentActivity as the
 * jobs tests. The menu test stores six menu items under the "MAIN_MENU" cache key and stops the
 * server, then shows the recommended feed and expects the cached menu in rows of four, the second
 * row padded with blank, unclickable fillers. The avatar test saves a user, shows the home tab,
 * changes the stored image while the tab is hidden, and expects the new image once the tab is
 * shown again.
 */
package com.eltalix.car.ui.main;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.eltalix.car.R;
import com.eltalix.car.bean.LoginResultBean;
import com.eltalix.car.bean.MainMenuBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.helper.CacheDataHelper;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.ui.AppRule;
import com.eltalix.car.ui.Wait;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.eltalix.car.ui.Ui.show;
import static com.eltalix.car.ui.Ui.text;
import static com.eltalix.car.ui.main.HomeJobsTest.imageLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Rules the home tab rests on: the menu from the cache when the server can't be reached, laid out
 * four to a row with blank fillers; the avatar following the stored user when the tab is shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Rule
    public final AppRule rule = new AppRule();
    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void menu_fromCacheWhenServerUnreachable_fourToARowWithBlankFillers() throws Exception {
        ArrayList<MainMenuBean> cached = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            MainMenuBean bean = new MainMenuBean();
            bean.setMenuName("m" + i);
            bean.setActionType(2);
            cached.add(bean);
        }
        // Written before the feed is shown, so it is there when the menu request fails.
        CacheDataHelper.cacheData(activity, "MAIN_MENU", cached);
        rule.server().stop();
        MainRecommendFragment feed = show(activity, MainRecommendFragment.newInstance());
        QuickRecyclerView list = feed.getView().findViewById(R.id.quick_recycler_view);
        // The failure toast shows the request was tried and failed before the cache is used.
        Wait.until(() -> "请求失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        ViewGroup header = (ViewGroup) list.getHeaderView();
        Wait.until(() -> header.getChildCount() == 2);
        // Six items: the first row holds m1 to m4, the second m5, m6 and two fillers, so m6 is at
        // index 1 and the fillers at 2 and 3.
        ViewGroup lastRow = (ViewGroup) header.getChildAt(1);
        assertEquals(4, lastRow.getChildCount());
        assertEquals("m6", text(lastRow.getChildAt(1), R.id.txt_menu_title));
        assertEquals(View.GONE, lastRow.getChildAt(2).findViewById(R.id.txt_menu_title).getVisibility());
        assertFalse(lastRow.getChildAt(3).hasOnClickListeners());
    }

    @Test
    public void avatar_followsTheStoredUserWhenTheTabIsShownAgain() throws Exception {
        LoginResultBean user = new LoginResultBean();
        user.setUserId("1");
        user.setHeadImgUrl("images/avatar/sys2.png");
        CurrentUserRepository.saveUserBean(activity, user);
        MainTabFragment home = show(activity, new MainTabFragment());
        Wait.until(() -> imageLoaded(rule.address() + "images/avatar/sys2.png"));

        // commitNow applies the hide at once, so the save below happens while the tab is hidden.
        activity.getSupportFragmentManager().beginTransaction().hide(home).commitNow();
        user.setHeadImgUrl("images/avatar/sys5.png"); // changed elsewhere, e.g. on the Mine tab
        CurrentUserRepository.saveUserBean(activity, user);
        activity.getSupportFragmentManager().beginTransaction().show(home).commitNow();
        // Only the stored user changed and no event was posted, so the new image comes from
        // showing the tab again.
        Wait.until(() -> imageLoaded(rule.address() + "images/avatar/sys5.png"));
    }
}

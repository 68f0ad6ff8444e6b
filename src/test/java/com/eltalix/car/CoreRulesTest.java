/*
 * Robolectric checks of two helpers the app rests on. CacheDataHelper's list cache must return an
 * ArrayList with nested beans intact, and an empty one when nothing was stored. RxBus must deliver
 * only events of the subscribed class, and none after unsubscribing. No AppRule is used, so no
 * server starts.
 */
package com.eltalix.car;

import android.app.Activity;

import com.eltalix.car.bean.BrandBean;
import com.eltalix.car.bean.BrandsWithLetterBean;
import com.eltalix.car.bean.MainMenuBean;
import com.eltalix.car.common.CacheFileName;
import com.eltalix.car.common.rxevent.ChangeNavigationBarEvent;
import com.eltalix.car.common.rxevent.OnGetLocationEvent;
import com.eltalix.car.helper.CacheDataHelper;
import com.zenlaza.hylibrary.util.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rules the jobs rest on: the list cache and the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void cacheData_roundTripAsArrayList_emptyWhenNothingCached() {
        // An activity that is built but never set up is enough as the cache's Context.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        BrandBean brand = new BrandBean();
        brand.setBrandId("3");
        brand.setBrandName("品牌");
        BrandsWithLetterBean letter = new BrandsWithLetterBean();
        letter.setFirstLetter("A");
        letter.setBrands(Collections.singletonList(brand));
        // One letter holding one brand, so the round trip also checks a nested list.
        CacheDataHelper.cacheData(activity, CacheFileName.BRAND_WITH_LETTER, Collections.singletonList(letter));

        List<BrandsWithLetterBean> cached = CacheDataHelper.getCacheListData(activity,
                CacheFileName.BRAND_WITH_LETTER, BrandsWithLetterBean.class);
        // The cache hands back an ArrayList even though an immutable singletonList was stored.
        assertTrue(cached instanceof ArrayList);
        assertEquals("A", cached.get(0).getFirstLetter());
        assertEquals("品牌", cached.get(0).getBrands().get(0).getBrandName());

        // MAIN_MENU is never written in this test, so the read must give an empty list, not null.
        List<MainMenuBean> none = CacheDataHelper.getCacheListData(activity, CacheFileName.MAIN_MENU, MainMenuBean.class);
        assertTrue(none instanceof ArrayList && none.isEmpty());
    }

    @Test
    public void rxBus_deliversByEventType() {
        final List<Integer> tabs = new ArrayList<>();
        // It subscribes before any post because the bus replays nothing. Delivery happens on the
        // posting thread, so tabs is filled by the time of the assertion.
        Subscription subscription = RxBus.getDefault().toObservable(ChangeNavigationBarEvent.class)
                .subscribe(event -> tabs.add(event.getIndex()));
        // An event of another class goes first and must be filtered out by ofType.
        RxBus.getDefault().post(new OnGetLocationEvent("118.79", "32.06"));
        RxBus.getDefault().post(new ChangeNavigationBarEvent(3));
        subscription.unsubscribe();
        // Posted after unsubscribing, so tab 4 is never added and only 3 remains.
        RxBus.getDefault().post(new ChangeNavigationBarEvent(4));
        assertEquals(Collections.singletonList(3), tabs);
    }
}

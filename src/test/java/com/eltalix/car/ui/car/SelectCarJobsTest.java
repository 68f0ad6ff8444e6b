/*
 * Drives the select-car screens under Robolectric against the server that AppRule runs, and checks
 * what each list shows and which intents it starts. The static helpers lay rows out, copy intents
 * through a Parcel, send single touches, build brand groups shaped like the server's, find
 * condition chips and wait for the result count; SelectCarRulesTest reuses them. Where a test must
 * see cached brands before the server's, it checks the cached state while holding the server
 * object's monitor. Background work is awaited with Wait.until conditions rather than fixed
 * sleeps.
 */
package com.eltalix.car.ui.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalix.car.R;
import com.eltalix.car.bean.BrandBean;
import com.eltalix.car.bean.BrandsWithLetterBean;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.customview.SideBar;
import com.eltalix.car.helper.CacheDataHelper;
import com.eltalix.car.ui.AppRule;
import com.eltalix.car.ui.Wait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static com.eltalix.car.ui.Ui.shown;
import static com.eltalix.car.ui.Ui.started;
import static com.eltalix.car.ui.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The select-car tab: brands A-Z, hot brands, a brand's series, selection by conditions and its results,
 * against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h480dp")
public class SelectCarJobsTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own AppRule with its own
     * server, screens and sign-in state.
     */
    @Rule
    public final AppRule rule = new AppRule();

    /** The row at the adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds laid-out rows, so the list is scrolled first
        // and the main looper idled to run the pending layout.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // If the position is past the adapter's end, no holder exists and this throws a
        // NullPointerException, failing the test.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** As the system hands an intent to the next screen: through a Parcel. */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        // Writing and then reading the same Parcel means every extra must survive marshalling, as
        // it must on a device; an extra that cannot be parcelled fails here.
        intent.writeToParcel(parcel, 0);
        // Writing leaves the read position at the end, so it is reset to 0; without this the copy
        // would be read from empty data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        copy.setExtrasClassLoader(SeriesBean.class.getClassLoader()); // as the system does for the app
        // The copy does not depend on the parcel, so the parcel can go back to the pool once it
        // has been read.
        parcel.recycle();
        return copy;
    }

    static void touch(View view, int action, float y) {
        // Builds a single-pointer event at x = 5 and the given y, with down time and event time
        // both now and no meta state; only y matters to the sidebar's letter choice.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, y, 0));
    }

    /** A letter group of brands as the server sends it (name = id). */
    static BrandsWithLetterBean group(String letter, String... names) {
        // Each brand's id and name are the same string, so asserting on a name also fixes the id
        // the screen sends; group("A") with no names gives a group whose brand list is empty.
        List<BrandBean> brands = new ArrayList<>();
        for (String name : names) {
            BrandBean brand = new BrandBean();
            brand.setBrandId(name);
            brand.setBrandName(name);
            brand.setFirstLetter(letter);
            brands.add(brand);
        }
        BrandsWithLetterBean group = new BrandsWithLetterBean();
        group.setFirstLetter(letter);
        group.setBrands(brands);
        return group;
    }

    @Test
    public void brandsAtoZ_cachedThenServers_letterHeaders_sideIndexJumps() throws Exception {
        // A throwaway activity serves only as the context for writing the cache, which must be in
        // place before the main screen reads it.
        CacheDataHelper.cacheData(Robolectric.setupActivity(Activity.class), "BRAND_WITH_LETTER", Collections.singletonList(group("Z", "缓存品牌")));
        final ListView list;
        final FragmentActivity host;
        synchronized (rule.server()) { // the server answers once the cached list has been seen
            host = rule.mainScreen(2);
            list = host.findViewById(R.id.listView);
            // Count 2 is the list's header row at position 0 and the single cached brand at
            // position 1.
            Wait.until(() -> list.getCount() == 2 && "缓存品牌".equals(((BrandBean) list.getItemAtPosition(1)).getBrandName()));
        }
        // Once the server's brands replace the cache: 1 header + 10 brands = 11 rows.
        Wait.until(() -> list.getCount() == 11); // the header and ten brands
        // Position 1 holds the only A brand, so position 2 is the first B brand and shows the B
        // title; position 3 has the same letter, so its title is hidden.
        View firstB = list.getAdapter().getView(2, null, list);
        assertEquals("B", text(firstB, R.id.item_title));
        assertEquals("宝马", text(firstB, R.id.txt_car_brand));
        assertFalse(shown(list.getAdapter().getView(3, null, list), R.id.item_title)); // 本田

        SideBar sideBar = host.findViewById(R.id.sidebar);
        // The sidebar holds the distinct first letters of the server's groups, 8 in all, in order.
        assertEquals("[A, B, C, D, F, H, J, T]", sideBar.letters.toString());
        // getHeight() is an int, so the division by 26 truncates before the result becomes a
        // float.
        float slot = sideBar.getHeight() / 26;
        // The test expects the 8 letters centred among 26 slots: (26 - 8) / 2 = 9 slots above,
        // plus 1.5 slots to reach the middle of the second letter, so y = 10.5 slots.
        float y = slot * 1.5f + (26 - 8) / 2 * slot; // the second letter's slot, where B is drawn
        touch(sideBar, MotionEvent.ACTION_DOWN, y);
        // On ACTION_DOWN the picked letter is already shown in the sidebar dialog; the list jump
        // is only checked after ACTION_UP.
        assertEquals("B", text(host, R.id.sidebarDialog));
        touch(sideBar, MotionEvent.ACTION_UP, y);
        Wait.until(() -> "宝马".equals(((BrandBean) list.getItemAtPosition(list.getFirstVisiblePosition())).getBrandName()));
    }

    @Test
    public void hotBrands_inHeader_tapOpensItsSeries() throws Exception {
        FragmentActivity host = rule.mainScreen(2);
        final ViewGroup tiles = host.findViewById(R.id.ll_hot_brand_container);
        // Waits for the five hot-brand tiles; tile 1 is the brand whose id is "2".
        Wait.until(() -> tiles.getChildCount() == 5);
        assertTrue(shown(host.getWindow().getDecorView(), R.id.ll_hot_brand));
        assertEquals("宝马", text(tiles.getChildAt(1), R.id.txt_car_brand));

        tiles.getChildAt(1).performClick();
        Intent series = started(SelectSeriesActivity.class);
        // The tapped tile's id and name go to the series screen as string extras.
        assertEquals("2", series.getStringExtra("BRAND_ID"));
        assertEquals("宝马", series.getStringExtra("BRAND_NAME"));
    }

    @Test
    public void brandSeries_groupedBySubBrand_otherBrandPicked_seriesOpens() throws Exception {
        Intent intent = new Intent().putExtra("BRAND_ID", "1").putExtra("BRAND_NAME", "奥迪");
        Activity activity = Robolectric.buildActivity(SelectSeriesActivity.class, intent).setup().get();
        final RecyclerView rvSeries = activity.findViewById(R.id.rv_series);
        final RecyclerView rvBrand = activity.findViewById(R.id.rv_brand);
        // The series list and the side brand list load separately, so both counts are awaited
        // together: 3 series for brand "1" and 10 brands.
        Wait.until(() -> rvSeries.getAdapter().getItemCount() == 3 && rvBrand.getAdapter().getItemCount() == 10);

        View a4l = row(rvSeries, 0);
        // A row shows its group title only when it starts a group: row 0 opens the first group,
        // row 1 is in the same group and hides it, row 2 opens the next.
        assertEquals("一汽-大众奥迪", text(a4l, R.id.series_item_title));
        assertEquals("奥迪A4L", text(a4l, R.id.txt_car_name));
        // The price range is shown as "min - max" followed by the unit.
        assertEquals("30.58 - 39.68 万", text(a4l, R.id.txt_car_price));
        assertFalse(shown(a4l, R.id.txt_new_label));
        View q5l = row(rvSeries, 1);
        assertFalse(shown(q5l, R.id.series_item_title));
        assertTrue(shown(q5l, R.id.txt_new_label));
        assertEquals("奥迪(进口)", text(row(rvSeries, 2), R.id.series_item_title));

        // Picking another brand changes the header name and replaces the series list; both are
        // awaited because they update at different times.
        row(rvBrand, 5).performClick(); // 大众
        Wait.until(() -> text(activity, R.id.txt_car_brand).equals("大众")
                && rvSeries.getAdapter().getItemCount() == 4);
        assertEquals("一汽-大众", text(row(rvSeries, 0), R.id.series_item_title));
        assertEquals("上汽大众", text(row(rvSeries, 2), R.id.series_item_title));

        row(rvSeries, 3).performClick();
        Intent detail = started(CarSeriesDetailActivity.class);
        // The tapped series' id and name go to the detail screen as string extras.
        assertEquals("9", detail.getStringExtra("ID"));
        assertEquals("途观L", detail.getStringExtra("NAME"));
    }

    /** Two brands picked before the first one's series come, whose answer then comes last: the list is the last pick's. */
    @Test
    public void brandSeries_twoBrandsPickedQuickly_lastPickShown() throws Exception {
        Intent intent = new Intent().putExtra("BRAND_ID", "1").putExtra("BRAND_NAME", "奥迪");
        Activity activity = Robolectric.buildActivity(SelectSeriesActivity.class, intent).setup().get();
        final RecyclerView rvSeries = activity.findViewById(R.id.rv_series);
        final RecyclerView rvBrand = activity.findViewById(R.id.rv_brand);
        Wait.until(() -> rvSeries.getAdapter().getItemCount() == 3 && rvBrand.getAdapter().getItemCount() == 10);
        final List<Runnable> requests = new ArrayList<>();
        // Swaps the IO scheduler for one that only collects runnables, so neither brand's request
        // runs until the test runs it by hand.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(requests::add)); // requests wait to be sent
        try {
            row(rvBrand, 1).performClick(); // 宝马
            row(rvBrand, 5).performClick(); // 大众
        } finally {
            // Restored in finally so that later requests, and later tests, go back to the normal
            // IO scheduler even if a click throws.
            RxJavaHooks.setOnIOScheduler(null);
        }
        // Runs the later pick's request first and the earlier one's last, off the main thread; the
        // expected result depends on the earlier answer being dropped.
        Wait.offMain(() -> { requests.get(1).run(); requests.get(0).run(); return null; });
        // Idling the main looper delivers whatever results the requests posted back to it before
        // the asserts read the views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("大众", text(activity, R.id.txt_car_brand));
        assertEquals(4, rvSeries.getAdapter().getItemCount());
    }

    /** A list replaced while scrolled down (the synced brands after more cached ones, a brand with fewer series): its pinned title is its first row's. */
    @Test
    @Config(qualifiers = "w360dp-h320dp")
    public void brandAndSeriesListsReplacedWhileScrolled_titlesOfFirstRows() throws Exception {
        List<BrandsWithLetterBean> cached = new ArrayList<>();
        // Twenty cached groups, A to T, with one brand each, give a 20-row brand list before the
        // server's 10 arrive.
        for (char c = 'A'; c <= 'T'; c++) cached.add(group(String.valueOf(c), "缓存" + c));
        final SelectSeriesActivity activity;
        final RecyclerView rvBrand;
        synchronized (rule.server()) { // the server answers once the cached brands are scrolled to the end
            CacheDataHelper.cacheData(Robolectric.setupActivity(Activity.class), "BRAND_WITH_LETTER", cached);
            Intent intent = new Intent().putExtra("BRAND_ID", "3").putExtra("BRAND_NAME", "大众");
            activity = Robolectric.buildActivity(SelectSeriesActivity.class, intent).setup().get();
            rvBrand = activity.findViewById(R.id.rv_brand);
            Wait.until(() -> rvBrand.getAdapter().getItemCount() == 20);
            // Scrolls to the last cached row while the monitor is still held, so the server's
            // brands arrive while the list is scrolled to the end.
            row(rvBrand, 19);
        }
        final RecyclerView rvSeries = activity.findViewById(R.id.rv_series);
        Wait.until(() -> rvBrand.getAdapter().getItemCount() == 10 && rvSeries.getAdapter().getItemCount() == 4);
        // After the swap to 10 brands, the pinned title must be the first row's letter, not one
        // left over from the old scroll position.
        assertEquals("A", activity.tvBrandItemTitle.getText().toString());

        // Scrolls to the last of brand 3's four series before picking a brand with three, so the
        // replaced list starts out scrolled down.
        row(rvSeries, 3);
        row(rvBrand, 0).performClick(); // 奥迪
        Wait.until(() -> text(activity, R.id.txt_car_brand).equals("奥迪") && rvSeries.getAdapter().getItemCount() == 3);
        assertEquals("一汽-大众奥迪", activity.tvSeriesItemTitle.getText().toString());
        // A shorter list must still show its rows, not the empty view.
        assertFalse(shown(activity.getWindow().getDecorView(), R.id.series_empty_view));
    }

    /** The option with this label in the condition row. */
    static View chip(Activity activity, int row, String label) {
        // The row id picks the condition section; options live in that section's flex container.
        ViewGroup flex = activity.findViewById(row).findViewById(R.id.flex_condition_container);
        for (int i = 0; i < flex.getChildCount(); i++) {
            View child = flex.getChildAt(i);
            // An option is either a bare TextView or a view whose label sits in txt_level.
            TextView name = child instanceof TextView ? (TextView) child : child.findViewById(R.id.txt_level);
            if (name.getText().toString().equals(label)) {
                return child;
            }
        }
        // A missing label fails the test with the label as the message.
        throw new AssertionError(label);
    }

    static void waitForCount(final Activity activity, final int count) throws Exception {
        // The result button's label embeds the count, so waiting on the text waits for the
        // filtered count to arrive.
        Wait.until(() -> text(activity, R.id.btn_total_result).equals("查看" + count + "个车系"));
    }

    @Test
    public void selectByConditions_countBrandReset_resultsGroupedByBrand() throws Exception {
        ConditionSelectCarActivity activity = Robolectric.setupActivity(ConditionSelectCarActivity.class);
        // With no filter, 16 series; each later choice narrows the count the server returns: price
        // gives 4, price plus level gives 2, and the chosen brand gives 1.
        waitForCount(activity, 16);
        ViewGroup price = activity.findViewById(R.id.ll_price);
        assertEquals("价格区间", text(price, R.id.txt_condition_name));
        assertEquals(5, ((ViewGroup) price.findViewById(R.id.flex_condition_container)).getChildCount());

        View over40 = chip(activity, R.id.ll_price, "40万以上");
        over40.performClick();
        waitForCount(activity, 4);
        assertTrue(over40.isSelected());
        chip(activity, R.id.ll_car_level, "中型SUV").performClick();
        waitForCount(activity, 2);
        // The chosen conditions are joined with " / " in the order they were picked.
        assertEquals("40万以上 / 中型SUV", text(activity, R.id.txt_selected_condition));

        activity.findViewById(R.id.ll_hot_brand).performClick();
        // The brand row starts the brand picker for a result; the test builds that activity from
        // the same intent.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectBrandActivity.class.getName(), pick.getComponent().getClassName());
        SelectBrandActivity brands = Robolectric.buildActivity(SelectBrandActivity.class, pick).setup().get();
        final ListView brandList = brands.findViewById(R.id.listView);
        Wait.until(() -> brandList.getCount() == 10);
        // With no scroll, the suspension bar shows the first group's letter.
        assertEquals("A", brands.mSuspensionBar.getText().toString()); // the letter bar over the first group
        brandList.performItemClick(null, 1, 1); // 宝马
        assertTrue(brands.isFinishing());
        // Robolectric does not pass a result between activities built separately, so the picker's
        // result code and intent are delivered by hand.
        shadowOf(activity).receiveResult(pick, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        assertEquals("宝马", text(activity, R.id.txt_selected_brand));
        waitForCount(activity, 1);

        // Reset restores the full count of 16, the default brand label and the chip's unselected
        // state; the same chip view then still works, so its view is kept.
        activity.findViewById(R.id.btn_reset).performClick();
        waitForCount(activity, 16);
        assertEquals("不限品牌", text(activity, R.id.txt_selected_brand));
        assertFalse(over40.isSelected());

        over40.performClick();
        waitForCount(activity, 4);
        activity.findViewById(R.id.btn_total_result).performClick();
        Intent results = started(ConditionSelectCarResultActivity.class);
        // The results intent goes through parcelled so its extras are read back as a device would
        // read them.
        Activity result = Robolectric.buildActivity(ConditionSelectCarResultActivity.class, parcelled(results)).setup().get();
        RecyclerView rvSeries = result.findViewById(R.id.rv_series);
        View q5l = row(rvSeries, 0);
        // Results are grouped by brand and sub-brand: rows 0 and 1 open the first brand's two
        // groups, row 2 opens another brand's group, and row 3 is in row 2's group, so its title
        // is hidden.
        assertEquals("一汽-大众奥迪", text(q5l, R.id.series_item_title));
        assertTrue(shown(q5l, R.id.txt_new_label));
        assertEquals("奥迪(进口)", text(row(rvSeries, 1), R.id.series_item_title));
        assertEquals("华晨宝马", text(row(rvSeries, 2), R.id.series_item_title));
        View x3 = row(rvSeries, 3);
        assertFalse(shown(x3, R.id.series_item_title));
        x3.performClick();
        assertEquals("5", started(CarSeriesDetailActivity.class).getStringExtra("ID"));
    }
}

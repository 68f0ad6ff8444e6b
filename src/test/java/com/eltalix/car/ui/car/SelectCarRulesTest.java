/*
 * Checks two rules under the select-car screens: how cached letter groups become list rows,
 * section titles and sidebar letters, and that one choice from each condition row narrows the
 * result to a single series. It reuses the helpers of SelectCarJobsTest and, in the second test,
 * the same result-screen path through a parcelled intent.
 */
package com.eltalix.car.ui.car;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.eltalix.car.R;
import com.eltalix.car.customview.SideBar;
import com.eltalix.car.helper.CacheDataHelper;
import com.eltalix.car.ui.AppRule;
import com.eltalix.car.ui.Wait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.eltalix.car.ui.Ui.shown;
import static com.eltalix.car.ui.Ui.text;
import static com.eltalix.car.ui.car.SelectCarJobsTest.chip;
import static com.eltalix.car.ui.car.SelectCarJobsTest.group;
import static com.eltalix.car.ui.car.SelectCarJobsTest.parcelled;
import static com.eltalix.car.ui.car.SelectCarJobsTest.row;
import static com.eltalix.car.ui.car.SelectCarJobsTest.waitForCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules the select-car jobs rest on: the letter sections of the brand list, the condition filter sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCarRulesTest {
    @Rule
    public final AppRule rule = new AppRule();

    @Test
    public void letterSections_emptyGroupSkipped_firstOfEachFlagged_zeroShownAsHash() throws Exception {
        // With the server stopped, only the cached groups written below are ever shown.
        rule.server().stop(); // the server can't be reached: the cached brands stay
        // The controller is built without setup, so the cache can be written with this activity as
        // context before its create step reads it.
        ActivityController<SelectBrandActivity> controller = Robolectric.buildActivity(SelectBrandActivity.class);
        CacheDataHelper.cacheData(controller.get(), "BRAND_WITH_LETTER",
                Arrays.asList(group("0", "x1"), group("A"), group("B", "b1", "b2")));
        SelectBrandActivity activity = controller.setup().get();
        final ListView list = activity.findViewById(R.id.listView);
        Wait.until(() -> list.getCount() == 3);

        // The empty A group gives no sidebar letter; "0" keeps its own letter in the sidebar.
        assertEquals("[0, B]", ((SideBar) activity.findViewById(R.id.sidebar)).letters.toString());
        // The "0" group's section title is shown as "#", while B is shown as itself.
        assertEquals("#", text(list.getAdapter().getView(0, null, list), R.id.item_title));
        assertEquals("B", text(list.getAdapter().getView(1, null, list), R.id.item_title));
        // b2 is the second row of B, so only b1 carries the title.
        assertFalse(shown(list.getAdapter().getView(2, null, list), R.id.item_title));
    }

    @Test
    public void conditionFilter_eachRowSentUnderItsName_laterChoiceInARowReplacesEarlier() throws Exception {
        ConditionSelectCarActivity activity = Robolectric.setupActivity(ConditionSelectCarActivity.class);
        waitForCount(activity, 16);
        chip(activity, R.id.ll_structure, "两厢").performClick();
        // The second structure chip replaces the first within its row instead of being added to
        // it.
        chip(activity, R.id.ll_structure, "三厢").performClick();
        chip(activity, R.id.ll_displacement, "1.6L及以下").performClick();
        chip(activity, R.id.ll_locality, "德系").performClick();
        chip(activity, R.id.ll_energy, "汽油").performClick();
        chip(activity, R.id.ll_gearbox, "手动").performClick();
        chip(activity, R.id.ll_manufacturer, "合资").performClick();
        // One choice from each of seven rows narrows the 16 series to 1.
        waitForCount(activity, 1);

        activity.findViewById(R.id.btn_total_result).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        RecyclerView rvSeries = Robolectric.buildActivity(ConditionSelectCarResultActivity.class, parcelled(started))
                .setup().get().findViewById(R.id.rv_series);
        // The single series survives the parcelled intent and is listed on the result screen.
        assertEquals("朗逸", text(row(rvSeries, 0), R.id.txt_car_name));
    }
}

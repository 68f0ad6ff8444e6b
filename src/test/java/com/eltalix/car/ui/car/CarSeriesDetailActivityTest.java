/*
 * Tests the car series detail screen: its header, its five pager tabs holding model, news, video,
 * media and dealer fragments, and the links and actions on them. open builds the screen for a
 * series id and waits for the header to show, which the tests take as the sign that the series
 * data has loaded. clickedPage, row, listOf, top and dealerIds are readers the tests share.
 * Several tests stop and restart the server from AppRule to reach failure and retry states, and
 * the compare test works on the compare list in the Room database through Wait.offMain.
 */
package com.eltalix.car.ui.car;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.MyApplication;
import com.eltalix.car.R;
import com.eltalix.car.bean.DealerBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.common.rxevent.OnGetLocationEvent;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.db.AppDatabase;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.helper.LocationHelper;
import com.eltalix.car.ui.AppRule;
import com.eltalix.car.ui.Wait;
import com.eltalix.car.ui.car.adapter.CarModelAdapter;
import com.eltalix.car.ui.car.adapter.DealerAdapter;
import com.eltalix.car.ui.main.MainMediaFragment;
import com.eltalix.car.ui.main.adapter.RecommendAdapter;
import com.eltalix.car.ui.mine.SignUpActivity;
import com.eltalix.car.ui.web.NewsDetailActivity;
import com.eltalix.car.ui.web.WebViewActivity;
import com.zenlaza.hylibrary.util.RxBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.eltalix.car.ui.Ui.fragment;
import static com.eltalix.car.ui.Ui.lastRow;
import static com.eltalix.car.ui.Ui.started;
import static com.eltalix.car.ui.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A series' detail screen (series 1 of the replacement server) and its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CarSeriesDetailActivityTest {
    @Rule
    public final AppRule rule = new AppRule();
    private final MyApplication app = MyApplication.getInstance();

    @Before
    public void setUp() {
        // The field is static and so outlives a single test; clearing it makes the dealer test
        // start with no known location.
        LocationHelper.location = null;
    }

    static CarSeriesDetailActivity open(String seriesId) throws Exception {
        // "ID" carries the series id, and the server's data differ by id; e.g. "12" has enough
        // news and videos for two pages.
        Intent intent = new Intent(MyApplication.getInstance(), CarSeriesDetailActivity.class).putExtra("ID", seriesId);
        final CarSeriesDetailActivity activity = Robolectric.buildActivity(CarSeriesDetailActivity.class, intent).setup().get();
        // The tests treat a visible header as the sign that the series data has arrived.
        Wait.until(() -> activity.findViewById(R.id.series_detail_header).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The web page a click opens: its address. */
    static String clickedPage(View view) {
        // The click must start WebViewActivity, which started() asserts, and its "URL" extra is
        // the address that is returned.
        Wait.click(view);
        return started(WebViewActivity.class).getStringExtra("URL");
    }

    @Test
    public void headerTabsHeadlineNewsPagesAndFollow() throws Exception {
        CarSeriesDetailActivity a = open("1");
        assertEquals("奥迪A4L", text(a, R.id.txt_main_title));
        assertEquals("奥迪A4L", text(a, R.id.txt_series_name));
        assertTrue(text(a, R.id.txt_summary).contains("/"));
        assertEquals("30.58 - 39.68 万", text(a, R.id.txt_price));
        assertEquals("指导价 26.98 - 35.8 万", text(a, R.id.txt_guide_price));
        assertEquals("13张", text(a, R.id.txt_img_count));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tabLayout).getVisibility());
        // a phone-size screen: the pages with room; dragging the models list up scrolls the header away
        // until the tab strip is at the top, within the window
        assertTrue(a.viewpager.getHeight() > 0);
        // Two models of the newest year must be listed before dragging, so that the list has
        // content to scroll.
        final RecyclerView models = fragment(a, CarModelFragment.class).quickRecyclerView.getRecyclerView();
        Wait.until(() -> ((CarModelAdapter) models.getAdapter()).getData().size() == 2);
        View strip = a.findViewById(R.id.tabLayout);
        // Before the drag, the strip's bottom edge is below the window's bottom on this 360x640 dp
        // screen.
        assertTrue(top(strip) + strip.getHeight() > a.getWindow().getDecorView().getHeight());
        // A DOWN at y 400 followed by MOVEs in 50-pixel steps down to -600 drags the list up by
        // 1000 pixels; the UP below ends the gesture.
        for (int y = 400; y >= -600; y -= 50) SelectCarJobsTest.touch(models, y == 400 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, y);
        SelectCarJobsTest.touch(models, MotionEvent.ACTION_UP, -600);
        shadowOf(Looper.getMainLooper()).idle();
        // After the drag, the strip's top sits at empty_view's top plus the strip's own top
        // margin, so the header has scrolled fully away.
        assertEquals(top(a.findViewById(R.id.empty_view)) + ((ViewGroup.MarginLayoutParams) strip.getLayoutParams()).topMargin, top(strip));
        assertEquals(5, a.viewpager.getAdapter().getCount());
        assertEquals("经销商", a.viewpager.getAdapter().getPageTitle(4));

        final LinearLayout news = (LinearLayout) a.findViewById(R.id.ll_header_news);
        // The header news fill in asynchronously, and series 1 has two of them.
        Wait.until(() -> news.getChildCount() == 2);
        Wait.click(news.getChildAt(0));
        Intent article = started(NewsDetailActivity.class);
        assertEquals(1, article.getIntExtra("TYPE", 0));
        assertEquals(text(news.getChildAt(0), R.id.txt_news_title), article.getStringExtra("TITLE"));

        // Each button opens a web page whose address WebUrl builds for series 1.
        assertEquals(WebUrl.getAskSeriesPriceWebUrl("1", "", ""), clickedPage(a.findViewById(R.id.btn_ask_price)));
        assertEquals(WebUrl.getTrialDriveUrl("1", "", ""), clickedPage(a.findViewById(R.id.btn_trial)));
        assertEquals(WebUrl.getCarParamsUrl("1"), clickedPage(a.findViewById(R.id.txt_goparam)));

        // Signed out, a tap on favourite opens sign-up and leaves the view unselected.
        Wait.click(a.findViewById(R.id.txt_favorite));
        started(SignUpActivity.class);
        assertFalse(a.findViewById(R.id.txt_favorite).isSelected());
        // After signing in as user 2, the same tap selects it at once, and the server's status for
        // series 1 and user 2 is polled until it is true.
        rule.signIn("2");
        Wait.click(a.findViewById(R.id.txt_favorite));
        assertTrue(a.findViewById(R.id.txt_favorite).isSelected());
        Wait.until(() -> MyRetrofit.getWebApi().getSeriesCStatus("getSeriesCStatus", "1", "2").toBlocking().first().getData());
        // read when the screen shows again, e.g. back from logging in
        rule.signOut();
        // A fresh screen built while signed out shows series 1 as not favourited; signing in and
        // then pausing and resuming makes it read the status again.
        ActivityController<CarSeriesDetailActivity> again = Robolectric.buildActivity(CarSeriesDetailActivity.class,
                new Intent(app, CarSeriesDetailActivity.class).putExtra("ID", "1")).setup();
        final View favorite = again.get().findViewById(R.id.txt_favorite);
        Wait.until(() -> again.get().findViewById(R.id.series_detail_header).getVisibility() == View.VISIBLE);
        assertFalse(favorite.isSelected());
        rule.signIn("2");
        again.pause().resume();
        Wait.until(favorite::isSelected);
    }

    static int top(View view) {
        // getLocationInWindow fills x then y, so at[1] is the top edge in window coordinates.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    static View row(RecyclerView list, int position) {
        // The row must already be bound; otherwise there is no view holder to read, so callers
        // wait for it first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void modelsByYearAddedToCompareListThenCompared() throws Exception {
        // The compare list is emptied first so that the counts below start from zero.
        Wait.offMain(() -> { AppDatabase.getInstance().compareCarDao().clear(); return null; });
        final CarSeriesDetailActivity a = open("1");
        // With an empty compare list, the compare button only shows a toast.
        Wait.click(a.findViewById(R.id.btn_compare));
        assertEquals("请添加需要PK的车型", ShadowToast.getTextOfLatestToast());

        final RecyclerView models = fragment(a, CarModelFragment.class).quickRecyclerView.getRecyclerView();
        final CarModelAdapter adapter = (CarModelAdapter) models.getAdapter();
        // the first load: the newest year selected, only its models listed
        Wait.until(() -> adapter.getData().size() == 2);
        // Row 0 holds the year selector, so the model rows start at adapter position 1.
        ViewGroup years = (ViewGroup) row(models, 0).findViewById(R.id.ll_year_container);
        assertEquals("2024款", ((TextView) years.getChildAt(0)).getText().toString());
        assertTrue(years.getChildAt(0).isSelected());
        for (CarModelAdapter.ItemEntity item : adapter.getData()) assertEquals("2024", item.getCarModelBean().getModelYear());
        // Picking the second year reloads the list; the wait checks that the data now holds 2023
        // models.
        Wait.click(years.getChildAt(1));
        Wait.until(() -> adapter.getData().size() == 2 && "2023".equals(adapter.getData().get(1).getCarModelBean().getModelYear()));
        assertTrue(years.getChildAt(1).isSelected());
        assertFalse(years.getChildAt(0).isSelected());

        // Row 2 must be bound because both model rows are used below.
        Wait.until(() -> models.findViewHolderForAdapterPosition(2) != null);
        // Data item 0 is shown at row 1, below the year row.
        String modelId = adapter.getData().get(0).getCarModelBean().getModelId();
        assertEquals(WebUrl.getJiSuanQiUrl(modelId), clickedPage(row(models, 1).findViewById(R.id.txt_calculate)));
        assertEquals(WebUrl.getAskModelPriceWebUrl("1", modelId, "", ""), clickedPage(row(models, 1).findViewById(R.id.txt_ask)));
        assertEquals(WebUrl.getModelUrl(modelId), clickedPage(row(models, 1)));
        // Adding a model to compare shows the red dot and a toast; a second add brings the
        // database count to two.
        Wait.click(row(models, 1).findViewById(R.id.txt_compare));
        Wait.until(() -> a.findViewById(R.id.compare_red_point).getVisibility() == View.VISIBLE);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Wait.click(row(models, 2).findViewById(R.id.txt_compare));
        Wait.until(() -> Wait.offMain(() -> AppDatabase.getInstance().compareCarDao().getCount()) == 2);

        // The compare button is tapped again on each poll until the started intent's DATA list
        // holds both models, so the result does not depend on when the second add is written.
        final Intent[] opened = new Intent[1];
        Wait.until(() -> {
            Wait.click(a.findViewById(R.id.btn_compare));
            opened[0] = shadowOf(a).getNextStartedActivity();
            return opened[0].getParcelableArrayListExtra("DATA").size() == 2;
        });
        Intent intent = opened[0];
        final CompareCarActivity compare = Robolectric.buildActivity(CompareCarActivity.class, intent).setup().get();
        RecyclerView list = ((QuickRecyclerView) compare.findViewById(R.id.quick_recycler_view)).getRecyclerView();
        // Comparing with nothing checked only shows a toast; once row 0 is checked, the compare
        // page's address lists just that model id.
        Wait.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        Wait.click(compare.findViewById(R.id.btn_compare));
        assertEquals("请选择需要对比的车型", ShadowToast.getTextOfLatestToast());
        Wait.click(row(list, 0));
        Wait.until(() -> row(list, 0).findViewById(R.id.img_check).isSelected());
        assertEquals(WebUrl.getCompareCarUrl(Collections.singletonList(modelId)), clickedPage(compare.findViewById(R.id.btn_compare)));
        // Delete removes the checked model from both the list and the database, leaving one.
        Wait.click(compare.findViewById(R.id.btn_delete));
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, (int) Wait.offMain(() -> AppDatabase.getInstance().compareCarDao().getCount()));
    }

    static RecyclerView listOf(Fragment fragment) {
        // The list is looked up inside the fragment's own view, so tabs that share the
        // quick_recycler_view id are told apart.
        return ((QuickRecyclerView) fragment.getView().findViewById(R.id.quick_recycler_view)).getRecyclerView();
    }

    @Test
    public void seriesNewsVideosAndMediaListed() throws Exception {
        final CarSeriesDetailActivity a = open("1");
        final RecommendAdapter news = (RecommendAdapter) listOf(fragment(a, SeriesNewsFragment.class)).getAdapter();
        final BaseQuickAdapter videos = (BaseQuickAdapter) listOf(fragment(a, SeriesVideoFragment.class)).getAdapter();
        final BaseQuickAdapter media = (BaseQuickAdapter) listOf(fragment(a, MainMediaFragment.class)).getAdapter();
        // The three lists load independently, so one wait covers all of them.
        Wait.until(() -> news.getData().size() == 3 && videos.getData().size() == 1 && media.getData().size() == 2);
        // one short page each: paging ended, no load-more row
        assertEquals(3, news.getItemCount());
        assertEquals(1, videos.getItemCount());
        assertEquals(2, media.getItemCount());
        Wait.click(row(listOf(fragment(a, SeriesNewsFragment.class)), 1));
        Intent article = shadowOf(a).getNextStartedActivity();
        // News item 1 opens with its own news id and TYPE 2; the video row below also passes TYPE
        // 2.
        assertEquals(news.getData().get(1).getData().getNewsId(), article.getStringExtra("ID"));
        assertEquals(2, article.getIntExtra("TYPE", 0));
        Wait.click(row(listOf(fragment(a, SeriesVideoFragment.class)), 0));
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("TYPE", 0));
    }

    /** A next page of the series' news or videos that fails: its row says so, and tapped once the server is back it brings the page. */
    @Test
    public void newsAndVideosNextPageFails_rowAsksAgain() throws Exception {
        final CarSeriesDetailActivity a = open("12"); // 12 news, 11 videos: two pages each
        final RecyclerView news = listOf(fragment(a, SeriesNewsFragment.class));
        final RecyclerView videos = listOf(fragment(a, SeriesVideoFragment.class));
        // Pages hold 10, so the first page of each list is full, and the second holds the 2 news
        // and 1 video left.
        Wait.until(() -> ((BaseQuickAdapter) news.getAdapter()).getData().size() == 10
                && ((BaseQuickAdapter) videos.getAdapter()).getData().size() == 10);
        // With the server down, the automatic second-page requests fail, and both lists must show
        // the retry text.
        rule.server().stop();
        for (final RecyclerView list : Arrays.asList(news, videos)) {
            Wait.until(() -> "加载失败，点击重试".equals(lastRow(list).getText().toString()));
        }
        rule.restartServer();
        // Only the news row is tapped; its retry brings the remaining 2 for a total of 12.
        Wait.click(lastRow(news));
        Wait.until(() -> ((BaseQuickAdapter) news.getAdapter()).getData().size() == 12);
    }

    static List<String> dealerIds(DealerAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (DealerBean dealer : adapter.getData()) ids.add(dealer.getDealerId());
        return ids;
    }

    @Test
    public void dealersListedOnceLocated_orderedSalesSheetCallAndAskPrice() throws Exception {
        // The location permissions are granted so the screen can receive fixes from
        // LocationManager.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        final CarSeriesDetailActivity a = open("1");
        final RecyclerView list = fragment(a, SeriesDealerFragment.class).quickRecyclerView.getRecyclerView();
        final DealerAdapter dealers = (DealerAdapter) list.getAdapter();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a location, the dealer list sends no request and stays empty.
        assertEquals(0, dealers.getData().size()); // no location yet, nothing asked

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(118.79);
        here.setLatitude(32.05);
        here.setTime(System.currentTimeMillis());
        // The simulated fix reaches the screen, and dealers 1, 2 and 3 then load in their default
        // order.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Wait.until(() -> dealerIds(dealers).equals(Arrays.asList("1", "2", "3")));
        // Row 0 holds the ordering controls; ordering by distance from the first fix gives 1, 3,
        // 2.
        Wait.click(row(list, 0).findViewById(R.id.txt_order_by_distance));
        Wait.until(() -> dealerIds(dealers).equals(Arrays.asList("1", "3", "2")));
        // A location event on RxBus moves the origin, and the distance order becomes 3, 1, 2.
        RxBus.getDefault().post(new OnGetLocationEvent("118.728", "32.006"));
        Wait.until(() -> dealerIds(dealers).equals(Arrays.asList("3", "1", "2")));

        Wait.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        // Row 1 is data index 0, the nearest dealer, below the control row.
        View first = row(list, 1);
        assertTrue(text(first, R.id.txt_dealer_address).startsWith(".0km / "));
        Wait.click(first.findViewById(R.id.txt_ask_sales));
        assertEquals(View.VISIBLE, a.findViewById(R.id.dialog_sales).getVisibility());
        BaseQuickAdapter sales = (BaseQuickAdapter) ((QuickRecyclerView) a.findViewById(R.id.sales_quick_recycler_view)).getRecyclerView().getAdapter();
        // The sales dialog lists the salespeople of the first dealer in the data.
        assertEquals(dealers.getData().get(0).getSalers(), sales.getData());
        Wait.click(first.findViewById(R.id.txt_call));
        Intent call = shadowOf(a).getNextStartedActivity();
        // The call button starts a dial intent with a tel: URI built from the dealer's sales
        // number.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + dealers.getData().get(0).getSalesTel(), call.getDataString());
        // The ask-price page gets dealer 3 and series 1 with the coordinates of the first fix, not
        // those of the RxBus event.
        assertEquals(WebUrl.getAskDealerPriceWebUrl("3", "1", "118.79", "32.05"), clickedPage(first.findViewById(R.id.txt_ask_price)));
    }

    /** A failed year switch or dealer load shows its error text; the reload asks again (what was asked). */
    @Test
    public void modelAndDealerListsShowErrorAndReload() throws Exception {
        final CarSeriesDetailActivity a = open("1");
        final QuickRecyclerView models = fragment(a, CarModelFragment.class).quickRecyclerView;
        final QuickRecyclerView dealers = fragment(a, SeriesDealerFragment.class).quickRecyclerView;
        final CarModelAdapter modelAdapter = (CarModelAdapter) models.getRecyclerView().getAdapter();
        Wait.until(() -> modelAdapter.getData().size() == 2);
        // With the server stopped, switching year and posting a location make both lists send
        // requests that fail.
        rule.server().stop();

        Wait.click(((ViewGroup) row(models.getRecyclerView(), 0).findViewById(R.id.ll_year_container)).getChildAt(1));
        RxBus.getDefault().post(new OnGetLocationEvent("118.79", "32.05"));
        for (final QuickRecyclerView list : Arrays.asList(models, dealers)) {
            Wait.until(() -> list.getEmptyView().findViewById(R.id.ll_empty_error).getVisibility() == View.VISIBLE);
            assertEquals("请求失败，请重试", text(list.getEmptyView(), R.id.txt_error));
        }

        rule.restartServer();
        // Tapping each error panel repeats the request that failed: the models come back for 2023,
        // and the dealers with three entries.
        Wait.click(models.getEmptyView().findViewById(R.id.ll_empty_error));
        Wait.click(dealers.getEmptyView().findViewById(R.id.ll_empty_error));
        Wait.until(() -> modelAdapter.getData().size() == 2 && "2023".equals(modelAdapter.getData().get(0).getCarModelBean().getModelYear()));
        Wait.until(() -> ((DealerAdapter) dealers.getRecyclerView().getAdapter()).getData().size() == 3);
    }
}

/*
 * Drives the home tab's screens in Robolectric against the test server from AppRule, checking what
 * each list loads, how it pages and which screen each tap opens. Shared helpers read a
 * QuickRecyclerView's adapter data, scroll it page by page until every server item is present, tap
 * a row by data index plus header rows, and flatten the started Intent into one string so a single
 * assertEquals checks class and extras. Each test starts from the bare FragmentActivity built in
 * setUp, and some move to the main screen from the rule instead. Search tests clear history first
 * and wait for the history read before touching the screen.
 */
package com.eltalix.car.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.GalleryBean;
import com.eltalix.car.bean.GetVideoListResultBean;
import com.eltalix.car.bean.LatestMediaResultBean;
import com.eltalix.car.bean.NewsItemEntity;
import com.eltalix.car.common.rxevent.ChangeNavigationBarEvent;
import com.eltalix.car.common.rxevent.LoginEvent;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.repository.CurrentUserRepository;
import com.eltalix.car.repository.SearchHistoryRepository;
import com.eltalix.car.ui.AppRule;
import com.eltalix.car.ui.Wait;
import com.eltalix.car.ui.forum.EditPostActivity;
import com.eltalix.car.ui.main.adapter.SearchResultAdapter;
import com.eltalix.car.ui.mine.SignUpActivity;
import com.eltalix.car.ui.video.VideoTabFragment;
import com.eltalix.car.ui.web.NewsDetailActivity;
import com.eltalix.car.ui.web.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.zenlaza.hylibrary.util.RxBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Subscription;
import static com.eltalix.car.ui.Ui.lastRow;
import static com.eltalix.car.ui.Ui.layout;
import static com.eltalix.car.ui.Ui.show;
import static com.eltalix.car.ui.Ui.started;
import static com.eltalix.car.ui.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 8's jobs: the home tab and its pages (recommended feed with its menu, category news,
 * videos, all media, galleries), the video bottom tab, and search. Against the replacement server;
 * the bottom tabs on the main screen, the home's pages in a plain support FragmentActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Supplies the test server (its address, stop and restart) and the main screen for a given
     * bottom tab; as a JUnit rule it wraps every test.
     */
    @Rule
    public final AppRule rule = new AppRule();
    /**
     * Hosts the fragments passed to show and is where tapRow reads the started activity, so tests
     * that call mainScreen and keep its result replace it.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so fragments can be attached straight away.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Reads the adapter's data list, not its item count, so header and footer rows such as the
     * menu and the load-more row are left out; the list's adapter must be a BaseQuickAdapter or
     * the cast throws.
     */
    static List<?> rows(QuickRecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getRecyclerView().getAdapter()).getData();
    }

    /** Scrolls to the end as the user does until the list holds all the server's items (the last page short). */
    static List<?> scrollToEnd(QuickRecyclerView list, int all) throws Exception {
        RecyclerView rv = list.getRecyclerView();
        // The first page must be in before any scrolling, or the loop would scroll an empty list.
        Wait.until(() -> rows(list).size() > 0);
        // Each pass asks for one more page of 10 and stops once page * 10 reaches all; for all =
        // 25, page 1 waits for more than 10 rows, page 2 for more than 20, and page 3 never runs,
        // while for all = 10 the loop is skipped.
        for (int page = 1; page * 10 < all; page++) {
            int shown = page * 10;
            // Laying out before and after the scroll binds the rows near the end, which is when
            // the list asks for its next page.
            layout(list);
            // getItemCount includes header and footer rows, so this lands on the very last row.
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            layout(list);
            // Copied into a local because the lambda cannot capture the changing loop variable.
            Wait.until(() -> rows(list).size() > shown);
        }
        // Fails if paging kept going past the server's items or stopped short of them.
        assertEquals(all, rows(list).size());
        return rows(list);
    }

    /** Taps the row of the given data index and returns the screen it opened. */
    Intent tapRow(QuickRecyclerView list, int index, int headers) {
        RecyclerView rv = list.getRecyclerView();
        // The adapter position is the data index plus the header rows, e.g. the recommended feed
        // passes 1 for its menu header.
        rv.scrollToPosition(index + headers);
        layout(list);
        // The scroll and layout above are needed because a row that is not laid out has no view
        // holder and this lookup returns null.
        rv.findViewHolderForAdapterPosition(index + headers).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String extras(Intent intent) {
        // The greedy ".*\\." drops everything up to the last dot, leaving the simple class name; a
        // missing string extra prints "null" and a missing TYPE prints 0, giving e.g.
        // "WebViewActivity <url> <title> null 0".
        return intent.getComponent().getClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra("URL") + " "
                + intent.getStringExtra("TITLE") + " " + intent.getStringExtra("ID") + " " + intent.getIntExtra("TYPE", 0);
    }

    /** The image at this address was fetched and shown (UIL keeps it in its memory cache). */
    static boolean imageLoaded(String url) {
        // Empty means no bitmap of any size for this URI is in the memory cache.
        return !MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty();
    }

    @Test
    public void homeTab_sixTabs_avatarAfterLogin_newPostNeedsLogin_searchBar() throws Exception {
        List<Integer> tabSwitches = new ArrayList<>();
        // Subscribed before the screen is built, so every tab-switch index posted on the RxBus is
        // recorded in order.
        Subscription sb = RxBus.getDefault().toObservable(ChangeNavigationBarEvent.class).subscribe(e -> tabSwitches.add(e.getIndex()));
        activity = rule.mainScreen(0);
        MainTabFragment home = MainTabFragment.getInstance();
        // The tab strip's first child holds one view per tab, each cast to TextView for its title.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.tabLayout)).getChildAt(0);
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        Class<?>[] pages = {MainRecommendFragment.class, MainNewsListFragment.class, MainNewsListFragment.class,
                VideoTabFragment.class, MainMediaFragment.class, MainGalleryFragment.class};
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.append(((TextView) tabs.getChildAt(i)).getText()).append(' ');
            tabs.getChildAt(i).performClick();
            // Laying out after the click lets the pager create the selected page before it is
            // looked up.
            layout(home.getView());
            // Uses the tag FragmentPagerAdapter gives its fragments, "android:switcher:<pager
            // id>:<position>", to reach page i without the adapter.
            Fragment page = home.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
            assertEquals(pages[i], page.getClass());
        }
        assertEquals("推荐 促销 新车 视频 全媒体 图库 ", titles.toString());

        Wait.click(home.getView().findViewById(R.id.img_avatar));
        // The avatar posts exactly one switch, to bottom tab 4.
        assertEquals("[4]", tabSwitches.toString());
        // Unsubscribed so later taps do not add to the list.
        sb.unsubscribe();
        // Nobody is signed in yet, so adding a post sends the user to sign-up.
        Wait.click(home.getView().findViewById(R.id.img_add));
        started(SignUpActivity.class);
        // signed in as the login screen does it: the user kept, LoginEvent posted
        CurrentUserRepository.saveUserBean(activity, MyRetrofit.getWebApi().getUserInfo("getUserInfo", "2").toBlocking().first().getData());
        RxBus.getDefault().post(new LoginEvent());
        // After the LoginEvent the avatar shows the signed-in user's image, seen here as its URL
        // in the image cache.
        Wait.until(() -> imageLoaded(rule.address() + "images/avatar/sys3.png"));
        // Now signed in, the same button opens the post editor.
        Wait.click(home.getView().findViewById(R.id.img_add));
        started(EditPostActivity.class);
        Wait.click(home.getView().findViewById(R.id.ll_search_bar));
        started(SearchActivity.class);
    }

    @Test
    public void recommendedFeed_menuCellsAct_rowsInThreeLayoutsPaged_rowOpensArticle() throws Exception {
        List<Integer> tabSwitches = new ArrayList<>();
        Subscription sb = RxBus.getDefault().toObservable(ChangeNavigationBarEvent.class).subscribe(e -> tabSwitches.add(e.getIndex()));
        MainRecommendFragment feed = show(activity, MainRecommendFragment.newInstance());
        QuickRecyclerView list = (QuickRecyclerView) feed.getView().findViewById(R.id.quick_recycler_view);
        // 25 items: two full pages of 10 and a last page of 5.
        List<?> news = scrollToEnd(list, 25);

        // the menu: the server's 8 cells in two rows, icons from their full address, kept in the cache
        ViewGroup menu = (ViewGroup) list.getHeaderView();
        // Eight cells at four to a row make two rows.
        assertEquals(2, menu.getChildCount());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            // Cell i sits in row i / 4, column i % 4; e.g. i = 6 is row 1, column 2.
            View cell = ((ViewGroup) menu.getChildAt(i / 4)).getChildAt(i % 4);
            names.append(((TextView) cell.findViewById(R.id.txt_menu_title)).getText()).append(' ');
            cell.performClick();
        }
        assertEquals("选车 视频 车友圈 我的 购车计算 试驾 推送 降价 ", names.toString());
        // Four of the eight cells switch bottom tabs, in this order; the rest start screens.
        assertEquals("[2, 1, 3, 4]", tabSwitches.toString());
        sb.unsubscribe();
        assertEquals("WebViewActivity " + rule.address() + "app/news/1001 降价 null 0", extras(shadowOf(activity).getNextStartedActivity())); // the last one opened
        // Menu icons are fetched from the server address joined to their path.
        Wait.until(() -> imageLoaded(rule.address() + "images/menu/1.png"));

        // rows in their three layouts: 1 small image, 2 big image, 3 three images
        int[] marks = {0, R.id.img_video_sign, R.id.img_area, R.id.img3};
        for (int type = 1; type <= 3; type++) {
            int index = 0;
            while (((NewsItemEntity) news.get(index)).getItemType() != type) index++;
            RecyclerView rv = list.getRecyclerView();
            // Plus 1 for the menu header row.
            rv.scrollToPosition(index + 1);
            layout(list);
            assertTrue(rv.findViewHolderForAdapterPosition(index + 1).itemView.findViewById(marks[type]) != null);
        }
        NewsItemEntity first = (NewsItemEntity) news.get(0);
        // The article's news type is passed on as the TYPE extra.
        assertEquals("NewsDetailActivity " + first.getData().getNewsUrl() + " " + first.getData().getNewsTitle() + " "
                + first.getData().getNewsId() + " " + first.getData().getNewsType(), extras(tapRow(list, 0, 1)));
    }

    @Test
    public void categoryNews_pagedByCategory_rowOpensArticle() throws Exception {
        MainNewsListFragment page = show(activity, MainNewsListFragment.newInstance("64")); // 促销
        // Here the page's view is itself the list.
        QuickRecyclerView list = (QuickRecyclerView) page.getView();
        // 13 items: one full page and a last page of 3, all in category 64.
        for (Object row : scrollToEnd(list, 13)) {
            assertEquals(64, ((NewsItemEntity) row).getData().getCategoryId());
        }
        NewsItemEntity first = (NewsItemEntity) rows(list).get(0);
        assertEquals("NewsDetailActivity " + first.getData().getNewsUrl() + " " + first.getData().getNewsTitle() + " "
                + first.getData().getNewsId() + " 1", extras(tapRow(list, 0, 0)));
    }

    @Test
    public void videoList_asHomePageAndAsBottomTabWithTopBar_paged_rowOpensVideo() throws Exception {
        // With false the top bar is hidden; the bottom-tab instance below is made with true and
        // shows it.
        VideoTabFragment homePage = show(activity, VideoTabFragment.newInstance(false));
        assertEquals(View.GONE, homePage.getView().findViewById(R.id.common_top_bar).getVisibility());
        // Bottom tab 1 holds the video list, reached below through getInstance(true).
        rule.mainScreen(1);
        VideoTabFragment bottomTab = VideoTabFragment.getInstance(true);
        assertEquals(View.VISIBLE, bottomTab.getView().findViewById(R.id.common_top_bar).getVisibility());
        assertEquals("视频", text(bottomTab.getView(), R.id.txt_main_title));

        QuickRecyclerView list = homePage.getView().findViewById(R.id.quick_recycler_view);
        // 12 items: a page of 10 and one of 2, so index 11 is the last row.
        GetVideoListResultBean.VideoBean last = (GetVideoListResultBean.VideoBean) scrollToEnd(list, 12).get(11);
        // Videos open the article screen with TYPE 2.
        assertEquals("NewsDetailActivity " + last.getLinkUrl() + " " + last.getNewsTitle() + " " + last.getNewsId() + " 2",
                extras(tapRow(list, 11, 0)));
    }

    @Test
    public void allMedia_paged_rowOpensItsPage() throws Exception {
        MainMediaFragment media = show(activity, MainMediaFragment.newInstance(""));
        QuickRecyclerView list = media.getView().findViewById(R.id.quick_recycler_view);
        LatestMediaResultBean.NewsBean last = (LatestMediaResultBean.NewsBean) scrollToEnd(list, 22).get(21);
        assertEquals(22, list.getRecyclerView().getAdapter().getItemCount()); // the short last page ended the paging
        assertEquals("NewsDetailActivity " + last.getLinkUrl() + " " + last.getNewsTitle() + " " + last.getNewsId() + " 2",
                extras(tapRow(list, 21, 0)));
    }

    @Test
    public void galleries_paged_rowOpensGalleryPage() throws Exception {
        MainGalleryFragment galleries = show(activity, MainGalleryFragment.newInstance());
        QuickRecyclerView list = galleries.getView().findViewById(R.id.quick_recycler_view);
        GalleryBean last = (GalleryBean) scrollToEnd(list, 14).get(13);
        // Gallery rows open the web screen at the server address plus "app/gallery/" and the
        // gallery id, with no ID extra.
        assertEquals("WebViewActivity " + rule.address() + "app/gallery/" + last.getAutoGalleryId() + " " + last.getGalleryName() + " null 0",
                extras(tapRow(list, 13, 0)));
    }

    @Test
    public void galleries_failedNextPage_rowSaysSo_tapAsksAgain() throws Exception {
        MainGalleryFragment galleries = show(activity, MainGalleryFragment.newInstance());
        QuickRecyclerView list = galleries.getView().findViewById(R.id.quick_recycler_view);
        RecyclerView rv = list.getRecyclerView();
        // The first page holds exactly 10.
        Wait.until(() -> rows(list).size() == 10);
        // With the server stopped, the next-page request fails.
        rule.server().stop();
        // The load-more row at the end shows the failure text once the request fails.
        Wait.until(() -> "加载失败，点击重试".equals(lastRow(rv).getText().toString()));
        rule.restartServer();
        // The server is back before the tap, so the retry loads the remaining 4.
        Wait.click(lastRow(rv));
        layout(list);
        Wait.until(() -> rows(list).size() == 14);
    }

    /** Opens search once its history (read off the main thread) is shown. */
    private static SearchActivity openSearch() throws Exception {
        // Waits on a history read of its own, started after the activity's, as the signal that the
        // history is in place.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AtomicBoolean read = new AtomicBoolean();
        SearchHistoryRepository.getHistory(keys -> read.set(true));
        Wait.until(read::get);
        return search;
    }

    private static void searchFor(SearchActivity search, String key) {
        EditText edit = search.findViewById(R.id.edit_search);
        edit.setText(key);
        // the keyboard's search key, as the Enter key press it arrives as
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The section headers the user sees, by row: "车系", "新闻" or "". */
    private static String headers(QuickRecyclerView list) {
        // Each row is scrolled into view and laid out so its holder exists; a shown title adds its
        // text and a hidden one adds nothing, each followed by a comma, e.g. "车系,,,新闻,,,,," for 8
        // rows.
        StringBuilder sb = new StringBuilder();
        RecyclerView rv = list.getRecyclerView();
        for (int i = 0; i < rows(list).size(); i++) {
            rv.scrollToPosition(i);
            layout(list);
            TextView title = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.search_result_item_title);
            sb.append(title.getVisibility() == View.VISIBLE ? title.getText() : "").append(',');
        }
        return sb.toString();
    }

    @Test
    public void search_seriesThenNewsPaged_keptInHistory_historyReusedAndCleared_emptyKeyRefused() throws Exception {
        // Cleared first so the history count below starts from zero.
        SearchHistoryRepository.clearHistory();
        SearchActivity search = openSearch();
        ViewGroup history = search.findViewById(R.id.ll_history_container);
        QuickRecyclerView results = search.findViewById(R.id.quick_recycler_view);
        // An empty key only shows a toast and leaves the results hidden.
        searchFor(search, "");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, results.getVisibility());

        searchFor(search, "奥迪");
        // 8 rows: series results first, then news.
        Wait.until(() -> rows(results).size() == 8);
        assertEquals(View.VISIBLE, results.getVisibility());
        // Only the first row of each section shows its header: rows 0 and 3.
        assertEquals("车系,,,新闻,,,,,", headers(results));
        assertEquals(SearchResultAdapter.SearchItemEntity.TYPE_SERIES, ((SearchResultAdapter.SearchItemEntity) rows(results).get(2)).getItemType());

        // news only, three pages, one header
        searchFor(search, "万");
        // A new key replaces the previous results, starting again from a first page of 10.
        Wait.until(() -> rows(results).size() == 10);
        scrollToEnd(results, 25);
        // new char[25] is 25 NUL chars turned into commas: the first row adds its header and a
        // comma, the other 24 rows a comma each.
        assertEquals("新闻" + new String(new char[25]).replace("\0", ","), headers(results));

        // the soft keyboard's search action, which comes without a key event
        EditText edit = search.findViewById(R.id.edit_search);
        edit.setText("奥迪");
        // onEditorAction with the search action, the path the soft keyboard takes.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> rows(results).size() == 8);

        search = openSearch();
        history = search.findViewById(R.id.ll_history_container);
        // "奥迪" was searched twice but is listed once.
        assertEquals(3, history.getChildCount()); // two keys and the clear row
        View row = history.getChildAt(0);
        // The order of the history is not assumed: the first key may be either, and it reruns its
        // search with 8 rows for "奥迪" or a first page of 10 otherwise.
        String key = text(row, R.id.txt_history_search);
        row.performClick();
        QuickRecyclerView again = search.findViewById(R.id.quick_recycler_view);
        Wait.until(() -> rows(again).size() == (key.equals("奥迪") ? 8 : 10));
        assertEquals(key, text(search, R.id.edit_search));

        search = openSearch();
        history = search.findViewById(R.id.ll_history_container);
        // Child 2 is the clear row; tapping it empties the list at once, and a freshly opened
        // search shows none either, so the stored history is gone too.
        history.getChildAt(2).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(0, ((ViewGroup) openSearch().findViewById(R.id.ll_history_container)).getChildCount());
    }
}

/*
 * Exercises the list building blocks through a small test fragment, GalleryTab, built on
 * BaseMainTabListFragment, and through EditAvatarActivity's simple list. GalleryTab records each
 * page number it requests and each position handed to onItemClick, so the tests can check what
 * paging asked for and which index a click gave. The server from AppRule is stopped and restarted
 * in the middle of a test to drive EmptyView's error, loading and empty panels and the load-more
 * row's failed state.
 */
package com.eltalix.car.ui.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.car.R;
import com.eltalix.car.bean.GalleryBean;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.customview.quickrecyclerview.NetDataProvider;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.ui.AppRule;
import com.eltalix.car.ui.Wait;
import com.eltalix.car.ui.mine.EditAvatarActivity;
import com.eltalix.car.ui.mine.PolicyActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import static com.eltalix.car.ui.Ui.lastRow;
import static com.eltalix.car.ui.Ui.layout;
import static com.eltalix.car.ui.Ui.show;
import static com.eltalix.car.ui.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rules the list parts rest on: EmptyView's error, reload and empty states, load-more ending on a
 * short page or failing and asked again, item clicks giving the data index past a header.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPartsRulesTest {

    @Rule
    public final AppRule rule = new AppRule();

    /** A list tab on BaseMainTabListFragment (which has no subclass of its own): the server's 14 galleries under a header. */
    public static class GalleryTab extends BaseMainTabListFragment<GalleryBean> {
        /**
         * Page numbers in request order, including repeats for a page that failed.
         */
        final List<Integer> pagesAsked = new ArrayList<>();
        /**
         * Positions passed to onItemClick, in click order.
         */
        final List<Integer> clicked = new ArrayList<>();

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // The header is added before super.onViewCreated runs, so it is in place before the
            // base class's own setup.
            recyclerView.setHeaderView(new TextView(getContext()));
            super.onViewCreated(view, savedInstanceState);
        }

        @Override
        public Observable<GsonHttpResult<ArrayList<GalleryBean>>> getRetrofit(NetDataProvider.RequestType requestType) {
            // At 10 per page with 14 galleries, page 1 brings 10 and page 2 brings 4; that short
            // page ends load-more.
            int page = dataProvider.getRequestPageNum(requestType) + 1; // the provider counts from 0, the server from 1
            pagesAsked.add(page);
            Gson gson = new Gson();
            // The server nests the list under data.Gallerys. Re-serialising the result and lifting
            // that array up to data gives the GsonHttpResult<ArrayList<GalleryBean>> shape that
            // getRetrofit returns.
            return MyRetrofit.getWebApi().galleryList("loadLatestGallery", page, 10, "0").map(result -> {
                JsonObject envelope = gson.toJsonTree(result).getAsJsonObject();
                envelope.add("data", envelope.getAsJsonObject("data").get("Gallerys"));
                return gson.fromJson(envelope, new TypeToken<GsonHttpResult<ArrayList<GalleryBean>>>() {}.getType());
            });
        }

        @Override
        public int getItemLayoutResId() {
            // An existing item layout is reused and convert binds nothing, since the tests check
            // counts and clicks, not row content.
            return R.layout.activity_edit_avatar_item;
        }

        @Override
        public void convert(BaseViewHolder helper, GalleryBean item) {
        }

        @Override
        public boolean isEnableLoadMore() {
            // Load-more is turned on so that showing the last row requests the next page.
            return true;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            clicked.add(position);
        }
    }

    /**
     * A panel counts as shown only if the EmptyView is visible too, since a child's own visibility
     * flag stays VISIBLE while its parent is hidden.
     */
    private static boolean shown(EmptyView emptyView, int panel) {
        return emptyView.getVisibility() == View.VISIBLE && emptyView.findViewById(panel).getVisibility() == View.VISIBLE;
    }

    @Test
    public void netList_errorThenReload_pagesEndOnAShortPage_clickGivesDataIndexPastHeader() throws Exception {
        // The server is down before the fragment is shown, so the first page request fails.
        rule.server().stop();
        GalleryTab tab = new GalleryTab();
        // PolicyActivity serves as the FragmentActivity host that show() needs.
        PolicyActivity host = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        show(host, tab);
        EmptyView emptyView = tab.recyclerView.getEmptyView();
        Wait.until(() -> shown(emptyView, R.id.ll_empty_error));
        assertEquals("请求失败，请重试", text(emptyView, R.id.txt_error));

        rule.restartServer();
        // Tapping the error panel reloads; the loading panel is already visible when the click
        // returns, before any answer arrives.
        emptyView.findViewById(R.id.ll_empty_error).performClick();
        assertTrue(shown(emptyView, R.id.ll_empty_loading));
        RecyclerView list = tab.recyclerView.getRecyclerView();
        Wait.until(() -> tab.dataProvider.getDataSize() == 10);
        assertEquals(View.GONE, emptyView.getVisibility());

        // Scrolling to the end and laying out binds the load-more row, which triggers the request
        // for page 2.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the load-more row comes into view
        layout(list);
        Wait.until(() -> tab.dataProvider.getDataSize() == 14);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        // 1 header plus 14 rows makes 15 items; a remaining load-more row would make 16.
        assertEquals(1 + 14, list.getAdapter().getItemCount()); // header and rows, no load-more row left
        assertEquals(Arrays.asList(1, 1, 2), tab.pagesAsked); // the failed first page, its reload, the second page

        list.scrollToPosition(0);
        layout(list);
        // Adapter position 3 is the third data row under the header, and onItemClick receives 2,
        // its data index.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(Arrays.asList(2), tab.clicked);
    }

    @Test
    public void netList_failedNextPage_rowSaysSoAndAsksAgainWhenTapped() throws Exception {
        GalleryTab tab = new GalleryTab();
        show(Robolectric.buildActivity(PolicyActivity.class).setup().get(), tab);
        RecyclerView list = tab.recyclerView.getRecyclerView();
        Wait.until(() -> tab.dataProvider.getDataSize() == 10);

        // Stopping the server after page 1 makes the automatic page-2 request fail; lastRow
        // scrolls again on each poll, so the row text read is current.
        rule.server().stop();
        Wait.until(() -> "加载失败，点击重试".equals(lastRow(list).getText().toString()));
        rule.restartServer();
        lastRow(list).performClick();
        // Layout runs inside the poll to keep rows bound as page 2 arrives.
        Wait.until(() -> {
            layout(list);
            return tab.dataProvider.getDataSize() == 14;
        });
        assertEquals(Arrays.asList(1, 2, 2), tab.pagesAsked); // the first page, the failed second, asked again
    }

    @Test
    public void simpleList_failedLoad_showsEmptyNotLoading() throws Exception {
        // With no server the avatar load fails: the activity finishes, the empty panel shows
        // without the loading one, and the failure message goes to a toast.
        rule.server().stop();
        EditAvatarActivity avatars = Robolectric.buildActivity(EditAvatarActivity.class).setup().get();
        EmptyView emptyView = ((QuickRecyclerView) avatars.findViewById(R.id.quick_recycler_view)).getEmptyView();
        Wait.until(avatars::isFinishing);
        assertTrue(shown(emptyView, R.id.ll_empty_empty));
        assertEquals(View.GONE, emptyView.findViewById(R.id.ll_empty_loading).getVisibility());
        assertEquals("请求失败，请重试", ShadowToast.getTextOfLatestToast());
    }
}

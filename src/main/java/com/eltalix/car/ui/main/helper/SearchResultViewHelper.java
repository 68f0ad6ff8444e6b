/*
 * Wires a QuickRecyclerView to a SearchResultDataProvider that feeds it search results, and hands
 * the caller's interface to the provider. The first page index is set to 1 before the view is
 * bound.
 */
package com.eltalix.car.ui.main.helper;

import android.content.Context;

import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.main.dataprovider.SearchResultDataProvider;

public class SearchResultViewHelper {
    private QuickRecyclerView quickRecyclerView;
    private Context context;
    private SearchResultDataProvider searchResultDataProvider;

    public SearchResultViewHelper(QuickRecyclerView quickRecyclerView,
                                  SearchResultDataProvider.QuickRecyclerViewInterface quickRecyclerViewInterface) {
        this.quickRecyclerView = quickRecyclerView;
        this.context = quickRecyclerView.getContext();
        searchResultDataProvider = new SearchResultDataProvider(quickRecyclerViewInterface);
        searchResultDataProvider.setFirstPageIndex(1);
        searchResultDataProvider.bindQuickRecyclerView(quickRecyclerView);
    }

    /**
     * Only passes the keyword on; any reload this causes is decided inside the provider.
     */
    public void getData(String keyWord) {
        searchResultDataProvider.setKeyWord(keyWord);
    }

}

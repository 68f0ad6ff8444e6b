/*
 * Runs a keyword search. The screen opens on the stored search history and switches to a result
 * list once a search starts. SearchHistoryViewHelper draws the history and reports key taps and
 * the clear button back through OnClickHistoryKeyListener, and SearchResultViewHelper loads
 * results into the QuickRecyclerView and reports item taps. Both the keyboard action and a history
 * tap go through onClickSearch, which rejects empty keys, saves the key to SearchHistoryRepository
 * and then requests results. Tapping a result opens either the car series detail screen or the
 * news detail screen.
 */
package com.eltalix.car.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaza.hylibrary.baseui.BaseActivity;
import com.eltalix.car.R;
import com.eltalix.car.bean.NewsBean;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.db.entity.SearchHistoryEntity;
import com.eltalix.car.repository.SearchHistoryRepository;
import com.eltalix.car.ui.car.CarSeriesDetailActivity;
import com.eltalix.car.ui.main.adapter.SearchResultAdapter;
import com.eltalix.car.ui.main.dataprovider.SearchResultDataProvider;
import com.eltalix.car.ui.main.helper.SearchHistoryViewHelper;
import com.eltalix.car.ui.main.helper.SearchResultViewHelper;
import com.eltalix.car.ui.web.NewsDetailActivity;
import com.eltalix.car.utils.SoftInputUtil;

import java.util.List;

import rx.functions.Action1;

public class SearchActivity extends BaseActivity implements SearchHistoryViewHelper.OnClickHistoryKeyListener {

    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.ll_search_history)
    LinearLayout llSearchHistory;
    @BindView(R.id.ll_history_container)
    LinearLayout llHistoryItemContainer;
    @BindView(R.id.quick_recycler_view)
    QuickRecyclerView quickRecyclerView;

    private SearchHistoryViewHelper historyViewHelper;
    private SearchResultViewHelper resultViewHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must come after setContentView so the views exist, and initView must run before
        // getHistoryData because the history callback uses historyViewHelper.
        ButterKnife.bind(this);
        initView();
        getHistoryData();
    }

    private void getHistoryData() {
        // The history list arrives through a callback, which passes it straight to the history
        // helper.
        SearchHistoryRepository.getHistory(new Action1<List<SearchHistoryEntity>>() {
            @Override
            public void call(List<SearchHistoryEntity> searchHistoryEntities) {
                historyViewHelper.refreshView(searchHistoryEntities);
            }
        });
    }

    private void initView() {
        showHistoryView();
        historyViewHelper = new SearchHistoryViewHelper(llHistoryItemContainer, this);
        resultViewHelper = new SearchResultViewHelper(
                quickRecyclerView,
                new SearchResultDataProvider.QuickRecyclerViewInterface() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                        // Each item is cast to SearchItemEntity. Items of type 4 are read as a
                        // SeriesBean and open the series detail screen; every other type is read
                        // as a NewsBean.
                        SearchResultAdapter.SearchItemEntity entity = (SearchResultAdapter.SearchItemEntity) adapter.getData().get(pos);
                        if (entity.getItemType() == SearchResultAdapter.SearchItemEntity.TYPE_SERIES) {
                            SearchActivity.this.onSeriesClick(entity.getSeriesBean());
                        } else {
                            onNewsClick(entity.getData());
                        }
                    }

                    @Override
                    public void showToast(String msg) {
                        SearchActivity.this.showToast(msg);
                    }
                });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Accepts the unspecified action when a KeyEvent comes with it (the Enter key), and
                // IME_ACTION_SEARCH, which the soft keyboard sends without one. Otherwise it
                // returns false, no search starts, and the editor's default handling runs.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                        actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (keyEvent != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String key = editSearch.getText().toString();
                        onClickSearch(key);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void showHistoryView() {
        llSearchHistory.setVisibility(View.VISIBLE);
        quickRecyclerView.setVisibility(View.GONE);
    }

    private void showResultView() {
        llSearchHistory.setVisibility(View.GONE);
        quickRecyclerView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.txt_cancel)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClickHistoryKey(String key) {
        // The key is put into the text box first, so the box shows the key that was searched.
        editSearch.setText(key);
        onClickSearch(key);
    }

    private void onClickSearch(String key) {
        // TextUtils.isEmpty rejects only null and the empty string, so a key made of spaces is
        // searched and saved as it is.
        if (TextUtils.isEmpty(key)) {
            showToast("请输入关键字");
            return;
        }
        // Runs in this order: hide the keyboard, save the key, switch from the history view to the
        // result list, then request results.
        SoftInputUtil.hideKeyboard(this);
        SearchHistoryRepository.addKey(key);
        showResultView();
        getData(key);
    }

    private void getData(String key) {
        if (resultViewHelper != null) {
            resultViewHelper.getData(key);
        }
    }

    @Override
    public void onClickClearBtn() {
        // After the stored history is cleared, refreshView is called with null rather than with an
        // empty list.
        SearchHistoryRepository.clearHistory();
        historyViewHelper.refreshView(null);
    }

    // 点击车系
    private void onSeriesClick(SeriesBean data) {
        Bundle bundle = new Bundle();
        // The series id and name are passed as "ID" and "NAME" extras when CarSeriesDetailActivity
        // starts.
        bundle.putString("ID", data.getSeriesId());
        bundle.putString("NAME", data.getSeriesName());
        startActivity(CarSeriesDetailActivity.class, bundle);
    }

    // 点击新闻
    private void onNewsClick(NewsBean data) {
        Bundle bundle = new Bundle();
        bundle.putString("URL", data.getNewsUrl());
        bundle.putString("TITLE", data.getNewsTitle());
        bundle.putString("ID", data.getNewsId());
        // The news detail screen gets the URL, title and id extras, plus a fixed TYPE of 1.
        bundle.putInt("TYPE", 1);
        startActivity(NewsDetailActivity.class, bundle);
    }

}

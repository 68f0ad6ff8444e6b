/*
 * Renders past search keys as clickable rows in a LinearLayout, followed by a single clear button,
 * and reports taps back through OnClickHistoryKeyListener. Each refreshView call rebuilds the
 * container from scratch.
 */
package com.eltalix.car.ui.main.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.car.R;
import com.eltalix.car.db.entity.SearchHistoryEntity;

import java.util.List;

public class SearchHistoryViewHelper {
    private LinearLayout itemContainer;
    private Context context;
    private OnClickHistoryKeyListener onClickHistoryKeyListener;

    /**
     * Every tap calls the listener without a null check, so it must be non-null. The context used
     * for inflating comes from the container itself.
     */
    public SearchHistoryViewHelper(LinearLayout itemContainer, OnClickHistoryKeyListener onClickHistoryKeyListener) {
        this.itemContainer = itemContainer;
        this.onClickHistoryKeyListener = onClickHistoryKeyListener;
        this.context = itemContainer.getContext();
    }

    public void refreshView(List<SearchHistoryEntity> list) {
        itemContainer.removeAllViews();
        // For a null or empty list the container stays empty, with no clear button either.
        if (list != null && list.size() > 0) {
            for (final SearchHistoryEntity historyEntity : list) {
                View view = LayoutInflater.from(context).inflate(R.layout.activity_search_history_item, itemContainer, false);
                TextView searchHistory = view.findViewById(R.id.txt_history_search);
                searchHistory.setText(historyEntity.getSearchKey());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each row captures its own entity, so the key passed is the one shown on
                        // that row.
                        onClickHistoryKeyListener.onClickHistoryKey(historyEntity.getSearchKey());
                    }
                });
                itemContainer.addView(view);
            }
            // The clear item is appended once, after all the history rows.
            View view = LayoutInflater.from(context).inflate(R.layout.activity_search_history_clear_item, itemContainer, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickHistoryKeyListener.onClickClearBtn();
                }
            });
            itemContainer.addView(view);
        }
    }

    public interface OnClickHistoryKeyListener {
        void onClickHistoryKey(String key);

        void onClickClearBtn();
    }
}

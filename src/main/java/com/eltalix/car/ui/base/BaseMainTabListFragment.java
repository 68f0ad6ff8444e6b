/*
 * Base list fragment that builds a NetDataProvider around itself as the data callback, binds it to
 * the recycler view and starts a pull-refresh once the view exists. Subclasses supply the
 * QuickRecyclerViewInterface methods the provider calls.
 */
package com.eltalix.car.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.NetDataProvider;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

public abstract class BaseMainTabListFragment<T> extends BaseBinderFragment implements NetDataProvider.QuickRecyclerViewInterface<T> {

    @BindView(R.id.quick_recycler_view)
    protected QuickRecyclerView recyclerView;
    protected View rootView;
    protected NetDataProvider dataProvider;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        // A new provider is built on every view creation, so a fragment whose view is recreated
        // loads its list again from the start.
        dataProvider = new NetDataProvider<>(this);
        dataProvider.bindQuickRecyclerView(recyclerView);
        // Loads the first page right away, with no separate initial-load step.
        dataProvider.onPullRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stays null if onViewCreated never ran, so the check avoids a NullPointerException.
        if (dataProvider != null) {
            dataProvider.onDestroy();
        }
    }
}

/*
 * Shows the models of one car series. newInstance stores the series bean in the arguments under
 * "SeriesBean", and onCreate reads it back. onViewCreated then builds a CarModelDataProvider from
 * that bean, with this fragment as its callback, and binds it to the recycler view.
 */
package com.eltalix.car.ui.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.car.R;
import com.eltalix.car.bean.CarSeriesBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.car.dataprovider.CarModelDataProvider;

public class CarModelFragment extends BaseBinderFragment implements CarModelDataProvider.QuickRecyclerViewInterface {

    @BindView(R.id.quick_recycler_view)
    QuickRecyclerView quickRecyclerView;

    CarSeriesBean carSeriesBean;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_car_model;
    }

    /**
     * The bean goes in the arguments Bundle, which the framework restores when it recreates the
     * fragment, so the series survives recreation.
     */
    public static CarModelFragment newInstance(CarSeriesBean carSeriesBean) {
        CarModelFragment fragment = new CarModelFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("SeriesBean", carSeriesBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs the fragment to be made through newInstance. Otherwise getArguments() is null
        // and this line throws, and a different key would give a null bean.
        carSeriesBean = getArguments().getParcelable("SeriesBean");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The provider is kept only in this local variable, so after binding the fragment holds no
        // reference to it.
        CarModelDataProvider dataProvider = new CarModelDataProvider(carSeriesBean, this);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}

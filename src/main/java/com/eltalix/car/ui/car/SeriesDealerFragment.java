/*
 * Shows the dealers for one car series in a QuickRecyclerView, and loads them only once a position
 * is known. After the view is created, a DealerDataProvider is bound to the list. Loading then
 * starts from two places: at once if LocationHelper already holds a location, and again each time
 * an OnGetLocationEvent arrives on RxBus. The RxBus subscription is opened in onViewCreated and
 * released in onDestroyView.
 */
package com.eltalix.car.ui.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaza.hylibrary.util.RxBus;
import com.eltalix.car.R;
import com.eltalix.car.common.rxevent.OnGetLocationEvent;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.helper.LocationHelper;
import com.eltalix.car.ui.base.BaseBinderFragment;
import com.eltalix.car.ui.car.dataprovider.DealerDataProvider;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 车系经销商页面
 */
public class SeriesDealerFragment extends BaseBinderFragment implements DealerDataProvider.QuickRecyclerViewInterface {
    /**
     * Stores the series id under "ID". onCreate reads it back without checking that arguments
     * exist, so the fragment should be built through this factory.
     */
    public static SeriesDealerFragment newInstance(String id) {
        SeriesDealerFragment fragment = new SeriesDealerFragment();

        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.quick_recycler_view)
    QuickRecyclerView quickRecyclerView;

    private String seriesId;
    private Subscription eventSb;
    private DealerDataProvider dataProvider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        seriesId = getArguments().getString("ID");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataProvider = new DealerDataProvider(seriesId, this);
        dataProvider.bindQuickRecyclerView(quickRecyclerView);

        // The subscription is kept in eventSb so that onDestroyView can unsubscribe. Without that,
        // the bus would keep calling into a provider whose views are gone.
        eventSb = RxBus.getDefault().toObservable(OnGetLocationEvent.class).subscribe(new Action1<OnGetLocationEvent>() {
            @Override
            public void call(OnGetLocationEvent onGetLocationEvent) {
                if (dataProvider != null) {
                    dataProvider.startGetData(onGetLocationEvent.getLng(), onGetLocationEvent.getLat());
                }
            }
        });

        // Covers a location that was obtained before this view existed, for which no event will
        // arrive. The coordinates are passed as text, longitude first, the same order the event
        // path uses. If a location is cached and an event also arrives later, data is requested
        // twice.
        if (LocationHelper.location != null) {
            if (dataProvider != null) {
                dataProvider.startGetData(LocationHelper.location.getLongitude() + "", LocationHelper.location.getLatitude() + "");
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (eventSb != null) {
            eventSb.unsubscribe();
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_series_dealer;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

}

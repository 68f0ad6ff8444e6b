/*
 * Shows one car series' models in a QuickRecyclerView, grouped by displacement, under a header row
 * of year buttons that reloads the series for the chosen year. bindQuickRecyclerView builds the
 * adapter, header, footer and empty view, then fills the list from the series passed to the
 * constructor. A year click records currentYearIndex and calls onChangeYear. That method fetches
 * the series for that year off the main thread, then back on it replaces carSeriesBean and
 * rebuilds the rows through refreshItemView and refreshItemEntities. The empty view's status is
 * set before each request and again when the request ends.
 */
package com.eltalix.car.ui.car.dataprovider;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.R;
import com.eltalix.car.bean.CarModelBean;
import com.eltalix.car.bean.CarSeriesBean;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.ui.car.adapter.CarModelAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarModelDataProvider implements QuickRecyclerView.DataProvider, BaseQuickAdapter.RequestLoadMoreListener {

    protected QuickRecyclerViewInterface viewInterface;
    protected QuickRecyclerView quickRecyclerView;
    //型号数据
    private CarSeriesBean carSeriesBean;

    /**
     * Index into getYears() of the selected year button; it is also that button's child index in
     * the header, since one button is added per year in order.
     */
    private int currentYearIndex =0;

    public CarModelAdapter listAdapter;


    /**
     * Flattens the series' displacement groups into one row list: each model becomes a row
     * carrying its group's displacement, and only the first row of each group is flagged to show
     * the group heading. Groups "1.5L" with two models and "2.0T" with one give three rows flagged
     * true, false, true. A missing series or model list gives an empty list, never null.
     */
    private List<CarModelAdapter.ItemEntity> refreshItemEntities() {
        List<CarModelAdapter.ItemEntity> items = new ArrayList<>();
        if (carSeriesBean == null || carSeriesBean.getModels() == null) {
            return items;
        }
        for (CarSeriesBean.ModelsBeanX modelsBeanX : carSeriesBean.getModels()) {
            String displacement = modelsBeanX.getDisplacement();
            List<CarModelBean> models = modelsBeanX.getModels();
            for (int i = 0; i < models.size(); i++) {
                CarModelAdapter.ItemEntity entity = new CarModelAdapter.ItemEntity();
                entity.setGroupName(displacement);
                entity.setCarModelBean(models.get(i));
                entity.setShowGroup(i == 0);
                items.add(entity);
            }
        }
        return items;
    }

    public CarModelDataProvider(CarSeriesBean carSeriesBean, QuickRecyclerViewInterface viewInterface) {
        this.carSeriesBean = carSeriesBean;
        this.viewInterface = viewInterface;
    }

    public CarModelAdapter getListAdapter() {
        return listAdapter;
    }

    /**
     * Null until bindQuickRecyclerView has created the adapter.
     */
    public List<CarModelAdapter.ItemEntity> getData() {
        if (listAdapter != null) {
            return listAdapter.getData();
        } else {
            return null;
        }
    }

    /**
     * Does nothing before binding; afterwards the empty view's status follows whether the new list
     * has rows, with null counted as empty.
     */
    public void setData(List<CarModelAdapter.ItemEntity> data) {
        if (listAdapter != null) {
            listAdapter.setNewData(data);
            if (data == null || data.size() == 0) {

                quickRecyclerView.getEmptyView().setStatus(1);
            } else {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        }
    }


    public int getDataSize() {
        if (listAdapter != null) {
            return listAdapter.getData().size();
        } else {
            return 0;
        }

    }

    @Override
    public void onPullRefresh() {
        // The empty view's reload (after a failed year switch) asks for the selected year again.
        onChangeYear(getYears().get(currentYearIndex));
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void bindQuickRecyclerView(QuickRecyclerView recyclerView) {
        // The adapter must exist before refreshItemView runs, so initAdapterView comes first; it
        // also reads the series name, so carSeriesBean and its series must be non-null when
        // binding.
        quickRecyclerView = recyclerView;
        quickRecyclerView.setDataProvider(this);
        initAdapterView();
        refreshItemView();
    }

    //初始化列表适配器
    private void initAdapterView() {
        quickRecyclerView.setEnableRefresh(false);
        listAdapter = new CarModelAdapter(carSeriesBean.getSeries().getSeriesName());
        //隐藏加载更多
        listAdapter.loadMoreEnd(true);
        listAdapter.bindToRecyclerView(quickRecyclerView.getRecyclerView());
        //设置顶部布局
        View headerView = getHeaderView(quickRecyclerView);
        if (headerView != null) {
            listAdapter.setHeaderView(headerView);
            // Whether the year header stays visible next to the empty view follows the
            // QuickRecyclerView's own setting.
            listAdapter.setHeaderAndEmpty(quickRecyclerView.isHeaderAndEmpty());
        }
        //设置底部布局
        View footerView = quickRecyclerView.getFooterView();
        if (footerView != null) {
            listAdapter.setFooterView(footerView);
        }
        //设置空布局
        listAdapter.setEmptyView(quickRecyclerView.getEmptyView());
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewInterface.onItemClick(adapter, view, position);
            }
        });

    }

    //获取顶部年份view
    private View getHeaderView(QuickRecyclerView recyclerView) {
        // Builds one selectable TextView per year from getYears() and marks the one at
        // currentYearIndex. The header is built once at binding, so its buttons show the years of
        // the series held at that moment.
        View headerView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.fragment_car_model_year_container, recyclerView.getRecyclerView(), false);
        LinearLayout yearItemContainer = headerView.findViewById(R.id.ll_year_container);
        yearItemContainer.removeAllViews();
        List<String> years = getYears();
        for (String year : years) {
            final TextView itemView = (TextView) LayoutInflater.from(yearItemContainer.getContext()).inflate(R.layout.fragment_car_model_year_item, yearItemContainer, false);
            // Each label is the year followed by a fixed suffix character.
            itemView.setText(year + "\u6b3e");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        // The previous button is cleared by its child index before the new one is
                        // selected, so one button shows selected; indexOf returns the first match
                        // if a year string appears twice.
                        View oldView = yearItemContainer.getChildAt(currentYearIndex);
                        oldView.setSelected(false);
                        itemView.setSelected(true);
                        currentYearIndex = years.indexOf(year);
                        onChangeYear(year);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Only the button whose year sits at currentYearIndex starts selected, the first one
            // on a fresh provider.
            itemView.setSelected(years.indexOf(year) == currentYearIndex);
            yearItemContainer.addView(itemView);
        }
        return headerView;
    }

    /**
     * 添加一个数据项
     */
    public void addData(int position, CarModelAdapter.ItemEntity itemEntity) {
        listAdapter.addData(position, itemEntity);
    }

    //获取年款
    public List<String> getYears() {
        // Falls back to a new empty list when no series is held.
        if (carSeriesBean != null) {
            return carSeriesBean.getYears();
        } else {
            return new ArrayList<>();
        }
    }

    //点击年款变更车型数据
    protected void onChangeYear(String year) {
        // Sets the pending-request status first; onSuccess later replaces it through
        // refreshItemView, and onError replaces it with the error text and its own status.
        quickRecyclerView.getEmptyView().setStatus(4);
        MyRetrofit.getWebApi()
                .loadSeriesData("loadSeriesData", carSeriesBean.getSeries().getSeriesId(), year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<CarSeriesBean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<CarSeriesBean> result) {
                        // The fetched series replaces the held one, so later getYears calls and
                        // refreshes read the chosen year's data.
                        carSeriesBean = result.getData();
                        //刷新界面
                        refreshItemView();
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        quickRecyclerView.getEmptyView().setErrorText(errorMessage);
                        quickRecyclerView.getEmptyView().setStatus(2);
                    }
                });
    }

    //刷新界面
    private void refreshItemView() {
        // refreshItemEntities never returns null, so this check only chooses between the status
        // for rows and the status for an empty list.
        List<CarModelAdapter.ItemEntity> items = refreshItemEntities();
        listAdapter.setNewData(items);
        if (items != null && items.size() > 0) {
            if (quickRecyclerView.getEmptyView() != null) {
                quickRecyclerView.getEmptyView().setStatus(0);
            }
        } else {
            if (quickRecyclerView.getEmptyView() != null && listAdapter.getData().size() == 0) {
                quickRecyclerView.getEmptyView().setStatus(1);
            }
        }
    }

    public interface QuickRecyclerViewInterface {

        /**
         * Receives the adapter's row clicks unchanged.
         */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void showToast(String message);
    }
}

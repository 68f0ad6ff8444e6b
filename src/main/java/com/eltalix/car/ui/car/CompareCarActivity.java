/*
 * The car comparison list ("车型对比"). It shows the saved models passed under "DATA" by
 * CarSeriesDetailActivity, or, without that extra, the ones saved in the compare_car table. A tap
 * selects or deselects a row; "删除" removes the selected models from the table and the list;
 * "开始对比" opens the comparison web page of the selected models. Database work runs on the io
 * scheduler, since Room refuses queries on the main thread.
 */
package com.eltalix.car.ui.car;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlaza.hylibrary.util.LogUtil;
import com.eltalix.car.R;
import com.eltalix.car.bean.CompareCarItemBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;
import com.eltalix.car.customview.webview.WebOpenPageHelper;
import com.eltalix.car.db.AppDatabase;
import com.eltalix.car.db.entity.CompareCarEntity;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.car.dataprovider.CompareCarDataProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CompareCarActivity extends BaseTopActivity implements CompareCarDataProvider.QuickRecyclerViewInterface {

    /**
     * Holds the list and its adapter; its getData decides which rows exist and which are selected.
     */
    private CompareCarDataProvider dataProvider;
    /**
     * Holds only the most recent database subscription, which onDestroy cancels.
     */
    private Subscription subscription;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_compare_car;
    }

    @Override
    protected int getTitleStrRes() {
        return R.string.compare_car;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataProvider = new CompareCarDataProvider(this);
        // The provider must be bound to the recycler view before setData is called below.
        dataProvider.bindQuickRecyclerView((QuickRecyclerView) findViewById(R.id.quick_recycler_view));
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelectedCars();
            }
        });
        findViewById(R.id.btn_compare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCompare();
            }
        });

        // Rows passed by the caller are shown directly, skipping the database read.
        ArrayList<CompareCarEntity> data = getIntent().getParcelableArrayListExtra("DATA");
        if (data != null) {
            refreshListView(data);
        } else {
            subscription = Observable.create(new Observable.OnSubscribe<List<CompareCarEntity>>() {
                @Override
                public void call(Subscriber<? super List<CompareCarEntity>> subscriber) {
                    // Runs on an io thread; the list is shown through refreshListView on the main
                    // thread.
                    subscriber.onNext(AppDatabase.getInstance().compareCarDao().getAll());
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<CompareCarEntity>>() {
                        @Override
                        public void call(List<CompareCarEntity> entities) {
                            refreshListView(entities);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtil.e(throwable);
                        }
                    });
        }
    }

    private void refreshListView(List<CompareCarEntity> entities) {
        // Each entity gets a wrapper bean that carries the selection flag, so selection lives in
        // the list, not in the table.
        List<CompareCarItemBean> items = new ArrayList<>();
        for (CompareCarEntity entity : entities) {
            items.add(new CompareCarItemBean(entity));
        }
        dataProvider.setData(items);
    }

    /**
     * 点击选中或取消选中车型
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CompareCarItemBean bean = (CompareCarItemBean) adapter.getData().get(position);
        bean.setSelected(!bean.isSelected());
        // The whole list is redrawn, not just the tapped row.
        adapter.notifyDataSetChanged();
    }

    private List<CompareCarItemBean> getSelectedItems() {
        // Keeps list order, so selected rows A and C out of A, B, C come back as A, C.
        List<CompareCarItemBean> selected = new ArrayList<>();
        for (CompareCarItemBean bean : dataProvider.getData()) {
            if (bean.isSelected()) {
                selected.add(bean);
            }
        }
        return selected;
    }

    /**
     * 删除选中的车型
     */
    private void deleteSelectedCars() {
        final List<CompareCarItemBean> selected = getSelectedItems();
        // With nothing selected, the table is left untouched.
        if (selected.size() == 0) {
            showToast("请选择要删除的车型");
            return;
        }
        subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                for (CompareCarItemBean bean : selected) {
                    // One delete call per selected model, all on the io thread.
                    AppDatabase.getInstance().compareCarDao().delete(bean.getCarEntity());
                }
                subscriber.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean deleted) {
                        // A copy is filtered and handed back to the provider, so the list returned
                        // by getData is not changed in place; with A, B, C and B deleted, the list
                        // becomes A, C.
                        List<CompareCarItemBean> rest = new ArrayList<>(dataProvider.getData());
                        rest.removeAll(selected);
                        dataProvider.setData(rest);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(throwable);
                    }
                });
    }

    /**
     * 打开选中车型的对比页面
     */
    private void startCompare() {
        List<String> modelIds = new ArrayList<>();
        // Ids follow list order and are passed to WebUrl.getCompareCarUrl in the order shown.
        for (CompareCarItemBean bean : getSelectedItems()) {
            modelIds.add(bean.getCarEntity().getModelId());
        }
        if (modelIds.size() == 0) {
            showToast("请选择需要对比的车型");
            return;
        }
        WebOpenPageHelper.goWebPage(this, "车型对比", WebUrl.getCompareCarUrl(modelIds));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending database callback from updating views after the activity is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}

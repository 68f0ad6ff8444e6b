/*
 * Lists car models, one row per model, with an optional group header above some rows. Each row has
 * buttons to compare, calculate, ask for a price and open details. The compare button writes a
 * comparison entity to the local database on an IO thread. Back on the main thread it shows a
 * toast and posts an AddCompareCarEvent on RxBus so that other screens can react. The calculate,
 * ask and details actions each build a URL and open it in the in-app web page helper.
 */
package com.eltalix.car.ui.car.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlaza.hylibrary.util.LogUtil;
import com.zenlaza.hylibrary.util.RxBus;
import com.zenlaza.hylibrary.util.ToastUtil;
import com.eltalix.car.R;
import com.eltalix.car.bean.CarModelBean;
import com.eltalix.car.common.WebUrl;
import com.eltalix.car.common.rxevent.AddCompareCarEvent;
import com.eltalix.car.customview.webview.WebOpenPageHelper;
import com.eltalix.car.db.AppDatabase;
import com.eltalix.car.db.entity.CompareCarEntity;
import com.eltalix.car.helper.LocationHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CarModelAdapter extends BaseQuickAdapter<CarModelAdapter.ItemEntity, BaseViewHolder> {

    /**
     * One row's data: the model plus its group label and whether that label is drawn above the
     * row.
     */
    public static class ItemEntity{
        String groupName;
        /**
         * The group name is always written to the view, but the caller decides where it is
         * visible, usually only on the first row of each group.
         */
        boolean showGroup;
        CarModelBean carModelBean;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public boolean isShowGroup() {
            return showGroup;
        }

        public void setShowGroup(boolean showGroup) {
            this.showGroup = showGroup;
        }

        public CarModelBean getCarModelBean() {
            return carModelBean;
        }

        public void setCarModelBean(CarModelBean carModelBean) {
            this.carModelBean = carModelBean;
        }
    }

    /**
     * Series name given at construction. It is stored with every model added for comparison, since
     * the model bean alone is passed to CompareCarEntity.newInstance.
     */
    private String seriesName;

    public CarModelAdapter(String seriesName) {
        super(R.layout.fragment_car_model_item);
        this.seriesName = seriesName;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemEntity item) {
        TextView groupTxt = helper.getView(R.id.txt_group);
        groupTxt.setText(item.getGroupName());
        // Visibility is set on every bind so a recycled row does not keep a header from its
        // earlier item.
        groupTxt.setVisibility(item.showGroup?View.VISIBLE:View.GONE);

        TextView modelNameTxt = helper.getView(R.id.txt_model);
        TextView priceTxt = helper.getView(R.id.txt_price);
        TextView guidePriceTxt = helper.getView(R.id.txt_guide_price);
        TextView compareBtn = helper.getView(R.id.txt_compare);
        TextView calculateBtn = helper.getView(R.id.txt_calculate);
        TextView askBtn = helper.getView(R.id.txt_ask);

        final CarModelBean carModelBean = item.getCarModelBean();
        String modelYearText = "";
        // The year prefix is added only when modelYear is non-empty. Year "A" and name "B" give
        // "A款 B", while an empty year gives just "B".
        if (!TextUtils.isEmpty(carModelBean.getModelYear())) {
            modelYearText = carModelBean.getModelYear() + "款 ";
        }
        String modelNameText = modelYearText + carModelBean.getModelName();

        modelNameTxt.setText(modelNameText);
        priceTxt.setText(carModelBean.getPromoPrice());
        guidePriceTxt.setText("指导价：" + carModelBean.getGuidePrice());
        // Listeners are set again on each bind, which replaces those of the item this recycled row
        // held before.
        compareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加车型的对比
                addCompareEntityToDb(carModelBean);
            }
        });

        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入计算器页面
                String url = WebUrl.getJiSuanQiUrl(item.getCarModelBean().getModelId());
                WebOpenPageHelper.goWebPage(helper.itemView.getContext(), "计算", url);
            }
        });

        askBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //询问本车型的底价
                String longitude = "";
                String latitude = "";
                // LocationHelper.location is a shared static that may be null. In that case both
                // coordinates are sent as empty strings rather than being left out.
                if(LocationHelper.location!=null) {
                    longitude = LocationHelper.location.getLongitude() + "";
                    latitude = LocationHelper.location.getLatitude() + "";
                }
                String url = WebUrl.getAskModelPriceWebUrl(item.getCarModelBean().getSeriesId(), item.getCarModelBean().getModelId(), longitude, latitude);
                WebOpenPageHelper.goWebPage(helper.itemView.getContext(), "询底价", url);
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = WebUrl.getModelUrl(item.getCarModelBean().getModelId());
                WebOpenPageHelper.goWebPage(helper.itemView.getContext(), item.getCarModelBean().getModelName(),url);
            }
        });
    }

    /**
     * Inserts one comparison entity built from the model and the adapter's seriesName. The
     * database call runs on the RxJava IO scheduler, off the main thread. The toast and bus event
     * run on the Android main thread through observeOn.
     */
    private void addCompareEntityToDb(final CarModelBean carModelBean) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                AppDatabase.getInstance().compareCarDao().insert(CompareCarEntity.newInstance(carModelBean,seriesName));
                // true is emitted only after insert returns normally. If insert throws, the
                // exception goes to the error action instead, and neither the toast nor the event
                // happens.
                subscriber.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean insertSuccess) {
                        if(insertSuccess){
                            ToastUtil.showToast("添加成功");
                            RxBus.getDefault().post(new AddCompareCarEvent());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed insert is only logged; the user sees no message.
                        LogUtil.e(throwable);
                    }
                });
    }
}

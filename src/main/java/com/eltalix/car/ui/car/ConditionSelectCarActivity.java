/*
 * Lets the user narrow car series by brand and by filter conditions. loadCondition fetches the
 * options and builds their views through ConditionViewHelper, which reports each choice back
 * through onConditionSelected. Every change of condition or brand, and every reset, triggers
 * loadSeriesByCondition; its latest answer sets the count on the result button and fills
 * seriesList. showResult passes that list to ConditionSelectCarResultActivity, and onBrandClick
 * gets the brand back through onActivityResult.
 */
package com.eltalix.car.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlaza.hylibrary.retrofit.GsonHttpResult;
import com.zenlaza.hylibrary.retrofit.MyGsonHttpObserver;
import com.eltalix.car.R;
import com.eltalix.car.bean.ConditionBean;
import com.eltalix.car.bean.ConditionResultBean;
import com.eltalix.car.bean.LoadCarSeriesByConditionResultBean;
import com.eltalix.car.bean.SeriesBean;
import com.eltalix.car.common.Methods;
import com.eltalix.car.common.RequestCodes;
import com.eltalix.car.common.ResultCodes;
import com.eltalix.car.common.SelectCarConditions;
import com.eltalix.car.customview.EmptyView;
import com.eltalix.car.framework.MyRetrofit;
import com.eltalix.car.ui.base.BaseTopActivity;
import com.eltalix.car.ui.car.helper.condition.ConditionViewHelper;
import com.eltalix.car.ui.car.helper.condition.OnConditionViewListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 条件选车：加载筛选项，每次选中条件或品牌后查询符合条件的车系数量，点击结果按钮进入结果页
 */
public class ConditionSelectCarActivity extends BaseTopActivity implements OnConditionViewListener {

    @BindView(R.id.txt_selected_condition)
    TextView txtSelectedCondition;
    @BindView(R.id.txt_selected_brand)
    TextView txtSelectedBrand;
    @BindView(R.id.ll_condition_rootview)
    LinearLayout llConditionRootView;
    @BindView(R.id.btn_reset)
    TextView btnReset;
    @BindView(R.id.btn_total_result)
    TextView btnTotalResult;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Null until the conditions load successfully, so reset must check it.
     */
    private ConditionViewHelper conditionViewHelper;
    /**
     * 已选条件：条件键（SelectCarConditions）-> 选中项，按选择顺序
     */
    private LinkedHashMap<String, ConditionBean> selectedConditions = new LinkedHashMap<>();
    /**
     * Null means no brand filter; set from SelectBrandActivity's result and cleared by reset.
     */
    private String brandId;
    /**
     * 最近一次查询到的车系，结果页使用
     */
    private ArrayList<SeriesBean> seriesList;
    /**
     * The series query in flight, cancelled whenever a new one starts.
     */
    private Subscription seriesSubscription;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_select_car_by_condition;
    }

    @Override
    protected int getTitleStrRes() {
        return R.string.condition_select_car;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emptyView.setStatus(4);
        emptyView.setOnReloadListener(new EmptyView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // The same status shown before the first load is set again before retrying.
                emptyView.setStatus(4);
                loadCondition();
            }
        });
        loadCondition();
    }

    private void loadCondition() {
        MyRetrofit.getWebApi().loadCondition(Methods.loadCondition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<ConditionResultBean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<ConditionResultBean> result) {
                        if (result.getData() != null) {
                            // The helper is created only once data arrives; the first series query
                            // then runs with no filters chosen.
                            conditionViewHelper = new ConditionViewHelper(ConditionSelectCarActivity.this, llConditionRootView, ConditionSelectCarActivity.this);
                            conditionViewHelper.initConditionViews(result.getData());
                            emptyView.setStatus(0);
                            loadSeriesByCondition();
                        } else {
                            emptyView.setStatus(1);
                        }
                    }

                    @Override
                    protected void onError(String error) {
                        emptyView.setStatus(2);
                        emptyView.setErrorText(error);
                    }
                });
    }

    /**
     * 按当前品牌和条件查询车系，未选的条件不传
     */
    private void loadSeriesByCondition() {
        // 只保留最后一次查询的结果
        if (seriesSubscription != null) {
            seriesSubscription.unsubscribe();
        }
        // The eight condition keys fill the request's parameters in this fixed order; any key not
        // yet chosen sends null.
        seriesSubscription = MyRetrofit.getWebApi().loadSeriesByCondition(Methods.loadSeriesByCondition, brandId,
                getConditionValue(SelectCarConditions.LEVEL),
                getConditionValue(SelectCarConditions.PRICE),
                getConditionValue(SelectCarConditions.STRUCTURE),
                getConditionValue(SelectCarConditions.DISPLACEMENT),
                getConditionValue(SelectCarConditions.LOCALITY),
                getConditionValue(SelectCarConditions.ENERGY),
                getConditionValue(SelectCarConditions.GEARBOX),
                getConditionValue(SelectCarConditions.MANUFACTURER))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyGsonHttpObserver<GsonHttpResult<LoadCarSeriesByConditionResultBean>>() {
                    @Override
                    protected void onSuccess(GsonHttpResult<LoadCarSeriesByConditionResultBean> result) {
                        // Reset to empty first, so a reply without data shows a count of 0 rather
                        // than the previous count; three series show "查看3个车系".
                        seriesList = new ArrayList<>();
                        if (result.getData() != null && result.getData().getSeries() != null) {
                            seriesList = result.getData().getSeries();
                        }
                        btnTotalResult.setText("查看" + seriesList.size() + "个车系");
                    }

                    @Override
                    protected void onError(String error) {
                        // On failure, seriesList and the button text keep the previous result.
                        showToast(error);
                    }
                });
    }

    private String getConditionValue(String condition) {
        ConditionBean conditionBean = selectedConditions.get(condition);
        return conditionBean == null ? null : conditionBean.getValue();
    }

    @Override
    public void onConditionSelected(String condition, ConditionBean conditionBean) {
        // Choosing again under the same key replaces the value but keeps its first position, so
        // LEVEL, PRICE and then LEVEL again still lists LEVEL first.
        selectedConditions.put(condition, conditionBean);
        refreshSelectedCondition();
        loadSeriesByCondition();
    }

    private void refreshSelectedCondition() {
        StringBuilder sb = new StringBuilder();
        // Joins the chosen items' keys in map order, so two choices A and B show as "A / B"; with
        // none chosen, the placeholder string is shown.
        for (ConditionBean conditionBean : selectedConditions.values()) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(conditionBean.getKey());
        }
        if (sb.length() > 0) {
            txtSelectedCondition.setText(sb.toString());
        } else {
            txtSelectedCondition.setText(R.string.condition_selected_none);
        }
    }

    public void onViewClicked(View view) {
        // Ids other than the two buttons are ignored.
        switch (view.getId()) {
            case R.id.btn_reset:
                reset();
                break;
            case R.id.btn_total_result:
                showResult();
                break;
        }
    }

    /**
     * 清空已选条件和品牌，重新查询
     */
    private void reset() {
        // The map, the brand, both labels and the condition views are all cleared before the
        // unfiltered query runs.
        selectedConditions.clear();
        brandId = null;
        txtSelectedBrand.setText(R.string.condition_brand_all);
        refreshSelectedCondition();
        if (conditionViewHelper != null) {
            conditionViewHelper.clear();
        }
        loadSeriesByCondition();
    }

    private void showResult() {
        // Null means no query has succeeded yet; both null and empty block opening the result
        // page.
        if (seriesList == null || seriesList.size() == 0) {
            showToast("没有符合条件的车系");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("DATA", seriesList);
        startActivity(ConditionSelectCarResultActivity.class, bundle);
    }

    /**
     * 选择品牌，结果在 onActivityResult 中返回
     */
    public void onBrandClick() {
        startActivityForResult(new Intent(this, SelectBrandActivity.class), RequestCodes.SELECT_BRAND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks are needed; a cancelled pick or another request code leaves the brand
        // unchanged.
        if (requestCode == RequestCodes.SELECT_BRAND && resultCode == ResultCodes.SELECT_BRAND && data != null) {
            brandId = data.getStringExtra("BRAND_ID");
            txtSelectedBrand.setText(data.getStringExtra("BRAND_NAME"));
            loadSeriesByCondition();
        }
    }
}

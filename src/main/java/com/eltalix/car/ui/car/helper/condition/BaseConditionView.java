/*
 * Base class for one row of filter options. The constructor fixes the activity, the root and the
 * listener. The three setters only store values and redraw nothing, so a subclass sees the key,
 * the name and the items only once they have been set. setSelectedConditionBean is the one step
 * each subclass must supply.
 */
package com.eltalix.car.ui.car.helper.condition;

import android.app.Activity;
import android.view.ViewGroup;

import com.eltalix.car.bean.ConditionBean;

import java.util.List;

/**
 * 一行筛选条件的基类：子类把自己的视图放进 rootView，选中某项时用 condition 键回调
 * onConditionViewListener.onConditionSelected。
 */
public abstract class BaseConditionView {

    protected Activity activity;
    protected ViewGroup rootView;
    protected OnConditionViewListener onConditionViewListener;
    /**
     * 条件键，如 "price"、"level"，回调时原样传回
     */
    protected String condition;
    /**
     * 显示的条件名称，如 "价格区间"
     */
    protected String conditionName;
    protected List<ConditionBean> conditionBeans;

    /**
     * Only these three fields are set here. condition, conditionName and conditionBeans stay null
     * until their setters run.
     */
    public BaseConditionView(Activity activity, ViewGroup rootView, OnConditionViewListener onConditionViewListener) {
        this.activity = activity;
        this.rootView = rootView;
        this.onConditionViewListener = onConditionViewListener;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    /**
     * The caller's list is kept by reference, not copied, so later changes to it show through
     * here.
     */
    public void setConditionBeans(List<ConditionBean> conditionBeans) {
        this.conditionBeans = conditionBeans;
    }

    /**
     * 设置选中项，null 表示不选，不回调监听
     */
    public abstract void setSelectedConditionBean(ConditionBean conditionBean);
}

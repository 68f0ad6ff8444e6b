/*
 * Renders one condition as a title plus a wrapping row of tappable text items, each sized to a
 * quarter of the usable width, and tracks which item is selected. The constructor inflates the
 * layout into the parent slot, and setConditionBeans then builds the items. Taps and
 * setSelectedConditionBean both update the highlight through refreshSelectedView.
 */
package com.eltalix.car.ui.car.helper.condition;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.zenlaza.hylibrary.util.Utils;
import com.eltalix.car.R;
import com.eltalix.car.bean.ConditionBean;

import java.util.List;

public class NormalConditionView extends BaseConditionView {

    private View conditionView;

    private TextView conditionNameView;
    private FlexboxLayout conditionItemContainer;
    private ConditionBean selectedConditionBean;

    public NormalConditionView(Activity activity, ViewGroup parent, OnConditionViewListener onConditionViewListener) {
        super(activity, parent, onConditionViewListener);
        initView();
    }

    /**
     * Inflated without attaching, then the slot is emptied and given this view as its only child,
     * so building a new view for the same slot replaces the old one rather than stacking on it.
     */
    private void initView() {
        conditionView = LayoutInflater.from(activity)
                .inflate(R.layout.activity_select_car_by_condition_normal_view, rootView, false);
        conditionNameView = conditionView.findViewById(R.id.txt_condition_name);
        conditionItemContainer = conditionView.findViewById(R.id.flex_condition_container);
        conditionItemContainer.removeAllViews();
        rootView.removeAllViews();
        rootView.addView(conditionView);
    }

    @Override
    public void setConditionBeans(List<ConditionBean> conditionBeanList) {
        super.setConditionBeans(conditionBeanList);
        conditionNameView.setText(conditionName);
        conditionItemContainer.removeAllViews();
        for (final ConditionBean conditionBean : conditionBeanList) {
            TextView itemView = (TextView) LayoutInflater.from(activity)
                    .inflate(R.layout.activity_select_car_by_condition_normal_view_item, conditionItemContainer, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = (Utils.getScreenWidth(activity) - Utils.dip2px(activity, 72)) / 4;
            itemView.setLayoutParams(layoutParams);
            itemView.setText(conditionBean.getKey());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is stored before the listener runs. Tapping the same item
                    // again reports it again rather than deselecting it.
                    selectedConditionBean = conditionBean;
                    onConditionViewListener.onConditionSelected(condition, selectedConditionBean);
                    refreshSelectedView();
                }
            });
            conditionItemContainer.addView(itemView);
        }
    }

    /**
     * Matches each item's text against the selected key, so two options with the same key would
     * both be highlighted, and a null selection unselects every item. The cast holds because the
     * container only ever holds item TextViews.
     */
    private void refreshSelectedView() {
        for (int i = 0; i < conditionItemContainer.getChildCount(); i++) {
            TextView child = (TextView) conditionItemContainer.getChildAt(i);
            if (selectedConditionBean != null && child.getText().toString().equals(selectedConditionBean.getKey())) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
    }

    @Override
    public void setSelectedConditionBean(ConditionBean selectedConditionBean) {
        this.selectedConditionBean = selectedConditionBean;
        refreshSelectedView();
    }

}

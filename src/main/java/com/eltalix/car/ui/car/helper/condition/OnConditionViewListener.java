/*
 * Callback through which a condition view reports the tapped option together with its condition
 * key.
 */
package com.eltalix.car.ui.car.helper.condition;

import com.eltalix.car.bean.ConditionBean;

public interface OnConditionViewListener {
    void onConditionSelected(String condition, ConditionBean conditionBean);
}

/*
 * Callbacks a tab bar fires when a tab gains, loses or repeats selection.
 */
package com.eltalix.car.customview.navigationbar;

/**
 * 底部tab选择接口
 */
public interface OnTabSelectedListener {

    void onTabSelected(int position);

    void onTabUnselected(int position);

    void onTabReselected(int position);

}

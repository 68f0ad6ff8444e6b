/*
 * Shows a horizontal row of tabs, one inflated item view per added item, and tracks which tab is
 * selected. Items are collected by addItem but turned into views only by initialise, so they must
 * be added first; a position set before initialise is applied then, without callbacks. A click
 * moves the selection: the old tab gets its normal icon and an unselected callback, the new one
 * its selected icon and a selected callback. Clicking the current tab reports a reselect instead.
 * showDot and hideDot toggle a badge view in the tab at a given position.
 */
package com.eltalix.car.customview.navigationbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.car.R;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBar extends LinearLayout {

    /**
     * Index of the selected tab; before initialise it names the tab to show as selected at first.
     */
    private int selectedPosition = 0;

    private OnTabSelectedListener onTabSelectedListener;
    private LayoutInflater inflater;
    /**
     * List index i matches child view i because initialise adds one view per item in list order,
     * and the selection methods rely on this.
     */
    private List<BottomNavigationBarItem> mBottomNavigationItems;

    public BottomNavigationBar(Context context) {
        super(context);
        init();
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        this.setOrientation(LinearLayout.HORIZONTAL);
        mBottomNavigationItems = new ArrayList<>();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Before initialise there are no views yet, so the value is just stored for initialise to
        // apply without callbacks.
        if (this.getChildCount() == 0) {
            this.selectedPosition = selectedPosition;
        } else {
            // Positions past the last tab are ignored, and choosing the current tab fires
            // onTabReselected rather than onTabSelected.
            if (selectedPosition < this.getChildCount())
                onItemClick(selectedPosition, this.getChildAt(selectedPosition));
        }
    }

    public BottomNavigationBar addItem(BottomNavigationBarItem bottomNavigationItem) {
        mBottomNavigationItems.add(bottomNavigationItem);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    public void initialise() {
        for (int i = 0; i < mBottomNavigationItems.size(); i++) {
            final BottomNavigationBarItem bottomNavigationItem = mBottomNavigationItems.get(i);

            // Inflated without attaching, so the item gets this bar's layout params, then added by
            // hand below.
            final View itemView = inflater.inflate(R.layout.widget_bottom_navigation_bar_item, this, false);
            final ImageView image = itemView.findViewById(R.id.navigation_item_icon);
            final TextView name = itemView.findViewById(R.id.navigation_item_name);

            name.setText(bottomNavigationItem.getName());
            itemView.setTag(i);

            // The starting tab is marked here directly, so no listener callback fires for it.
            if (i == selectedPosition) {
                itemView.setSelected(true);
                image.setImageResource(bottomNavigationItem.getDrawableResourceSelected());
            } else {
                image.setImageResource(bottomNavigationItem.getDrawableResource());
            }
            // A final copy of i for the click listener to capture.
            final int itemViewPosition = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(itemViewPosition, itemView);
                }
            });
            this.addView(itemView);
        }
    }

    /**
     * 显示气泡
     *
     * @param pos
     */
    public void showDot(int pos) {
        try {
            // A position with no tab yields a null view; the resulting exception is caught and
            // printed, so the call only logs.
            View itemView = this.getChildAt(pos);
            View imgDot = itemView.findViewById(R.id.red_point);
            imgDot.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏气泡
     *
     * @param pos
     */
    public void hideDot(int pos) {
        try {
            View itemView = this.getChildAt(pos);
            View imgDot = itemView.findViewById(R.id.red_point);
            // Same handling as showDot, but GONE, so the hidden badge also takes no space.
            imgDot.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录Item点击
     *
     * @param position
     * @param view
     */
    private void onItemClick(int position, View view) {
        if (selectedPosition != position) {
            // The old tab is cleared before selectedPosition changes because unSelectLastItem
            // reads that field; moving from 0 to 2 calls onTabUnselected(0), then
            // onTabSelected(2).
            unSelectLastItem();

            selectedPosition = position;
            selectItem(selectedPosition, view);
        } else {
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabReselected(position);
            }
        }
    }

    /**
     * Select Item with position
     *
     * @param position
     * @param view
     */
    private void selectItem(int position, View view) {
        // Uses the view passed in rather than looking it up by position.
        view.setSelected(true);

        BottomNavigationBarItem bottomNavigationItem = mBottomNavigationItems.get(position);
        final ImageView image = view.findViewById(R.id.navigation_item_icon);
        image.setImageResource(bottomNavigationItem.getDrawableResourceSelected());

        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(position);
        }
    }

    /**
     * Unselect last selected Item
     */
    private void unSelectLastItem() {

        BottomNavigationBarItem bottomNavigationItem = mBottomNavigationItems.get(selectedPosition);

        View view = this.getChildAt(selectedPosition);
        view.setSelected(false);

        final ImageView image = view.findViewById(R.id.navigation_item_icon);
        image.setImageResource(bottomNavigationItem.getDrawableResource());

        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabUnselected(selectedPosition);
        }
    }

}

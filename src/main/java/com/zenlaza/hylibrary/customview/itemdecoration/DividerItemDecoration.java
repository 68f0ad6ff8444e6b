/*
 * RecyclerView decoration that reserves height pixels after every item, below it in a vertical
 * list and to its right otherwise. getItemOffsets makes that space and onDraw paints divider into
 * it for each visible child. onDraw runs under the item views, and without a drawable the gap
 * stays empty.
 */
package com.zenlaza.hylibrary.customview.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：每个item后留出height像素的间隔，有drawable时在间隔内绘制
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    private Drawable divider;
    /**
     * Gap thickness in pixels, 1 by default, used for both the offset and the drawn bounds.
     */
    private int height = 1;

    /**
     * 竖直列表，只留间隔不绘制
     */
    public DividerItemDecoration(Context context) {
        this(context, LinearLayoutManager.VERTICAL, null);
    }

    /**
     * @param orientation LinearLayoutManager.VERTICAL(1) / HORIZONTAL(0)
     */
    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        // Any orientation other than VERTICAL is handled as horizontal.
        this.orientation = orientation;
        this.divider = divider;
    }

    /**
     * 分割线粗细（px）
     */
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the trailing edge gets space, so the last item also has a gap after it.
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The gap starts just past the child and its bottom margin. For a child ending at
                // y=200 with margin 8 and height 1, the bounds run from 208 to 209.
                int top = child.getBottom() + params.bottomMargin;
                // Spans the list's width inside its left and right padding.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height);
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + height, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}

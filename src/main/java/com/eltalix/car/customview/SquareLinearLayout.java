/*
 * Lays out children like a plain LinearLayout, but measures its height under the width's
 * constraint, so it comes out square when the width is exact.
 */
package com.eltalix.car.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout {
    public SquareLinearLayout(Context context) {
        super(context);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SquareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 设置View的高度和宽度相等
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice gives the height the same mode and size as the width; for
        // example, an exact 300 px width also forces an exact 300 px height, whatever height spec
        // the parent asked for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

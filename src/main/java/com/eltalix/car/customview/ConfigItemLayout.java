/*
 * A LinearLayout that paints divider lines on top of its children. It draws full-width lines at
 * the top and bottom edges, and in vertical orientation one line under every child except the
 * last, inset by left and right paddings. All constructors reach initData, which reads the line
 * color, stroke width and insets from styleable attributes (falling back to resource defaults)
 * before any drawing happens. setWillNotDraw(false) there is required, because without it draw
 * would not run for this ViewGroup.
 */
package com.eltalix.car.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenlaza.hylibrary.util.Utils;
import com.eltalix.car.R;

/**
 * 车型页面 参数配置
 */
public class ConfigItemLayout extends LinearLayout {

    private int leftPadding = 0;
    private int rightPadding = 0;
    /**
     * 用于绘制分割线的画笔
     */
    private Paint mPaint;

    public ConfigItemLayout(Context context) {
        this(context, null);
    }

    public ConfigItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, context.obtainStyledAttributes(attrs, R.styleable.ConfigItemLayout));
    }

    @TargetApi(11)
    public ConfigItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, context.obtainStyledAttributes(attrs, R.styleable.ConfigItemLayout, defStyleAttr, 0));
    }

    /**
     * Reads the styleable attributes: line color and width, left and right insets.
     */
    private void initData(Context context, TypedArray attribute) {
        // Both insets fall back to the same dimension resource.
        int defaultLeftPadding = getResources().getDimensionPixelOffset(R.dimen.config_item_layout_line_padding);
        int defaultRightPadding = getResources().getDimensionPixelOffset(R.dimen.config_item_layout_line_padding);

        leftPadding = attribute.getDimensionPixelSize(R.styleable.ConfigItemLayout_cil_paddingLeft, defaultLeftPadding);
        rightPadding = attribute.getDimensionPixelSize(R.styleable.ConfigItemLayout_cil_paddingRight, defaultRightPadding);

        int lineColor = attribute.getColor(R.styleable.ConfigItemLayout_cil_lineColor, ContextCompat.getColor(context,R.color.colorCommonDivider));       // 默认分割线的颜色
        // The default width is 0.5dp converted to pixels, and the (int) cast truncates it.
        int lineWidth = attribute.getDimensionPixelSize(R.styleable.ConfigItemLayout_cil_lineWidth, (int) Utils.dip2px(context, 0.5f));     // 分割线的宽度
        // The TypedArray is recycled once every value has been read, and it must not be used
        // afterwards.
        attribute.recycle();

        setWillNotDraw(false);      // 执行该方法重新绘制ViewGroup
        mPaint = new Paint();
        mPaint.setColor(lineColor);
        mPaint.setStrokeWidth(lineWidth);
    }


    @Override
    public void draw(Canvas canvas) {
        // super.draw runs first so that the dividers end up painted over the children. The edge
        // lines sit 1px inside the top and bottom edges.
        super.draw(canvas);
        //首先画出顶部分割线
        canvas.drawLine(0, 1, getMeasuredWidth(), 1, mPaint);
        //画出底部分割线
        canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, mPaint);

        // A horizontal layout gets only the two edge lines.
        if (getOrientation() == VERTICAL) {
            //计算child之间的分割线 竖直方向
            final int _childCount = getChildCount();
            int _tempTop;//当前child的高度
            // Divider positions are running sums of the children's measured heights, ignoring
            // margins, padding and actual child positions. Example: heights 40, 60 and 50 give
            // lines at y=40 and y=100, with none after the third child.
            int _tempBottom = 0;//竖直方向开始的地方
            final int _startX = leftPadding;
            final int _stopX = getMeasuredWidth() - rightPadding;
            for (int i = 0; i < _childCount; i++) {
                // This return ends draw itself, which is harmless only because nothing follows the
                // loop. With zero children the loop never runs.
                if (i == (_childCount - 1)) {//最后一个视图不用绘制分隔线
                    return;
                }
                final View _item = getChildAt(i);
                _tempTop = _item.getMeasuredHeight();
                _tempBottom = _tempBottom + _tempTop;
                canvas.drawLine(_startX, _tempBottom, _stopX, _tempBottom, mPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}

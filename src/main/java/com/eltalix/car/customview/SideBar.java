/*
 * A vertical index strip that lays out its entries in 26 equal-height rows and reports which entry
 * is under the finger. When there are fewer than 26 entries, the block is shifted down by (26 -
 * size) / 2 whole rows, and onDraw and dispatchTouchEvent apply the same shift so that a touched
 * row maps to the drawn entry. While touching, each change of row notifies the listener and shows
 * the entry in the optional TextView. On release, the selection is cleared and that TextView is
 * hidden. Every constructor seeds the list with one empty entry, which setIndexChar replaces.
 */
package com.eltalix.car.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenlaza.hylibrary.util.Utils;

import java.util.ArrayList;

/**
 * 显示sort首字母的view
 * 联系人界面的右侧索引按钮
 */
public class SideBar extends View {
    /**
     * This list is public. Changes made to it directly are only shown after the view is next
     * invalidated.
     */
    public ArrayList<String> letters = new ArrayList<>();
    private Context mContext;

    /**
     * Holds the index into letters of the highlighted entry, or -1 when none is highlighted.
     */
    private int choose = -1;// 选中
    private Paint paint = new Paint();

    private TextView mTextDialog;
    /**
     * 为SideBar设置显示字母的TextView
     *
     * @param mTextDialog
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public SideBar(Context context) {
        super(context);
        mContext = context;
        // addIndexChar appends after this empty entry. Only setIndexChar removes it.
        letters.add("");
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        letters.add("");
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        letters.add("");
    }

    /**
     * 重新设置索引，并重新绘制索引栏
     */
    public void setIndexChar(ArrayList<String> indexChars) {
        // The entries are copied into this view's own list, so later changes to the argument list
        // do not affect it.
        letters.clear();
        letters.addAll(indexChars);
        invalidate();
    }

    /**
     * 增加索引并重新绘制，如果存在就不增啦
     */
    public void addIndexChar(String indexChar) {
        // Uses equals for the check, so a duplicate is neither added nor redrawn.
        if (!letters.contains(indexChar)) {
            letters.add(indexChar);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // The row height is always a 26th of the height, whatever the number of entries.
        int singleHeight = height / 26;// 获取每一个字母的高度
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(Color.BLACK);
            paint.setAntiAlias(true);
            // The paint is reset at the end of each iteration, so color, antialiasing and size are
            // set again for every entry.
            paint.setTextSize(Utils.sp2px(mContext,12));

            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(letters.get(i)) / 2;
            // The baseline sits at the bottom of row i plus the centring shift. Example: height
            // 520 gives rows of 20px, and 20 entries give a shift of (26 - 20) / 2 = 3 rows
            // (60px), so entry 0's baseline is at 80.
            float yPos = singleHeight * i + singleHeight + (26 - letters.size()) / 2 * singleHeight;//如果缺省字母导致依旧使用原高度绘制
            canvas.drawText(letters.get(i), xPos, yPos, paint);
            paint.reset();// 重置画笔
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;// 上次选中的索引大标
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        final int singleHeight = getHeight() / 26;
        // Removes the same centring shift that onDraw added. Example: with the numbers above, a
        // touch at y=95 gives offsetY 35 and index 1.
        final float offsetY = y - (26 - letters.size()) / 2 * singleHeight;
        // The cast truncates toward zero, so a touch less than one row above the block still gives
        // index 0.
        final int touchedIndex = (int) (offsetY / singleHeight);

        switch (action) {
            // Releasing the finger clears the highlight and makes the background transparent.
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;

            // Covers every action other than ACTION_UP, including down, move and ACTION_CANCEL.
            default:
                // Acts only when the row changes, so holding still does not repeat the callback.
                // Rows outside the list are ignored and keep the previous choice.
                if (oldChoose != touchedIndex) {
                    if (touchedIndex >= 0 && touchedIndex < letters.size()) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters.get(touchedIndex));
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(letters.get(touchedIndex));
                            mTextDialog.setVisibility(View.VISIBLE);
                        }

                        choose = touchedIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true claims every touch event. Because super.dispatchTouchEvent is never
        // called, onTouchEvent and any OnTouchListener on this view do not run.
        return true;
    }

    /**
     * 点击事件的回调接口
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * Receives the entry string exactly as stored in letters.
         */
        void onTouchingLetterChanged(String s);
    }

    /**
     * 接口变量和点击接口的设置方法
     */
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }
}

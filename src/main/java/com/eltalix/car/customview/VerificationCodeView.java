/*
 * Builds a row of one-character EditText boxes for entering a code, and moves focus between them
 * as the user types or deletes. Typing a character or focusing any box sends focus to the leftmost
 * empty box. A delete key press clears the rightmost filled box. Once every box holds a character,
 * the texts are joined in order and passed to the listener. Look and input settings come from XML
 * attributes and take effect only when the boxes are built.
 */
package com.eltalix.car.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.car.R;
import com.zenlaza.hylibrary.util.Utils;

import java.lang.reflect.Field;

/**
 * 验证码布局自定义view
 */

public class VerificationCodeView extends LinearLayout implements TextWatcher, View.OnKeyListener, View.OnFocusChangeListener {
    private VCInputType mEtInputType;
    private int mEtWidth;
    private int mEtNumber;
    private int mEtTextBg;
    private int mEtTextColor;
    private float mEtTextSize;
    /**
     * Time in milliseconds of the last box cleared by the delete key; it starts at 0, so the first
     * press is never blocked by the 100 ms guard.
     */
    private long endTime = 0;
    private Context mContext;
    private int mCursorDrawable;
    /**
     * May stay null, in which case a finished code is built but not reported.
     */
    private OnCodeFinishListener onCodeFinishListener;

    public interface OnCodeFinishListener {
        public void onComplete(String verCode);
    }

    public enum VCInputType {
        NUMBER, NUMBERPASSWORD, TEXT, TEXTPASSWORD
    }


    public OnCodeFinishListener getOnCodeFinishListener() {
        return onCodeFinishListener;
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.vericationCodeView);
        mEtTextBg = ta.getResourceId(R.styleable.vericationCodeView_vcv_bg, R.drawable.et_login_code);
        mCursorDrawable = ta.getResourceId(R.styleable.vericationCodeView_vcv_cursor, R.drawable.et_cursor);
        mEtNumber = ta.getInteger(R.styleable.vericationCodeView_vcv_number, 4);
        int num = ta.getInt(R.styleable.vericationCodeView_vcv_inputType, VCInputType.NUMBER.ordinal());
        // The attribute is read as an index into the enum, so its value must be 0 to 3 in
        // declaration order, with 0 meaning NUMBER.
        mEtInputType = VCInputType.values()[num];
        mEtWidth = ta.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_width, 120);
        mEtTextColor = ta.getColor(R.styleable.vericationCodeView_vcv_textColor, Color.BLACK);
        // A pixel size, set on the boxes as pixels; the default is 16sp.
        mEtTextSize = ta.getDimensionPixelSize(R.styleable.vericationCodeView_vcv_textSize, Utils.sp2px(context, 16));
        ta.recycle();
        initView();
    }

    public int getmEtNumber() {
        return mEtNumber;
    }

    /**
     * Like setmEtWidth, rebuilds all boxes to the new count, which drops any text already typed.
     */
    public void setmEtNumber(int mEtNumber) {
        this.mEtNumber = mEtNumber;
        initView();
    }

    public VCInputType getmEtInputType() {
        return mEtInputType;
    }

    /**
     * This setter and the others that do not call initView only store the value; existing boxes
     * keep their old type and look until setmEtNumber or setmEtWidth rebuilds them.
     */
    public void setmEtInputType(VCInputType mEtInputType) {
        this.mEtInputType = mEtInputType;
    }

    public int getmEtWidth() {
        return mEtWidth;
    }

    /**
     * Unlike the other setters but setmEtNumber, this one rebuilds all boxes, which drops any text
     * already typed.
     */
    public void setmEtWidth(int mEtWidth) {
        this.mEtWidth = mEtWidth;
        initView();
    }

    public int getmEtTextColor() {
        return mEtTextColor;
    }

    public void setmEtTextColor(int mEtTextColor) {
        this.mEtTextColor = mEtTextColor;
    }

    public float getmEtTextSize() {
        return mEtTextSize;
    }

    public void setmEtTextSize(float mEtTextSize) {
        this.mEtTextSize = mEtTextSize;
    }

    public int getmEtTextBg() {
        return mEtTextBg;
    }

    public void setmEtTextBg(int mEtTextBg) {
        this.mEtTextBg = mEtTextBg;
    }

    public int getmCursorDrawable() {
        return mCursorDrawable;
    }

    public void setmCursorDrawable(int mCursorDrawable) {
        this.mCursorDrawable = mCursorDrawable;
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {

        // Clearing first makes a rebuild replace the boxes rather than append to them, so child i
        // is always box i and the child count equals mEtNumber.
        removeAllViews();
        // 初始化每个输入框
        for (int i = 0; i < mEtNumber; i++) {
            EditText view = new EditText(mContext);
            initEditText(view, i);
            addView(view);
            if (i == 0) {
                view.setFocusable(true);
            }
        }
    }

    /**
     * 初始化 editText 参数
     *
     * @param view
     * @param id
     */
    private void initEditText(EditText view, int id) {
        // Each box is a square mEtWidth pixels on a side, with a fixed 14 px margin on every side.
        LayoutParams params = new LayoutParams(mEtWidth, mEtWidth);
        params.bottomMargin = 14;
        params.topMargin = 14;
        params.leftMargin = 14;
        params.rightMargin = 14;
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        // The id equals the box's position, from 0 to mEtNumber - 1.
        view.setId(id);
        view.setCursorVisible(true);
        view.setMaxEms(1);
        view.setTextColor(mEtTextColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEtTextSize);
        view.setMaxLines(1);
        // The one-character limit means any non-empty box is full, which afterTextChanged and
        // focus rely on.
        view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        switch (mEtInputType) {
            case NUMBER:
                view.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case NUMBERPASSWORD:
                view.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case TEXT:
                view.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case TEXTPASSWORD:
                view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                view.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        view.setPadding(0, 0, 0, 0);
        view.setOnKeyListener(this);
        view.setBackgroundResource(mEtTextBg);
        // 通过反射设置光标样式，失败时保留默认光标
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(view, mCursorDrawable);
        } catch (Exception ex) {

        }

        view.addTextChangedListener(this);
        view.setOnFocusChangeListener(this);
        view.setOnKeyListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every box shares this watcher, and clearing a box from backFocus also lands here; the
        // length check keeps a cleared box from pushing focus forward again.
        if (s.length() != 0) {
            focus();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Fires for both key down and up; only key down clears a box, and the 100 ms guard in
        // backFocus keeps repeats that close together from clearing two boxes.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            backFocus();
        }
        // Returning false leaves the key event to the box as well, so its normal key handling
        // still runs.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the boxes change; super is not called, so the container's own enabled flag stays as
        // it was.
        for (int edtNumber = 0; edtNumber < getChildCount(); edtNumber++) {
            getChildAt(edtNumber).setEnabled(enabled);
        }
    }

    /**
     * 输入获取焦点
     */
    private void focus() {
        // Scans left to right: each filled box loses its cursor, and the first empty one takes
        // focus; with "1", "2", "", "" focus goes to box 2.
        for (int edtNumber = 0; edtNumber < getChildCount(); edtNumber++) {
            EditText editText = (EditText) getChildAt(edtNumber);
            if (editText.getText().length() < 1) {
                editText.setCursorVisible(true); //焦点选中时，光标可见
                editText.requestFocus();  //焦点转到第一个空的输入框
                return;
            }
            editText.setCursorVisible(false);  //已输入的输入框光标不可见
        }
        // Reached only when no box is empty; because focus also runs from onFocusChange,
        // onComplete fires again each time a box gains focus while all are filled.
        EditText editText = (EditText) getChildAt(mEtNumber - 1);
        if (editText.getText().length() > 0) {
            editText.requestFocus();
            getResult();  //全部输入完成后回调结果
        }
    }

    //--删除键--//
    private void backFocus() {
        long now = System.currentTimeMillis();
        // Scans right to left for the last filled box, then clears and focuses it; with "1", "2",
        // "3", "" box 2 is cleared. Nothing changes if all boxes are empty or the previous clear
        // was 100 ms ago or less.
        for (int edtNumber = mEtNumber - 1; edtNumber >= 0; edtNumber--) {
            EditText editText = (EditText) getChildAt(edtNumber);
            if (editText.getText().length() >= 1 && (now - endTime > 100)) {
                editText.setText("");
                editText.setCursorVisible(true);
                editText.requestFocus();
                endTime = now;
                return;
            }
        }
    }

    private void getResult() {
        // Joins the box texts in position order; four filled boxes "1", "2", "3", "4" give "1234".
        StringBuffer code = new StringBuffer();
        EditText temp;
        for (int i = 0; i < mEtNumber; i++) {
            temp = (EditText) getChildAt(i);
            code.append(temp.getText());
        }

        if (onCodeFinishListener != null) {
            onCodeFinishListener.onComplete(code.toString());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing any box, for example by tapping it, is redirected to the leftmost empty box.
        if (hasFocus) {
            focus();
        }
    }
}

/*
 * Inflates one layout that holds a loading panel, an empty panel and an error panel, and setStatus
 * shows at most one of them. Callers fill in the text, image and an optional button of the empty
 * panel. They can also register an OnReloadListener, which fires when the error panel is tapped.
 */
package com.eltalix.car.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.car.R;

/**
 * 列表状态视图：status 0 内容（隐藏），1 空，2 出错（显示错误信息，点击重新加载），4 加载中。
 */
public class EmptyView extends FrameLayout {
    private View llLoading;
    private View llEmpty;
    private View llError;
    private ImageView imgEmpty;
    private TextView txtEmpty;
    private TextView btnEmpty;
    private TextView txtError;
    private OnReloadListener onReloadListener;

    public EmptyView(Context context) {
        super(context);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated with this view as parent and attached to it, so the panels become children of
        // this FrameLayout and the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.common_empty_view, this, true);
        llLoading = findViewById(R.id.ll_empty_loading);
        llEmpty = findViewById(R.id.ll_empty_empty);
        llError = findViewById(R.id.ll_empty_error);
        imgEmpty = findViewById(R.id.img_empty);
        txtEmpty = findViewById(R.id.txt_empty);
        btnEmpty = findViewById(R.id.btn_empty);
        txtError = findViewById(R.id.txt_error);
        // The listener field is read at tap time, so setOnReloadListener may be called at any
        // point after construction; while none is set, a tap does nothing.
        llError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
    }

    /**
     * Each panel checks its own value, so a status with no panel, such as 3, leaves this view
     * visible with all three panels hidden.
     */
    public void setStatus(int status) {
        setVisibility(status == 0 ? GONE : VISIBLE);
        llLoading.setVisibility(status == 4 ? VISIBLE : GONE);
        llEmpty.setVisibility(status == 1 ? VISIBLE : GONE);
        llError.setVisibility(status == 2 ? VISIBLE : GONE);
    }

    public void setEmptyText(String text) {
        txtEmpty.setText(text);
    }

    public void setErrorText(String text) {
        txtError.setText(text);
    }

    /**
     * The image is made visible only here, so an empty panel without this call keeps the
     * visibility the layout gives it.
     */
    public void setEmptyImage(int resId) {
        imgEmpty.setImageResource(resId);
        imgEmpty.setVisibility(VISIBLE);
    }

    /**
     * The button also appears only once a text and a listener are given.
     */
    public void setEmptyBtn(String text, OnClickListener listener) {
        btnEmpty.setText(text);
        btnEmpty.setOnClickListener(listener);
        btnEmpty.setVisibility(VISIBLE);
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}

package com.eltalix.car.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltalix.car.R;

/**
 * 列表状态视图：status 0 内容（隐藏），1 空，2 出错（显示错误信息，点击重新加载），4 加载中。
 */
public class EmptyView extends FrameLayout {
    private ProgressBar progressBar;
    private ImageView imgEmpty;
    private TextView txtEmpty;
    private TextView btnEmpty;

    private int status;
    private String emptyText = "暂无数据";
    private String errorText = "加载失败";
    private String emptyBtnText;
    private OnClickListener emptyBtnListener;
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
        LayoutInflater.from(getContext()).inflate(R.layout.common_empty_view, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        imgEmpty = (ImageView) findViewById(R.id.img_empty);
        txtEmpty = (TextView) findViewById(R.id.txt_empty);
        btnEmpty = (TextView) findViewById(R.id.btn_empty);
        btnEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 2) {
                    if (onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                } else if (emptyBtnListener != null) {
                    emptyBtnListener.onClick(v);
                }
            }
        });
        setStatus(0);
    }

    public void setStatus(int status) {
        this.status = status;
        setVisibility(status == 0 ? GONE : VISIBLE);
        progressBar.setVisibility(status == 4 ? VISIBLE : GONE);
        imgEmpty.setVisibility(status == 1 || status == 2 ? VISIBLE : GONE);
        txtEmpty.setVisibility(status == 0 ? GONE : VISIBLE);
        if (status == 1) {
            txtEmpty.setText(emptyText);
        } else if (status == 2) {
            txtEmpty.setText(errorText);
        } else if (status == 4) {
            txtEmpty.setText("正在加载...");
        }
        if (status == 2) {
            btnEmpty.setText("重新加载");
            btnEmpty.setVisibility(VISIBLE);
        } else if (status == 1 && emptyBtnText != null) {
            btnEmpty.setText(emptyBtnText);
            btnEmpty.setVisibility(VISIBLE);
        } else {
            btnEmpty.setVisibility(GONE);
        }
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        setStatus(status);
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
        setStatus(status);
    }

    public void setEmptyImage(int resId) {
        imgEmpty.setImageResource(resId);
    }

    public void setEmptyBtn(String text, OnClickListener listener) {
        this.emptyBtnText = text;
        this.emptyBtnListener = listener;
        setStatus(status);
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}

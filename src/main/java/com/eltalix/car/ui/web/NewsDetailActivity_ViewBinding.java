/*
 * Connects NewsDetailActivity's bound fields and click methods to views in a layout using
 * ButterKnife's helpers. The constructor looks up each view by id through the required-view
 * lookups, which reject a missing view or one of the wrong type. Every click target is stored in a
 * field so that unbind can later detach its listener. unbind also clears the activity's view
 * fields, and it may run only once.
 */
package com.eltalix.car.ui.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.car.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
    private NewsDetailActivity target;

    /**
     * These fields each hold one view that received a click listener, kept only so unbind can
     * remove that listener.
     */
    private View view2131230933;
    private View view2131230906;
    private View view2131230944;
    private View view2131231165;
    private View view2131231117;
    private View view2131230793;

    @UiThread
    public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
        // With no root given, the window's decor view is used, so the whole window is searched for
        // the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
        this.target = target;

        View view;
        // The six field views are assigned straight into the activity's package-visible fields;
        // the name strings only label the lookup if it fails.
        target.llInfoBar = Utils.findRequiredViewAsType(source, R.id.ll_info_bar, "field 'llInfoBar'", LinearLayout.class);
        target.txtCommentCounts = Utils.findRequiredViewAsType(source, R.id.txt_comment_counts, "field 'txtCommentCounts'", TextView.class);
        target.txtPraiseCounts = Utils.findRequiredViewAsType(source, R.id.txt_praise_counts, "field 'txtPraiseCounts'", TextView.class);
        target.imgPraiseCounts = Utils.findRequiredViewAsType(source, R.id.img_praise_counts, "field 'imgPraiseCounts'", ImageView.class);
        target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", EditText.class);
        target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComment'", FrameLayout.class);
        // The comment count, like count and share views all route to onViewClicked, which tells
        // them apart by view id.
        view = Utils.findRequiredView(source, R.id.ll_comment_count, "method 'onViewClicked'");
        view2131230906 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_praise_count, "method 'onViewClicked'");
        view2131230933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
        view2131230944 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        // The cancel, submit and empty-area views of the comment overlay all route to
        // onCommentViewClicked, which switches on the id.
        view = Utils.findRequiredView(source, R.id.txt_cancel_comment, "method 'onCommentViewClicked'");
        view2131231117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onCommentViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_submit_comment, "method 'onCommentViewClicked'");
        view2131231165 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onCommentViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_empty_area, "method 'onCommentViewClicked'");
        view2131230793 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onCommentViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before anything else, so a second unbind call finds it null and
        // throws.
        NewsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from keeping references to the views after
        // unbinding.
        target.llInfoBar = null;
        target.txtCommentCounts = null;
        target.txtPraiseCounts = null;
        target.imgPraiseCounts = null;
        target.editComment = null;
        target.flComment = null;

        // Removing the listeners matters because each listener holds the final target reference
        // from the constructor.
        view2131230933.setOnClickListener(null);
        view2131230933 = null;
        view2131230944.setOnClickListener(null);
        view2131230944 = null;
        view2131230906.setOnClickListener(null);
        view2131230906 = null;
        view2131231165.setOnClickListener(null);
        view2131231165 = null;
        view2131231117.setOnClickListener(null);
        view2131231117 = null;
        view2131230793.setOnClickListener(null);
        view2131230793 = null;
    }
}

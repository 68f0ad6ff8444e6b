/*
 * Butter Knife binding that finds the toolbar and title view by id and writes them into a
 * BaseTopActivity's fields, then nulls them on unbind. The one-argument constructor uses the
 * window's decor view as the root to search.
 */
package com.eltalix.car.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.car.R;

public class BaseTopActivity_ViewBinding implements Unbinder {
    private BaseTopActivity target;

    @UiThread
    public BaseTopActivity_ViewBinding(BaseTopActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseTopActivity_ViewBinding(BaseTopActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has the wrong type. The quoted field name
        // appears in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.txt_main_title, "field 'titleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseTopActivity target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.titleView = null;
    }
}

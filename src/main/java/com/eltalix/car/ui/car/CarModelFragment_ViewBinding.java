/*
 * Butter Knife binding for CarModelFragment. It looks up quick_recycler_view inside the given
 * source view and stores it in the fragment's field, and unbind sets that field back to null.
 */
package com.eltalix.car.ui.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.car.R;
import com.eltalix.car.customview.quickrecyclerview.QuickRecyclerView;

public class CarModelFragment_ViewBinding implements Unbinder {
    private CarModelFragment target;

    @UiThread
    public CarModelFragment_ViewBinding(CarModelFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a QuickRecyclerView.
        target.quickRecyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recycler_view, "field 'quickRecyclerView'", QuickRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarModelFragment target = this.target;
        // Unbinding twice throws. The target is cleared before its field is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.quickRecyclerView = null;
    }
}

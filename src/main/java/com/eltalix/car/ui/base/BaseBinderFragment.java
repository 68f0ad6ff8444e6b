/*
 * Base fragment: inflates the subclass layout, returns that root as the fragment's view, and binds
 * the subclass's @BindView/@OnClick fields with ButterKnife; the binding is undone in
 * onDestroyView. Activities are started through the fragment, so results come back to it.
 */
package com.eltalix.car.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenlaza.hylibrary.baseui.BaseFragment;
import com.zenlaza.hylibrary.util.ToastUtil;

public abstract class BaseBinderFragment extends BaseFragment {

    private Unbinder unbinder;

    protected abstract int getLayoutResID();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * bundle作为Intent的extras传给目标页面
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }
}

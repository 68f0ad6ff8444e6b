/*
 * Provides a placeholder page whose view is a single TextView reading "test", built in code with
 * no layout; MainTabAdapter uses it for any category name it does not match.
 */
package com.eltalix.car.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlaza.hylibrary.baseui.BaseFragment;

public class TestFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The TextView is built with getActivity(), so it needs the fragment to be attached when
        // onCreateView runs.
        TextView testText = new TextView(getActivity());
        testText.setText("test");
        return testText;
    }

}

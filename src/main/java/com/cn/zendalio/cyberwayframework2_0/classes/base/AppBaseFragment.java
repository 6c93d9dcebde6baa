package com.cn.zendalio.cyberwayframework2_0.classes.base;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cn.zendalio.cyberwayframework2_0.classes.interf.OnActivityLinster;

/**
 * Base of the app's fragments. onCreateView builds the view from @Head and @Layout, injects the
 * @Id fields, wires the @Click views, then calls startView() and initView().
 */
public class AppBaseFragment extends Fragment implements View.OnClickListener, OnActivityLinster {
    private final SparseArray<String> clickMethods = new SparseArray<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = ViewInjector.inflate(getActivity(), getClass(), container);
        ViewInjector.inject(this, AppBaseFragment.class, root, this, clickMethods);
        startView();
        initView();
        return root;
    }

    public void startView() {
    }

    @Override
    public void initView() {
    }

    /**
     * A @Click view calls the method its annotation names, or onLick.
     */
    @Override
    public void onClick(View v) {
        if (!ViewInjector.dispatchClick(this, v, clickMethods)) {
            onLick(v);
        }
    }

    public void onLick(View v) {
    }
}

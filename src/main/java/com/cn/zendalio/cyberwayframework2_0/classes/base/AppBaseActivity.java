package com.cn.zendalio.cyberwayframework2_0.classes.base;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cn.zendalio.cyberwayframework2_0.classes.interf.OnActivityLinster;
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;

/**
 * Base of the app's screens. onCreate builds the view from @Head and @Layout, injects the @Id
 * fields, wires the @Click views, then calls startView() and initView().
 */
public class AppBaseActivity extends FragmentActivity implements View.OnClickListener, OnActivityLinster {
    private final SparseArray<String> clickMethods = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityTask.getInstance().addActivity(this);
        onInitActivity(savedInstanceState);
    }

    public void onInitActivity(Bundle savedInstanceState) {
        View root = ViewInjector.inflate(this, getClass(), null);
        if (root != null) {
            setContentView(root);
        }
        ViewInjector.inject(this, AppBaseActivity.class, root, this, clickMethods);
        startView();
        initView();
    }

    @Override
    protected void onDestroy() {
        ActivityTask.getInstance().removeActivity(this);
        super.onDestroy();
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

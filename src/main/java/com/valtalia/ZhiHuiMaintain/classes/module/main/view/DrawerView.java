/*
 * Builds a sliding side menu attached to an Activity and forwards clicks on the menu's logout
 * button to an optional listener. initSlidingMenu must be called once to create and attach the
 * menu before any click can reach onClick. The listener can be set before or after that call,
 * because onClick checks for null.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.slidingMenu.SlidingMenu;

public class DrawerView implements View.OnClickListener {

    private Context context;
    private SlidingMenu localSlidingMenu;
    private OnDrawerViewOnClickListener listener;

    public DrawerView(Context context) {
        this.context = context;
    }

    public SlidingMenu initSlidingMenu() {
        localSlidingMenu = new SlidingMenu(this.context);
        // 设置滑动的模式(左滑 , 有滑 , 左右滑)
        localSlidingMenu.setMode(0);
        // 设置滑动的手势
        localSlidingMenu.setTouchModeAbove(0);
        // 设置阴影(主要是和内容页)
        localSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        localSlidingMenu.setShadowDrawable(R.drawable.shadow);
        // 设置划出来的视图的宽度(内容界面的大小)
        localSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // 设置界面的渐变
        localSlidingMenu.setFadeDegree(0.35f);

        // 将某一个view依附在activity
        localSlidingMenu.attachToActivity((Activity) this.context, 1);
        // 设置菜单视图
        localSlidingMenu.setMenu(R.layout.slidemenu_left_drawer);

        // 设置当左侧划出来的时候执行的操作
        localSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

            @Override
            public void onOpened() {
            }
        });

        // 设置内容界面缩回去的时候执行的事件
        localSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {

            }
        });

        // 设置布局
        iniView();

        return this.localSlidingMenu;
    }

    private void iniView() {
        // findViewById searches the menu layout, so this lookup only works after setMenu has
        // inflated slidemenu_left_drawer in initSlidingMenu.
        Button silidemenu_exit_login = (Button) localSlidingMenu.findViewById(R.id.silidemenu_exit_login);
        silidemenu_exit_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before a listener is set are dropped.
        if (listener != null) {
            listener.onDrawerClick(view);
        }
    }

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public DrawerView setOnDrawerViewOnClickListener(OnDrawerViewOnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnDrawerViewOnClickListener {
        void onDrawerClick(View v);
    }
}

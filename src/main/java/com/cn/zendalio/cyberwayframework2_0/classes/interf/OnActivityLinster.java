package com.cn.zendalio.cyberwayframework2_0.classes.interf;

/**
 * Description : Activity初始化监听器
 */

public interface OnActivityLinster {

    /**
     * 初始化布局
     */
    void initView();

}

/*
 * Network connect and disconnect callbacks whose default bodies do nothing.
 */
package com.cn.zendalio.cyberwayframework2_0.classes.utils;

/**
 * Description : 观察者
 */

public class NetChangeObserver {

    public void onNetConnected(NetUtils.NetType type) {
    }

    public void onNetDisConnect() {
    }
}

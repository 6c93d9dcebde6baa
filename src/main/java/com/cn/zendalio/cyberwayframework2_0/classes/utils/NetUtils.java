package com.cn.zendalio.cyberwayframework2_0.classes.utils;

/**
 * Network state, as NetChangeObserver is told it.
 */
public class NetUtils {

    public enum NetType {
        /**
         * There are only three states, so a switch over NetType needs a case for each.
         */
        WIFI, MOBILE, NONE
    }
}

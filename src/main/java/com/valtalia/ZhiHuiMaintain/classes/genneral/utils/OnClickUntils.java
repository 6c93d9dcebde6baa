package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

public class OnClickUntils {
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    // true when at least MIN_CLICK_DELAY_TIME has passed since the previous click
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Despite the name, this returns true when the click is slow enough to accept. Every call,
        // accepted or not, resets the timer.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}

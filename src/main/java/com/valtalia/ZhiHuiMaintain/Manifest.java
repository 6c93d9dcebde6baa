/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.valtalia.ZhiHuiMaintain;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.valtalia.ZhiHuiMaintain.permission.JPUSH_MESSAGE";
    }
}

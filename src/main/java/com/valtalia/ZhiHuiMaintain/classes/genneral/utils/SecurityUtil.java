/*
 * Reports whether the device looks rooted, through one lazily created instance held by a nested
 * holder class. isRoot first looks for an su file in five system directories. Only if none is
 * found does it run which su through CheckRoot.executeCommand, counting any non-null result as
 * rooted.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import java.io.File;

/**
 * @Description: root检测类
 */
public class SecurityUtil {

    //私有构造函数
    private SecurityUtil() {
    }

    /**
     * 单例内部类，保证只有一个实例
     */
    private static class SecurityBuilder {
        private static SecurityUtil instance = new SecurityUtil();
    }

    public static SecurityUtil getInstance() {
        return SecurityBuilder.instance;
    }

    /***
     * 获取是否root状态值
     */
    public boolean isRoot() {
        return CheckRootPathSU() || checkRootWhichSU();
    }

    /**
     * 检测su命令
     */
    private boolean CheckRootPathSU() {
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        // An exception while probing ends the whole loop and reports not rooted, even if later
        // directories were never checked.
        try {
            for (String path : paths) {
                File saveFile = new File(path + "su");
                if (saveFile.exists()) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean checkRootWhichSU() {
        String command = "/system/xbin/which";
        String commandparam = "su";
        return CheckRoot.executeCommand(new String[]{command, commandparam}) != null;
    }

}

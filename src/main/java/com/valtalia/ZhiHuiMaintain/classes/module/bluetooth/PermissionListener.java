/*
 * Receives a permission request's outcome: everything granted, or the list refused.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.bluetooth;

import java.util.List;

/**
 * Outcome of PermissionRequest.requestRuntimePermission.
 */
public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedPermission);
}

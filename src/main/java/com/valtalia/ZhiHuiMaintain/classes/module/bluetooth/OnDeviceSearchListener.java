package com.valtalia.ZhiHuiMaintain.classes.module.bluetooth;

/**
 * Results of BLEManager.startDiscoveryDevice.
 */
public interface OnDeviceSearchListener {

    /**
     * Called for every advertisement seen, so one device may be reported several times.
     */
    void onDeviceFound(BLEDevice bleDevice);

    /**
     * The scan ran for its whole time without being stopped.
     */
    void onDiscoveryOutTime();
}

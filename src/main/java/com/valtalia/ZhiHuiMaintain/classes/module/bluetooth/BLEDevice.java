package com.valtalia.ZhiHuiMaintain.classes.module.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by a scan, with the signal strength it was seen at.
 */
public class BLEDevice {
    private BluetoothDevice bluetoothDevice;
    /**
     * Taken from ScanResult.getRssi, in dBm; a higher value means a stronger signal.
     */
    private int RSSI;

    public BLEDevice(BluetoothDevice bluetoothDevice, int RSSI) {
        this.bluetoothDevice = bluetoothDevice;
        this.RSSI = RSSI;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public int getRSSI() {
        return RSSI;
    }

    public void setRSSI(int RSSI) {
        this.RSSI = RSSI;
    }
}

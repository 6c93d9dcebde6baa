package com.valtalia.ZhiHuiMaintain.classes.module.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Events of one GATT connection made by BLEManager.connectBleDevice. They arrive on a Bluetooth
 * binder thread, so screens hand them to a Handler.
 */
public interface OnBleConnectListener {

    /**
     * Carries no gatt or device, unlike the other events, so it cannot be tied to one connection.
     */
    void onConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice);

    void onConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int status);

    void onConnectFailure(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, String exception, int status);

    void onDisConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice);

    void onDisConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int status);

    /**
     * The service and its write characteristic were found and notifications of the read
     * characteristic are on, so sendMessage can be used.
     */
    void onServiceDiscoverySucceed(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, int status);

    void onServiceDiscoveryFailed(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, String failMsg);

    /**
     * A notification of the read characteristic.
     */
    void onReceiveMessage(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, BluetoothGattCharacteristic characteristic, byte[] msg);

    void onReceiveError(String errorMsg);

    /**
     * msg is the bytes that were written, so the result can be matched to what was sent.
     */
    void onWriteSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, byte[] msg);

    void onWriteFailure(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice, byte[] msg, String errorMsg);

    void onReadRssi(BluetoothGatt bluetoothGatt, int Rssi, int status);

    /**
     * One write carries at most newMtu - 3 bytes, so 20 at the default MTU of 23.
     */
    void onMTUSetSuccess(String successMTU, int newMtu);

    void onMTUSetFailure(String failMTU);
}

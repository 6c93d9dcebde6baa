/*
 * Handles Bluetooth LE for one device at a time, in two flows. For scanning, startDiscoveryDevice
 * starts an LE scan and posts scanTimeOut on a main-thread handler. scanCallback then passes each
 * result as a BLEDevice until stopDiscoveryDevice or the timeout ends the scan. For connecting,
 * connectBleDevice closes any earlier GATT, stores the UUID strings and listener, and posts
 * connectTimeOut. gattCallback goes from connection to service discovery, to the service and its
 * two characteristics, to the notification descriptor write, and only then reports ready for
 * sendMessage. closeGatt resets the shared connection state for reconnects, timeouts and
 * disconnects.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

/**
 * Bluetooth LE for the door locks: scan for devices, connect to one, find its service, turn on
 * notifications of the read characteristic and write hex commands to the write characteristic.
 * One connection at a time; a new connectBleDevice closes the previous one.
 */
@SuppressLint("MissingPermission")
public class BLEManager {
    private static final String TAG = "BLEManager";
    /**
     * Client characteristic configuration descriptor, written to turn notifications on.
     */
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Both timeout runnables run on the main thread through this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set only by a successful initBle; until then scanning reports an immediate end, and
     * openBluetooth and isEnable do nothing.
     */
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner scanner;
    /**
     * True from startScan until a stop or the timeout; scan results are dropped while it is false.
     */
    private boolean discovering = false;
    private OnDeviceSearchListener onDeviceSearchListener;

    /**
     * The current connection, or null after closeGatt.
     */
    private BluetoothGatt bluetoothGatt;
    private BluetoothDevice curDevice;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic readCharacteristic;
    /**
     * Stored as strings at connect time and parsed in onServicesDiscovered, where a malformed one
     * makes UUID.fromString throw IllegalArgumentException.
     */
    private String serviceUUID;
    private String readUUID;
    private String writeUUID;
    /**
     * Set on STATE_CONNECTED and cleared by closeGatt. It decides whether the timeout fires, and
     * whether a drop is reported as a disconnect or as a failed connect.
     */
    private boolean connected = false;
    private OnBleConnectListener onBleConnectListener;

    /**
     * False when the device has no Bluetooth LE or no adapter.
     */
    public boolean initBle(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter != null;
    }

    public boolean isEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * isFast true switches Bluetooth on at once; false asks the user with the system dialog.
     */
    public void openBluetooth(Activity activity, boolean isFast) {
        if (bluetoothAdapter == null || bluetoothAdapter.isEnabled()) {
            return;
        }
        if (isFast) {
            // enable() returns before the adapter is actually on.
            bluetoothAdapter.enable();
        } else {
            activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }

    public boolean isDiscovery() {
        return discovering;
    }

    /**
     * Scans for LE devices for timeOut ms; each result goes to onDeviceFound, and a scan that is
     * not stopped before the time is up ends with onDiscoveryOutTime.
     */
    public void startDiscoveryDevice(OnDeviceSearchListener listener, long timeOut) {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Log.d(TAG, "蓝牙未打开，无法搜索");
            // A scan that cannot start ends at once with the same event as a timeout, so callers
            // handle one end path.
            listener.onDiscoveryOutTime();
            return;
        }
        scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            listener.onDiscoveryOutTime();
            return;
        }
        // Stored before startScan so the first results have a listener.
        onDeviceSearchListener = listener;
        discovering = true;
        scanner.startScan(scanCallback);
        handler.postDelayed(scanTimeOut, timeOut);
    }

    public void stopDiscoveryDevice() {
        // The timeout is cancelled first, so a manual stop never ends with onDiscoveryOutTime.
        handler.removeCallbacks(scanTimeOut);
        if (discovering && scanner != null) {
            scanner.stopScan(scanCallback);
        }
        discovering = false;
    }

    private final Runnable scanTimeOut = new Runnable() {
        @Override
        public void run() {
            if (scanner != null) {
                scanner.stopScan(scanCallback);
            }
            discovering = false;
            if (onDeviceSearchListener != null) {
                onDeviceSearchListener.onDiscoveryOutTime();
            }
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (discovering && onDeviceSearchListener != null && result.getDevice() != null) {
                // A device is reported once for each matching advertisement received, so the same
                // device can reach onDeviceFound many times.
                onDeviceSearchListener.onDeviceFound(new BLEDevice(result.getDevice(), result.getRssi()));
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Only logged: discovering stays true until stopDiscoveryDevice or the timeout.
            Log.d(TAG, "搜索失败：" + errorCode);
        }
    };

    /**
     * Connects to device and prepares the service serviceUUID with its read (notify) and write
     * characteristics. A connection not made within outTime ms is given up with
     * onConnectFailure.
     */
    public void connectBleDevice(Context context, BluetoothDevice device, long outTime, String serviceUUID,
                                 String readUUID, String writeUUID, OnBleConnectListener listener) {
        // Ends any earlier link and cancels its timeout before the fields are overwritten for the
        // new device.
        closeGatt();
        this.curDevice = device;
        this.serviceUUID = serviceUUID;
        this.readUUID = readUUID;
        this.writeUUID = writeUUID;
        this.onBleConnectListener = listener;
        // autoConnect false makes a direct connection attempt; events arrive on gattCallback.
        bluetoothGatt = device.connectGatt(context, false, gattCallback);
        listener.onConnecting(bluetoothGatt, device);
        // Cancelled on STATE_CONNECTED or by closeGatt.
        handler.postDelayed(connectTimeOut, outTime);
    }

    private final Runnable connectTimeOut = new Runnable() {
        @Override
        public void run() {
            if (connected) {
                return;
            }
            // Kept before closeGatt clears the field, so the listener receives the handle that
            // timed out.
            BluetoothGatt gatt = bluetoothGatt;
            closeGatt();
            if (onBleConnectListener != null) {
                onBleConnectListener.onConnectFailure(gatt, curDevice, "连接超时", -1);
            }
        }
    };

    /**
     * Writes the hex command (e.g. "A902FCCF") to the write characteristic; the outcome comes as
     * onWriteSuccess or onWriteFailure.
     */
    public boolean sendMessage(String msg) {
        // Converted before the connection check, so a failure report still carries the bytes.
        byte[] bytes = TypeConversion.hexString2Bytes(msg);
        if (bluetoothGatt == null || writeCharacteristic == null) {
            if (onBleConnectListener != null) {
                onBleConnectListener.onWriteFailure(bluetoothGatt, curDevice, bytes, "未连接设备");
            }
            return false;
        }
        writeCharacteristic.setValue(bytes);
        // True only means the write was queued; the result arrives in onCharacteristicWrite. False
        // is also returned while another GATT operation is pending.
        boolean started = bluetoothGatt.writeCharacteristic(writeCharacteristic);
        if (!started && onBleConnectListener != null) {
            onBleConnectListener.onWriteFailure(bluetoothGatt, curDevice, bytes, "写入失败");
        }
        return started;
    }

    private void closeGatt() {
        // Cancelling the timeout means a link closed here cannot later report a timeout.
        handler.removeCallbacks(connectTimeOut);
        connected = false;
        writeCharacteristic = null;
        readCharacteristic = null;
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            // close releases the client. With the fields cleared, sendMessage reports that no
            // device is connected.
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (onBleConnectListener == null) {
                return;
            }
            BluetoothDevice device = gatt.getDevice();
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connected = true;
                handler.removeCallbacks(connectTimeOut);
                onBleConnectListener.onConnectSuccess(gatt, device, status);
                // Characteristics can only be looked up once discovery completes in
                // onServicesDiscovered.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                onBleConnectListener.onDisConnecting(gatt, device);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Read before closeGatt clears it. It separates a lost link (onDisConnectSuccess)
                // from an attempt that never connected (onConnectFailure).
                boolean wasConnected = connected;
                // A callback from a link other than the current one closes only that link and
                // leaves the current state alone.
                if (gatt == bluetoothGatt) {
                    closeGatt();
                } else {
                    gatt.close();
                }
                if (wasConnected) {
                    onBleConnectListener.onDisConnectSuccess(gatt, device, status);
                } else {
                    onBleConnectListener.onConnectFailure(gatt, device, "连接失败", status);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (onBleConnectListener == null) {
                return;
            }
            // A failed discovery is treated the same as a missing service.
            BluetoothGattService service = status == BluetoothGatt.GATT_SUCCESS
                    ? gatt.getService(UUID.fromString(serviceUUID)) : null;
            if (service == null) {
                onBleConnectListener.onServiceDiscoveryFailed(gatt, gatt.getDevice(), "未找到服务");
                return;
            }
            writeCharacteristic = service.getCharacteristic(UUID.fromString(writeUUID));
            readCharacteristic = service.getCharacteristic(UUID.fromString(readUUID));
            if (writeCharacteristic == null || readCharacteristic == null) {
                onBleConnectListener.onServiceDiscoveryFailed(gatt, gatt.getDevice(), "未找到特征值");
                return;
            }
            // Enables notifications only on this side; the device is told by writing the
            // descriptor below.
            gatt.setCharacteristicNotification(readCharacteristic, true);
            BluetoothGattDescriptor descriptor = readCharacteristic.getDescriptor(CCCD_UUID);
            if (descriptor == null) {
                // Without the descriptor there is nothing to wait for, so ready is reported at
                // once.
                onBleConnectListener.onServiceDiscoverySucceed(gatt, gatt.getDevice(), status);
                return;
            }
            // Ready is reported once the descriptor write is done, as GATT runs one operation at
            // a time and the screens write their first command straight away.
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!gatt.writeDescriptor(descriptor)) {
                onBleConnectListener.onReceiveError("开启通知失败");
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (onBleConnectListener == null) {
                return;
            }
            // The only descriptor written here is the notification one, so success means
            // notifications are on and the link is ready.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onBleConnectListener.onServiceDiscoverySucceed(gatt, gatt.getDevice(), status);
            } else {
                onBleConnectListener.onReceiveError("开启通知失败");
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (onBleConnectListener == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The value is the one sendMessage set on the characteristic.
                onBleConnectListener.onWriteSuccess(gatt, gatt.getDevice(), characteristic.getValue());
            } else {
                onBleConnectListener.onWriteFailure(gatt, gatt.getDevice(), characteristic.getValue(), "写入失败：" + status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (onBleConnectListener != null) {
                onBleConnectListener.onReceiveMessage(gatt, gatt.getDevice(), characteristic, characteristic.getValue());
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            if (onBleConnectListener != null) {
                onBleConnectListener.onReadRssi(gatt, rssi, status);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (onBleConnectListener == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The device address goes in the first argument, followed by the new MTU.
                onBleConnectListener.onMTUSetSuccess(gatt.getDevice().getAddress(), mtu);
            } else {
                onBleConnectListener.onMTUSetFailure("MTU设置失败：" + status);
            }
        }
    };
}

/*
 * Shows a list of doors passed in as JSON and opens one over Bluetooth Low Energy when its row is
 * tapped. A tap stores the door and scans for up to 5000 ms for a device whose name equals the
 * door's Bluetooth name. It then connects with fixed service, read and write UUIDs, exchanges
 * fixed hex commands, and reports the outcome by toast and through the presenter's GETLog call.
 * BLE and broadcast callbacks do not touch views or toasts themselves; they post numbered messages
 * to mHandler, which does the follow-up work. The tap handler, the callbacks and onDestroy share
 * curDoor, hasSuc and curGatt.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.bluetooth.BLEDevice;
import com.valtalia.ZhiHuiMaintain.classes.module.bluetooth.BLEManager;
import com.valtalia.ZhiHuiMaintain.classes.module.bluetooth.OnBleConnectListener;
import com.valtalia.ZhiHuiMaintain.classes.module.bluetooth.OnDeviceSearchListener;
import com.valtalia.ZhiHuiMaintain.classes.module.bluetooth.PermissionListener;
import com.valtalia.ZhiHuiMaintain.classes.module.bluetooth.PermissionRequest;
import com.valtalia.ZhiHuiMaintain.classes.module.bluetooth.TypeConversion;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.DoorBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.WlanDoorPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IWlanDoorPresenter;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_pay_head)
@Layout(R.layout.activity_wlan_door)
public class WlanDoorActivity extends BaseActivity {
    private static final String TAG = "BLEMain";

    @Id(R.id.ll_wlan)
    private LinearLayout ll_wlan;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;

    private BLEManager bleManager;
    /**
     * These UUIDs are passed to connectBleDevice on every connection, together with the read and
     * write UUIDs below.
     */
    public static final String SERVICE_UUID     =   "0000ffb0-0000-1000-8000-00805f9b34fb";
    public static final String READ_UUID        =   "0000ffb2-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_UUID       =   "0000ffb1-0000-1000-8000-00805f9b34fb";

    /**
     * Registered in initPresenterComple and unregistered in onDestroy, so each activity instance
     * registers exactly once.
     */
    private BLEBroadcastReceiver bleBroadcastReceiver;
    private String[] requestPermissionArray = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission. ACCESS_COARSE_LOCATION};

    /**
     * Filled from the "list" extra; it stays null when the extra or its JSON is missing, and then
     * no rows are built.
     */
    private ArrayList<DoorBean> btDoors;
    private boolean curConnState = false;
    /**
     * Set by the last row tap. The search listener and the failure logging dereference it, so it
     * must be set before searchBtDevice starts a scan.
     */
    private DoorBean curDoor;
    /**
     * Reset to false on each tap and set true by the first matching device. A later match then
     * cannot start a second connection, and the scan timeout is no longer reported as a failure.
     */
    private boolean hasSuc = false;
    /**
     * Volatile because BLE callbacks write it while closeGatt reads and clears it on the main
     * thread.
     */
    private volatile BluetoothGatt curGatt;
    private IWlanDoorPresenter iWlanDoorPresenter;



    /**
     * Creates the BLE manager, receiver and permission request before any tap can use them. The
     * presenter is needed only by handler messages, and those follow a tap.
     */
    @Override
    public void initPresenterComple() {
        initData();
        initBLEBroadcastReceiver();
        initPermissions();
        iWlanDoorPresenter=new WlanDoorPresenter();
    }

    @Override
    public void initView() {
        // Reads the door list from the "list" extra; for example, a JSON array of two door objects
        // yields two tappable rows.
        id_title.setText("一键开门");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String json = bundle.getString("list");
            if(!StringUtil.isEmpty(json)){
                btDoors=new Gson().fromJson(json,new TypeToken<ArrayList<DoorBean>>(){}.getType());
                initBtItem(btDoors);
            }
        }

    }

    /**
     * If BLE is unsupported this only logs. Otherwise it asks to turn Bluetooth on when the
     * adapter is disabled.
     */
    private void initData() {
        bleManager = new BLEManager();
        if (!bleManager.initBle(this)) {
            Log.d(TAG, "该设备不支持低功耗蓝牙");
        } else {
            // 打开蓝牙
            if (!bleManager.isEnable()) {
                bleManager.openBluetooth(this, false);
            }
        }
    }

    private OnDeviceSearchListener onDeviceSearchListener = new OnDeviceSearchListener() {
        @Override
        public void onDeviceFound(BLEDevice BLEDevice) {
            Message msg = new Message();
            // Each link in the chain is checked, so devices with a null name are skipped.
            if(BLEDevice!=null&&BLEDevice.getBluetoothDevice()!=null&&BLEDevice.getBluetoothDevice().getName()!=null){
                    if(BLEDevice.getBluetoothDevice().getName().equals(curDoor.getBluetoothName())){
                        // Discovery stops on every match, even a repeated one, before hasSuc
                        // decides whether to connect.
                        bleManager.stopDiscoveryDevice();
                        if(!hasSuc){
                            hasSuc=!hasSuc;
                            // The literal 10 must stay equal to DISCOVERY_DEVICE for the handler
                            // to connect.
                            msg.what=10;
                            msg.obj=BLEDevice;
                            mHandler.sendMessage(msg);
                        }
                    }
            }

        }

        @Override
        public void onDiscoveryOutTime() {
            Message msg = new Message();
            // The literal 11 equals DISCOVERY_OUT_TIME. It is posted on every timeout, and the
            // handler decides whether that counts as a failure.
            msg.what=11;
            mHandler.sendMessage(msg);
        }
    };

    private OnBleConnectListener onBleConnectListener = new OnBleConnectListener() {
        @Override
        public void onConnectSuccess(BluetoothGatt mBluetoothGatt, BluetoothDevice bluetoothDevice, int type) {
            curGatt = mBluetoothGatt;
            Log.d(TAG, "连接成功");
        }
        @Override
        public void onConnecting(BluetoothGatt mBluetoothGatt, BluetoothDevice bluetoothDevice) {
            // Storing the gatt while still connecting lets closeGatt release an attempt that never
            // completes.
            curGatt = mBluetoothGatt;
          }
        @Override
        public void onConnectFailure(BluetoothGatt mBluetoothGatt, BluetoothDevice bluetoothDevice, String msg, int type) {
            Message message = new Message();
            message.what = CONNECT_FAILURE;
            mHandler.sendMessage(message);
        }
        @Override
        public void onDisConnecting(BluetoothGatt mBluetoothGatt, BluetoothDevice bluetoothDevice) {
        }

        @Override
        public void onDisConnectSuccess(BluetoothGatt mBluetoothGatt, BluetoothDevice bluetoothDevice, int type) {
            Message message = new Message();
            message.what = DISCONNECT_SUCCESS;
            message.obj = type;
            mHandler.sendMessage(message);
        }

        @Override
        public void onServiceDiscoverySucceed(BluetoothGatt mBluetoothGatt, BluetoothDevice bluetoothDevice, int status) {
            Message message = new Message();
            message.what = CONNECT_SUCCESS;
            mHandler.sendMessage(message);
        }
        @Override
        public void onServiceDiscoveryFailed(BluetoothGatt mBluetoothGatt, BluetoothDevice bluetoothDevice, String msg) {
            Message message = new Message();
            message.what = CONNECT_FAILURE;
            mHandler.sendMessage(message);
        }
        @Override
        public void onReadRssi(BluetoothGatt bluetoothGatt, int rssi, int type) {
        }

        @Override
        public void onReceiveMessage(BluetoothGatt mBluetoothGatt, BluetoothDevice bluetoothDevice, BluetoothGattCharacteristic characteristic, byte[] msg) {
            Message message = new Message();
            message.what = RECEIVE_SUCCESS;
            message.obj = msg;
            mHandler.sendMessage(message);
        }

        @Override
        public void onReceiveError(String msg) {
            Message message = new Message();
            message.what = RECEIVE_FAILURE;
            mHandler.sendMessage(message);
        }

        @Override
        public void onWriteSuccess(BluetoothGatt mBluetoothGatt, BluetoothDevice bluetoothDevice, byte[] msg) {
            Message message = new Message();
            message.what = SEND_SUCCESS;
            message.obj = msg;
            mHandler.sendMessage(message);
        }

        @Override
        public void onWriteFailure(BluetoothGatt mBluetoothGatt, BluetoothDevice bluetoothDevice, byte[] msg, String error) {
            Message message = new Message();
            message.what = SEND_FAILURE;
            message.obj = msg;
            mHandler.sendMessage(message);
        }

        @Override
        public void onMTUSetSuccess(String address, int mtu) {

        }

        @Override
        public void onMTUSetFailure(String error) {
        }
    };
    /**
     * Handler message codes. The listener, the receiver and the cases below must all use these
     * same values.
     */
    private static final int CONNECT_SUCCESS = 1;
    private static final int CONNECT_FAILURE = 2;
    private static final int DISCONNECT_SUCCESS = 3;
    private static final int SEND_SUCCESS = 4;
    private static final int SEND_FAILURE = 5;
    private static final int RECEIVE_SUCCESS = 6;
    private static final int RECEIVE_FAILURE = 7;
    private static final int START_DISCOVERY = 8;
    private static final int STOP_DISCOVERY = 9;
    private static final int DISCOVERY_DEVICE = 10;
    private static final int DISCOVERY_OUT_TIME = 11;
    private static final int SELECT_DEVICE = 12;

    private static final int BT_OPENED = 13;
    private static final int BT_CLOSED = 14;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_SUCCESS:
                    byte[] temp = (byte[]) msg.obj;
                    String strSend = TypeConversion.bytes2HexString(temp, temp.length);
                    break;
                case RECEIVE_SUCCESS:
                    // The reply is turned into hex text and compared with exact strings written as
                    // two bytes each followed by a space. A reply of any other length or format
                    // matches none of them and is ignored.
                    byte[] readMsg =(byte[])msg.obj;
                    String strReceive =TypeConversion.bytes2HexString(readMsg, readMsg.length);
                    if(!StringUtil.isEmpty(strReceive)){
                        // Step two of the exchange: a reply of A9 0D to the first command is
                        // answered with the second fixed command.
                        if("A9 0D ".equals(strReceive)){
                           bleManager.sendMessage("A70701020304050605");
                        }else if("A7 0D ".equals(strReceive)){
                            iWlanDoorPresenter.GETLog(getCid(),getCompanyId(),curDoor.getBluetoothName(),getUserBean().getMobileTel(),"4","1");
                            showMsg("开门成功");
                        }else if("A7 00 ".equals(strReceive)){
                            iWlanDoorPresenter.GETLog(getCid(),getCompanyId(),curDoor.getBluetoothName(),getUserBean().getMobileTel(),"4","2");
                            showMsg("开门失败");
                        }
                    }
                    break;
                case SEND_FAILURE:
                    byte[] failSend = (byte[]) msg.obj;
                    showMsg("开门失败");
                    break;
                case RECEIVE_FAILURE:
                    String errRec = (String) msg.obj;
                    showMsg("开门失败");
                    break;
                case CONNECT_SUCCESS:
                    Log.d(TAG, "连接成功");
                    // Step one of the exchange. Its reply comes back as RECEIVE_SUCCESS, which
                    // continues the sequence above.
                    bleManager.sendMessage("A902FCCF");
                    break;
                case CONNECT_FAILURE:
                    Log.d(TAG, "连接失败");
                    showMsg("开门失败");
                    // curDoor is non-null here because a connection only starts after a row tap
                    // has set it.
                    iWlanDoorPresenter.GETLog(getCid(),getCompanyId(),curDoor.getBluetoothName(),getUserBean().getMobileTel(),"4","2");
                    break;
                case DISCONNECT_SUCCESS:
                    Log.d(TAG, "断开成功");
                    curConnState =false;
                    break;
                case DISCOVERY_DEVICE:
                    BLEDevice BLEDevice = (BLEDevice) msg.obj;
                    if (bleManager != null) {
                                // Connects to the matched device; every later connection, read and
                                // write event comes back through onBleConnectListener.
                                bleManager.connectBleDevice(WlanDoorActivity.this, BLEDevice.getBluetoothDevice(), 5000, SERVICE_UUID, READ_UUID, WRITE_UUID, onBleConnectListener);
                    }
                    break;
                case STOP_DISCOVERY:
                    Log.d(TAG, "停止搜索设备...");
                    break;
                case START_DISCOVERY:
                    Log.d(TAG, "开始搜索设备...");
                    break;
                case DISCOVERY_OUT_TIME:
                    // A timeout after a match is ignored. For example, a match at 2 s followed by
                    // the 5000 ms timeout reports nothing, while no match at all shows failure and
                    // logs "2".
                    if (!hasSuc) {
                        showMsg("开门失败");
                        iWlanDoorPresenter.GETLog(getCid(),getCompanyId(),curDoor.getBluetoothName(),getUserBean().getMobileTel(),"4","2");
                    }
                    break;
                case SELECT_DEVICE:
                    break;
                case BT_OPENED:
                    Log.d("BLEMain", "系统蓝牙已打开");
                    break;
                case BT_CLOSED:
                    Log.d("BLEMain", "系统蓝牙已关闭");
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The title menu icon closes the screen.
        switch (v.getId()) {
            case R.id.id_title_menu:
                this.finish();
                break;
        }

    }

    // 开始搜索蓝牙
    private void searchBtDevice() {
        // 1. 如果当前处于搜索状态则先停止搜索
        if (bleManager.isDiscovery())
            bleManager.stopDiscoveryDevice();

        // 2. 开始搜索，超时 5000 毫秒
        bleManager.startDiscoveryDevice(onDeviceSearchListener, 5000);
    }

    /**
     * 提示框
     *
     * @param msg 提示内容
     */
    public void showMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bleBroadcastReceiver);
        if (bleManager != null && bleManager.isDiscovery()) {
            bleManager.stopDiscoveryDevice();
        }
        closeGatt();
    }

    @SuppressLint("MissingPermission")
    private void closeGatt() {
        // The volatile field is read once and cleared before closing, so a repeated call finds
        // null and does not close the same gatt again.
        BluetoothGatt gatt = curGatt;
        curGatt = null;
        if (gatt != null) {
            gatt.close();
        }
    }


    /**
     * 监听系统蓝牙开关与搜索状态的广播接收器
     */
    private class BLEBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                // 蓝牙开始搜索
                Message message = new Message();
                message.what = START_DISCOVERY;
                mHandler.sendMessage(message);
            } else if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                // 蓝牙搜索结束
                Message message = new Message();
                message.what = STOP_DISCOVERY;
                mHandler.sendMessage(message);
            } else if (TextUtils.equals(action, BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // 手机蓝牙状态改变
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                // The default of 0 matches neither STATE_OFF nor STATE_ON, so a missing extra is
                // ignored, as are the turning-on and turning-off states.
                if (blueState == BluetoothAdapter.STATE_OFF) {
                    // 蓝牙已关闭
                    Message message = new Message();
                    message.what = BT_CLOSED;
                    mHandler.sendMessage(message);
                } else if (blueState == BluetoothAdapter.STATE_ON) {
                    // 蓝牙已打开
                    Message message = new Message();
                    message.what = BT_OPENED;
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Listens for discovery start and finish and for the adapter being switched on or off.
     */
    private void initBLEBroadcastReceiver() {
        // 注册广播监听系统蓝牙开关与搜索相关状态
        bleBroadcastReceiver = new BLEBroadcastReceiver();
        IntentFilter bleIntentFilter = new IntentFilter();
        // 开始搜索与结束搜索
        bleIntentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        bleIntentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        /*
         * 监听手机本身蓝牙状态:
         *      BluetoothAdapter.STATE_OFF      ==>  10
         *      BluetoothAdapter.STATE_ON       ==>  12
         *      BluetoothAdapter.STATE_TURNING_OFF      ==> 13
         *      BluetoothAdapter.STATE_TURNING_ON       ==> 11
         * */
        bleIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(bleBroadcastReceiver, bleIntentFilter);
    }

    /**
     * 动态获取系统权限
     */
    private void initPermissions() {
        // Location permissions are requested at runtime only from API 23 on. A denial is not
        // handled here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequest permissionRequest = new PermissionRequest();
            // 请求权限
            permissionRequest.requestRuntimePermission(this, requestPermissionArray, new PermissionListener() {
                @Override
                public void onGranted() {
                    Log.d(TAG, "所有权限已被授予");
                }
                @Override
                public void onDenied(List<String> deniedPermission) {
                }
            });
        }
    }

    /**
     * Rebuilds the door rows, one per DoorBean; an empty list leaves the container empty.
     */
    public void initBtItem(ArrayList<DoorBean> dataList){
        LayoutInflater layoutInflater =LayoutInflater.from(this);
        // Clearing first means that calling this again replaces the rows instead of appending
        // duplicates.
        ll_wlan.removeAllViews();
        for (int i=0;i<dataList.size();i++){
            View v = layoutInflater.inflate(R.layout.item_door,null);
            final TextView tv_name=(TextView)v.findViewById(R.id.tv_name);
            ImageView iv_logo=(ImageView)v.findViewById(R.id.iv_logo);
            // Each row's click listener captures its own final bean, so tapping a row targets that
            // door.
            final DoorBean bean =dataList.get(i);
            tv_name.setText(bean.getName());
            iv_logo.setImageResource(R.drawable.ico_bluetooth);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A success from an earlier tap must not block this search, so hasSuc is reset
                    // before curDoor is replaced and the scan restarts.
                    hasSuc = false;
                    curDoor=bean;
                    searchBtDevice();
                }
            });
            ll_wlan.addView(v);
        }

    }

}

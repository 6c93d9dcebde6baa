/*
 * Runs a one-tap door opener over Bluetooth Low Energy. initPresenterComple prepares the BLE
 * manager, registers a Bluetooth broadcast receiver, and asks for location permission. It then has
 * the presenter load the door list for the current cid, which comes back through initBtData and
 * initremoteData. When Bluetooth doors exist, a 5-second scan connects to the first device whose
 * name matches a door. After services are discovered, the app writes a command and answers the
 * device's reply with a second write. The final reply sets the pass or fail icon and sends a log
 * through the presenter. Receiver and BLE callbacks only post Message codes to mHandler, so all
 * view changes, writes and connects run on the main looper. onDestroy undoes the receiver, the
 * pending messages, the scan and the GATT link.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IOpenDoorView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.DoorBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.OpenDoorPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IOpenDoorPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键开门
 */
@Head(R.layout.activity_pay_head)
@Layout(R.layout.activity_open_door)
public class OpenDoorActivity extends BaseActivity implements IOpenDoorView {
    private static final String TAG = "BLEMain";
    /**
     * Values of Message.what posted by the receiver and the listeners and switched on in mHandler;
     * each must stay distinct or two events would share one branch.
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
    /**
     * Passed to connectBleDevice in the DISCOVERY_DEVICE branch in the order service, read, write.
     */
    public static final String SERVICE_UUID = "0000ffb0-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_UUID = "0000ffb1-0000-1000-8000-00805f9b34fb";
    public static final String READ_UUID = "0000ffb2-0000-1000-8000-00805f9b34fb";

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.tv_nodata)
    private TextView tv_nodata;
    @Id(R.id.iv_status)
    private ImageView iv_status;
    @Id(R.id.ll_status)
    private LinearLayout ll_status;
    @Id(R.id.ll_remote)
    private LinearLayout ll_remote;
    @Click
    @Id(R.id.tv_btlist)
    private TextView tv_btlist;
    @Id(R.id.tv_remotelist)
    private TextView tv_remotelist;
    /**
     * Null until initBtData gets a non-empty list; that null check keeps onGranted and
     * onDeviceFound from scanning or matching before doors are known. The list is also serialized
     * to JSON for WlanDoorActivity.
     */
    private ArrayList<DoorBean> btDoors;
    /**
     * Door matched during the scan; its Bluetooth name goes into every GETLog call made by
     * mHandler.
     */
    private DoorBean curDoors;

    private IOpenDoorPresenter iOpenDoorPresenter;
    private BLEManager bleManager;//蓝牙管理
    private BLEBroadcastReceiver bleBroadcastReceiver;
    /**
     * Requested at runtime only on API 23 and above.
     */
    private String[] requestPermissionArray = {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Only ever written false, when a disconnect completes.
     */
    private boolean curConnState=false;
    /**
     * Set true once initBtData receives a non-empty list.
     */
    private boolean isNoBt=false;
    /**
     * Set true once initremoteData receives a non-empty list.
     */
    private boolean isNoRemote=false;
    /**
     * Flips to true on the first name match and is never reset here, so each activity instance
     * connects to at most one device. The scan timeout hides the status view only while it is
     * false.
     */
    private boolean hasSuc=false;
    /**
     * Written from connect callbacks and read and cleared in onDestroy; volatile makes those
     * writes visible across threads.
     */
    private volatile BluetoothGatt bleGatt;
    @Override
    public void initPresenterComple() {
        // BLE setup must come before the presenter call, because its result can reach initBtData,
        // which calls bleManager right away.
        initData();//初始化蓝牙
        initBLEBroadcastReceiver();
        // Permission may be granted before or after the door list arrives; both paths can start
        // the scan, and searchBtDevice handles a repeat call.
        initPermissions();
        iOpenDoorPresenter=new OpenDoorPresenter(this,this,ll_remote);
        iOpenDoorPresenter.GETDoorType(getCid());//获取门禁类型
    }

    @Override
    public void initView() {
        id_title.setText("一键开门");
    }

    /**
     * 初始化蓝牙
     */
    private void initData(){
        // When initBle fails the manager is still assigned, so the later null checks on bleManager
        // still pass.
        bleManager=new BLEManager();
        //判断当前设备是否支持低功耗蓝牙
        if(bleManager.initBle(this)){
            //判断当前设备蓝牙是否打开
            if(!bleManager.isEnable()){
                //申请打开蓝牙
                bleManager.openBluetooth(this,false);
            }
        }else{
            Log.d(TAG,"该设备不支持低功耗蓝牙");
        }
    }

    @Override
    public void onClick(View view) {
        int viewId=view.getId();
        switch (viewId){
            case R.id.tv_btlist:
                Bundle bundle=new Bundle();
                // Hands the Bluetooth door list to the next screen as JSON under the key "list".
                bundle.putString("list",new Gson().toJson(btDoors));
                getToActivity(WlanDoorActivity.class,bundle);
                finish();
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * 搜索设备
     */
    private void searchBtDevice(){
        // Stopping a running scan first makes a second call restart the search with a fresh 5000
        // ms timeout instead of stacking two scans.
        if(bleManager.isDiscovery()){
            bleManager.stopDiscoveryDevice();
        }
        bleManager.startDiscoveryDevice(onDeviceSearchListener,5000);
    }

    @Override
    public void onRequestStart(boolean showDialog) {
        // When showDialog is false no dialog is opened, but onRequestEnd still calls cancelDlg.
        if(showDialog){
            AlertDialogUtil.showProgressDlg(this,R.drawable.frame_loading,true,"请稍后...",true);
        }
    }
    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void initBtData(ArrayList<DoorBean> list) {
        // A null or empty list changes nothing, so tv_nodata stays visible and no scan starts.
        if(list!=null && list.size()>0){
            btDoors=list;
            searchBtDevice();
            iv_status.setImageResource(R.drawable.icon_opening);
            isNoBt=true;
            tv_nodata.setVisibility(View.GONE);
            tv_btlist.setVisibility(View.VISIBLE);
            ll_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initremoteData(ArrayList<DoorBean> list) {
        // Only switches views; no Bluetooth work is started for this list.
        if(list!=null && list.size()>0){
            isNoRemote=true;
            tv_nodata.setVisibility(View.GONE);
            tv_remotelist.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onDestroy() {
        // Pending messages are dropped after the receiver is removed, so no queued branch touches
        // views or the presenter after destroy.
        super.onDestroy();
        unregisterReceiver(bleBroadcastReceiver);
        mHandler.removeCallbacksAndMessages(null);
        if(bleManager!=null && bleManager.isDiscovery()){
            bleManager.stopDiscoveryDevice();
        }
        // Copying to a local and nulling the field first makes close act on one reference even if
        // a connect callback writes the field meanwhile.
        BluetoothGatt gatt=bleGatt;
        bleGatt=null;
        if(gatt!=null){
            gatt.close();
        }
    }

    private void initBLEBroadcastReceiver(){
        bleBroadcastReceiver=new BLEBroadcastReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bleBroadcastReceiver,intentFilter);
    }

    private class BLEBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            // Each system broadcast is only turned into a message code; the work happens in
            // mHandler.
            if(TextUtils.equals(action,BluetoothAdapter.ACTION_DISCOVERY_STARTED)){
                //给Handler发送消息
                Message msg=new Message();
                msg.what=START_DISCOVERY;
                mHandler.sendMessage(msg);
            }else if(TextUtils.equals(action,BluetoothAdapter.ACTION_DISCOVERY_FINISHED)){
                //给Handler发送消息
                Message msg=new Message();
                msg.what=STOP_DISCOVERY;
                mHandler.sendMessage(msg);
            }else if(TextUtils.equals(action,BluetoothAdapter.ACTION_STATE_CHANGED)){
                // A missing extra defaults to 0, which matches neither STATE_OFF nor STATE_ON.
                // Like the turning-on and turning-off states, it is ignored.
                int state=intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,0);
                if(state==BluetoothAdapter.STATE_OFF){
                    Message msg=new Message();
                    msg.what=BT_CLOSED;
                    mHandler.sendMessage(msg);
                }else if(state==BluetoothAdapter.STATE_ON){
                    Message msg=new Message();
                    msg.what=BT_OPENED;
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    private void initPermissions(){
        // Below API 23 nothing is requested, so the scan starts only from initBtData.
        if(Build.VERSION.SDK_INT>=23){
            PermissionRequest permissionRequest=new PermissionRequest();
            permissionRequest.requestRuntimePermission(this, requestPermissionArray, new PermissionListener() {
                @Override
                public void onGranted() {
                    //提示所有权限已被授予
                    Log.d(TAG,"所有权限已被授予");
                    // Covers the case where the grant arrives after the door list; if the list is
                    // still null, initBtData starts the search later.
                    if(btDoors!=null && btDoors.size()>0){
                        //开启搜索
                        searchBtDevice();
                    }
                }

                @Override
                public void onDenied(List<String> deniedPermission) {

                }
            });
        }
    }

    private OnDeviceSearchListener onDeviceSearchListener=new OnDeviceSearchListener() {
        @Override
        public void onDeviceFound(BLEDevice bleDevice) {
            // A device qualifies only if its name contains "YX" and exactly equals one door's
            // Bluetooth name. For example, "YX_01" matches a door named "YX_01", but "YX_01A"
            // matches no door.
            if(bleDevice!=null && bleDevice.getBluetoothDevice()!=null && bleDevice.getBluetoothDevice().getName()!=null && bleDevice.getBluetoothDevice().getName().contains("YX") && btDoors!=null){
                for(int i=0;i<btDoors.size();i++){
                    if(bleDevice.getBluetoothDevice().getName().equals(btDoors.get(i).getBluetoothName())){
                        // Runs for every matching entry, so two doors with the same name stop the
                        // scan twice. hasSuc still lets only the first match set curDoors and post
                        // DISCOVERY_DEVICE.
                        bleManager.stopDiscoveryDevice();
                        if(!hasSuc){
                            hasSuc=!hasSuc;
                            curDoors=btDoors.get(i);
                            Message msg = new Message();
                            msg.what= DISCOVERY_DEVICE;
                            msg.obj=bleDevice;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }
        }

        @Override
        public void onDiscoveryOutTime() {
            Message msg = new Message();
            msg.what= DISCOVERY_OUT_TIME;
            mHandler.sendMessage(msg);
        }
    };

    private OnBleConnectListener onBleConnectListener =new OnBleConnectListener() {
        @Override
        public void onConnecting(BluetoothGatt gatt, BluetoothDevice device) {
            // Keeping the GATT from the connecting stage lets onDestroy close it even if the
            // connection never completes.
            if(gatt!=null){
                bleGatt=gatt;
            }
        }
        @Override
        public void onConnectSuccess(BluetoothGatt gatt, BluetoothDevice device, int status) {
            if(gatt!=null){
                bleGatt=gatt;
            }
            Log.d(TAG,"连接成功");
        }
        @Override
        public void onConnectFailure(BluetoothGatt gatt, BluetoothDevice device, String errorMsg, int errorCode) {
            //给Handler发送消息
            Message msg=new Message();
            msg.what=CONNECT_FAILURE;
            mHandler.sendMessage(msg);
        }
        @Override
        public void onDisConnecting(BluetoothGatt gatt, BluetoothDevice device) {

        }
        @Override
        public void onDisConnectSuccess(BluetoothGatt gatt, BluetoothDevice device, int code) {
            //给Handler发送消息
            Message msg=new Message();
            msg.what=DISCONNECT_SUCCESS;
            // The status code travels boxed as an Integer in obj.
            msg.obj=code;
            mHandler.sendMessage(msg);
        }
        @Override
        public void onServiceDiscoverySucceed(BluetoothGatt gatt, BluetoothDevice device, int status) {
            //给Handler发送消息
            Message msg=new Message();
            msg.what=CONNECT_SUCCESS;
            mHandler.sendMessage(msg);
        }
        @Override
        public void onServiceDiscoveryFailed(BluetoothGatt gatt, BluetoothDevice device, String errorMsg) {
            //给Handler发送消息
            Message msg=new Message();
            msg.what=CONNECT_FAILURE;
            mHandler.sendMessage(msg);
        }
        @Override
        public void onReceiveMessage(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic, byte[] msg) {
            //给Handler发送消息
            Message message=new Message();
            message.what=RECEIVE_SUCCESS;
            message.obj=msg;
            mHandler.sendMessage(message);
        }
        @Override
        public void onReceiveError(String message) {
            //给Handler发送消息
            Message msg=new Message();
            msg.what=RECEIVE_FAILURE;
            mHandler.sendMessage(msg);
        }
        @Override
        public void onWriteSuccess(BluetoothGatt gatt, BluetoothDevice device, byte[] msg) {
            //给Handler发送消息
            Message message=new Message();
            message.what=SEND_SUCCESS;
            message.obj=msg;
            mHandler.sendMessage(message);
        }
        @Override
        public void onWriteFailure(BluetoothGatt gatt, BluetoothDevice device, byte[] msg, String error) {
            //给Handler发送消息
            Message message=new Message();
            message.what=SEND_FAILURE;
            message.obj=msg;
            mHandler.sendMessage(message);
        }
        @Override
        public void onMTUSetFailure(String message) {

        }
        @Override
        public void onMTUSetSuccess(String message, int mtu) {

        }
        @Override
        public void onReadRssi(BluetoothGatt gatt, int Rssi, int status) {

        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Runs on the main looper, since the Handler is built with no arguments while the
            // activity is being created.
            super.handleMessage(msg);
            switch (msg.what){
                case CONNECT_SUCCESS://连接成功
                    Log.d(TAG,"连接成功");
                    // First write of the exchange; the device's answer comes back through
                    // RECEIVE_SUCCESS.
                    bleManager.sendMessage("A902FCCF");
                    break;
                case CONNECT_FAILURE://连接失败
                    Log.d(TAG,"连接失败");
                    iv_status.setImageResource(R.drawable.icon_openf);
                    // Logs with the door's Bluetooth name and the user's phone; the last argument
                    // is "2" here and "1" on the pass reply.
                    iOpenDoorPresenter.GETLog(getCid(),getCompanyId(),curDoors.getBluetoothName(),getUserBean().getMobileTel(),"4","2");
                    break;
                case DISCONNECT_SUCCESS://断开成功
                    Log.d(TAG,"断开成功");
                    curConnState=false;
                    break;
                case SEND_SUCCESS://发送数据成功
                    byte[] successMsg=(byte[]) msg.obj;
                    String successStr = TypeConversion.bytes2HexString(successMsg,successMsg.length);
                    break;
                case SEND_FAILURE://发送数据失败
                    byte[] errorMsg=(byte[]) msg.obj;
                    iv_status.setImageResource(R.drawable.icon_openf);
                    break;
                case RECEIVE_SUCCESS://接收数据成功
                    byte[] readMsg=(byte[]) msg.obj;
                    // The reply is turned into hex text and compared exactly against three
                    // strings. The first string triggers the second write, and the other two
                    // finish with pass or fail. Any other reply is ignored, and the icon stays as
                    // it was.
                    String hexReadMsg = TypeConversion.bytes2HexString(readMsg,readMsg.length);
                    if(!StringUtil.isEmpty(hexReadMsg)){
                        if("A9 0D ".equals(hexReadMsg)){
                            bleManager.sendMessage("A70701020304050605");
                        }else if("A7 0D ".equals(hexReadMsg)){
                            iv_status.setImageResource(R.drawable.icon_openpass);
                            iOpenDoorPresenter.GETLog(getCid(),getCompanyId(),curDoors.getBluetoothName(),getUserBean().getMobileTel(),"4","1");
                        }else if("A7 00 ".equals(hexReadMsg)){
                            iv_status.setImageResource(R.drawable.icon_openf);
                            iOpenDoorPresenter.GETLog(getCid(),getCompanyId(),curDoors.getBluetoothName(),getUserBean().getMobileTel(),"4","2");
                        }
                    }
                    break;
                case RECEIVE_FAILURE://接收数据失败
                    String errorReadMsg=(String) msg.obj;
                    iv_status.setImageResource(R.drawable.icon_openf);
                    break;
                case START_DISCOVERY://开始搜索设备
                    Log.d(TAG,"开始搜索设备...");
                    break;
                case DISCOVERY_DEVICE://发现设备
                    BLEDevice bleDevice=(BLEDevice) msg.obj;
                    // Connects with a 5000 ms timeout; the outcome comes back through
                    // onBleConnectListener as CONNECT_SUCCESS or CONNECT_FAILURE.
                    if(bleManager!=null) {
                        //发起连接
                        bleManager.connectBleDevice(OpenDoorActivity.this,bleDevice.getBluetoothDevice(),5000,SERVICE_UUID,READ_UUID,WRITE_UUID,onBleConnectListener);
                    }
                    break;
                case STOP_DISCOVERY://停止搜索设备
                    Log.d(TAG,"停止搜索设备...");
                    break;
                case DISCOVERY_OUT_TIME://搜索设备超时
                    // If a device matched, the connection result sets the icon, so the status view
                    // stays visible.
                    if(!hasSuc){
                        ll_status.setVisibility(View.GONE);
                    }
                    break;
                case SELECT_DEVICE://选择设备
                    break;
                case BT_OPENED://系统蓝牙已打开
                    Log.d(TAG,"系统蓝牙已打开");
                    break;
                case BT_CLOSED://系统蓝牙已关闭
                    Log.d(TAG,"系统蓝牙已关闭");
                    break;
            }
        }
    };
}

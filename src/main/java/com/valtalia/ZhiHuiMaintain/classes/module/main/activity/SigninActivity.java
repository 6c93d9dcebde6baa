/*
 * Lets a user clock in or out at their current map position. onCreate registers a listener on the
 * application's shared location service and sets up the map, and onResume starts the service. Each
 * usable fix updates the stored coordinates and address, and the first fix also centres the map
 * and requests a reverse geocode. The "type" extra picks the mode ("1" means clock out), and the
 * button sends the address and coordinates to the presenter. initData saves "up=" or "down=" plus
 * the time under "clockTime", which initTime parses to show the last clock time when the screen
 * opens again.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ISigninView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.SigninPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ISigninPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SignInRecodeActivity;

import jiguang.chat.location.service.LocationService;

/***
 * 签到页面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_mysign)
public class SigninActivity extends BaseActivity implements ISigninView {
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    @Id(R.id.bmapView)//地图显示
    @Click
    MapView mMapView;//地图控件
    @Id(R.id.tv_voice)
    private TextView tv_voice;
    @Id(R.id.id_title)
    private TextView id_title;//标题
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.id_right_btn)
    ImageView id_right_btn;
    @Id(R.id.bt_sign_in)
    @Click
    private Button bt_sign_in;//点击签到，签退按钮
    private LocationService locationService;
    /**
     * type is "1" for clock out; any other value, including null when no extra is given, means
     * clock in. mAddress stays null until a fix supplies an address, and the upload is blocked
     * while it is empty.
     */
    private String mAddress, mName, mCity, type;
    /**
     * Both coordinates stay 0.0 until the first accepted fix replaces them.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private String address = "";
    private BaiduMap mBaiduMap;
    /**
     * Cleared on the first accepted fix, so the map animation and the reverse geocode happen once,
     * while later fixes only move the location dot and refresh the stored fields.
     */
    private boolean isFirstLoc = true;// 是否首次定位
    private Point mCenterPoint = null;//地图显示中心用户
    private LatLng mLoactionLatLng;//定位的地点
    private LocationClient mLocClient;
    private RadioGroup mGPSModeGroup;
    private GeoCoder mGeoCoder = null; //反向地理编码检索
    private String mStreet;
    ISigninPresenter isigninPresenter;
    //定位监听
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null results and failed fixes are dropped, so the last good position and
            // address stay in place.
            if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                    && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation
                    && location.getLocType() != BDLocation.TypeCacheLocation)) {
                return;
            }
            // The accuracy radius from the fix sets the size of the accuracy circle drawn around
            // the location dot.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // NORMAL mode leaves the map where it is, true turns on the direction arrow, and null
            // keeps the SDK's default marker.
            MyLocationConfiguration config = new
                    MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
            mBaiduMap.setMyLocationConfigeration(config);
            // These are overwritten on every fix, so a click always uploads the latest address
            // rather than the first one.
            mAddress = location.getAddrStr();
            mName = location.getStreet();
            mCity = location.getCity();
            //接受定位结果
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            LatLng vCenter = new LatLng(location.getLatitude(),location.getLongitude() );
            mLoactionLatLng=vCenter;
            if(isFirstLoc){
                isFirstLoc=false;

                // 定位和移动到定位点
                MapStatusUpdate msu=  MapStatusUpdateFactory.newLatLng(vCenter);
                mBaiduMap.animateMapStatus(msu);
                // 获取定位点的文字描述
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(vCenter));
            }

        }
    };

    /**
     * onClick calls the presenter created here, so this must run before the sign-in button can be
     * pressed.
     */
    @Override
    public void initPresenterComple() {
        isigninPresenter = new SigninPresenter(this);
        isigninPresenter.initView(this);
    }

    @Override
    public void initView() {
        // With no extras, type stays null and the screen takes the clock-in branch.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type");
        }
        if ("1".equals(type)) {
            id_title.setText("下班打卡");
            bt_sign_in.setText("点击签退");
        } else {
            id_title.setText("上班打卡");
            bt_sign_in.setText("点击签到");
        }
        // initTime reads type, so it must run after type is set above.
        initTime();
        id_right_btn.setVisibility(View.VISIBLE);
        id_right_btn.setImageResource(R.drawable.date);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The listener registered here is removed in onDestroy; without that, the shared service
        // would keep calling back into a destroyed activity.
        locationService = MApplication.locationService;
        locationService.registerListener(mListener);
        //地图初始化
        initMap();
    }

    /**
     * 初始化地图定位
     */
    private void initMap() {
        // Expects mMapView to be already bound, because initMap runs straight after
        // super.onCreate.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通地图样式
        mMapView.showZoomControls(false);//隐藏缩放控件
        // The zoom is applied before the status is read, so the saved centre point and target
        // reflect zoom 17. The target stands in as the location until the first fix replaces it.
        MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(17);
        mBaiduMap.setMapStatus(status);
        mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
        mLoactionLatLng = mBaiduMap.getMapStatus().target;
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //隐藏百度的缩放控件
        int count = mMapView.getChildCount();
        // Hides each direct ImageView or ZoomControls child of the map view, which covers more
        // than showZoomControls(false) does.
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ImageView || child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        mGeoCoder = GeoCoder.newInstance();

    }


    @Override
    protected void onPause() {
        //地图生命周期管理
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Location starts on every resume but stops only in onDestroy, so fixes keep arriving
        // while the activity is paused.
        locationService.start();
        //地图生命周期管理
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        locationService.unregisterListener(mListener);
        locationService.stop();
        //地图生命周期管理
        mMapView.onDestroy();
        super.onDestroy();
    }

    /***
     *  初始化时间
     */
    private void initTime() {
        // Example: clockTime "up=T" in clock-out mode shows T as the last clock-in time. "down=T"
        // in clock-in mode shows T as the last clock-out time.
        String clockTime = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "clockTime");
        if (!StringUtil.isEmpty(clockTime)) {
            if ("1".equals(type)) {//签退
                // This matches both "up=" and "down=" values, and only the segment after the first
                // "=" is shown. A value with no "=" is shown whole.
                if (clockTime.contains("=")) {
                    String[] cloArray = clockTime.split("=");
                    if (cloArray.length > 1) {
                        tv_voice.setText("上次签到时间：" + cloArray[1]);
                    }
                } else {
                    tv_voice.setText("上次签到时间：" + clockTime);
                }
            } else {//签到
                if (clockTime.contains("down=")) {
                    String[] cloArray = clockTime.split("=");
                    if (cloArray.length > 1) {
                        tv_voice.setText("上次签退时间：" + cloArray[1]);
                    }
                } else {
                    // Example: "up=D H" becomes "D H", then splitting on a space keeps "D", and
                    // the label shows D followed directly by 23:59:59 as the assumed clock-out
                    // time.
                    if (clockTime.contains("=")) {
                        String[] cloArray = clockTime.split("=");
                        if (cloArray.length > 1) {
                            clockTime = cloArray[1];
                        }
                    }
                    String[] cloArray = clockTime.split(" ");
                    if (cloArray.length > 0) {
                        tv_voice.setText("上次签退时间：" + cloArray[0] + "23:59:59");
                    }
                }
            }
        }

    }

    /***
     * 按钮点击事件
     * @param v
     * 响应点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.id_right_btn:
                getToActivity(SignInRecodeActivity.class, null);
                break;
            case R.id.bt_sign_in://点击按钮
                // A fix sets mAddress only when it passes the location-type check, so a missing or
                // failed fix ends in the error toast.
                if (!StringUtil.isEmpty(mAddress) && !StringUtil.isEmpty(mCurrentLat + "") && !StringUtil.isEmpty(mCurrentLon + "")) {
                    // The same type test as initView sends the coordinates, as strings, to the
                    // clock-out or the clock-in upload.
                    if ("1".equals(type)) {
                        isigninPresenter.uploadClockOut(mAddress, mCurrentLat + "", mCurrentLon + "");
                    } else {
                        isigninPresenter.uploadSignIn(mAddress, mCurrentLat + "", mCurrentLon + "");
                    }

                } else {
                    ToastUtil.show(this, "定位出错");
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void showMessage(String error) {
        ToastUtil.show(this, error);
    }

    /**
     * A progress dialog appears only when hasTip is true, but onRequestEnd cancels the dialog in
     * every case.
     */
    @Override
    public void onRequestStart(boolean hasTip) {
        if (hasTip) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", hasTip);
        }

    }

    @Override
    public void onRequestEnd(Context mContext) {
        AlertDialogUtil.cancelDlg(this);

    }

    /**
     * Records a successful clock: "sp_sign" becomes "1" after clock in and "0" after clock out,
     * and clockTime gets the prefixed time that initTime parses later.
     */
    @Override
    public void initData(String nowTime) {
        String tvVoice = "";
        if ("1".equals(type)) {//签退
            bt_sign_in.setText("签退成功");
            tvVoice = nowTime + "签退成功";
            tv_voice.setText(tvVoice);
            // The displayed text and the stored value differ. The stored form carries an "up=" or
            // "down=" prefix so initTime can tell which action came last.
            tvVoice = "down=" + nowTime;
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_sign", "0");
        } else {//签到
            bt_sign_in.setText("签到成功");
            tvVoice = nowTime + "签到成功";
            tv_voice.setText(tvVoice);
            tvVoice = "up=" + nowTime;
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_sign", "1");
        }
        bt_sign_in.setBackgroundResource(R.drawable.no_submit);
        // Disabling the button stops a second upload from this screen after success.
        bt_sign_in.setEnabled(false);
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "clockTime", tvVoice);
    }

}

/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface. They let an H5 page
 * close the hosting activity or show a toast, and open the watermark camera, a map marker, sign-in
 * location, a file viewer, an image viewer or the phone dialer. Most of these methods cast the
 * activity to H5Activity and delegate to it, so they only work when this object is attached to an
 * H5Activity. Calls arrive on the WebView's JavaScript thread, not the UI thread.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.js;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.CallPhoneManage;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.FileDisplayActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.ViewPicActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.handle.PageJumpAnim;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.ViewPicBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;

public class JSObject {

    public BaseActivity mBaseActivity;

    /**
     * Both storage permissions are checked before a file is opened, and requested when the check
     * fails.
     */
    static final String[] FILE = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    public JSObject(BaseActivity activity) {
        mBaseActivity = activity;
    }



    /**
     * 弹出toast提示
     */
    @JavascriptInterface
    public void alertMessage(String message, int finishh) {
        // A finishh of 0 closes the page's activity; any other value shows the message as a toast,
        // so ("done", 1) shows "done" and a null message shows "null".
        if (finishh == 0) {//app关闭H5页面
            if (mBaseActivity != null) {
                mBaseActivity.finish();
            }
        } else {//app提示h5
            if (mBaseActivity != null) {
                ToastUtil.show(mBaseActivity, "" + message);
            }
        }
    }

    /**
     * 弹出toast提示
     */
    @JavascriptInterface
    public void alertMessage(final String message) {
        ToastUtil.show(mBaseActivity, "-->>>>" + message);
    }



    /**
     * 水印相机
     */
    @JavascriptInterface
    public void main_onPhotoWatermarkClick(int videoOrImg, String cameraInfo, String rangePrice, String name, String address, String recipient) {
        ((H5Activity)mBaseActivity).startPhotoWatermark(videoOrImg,cameraInfo,name,address,recipient,rangePrice);
    }

    /**
     * 地图
     */
    @JavascriptInterface
    public void main_onMapClick(String latitude, String longitude,String title) {
        ((H5Activity)mBaseActivity).showMarker(longitude,latitude,title,title,title,title);
    }

    /**
     * 签到
     */
    @JavascriptInterface
    public void main_onSignInClick(String address) {
        ((H5Activity)mBaseActivity).starLoaction();
    }

    /**
     * 查看文件
     */
    @JavascriptInterface
    public void main_onFileUrlClick(String imgUrl,String showName) {
        // Without the storage permissions this only requests them, so the page must call again
        // once they are granted.
        if(((H5Activity) mBaseActivity).hasPersimmions(FILE)){
            // When the X5 engine can load, the URL goes to FileDisplayActivity; otherwise
            // H5Activity.openFile handles it.
            if (QbSdk.canLoadX5(mBaseActivity) == true) {
                Intent intent = new Intent(mBaseActivity, FileDisplayActivity.class);
                intent.putExtra("filePath", imgUrl);
                mBaseActivity.startActivity(intent);
            } else {
                ((H5Activity) mBaseActivity).openFile(imgUrl);
            }
        }else {
            ((H5Activity) mBaseActivity).getPersimmions(FILE);
        }

    }

    /**
     * 查看照片
     */
    @JavascriptInterface
    public void main_onImgUrlClick(String array,String index) {
        ViewPicBean vpb=new ViewPicBean();
        // array is a comma-separated URL list and index a decimal string, so ("a.jpg,b.jpg", "1")
        // opens the viewer on b.jpg; an index that is not a number throws NumberFormatException.
        vpb.setImgPath(array.split(","));
        vpb.setShowIndex(Integer.parseInt(index));
        Bundle bundle = new Bundle();
        bundle.putStringArray("imgPath", vpb.getImgPath());
        bundle.putString("picPathType", "url");
        bundle.putInt("showIndex", vpb.getShowIndex());
        PageJumpAnim.startActivity_scale((H5Activity) mBaseActivity, ViewPicActivity.class, bundle);
    }

    /**
     * 打电话
     */
    @JavascriptInterface
    public void main_onCallClick(String phones) {
        // The phone string is passed to CallPhoneManage unchanged; an empty string shows "暂无电话"
        // instead of dialling.
        if (!StringUtil.isEmpty(phones)) {
            CallPhoneManage.getInstance().requestSinglePression(mBaseActivity, phones);//拨打电话
        } else {
            ToastUtil.show(mBaseActivity, "暂无电话");
        }
    }
}

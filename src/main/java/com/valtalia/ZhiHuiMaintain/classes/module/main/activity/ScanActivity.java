/*
 * Scans a code with the ZXingView camera widget, or from a picked image, and routes the decoded
 * text. When the "type" extra is "1" or "2", the text goes back to the caller as a result;
 * otherwise PostIntent sorts it by content. Patrol place ids and place codes are matched against
 * task steps to open CruiseTaskItemActivity. Visitor applications and bar codes open their detail
 * screens, and any other text goes to a web or text viewer. The extras read in initPresenterComple
 * decide that routing, so they must be loaded before a scan arrives. The camera is started in
 * onStart, stopped in onStop and released in onDestroy.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.WebViewActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_scan)
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

    @Id(R.id.zxingview)
    private ZXingView mZXingView;
    private static final String TAG = ScanActivity.class.getSimpleName();

    /**
     * Starts false and flips on each flashlight tap, so it tracks what the button last asked for.
     */
    private boolean openFlashLight = false;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;

    @Click
    @Id(R.id.capture_flashlight)
    private ImageView capture_flashlight;

    @Click
    @Id(R.id.id_over)
    private TextView id_over;

    @Id(R.id.view_line)
    private View view_line;

    /**
     * Request code for the gallery pick, handled in onActivityResult together with 233.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    private String type;
    private String mTaskId;
    private String mWorkType;
    private CruiseDetailBean cruiseDetailBean;
    private String isHide;

    /**
     * When the intent has no extras, every routing field stays null. PostIntent then takes the
     * content-based routing path, and the patrol branches find no cruiseDetailBean and do nothing.
     */
    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            type = bundle.getString("type");
            mTaskId = bundle.getString("id");
            mWorkType = bundle.getString("workType");
            isHide = bundle.getString("isHide");
            cruiseDetailBean = (CruiseDetailBean) bundle.getSerializable("bean");
        }
        // Registers this activity to receive decode results, brightness changes and camera errors
        // from the scanner.
        mZXingView.setDelegate(this);
    }


    @Override
    public void initView() {
        id_head_bg.setBackgroundColor(Color.parseColor("#ffffff"));
        id_title_menu.setVisibility(View.VISIBLE);
        id_title.setText("扫一扫");
        id_title.setTextColor(getResources().getColor(R.color.black));
        id_over.setVisibility(View.VISIBLE);
        id_over.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.capture_flashlight:
                // Toggles the torch from the stored flag instead of asking the camera for its
                // state.
                if (!openFlashLight) {
                    mZXingView.openFlashlight();
                    openFlashLight = true;
                } else {
                    mZXingView.closeFlashlight();
                    openFlashLight = false;
                }
                break;
            case R.id.id_title_menu:
                finish();
                break;
        }
    }



    /**
     * Decides where a decoded string goes. Type "1" returns it with result code 100 and type "2"
     * with 101, each under the "result" key, and both finish at once. Otherwise the content is
     * checked in order: "placeId=", then "@", then "applyId=", then a "type=barCode" pair, and
     * finally plain text or a URL.
     */
    private void PostIntent(String result) {
        if ("1".equals(type)) {
            Intent intent = new Intent();
            intent.putExtra("result", result);
            setResult(100, intent);
            finish();
        } else if ("2".equals(type)) {
            Intent intent = new Intent();
            intent.putExtra("result", result);
            setResult(101, intent);
            finish();
        } else {
            // --- 巡查部分 二维码  ---
            boolean isContain = result.contains("placeId=");
            // The code must split into exactly two pieces around "placeId=". For example,
            // "x?placeId=42" gives ["x?", "42"] and 42 is matched. "x?placeId=" leaves one piece
            // because the trailing empty string is dropped, and a second "placeId=" gives three
            // pieces; both reach the invalid-id toast.
            if (isContain) {
                String[] split = result.split("placeId=");
                if (split.length == 2) {
                    // Chooses the step source. If the task id or work type is missing, or isHide
                    // holds anything other than "0", the steps come from the cruiseDetailBean
                    // passed in. Otherwise they come from the InspectionBean returned by
                    // SelectDataBase. An empty isHide counts the same as "0".
                    if (StringUtil.isEmpty(mTaskId) || StringUtil.isEmpty(mWorkType) || (!StringUtil.isEmpty(isHide) && !isHide.equals("0"))) {
                        if(cruiseDetailBean != null){
                            ArrayList<CruiseDetailBean.TaskSteps> taskSteps = cruiseDetailBean.getTaskSteps();
                            if (taskSteps != null && taskSteps.size() > 0) {
                                // First pass: this looks only for the first step whose placeId
                                // matches and whose status is "0", and breaks after that step
                                // whatever the outcome. isQrcode records that the scan was
                                // handled, by a toast or a launch, so the second pass is skipped.
                                boolean isQrcode = false;
                                // 先找待处理（status 为 0）的任务点
                                for (int i = 0; i < taskSteps.size(); i++) {
                                    CruiseDetailBean.TaskSteps location = taskSteps.get(i);
                                    if (!StringUtil.isEmpty(location.getPlaceId()) && location.getPlaceId().equals(split[1])) {
                                        String checkUserId = location.getCheckUserId();
                                        // status 为 0 但未领取时不能处理
                                        if (!StringUtil.isEmpty(location.getStatus()) && location.getStatus().equals("0")) {
                                            // For work types 1 to 4 a step with no checkUserId has
                                            // not been claimed, so it cannot be processed yet.
                                            if (("2".equals(cruiseDetailBean.getWorkType()) || "1".equals(cruiseDetailBean.getWorkType()) || "3".equals(cruiseDetailBean.getWorkType()) || "4".equals(cruiseDetailBean.getWorkType())) && StringUtil.isEmpty(location.getCheckUserId())) {
                                                ToastUtil.show(this, "此任务点你未领取 需领取后才能处理");
                                                isQrcode = true;
                                            } else if (StringUtil.isEmpty(checkUserId) || checkUserId.equals(getUserId_2()) || (!"2".equals(cruiseDetailBean.getWorkType()) && !"1".equals(cruiseDetailBean.getWorkType()) && !"3".equals(cruiseDetailBean.getWorkType()) && !"4".equals(cruiseDetailBean.getWorkType()))) {
                                                Bundle bundle = new Bundle();
                                                Intent intent = new Intent();
                                                bundle.putString("cruiseStatus", "0");
                                                intent.setClass(this, CruiseTaskItemActivity.class);
                                                bundle.putString("id", location.getId());
                                                bundle.putString("name", location.getName());
                                                bundle.putString("workType", cruiseDetailBean.getWorkType());
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                                isQrcode = true;
                                            } else {
                                                // 提示领取任务人
                                                ToastUtil.show(this, "该任务已被他人领取，您无权操作");
                                                isQrcode = true;
                                            }
                                            break;
                                        }
                                    }
                                }
                                // Second pass: this opens the first matching step with any
                                // non-empty status in view mode, cruiseStatus "10". Steps with an
                                // empty status are skipped, and if nothing matches no message is
                                // shown.
                                if(!isQrcode){
                                    // 再找任意状态的任务点
                                    for (int i = 0; i < taskSteps.size(); i++) {
                                        CruiseDetailBean.TaskSteps location = taskSteps.get(i);
                                        if (!StringUtil.isEmpty(location.getPlaceId()) && location.getPlaceId().equals(split[1])) {
                                            if (!StringUtil.isEmpty(location.getStatus())) {
                                                Bundle bundle = new Bundle();
                                                Intent intent = new Intent();
                                                bundle.putString("cruiseStatus", "10");
                                                intent.setClass(this, CruiseTaskItemActivity.class);
                                                bundle.putString("id", location.getId());
                                                bundle.putString("name", location.getName());
                                                bundle.putString("workType", cruiseDetailBean.getWorkType());
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Same two-pass matching as above, but over the InspectionBean steps. Null
                        // steps are skipped and the claim check uses each step's own work type.
                        // The extras carry the inspection's work type, the step object, isHide and
                        // isUnderline=true.
                        InspectionBean inspectionBean = SelectDataBase(mTaskId, mWorkType);
                        if(inspectionBean != null){
                            ArrayList<CruiseItemDetailBean> taskSteps = inspectionBean.getTaskSteps();
                            if (taskSteps != null && taskSteps.size() > 0) {
                                boolean isQrcode = false;
                                // 先找待处理（status 为 0）的任务点
                                for (int i = 0; i < taskSteps.size(); i++) {
                                    CruiseItemDetailBean location = taskSteps.get(i);
                                    if (location != null && !StringUtil.isEmpty(location.getPlaceId()) && location.getPlaceId().equals(split[1])) {
                                        String checkUserId = location.getCheckUserId();
                                        // status 为 0 但未领取时不能处理
                                        if(!StringUtil.isEmpty(location.getStatus()) && location.getStatus().equals("0")){
                                            if (("2".equals(location.getWorkType()) || "1".equals(location.getWorkType())||"3".equals(location.getWorkType())||"4".equals(location.getWorkType())) && StringUtil.isEmpty(location.getCheckUserId())) {
                                                ToastUtil.show(this, "此任务点你未领取 需领取后才能处理");
                                                isQrcode = true;
                                            } else if(StringUtil.isEmpty(checkUserId) || checkUserId.equals(getUserId_2()) || (!"2".equals(location.getWorkType()) && !"1".equals(location.getWorkType()) &&!"3".equals(location.getWorkType()) &&!"4".equals(location.getWorkType()))){
                                                Bundle bundle = new Bundle();
                                                Intent intent = new Intent();
                                                bundle.putString("cruiseStatus", "0");
                                                bundle.putString("isHide", isHide);
                                                intent.setClass(this, CruiseTaskItemActivity.class);
                                                bundle.putString("id", location.getId());
                                                bundle.putString("name", location.getName());
                                                bundle.putString("workType", inspectionBean.getWorkType());
                                                bundle.putSerializable("step", location);
                                                bundle.putBoolean("isUnderline", true);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                                isQrcode = true;
                                            } else {
                                                // 提示领取任务人
                                                ToastUtil.show(this,"该任务已被他人领取，您无权操作");
                                                isQrcode = true;
                                            }
                                            break;
                                        }
                                    }
                                }
                                if(!isQrcode){
                                    // 再找任意状态的任务点
                                    for (int i = 0; i < taskSteps.size(); i++) {
                                        CruiseItemDetailBean location = taskSteps.get(i);
                                        if (location != null && !StringUtil.isEmpty(location.getPlaceId()) && location.getPlaceId().equals(split[1])) {
                                            if (!StringUtil.isEmpty(location.getStatus())) {
                                                Bundle bundle = new Bundle();
                                                Intent intent = new Intent();
                                                bundle.putString("cruiseStatus", "10");
                                                bundle.putString("isHide", isHide);
                                                intent.setClass(this, CruiseTaskItemActivity.class);
                                                bundle.putString("id", location.getId());
                                                bundle.putString("name", location.getName());
                                                bundle.putString("workType", inspectionBean.getWorkType());
                                                bundle.putSerializable("step", location);
                                                bundle.putBoolean("isUnderline", true);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    ToastUtil.show(this, "无效的位置id");
                }
            }
            // --- 位置编码 二维码  ---
            else if (result.contains("@")) {
                if (StringUtil.isEmpty(mTaskId) || StringUtil.isEmpty(mWorkType) || (!StringUtil.isEmpty(isHide) && !isHide.equals("0"))) {
                    if(cruiseDetailBean != null){
                        ArrayList<CruiseDetailBean.TaskSteps> taskSteps = cruiseDetailBean.getTaskSteps();
                        if (taskSteps != null && taskSteps.size() > 0) {
                            // For "@" codes the whole scanned string must equal a step's
                            // placeCode. This branch does no claim check: the first matching step
                            // with status "0" opens directly with cruiseStatus "0".
                            boolean isQrcode = false;
                            // 先找待处理（status 为 0）的任务点
                            for (int i = 0; i < taskSteps.size(); i++) {
                                CruiseDetailBean.TaskSteps location = taskSteps.get(i);
                                if (!StringUtil.isEmpty(location.getPlaceCode()) && location.getPlaceCode().equals(result)) {
                                    if (!StringUtil.isEmpty(location.getStatus()) && location.getStatus().equals("0")) {
                                        Bundle bundle = new Bundle();
                                        Intent intent = new Intent();
                                        bundle.putString("cruiseStatus", "0");
                                        intent.setClass(this, CruiseTaskItemActivity.class);
                                        bundle.putString("id", location.getId());
                                        bundle.putString("name", location.getName());
                                        bundle.putString("workType", cruiseDetailBean.getWorkType());
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        isQrcode = true;
                                        break;
                                    }
                                }
                            }
                            // Fallback that opens the first matching step with any non-empty
                            // status in view mode, cruiseStatus "10".
                            if(!isQrcode){
                                // 再找任意状态的任务点
                                for (int i = 0; i < taskSteps.size(); i++) {
                                    CruiseDetailBean.TaskSteps location = taskSteps.get(i);
                                    if (!StringUtil.isEmpty(location.getPlaceCode()) && location.getPlaceCode().equals(result)) {
                                        if (!StringUtil.isEmpty(location.getStatus())) {
                                            Bundle bundle = new Bundle();
                                            Intent intent = new Intent();
                                            bundle.putString("cruiseStatus", "10");
                                            intent.setClass(this, CruiseTaskItemActivity.class);
                                            bundle.putString("id", location.getId());
                                            bundle.putString("name", location.getName());
                                            bundle.putString("workType", cruiseDetailBean.getWorkType());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Same place-code matching over the InspectionBean steps, with the step
                    // object, isHide and isUnderline=true added to the extras.
                    InspectionBean inspectionBean = SelectDataBase(mTaskId, mWorkType);
                    if(inspectionBean != null){
                        ArrayList<CruiseItemDetailBean> taskSteps = inspectionBean.getTaskSteps();
                        if (taskSteps != null && taskSteps.size() > 0) {
                            boolean isQrcode = false;
                            // 先找待处理（status 为 0）的任务点
                            for (int i = 0; i < taskSteps.size(); i++) {
                                CruiseItemDetailBean location = taskSteps.get(i);
                                if (location !=null && !StringUtil.isEmpty(location.getPlaceCode()) && location.getPlaceCode().equals(result)) {
                                    if (!StringUtil.isEmpty(location.getStatus()) && location.getStatus().equals("0")) {
                                        Bundle bundle = new Bundle();
                                        Intent intent = new Intent();
                                        bundle.putString("cruiseStatus", "0");
                                        bundle.putString("isHide", isHide);
                                        intent.setClass(this, CruiseTaskItemActivity.class);
                                        bundle.putString("id", location.getId());
                                        bundle.putString("name", location.getName());
                                        bundle.putString("workType", inspectionBean.getWorkType());
                                        bundle.putSerializable("step", location);
                                        bundle.putBoolean("isUnderline", true);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        isQrcode = true;
                                        break;
                                    }
                                }
                            }
                            if(!isQrcode){
                                // 再找任意状态的任务点
                                for (int i = 0; i < taskSteps.size(); i++) {
                                    CruiseItemDetailBean location = taskSteps.get(i);
                                    if(location !=null && !StringUtil.isEmpty(location.getPlaceCode()) && location.getPlaceCode().equals(result)){
                                        if (!StringUtil.isEmpty(location.getStatus())) {
                                            Bundle bundle = new Bundle();
                                            Intent intent = new Intent();
                                            bundle.putString("cruiseStatus", "10");
                                            bundle.putString("isHide", isHide);
                                            intent.setClass(this, CruiseTaskItemActivity.class);
                                            bundle.putString("id", location.getId());
                                            bundle.putString("name", location.getName());
                                            bundle.putString("workType", inspectionBean.getWorkType());
                                            bundle.putSerializable("step", location);
                                            bundle.putBoolean("isUnderline", true);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (result.contains("applyId=")) {
                // The id is the text between the first and second "=". For example, "applyId=7"
                // gives "7". With no text after "=", the split yields one piece and the id stays
                // "".
                String[] split = result.split("=");
                String id = "";
                if (split.length >= 2) {
                    id = split[1];
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                getToActivity(VisitorApplyActivity.class, bundle);
                finish();
            } else {
                // Bar codes are recognised only when the second "&" piece is exactly
                // "type=barCode"; any later pieces are ignored. For example, "id=55&type=barCode"
                // splits into ["id=55", "type=barCode"], and the first piece gives id "55".
                boolean needToPost = false;
                String id = "";
                String[] split_1 = result.split("&");
                if (split_1.length >= 2 && "type=barCode".equals(split_1[1])) {
                    String[] split = split_1[0].split("=");
                    if (split.length >= 2) {
                        id = split[1];
                        needToPost = true;
                    }
                }
                if (needToPost) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("tag", "scan");
                    getToActivity(ReleaseBarDetailActivity.class, bundle);
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    // Text with "http" anywhere in it is treated as a URL, which is shown in a
                    // toast and opened in H5Activity. Any other text is passed as content to
                    // WebViewActivity with type "1".
                    if (!result.contains("http")) {
                        bundle.putString("title", "扫一扫");
                        bundle.putString("content", result);
                        bundle.putString("type", "1");
                        getToActivity(WebViewActivity.class, bundle);
                    } else {
                        bundle.putString("titleName", "扫一扫");
                        bundle.putString("url", result);
                        ToastUtil.show(this, result);
                        getToActivity(H5Activity.class, bundle);
                    }
                    finish();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Preview and recognition are restarted every time the screen becomes visible, matching
        // the stop in onStop.
        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStop() {
        // The camera is stopped before super.onStop, so the preview is released while the activity
        // is still in its stopping state.
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    /**
     * Gives a 200 ms vibration as scan feedback.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recognition is restarted whenever any result comes back, before the result code is
        // checked.
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // Request code 233 and the gallery code share the same handling. Only the first
                // path under "SELECTED_PHOTOS" is decoded, and a missing intent or an empty list
                // does nothing.
                case 233:
                case REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY:
                    // 获取选择图片的路径
                    List<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (photos != null && photos.size() > 0) {
                        mZXingView.decodeQRCode(photos.get(0));
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty decode shows a prompt and returns without routing or closing, so the screen
        // stays open.
        if (TextUtils.isEmpty(result)) {
            ToastUtil.show(this, "请选择正确的二维码");
            return;
        }
        // Routing runs first, then the vibration, then finish. Screens started inside PostIntent
        // are already launched when this activity closes.
        PostIntent(result.toString());
        vibrate();
        finish();
    }

    /**
     * Opens PhotoPicker for a single image in a three-column grid; its result comes back through
     * onActivityResult.
     */
    public void addPictures() {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setGridColumnCount(3)
                .start(this);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态，接入方可以通过修改此方法实现自己的显示环境过暗的提示逻辑。
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The dark-scene hint is appended at most once, because contains is checked first. When
        // the scene brightens, everything from the hint onward is cut off. For example, a tip of
        // "T" becomes "T" + hint when dark and returns to "T" when bright.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera failure is only logged, so the screen stays open without a preview.
        Log.e(TAG, "打开相机出错");
    }
}

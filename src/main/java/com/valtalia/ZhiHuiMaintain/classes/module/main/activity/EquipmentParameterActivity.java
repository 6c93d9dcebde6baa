/*
 * Shows one device's check result and lets the worker change it, describe a problem and attach up
 * to nine photos. Launch extras supply the ids, work type, status and initial result. Offline runs
 * take the device object from the extras; online runs fetch it through equipment_detail into
 * setEquipmentData. checkedResult turns the radio choice plus the work type into a result code,
 * and body() builds the JSON from it. Submit uploads the photos first when some are picked but
 * none are uploaded, and showUpLoadMessage then sends the result. The view callbacks saveData,
 * updateCache and sendBrodercast close the screen, label the cached device and send the refresh
 * broadcast.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IEnvironmentView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.EnvironmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.EquipmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.EnvironmentPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IEnvironmentPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

/**
 * 设备检查: the result of one device in an equipment step (opened from EquipmentCheckActivity).
 * Online it loads the device and submits the result through EnvironmentPresenter's equipment
 * calls; offline (isUnderline) it starts from the device passed as "itemSteps" and keeps the
 * result in the local task, "5" when saved or when the submit fails, "10" when submitted.
 * Result codes follow EquipmentCheckActivity: "0" normal; "1"/"3"/"5" the second option, "2"/"4"
 * the third, by work type.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_equipment_parameter)
public class EquipmentParameterActivity extends BaseActivity implements IEnvironmentView {

    /**
     * Action string of the broadcast sent from sendBrodercast.
     */
    private static final String REFRESH_EQUIPMENT_ACTION = "REFRESH_EQUIPMENT_ACTION";

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.tv_name)
    private TextView tv_name;
    @Id(R.id.tv_code)
    private TextView tv_code;
    @Id(R.id.rg_result)
    private RadioGroup rg_result;
    @Id(R.id.rb_ok)
    private RadioButton rb_ok;
    @Id(R.id.rb_no)
    private RadioButton rb_no;
    @Id(R.id.rb_fine)
    private RadioButton rb_fine;
    @Id(R.id.edt_desc)
    private EditText edt_desc;
    @Click
    @Id(R.id.tv_add_photo)
    private TextView tv_add_photo;
    @Id(R.id.ll_photos)
    private LinearLayout ll_photos;
    @Id(R.id.ll_submit)
    private LinearLayout ll_submit;
    @Click
    @Id(R.id.tv_save)
    private TextView tv_save;
    @Click
    @Id(R.id.tv_submit)
    private TextView tv_submit;

    private IEnvironmentPresenter iEnvironmentPresenter;
    private String equipmentId;
    private String taskStepId;
    private String itemStepId;
    private String missionId;
    private String workType;
    private String cruiseStatus;
    /**
     * Result name from the extras. Any non-empty value other than "save" makes initView treat the
     * device as already submitted.
     */
    private String resultName;
    private String result;
    /**
     * True for offline tasks: the device comes from the extras, the save button may show, and
     * saveData writes to the local task.
     */
    private boolean isUnderline;
    private EquipmentBean equipment;
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Upload result for selectedPhotos. It is emptied whenever the selection changes, so the next
     * submit uploads again.
     */
    private List<AttachInfosBean> uploaded = new ArrayList<>();

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            equipmentId = bundle.getString("equipmentId");
            taskStepId = bundle.getString("taskStepId");
            itemStepId = bundle.getString("itemStepId");
            missionId = bundle.getString("missionId");
            workType = bundle.getString("workType");
            cruiseStatus = bundle.getString("cruiseStatus");
            resultName = bundle.getString("resultName");
            result = bundle.getString("result");
            isUnderline = bundle.getBoolean("isUnderline");
            if (isUnderline) {
                // Only offline runs take the serialized device. Online runs leave equipment null,
                // so initView calls requestData.
                equipment = (EquipmentBean) bundle.getSerializable("itemSteps");
            }
            // Falls back to a fixed title when the "taskName" extra is null or empty.
            id_title.setText(StringUtil.isEmpty(bundle.getString("taskName")) ? "设备检查" : bundle.getString("taskName"));
            tv_code.setText(bundle.getString("equipmentCode"));
            // Saving without submitting is for offline tasks that are not hidden from it.
            tv_save.setVisibility(isUnderline && !"1".equals(bundle.getString("isHide")) ? View.VISIBLE : View.GONE);
        }
        // getUserId_2 comes from BaseActivity and is passed along with this activity, which fills
        // the other two arguments.
        iEnvironmentPresenter = new EnvironmentPresenter(this, this, getUserId_2());
    }

    @Override
    public void initView() {
        // Work types 3 (保养) and 4 (维修) name the options as EquipmentCheckActivity does.
        if ("3".equals(workType)) {
            rb_no.setText("更换零件");
            // Work type 3 keeps the third option with a new label; work type 4 hides it, leaving
            // only two choices.
            rb_fine.setText("需要维修");
        } else if ("4".equals(workType)) {
            rb_no.setText("无法维修");
            rb_fine.setVisibility(View.GONE);
        }
        // A submitted result (a result name other than the offline "save") is read only.
        boolean done = "10".equals(cruiseStatus)
                || (!StringUtil.isEmpty(resultName) && !"save".equals(resultName));
        if (done) {
            ll_submit.setVisibility(View.GONE);
            tv_add_photo.setVisibility(View.GONE);
            edt_desc.setEnabled(false);
            // Each radio child is disabled separately, because disabling the RadioGroup itself
            // does not disable its buttons.
            for (int i = 0; i < rg_result.getChildCount(); i++) {
                rg_result.getChildAt(i).setEnabled(false);
            }
        }
        // The result from the extras is shown first so the screen has a choice before the device
        // loads; setEquipmentData replaces it when the device carries its own result.
        showResult(result);
        if (equipment != null) {
            setEquipmentData(equipment);
        } else {
            requestData();
        }
    }

    @Override
    public void requestData() {
        // Without an equipment id nothing is fetched, and the name stays blank.
        if (!StringUtil.isEmpty(equipmentId)) {
            iEnvironmentPresenter.equipment_detail(equipmentId, taskStepId);
        }
    }

    @Override
    public void setEquipmentData(EquipmentBean bean) {
        equipment = bean;
        tv_name.setText(bean.getEquipmentName());
        // The code from the extras is kept unless the device has one of its own.
        if (!StringUtil.isEmpty(bean.getEquipmentCode())) {
            tv_code.setText(bean.getEquipmentCode());
        }
        if (!StringUtil.isEmpty(bean.getResult())) {
            showResult(bean.getResult());
        }
    }

    private void showResult(String code) {
        // Maps a stored code back to a button: 1, 3 and 5 give the second option, 2 and 4 give the
        // third, and anything else, null included, gives normal. This reverses checkedResult for
        // each work type.
        if ("1".equals(code) || "3".equals(code) || "5".equals(code)) {
            rb_no.setChecked(true);
        } else if ("2".equals(code) || "4".equals(code)) {
            rb_fine.setChecked(true);
        } else {
            rb_ok.setChecked(true);
        }
    }

    /**
     * The code of the checked option for this work type.
     */
    private String checkedResult() {
        // Example: work type "4" with the second option gives "5"; work type "3" with the third
        // option gives "4"; the first option, or nothing checked, gives "0".
        int checked = rg_result.getCheckedRadioButtonId();
        if (checked == R.id.rb_no) {
            if ("3".equals(workType)) {
                return "3";
            }
            return "4".equals(workType) ? "5" : "1";
        } else if (checked == R.id.rb_fine) {
            return "3".equals(workType) ? "4" : "2";
        }
        return "0";
    }

    private String checkedLabel() {
        // Reads the button label, so the cached name follows whatever text initView set for the
        // work type. With nothing checked the id is -1, findViewById finds nothing, and the label
        // is empty.
        RadioButton checked = (RadioButton) findViewById(rg_result.getCheckedRadioButtonId());
        return checked == null ? "" : checked.getText().toString();
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_add_photo:
                // Passing selectedPhotos keeps the current choice ticked inside the picker.
                PhotoPicker.builder().setPhotoCount(9).setShowCamera(true).setPreviewEnabled(false)
                        .setSelected(selectedPhotos).start(this);
                break;
            case R.id.tv_save:
                saveData("5");
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            // A new choice discards earlier uploads, so the next submit uploads the new set.
            uploaded.clear();
            ll_photos.removeAllViews();
            // Same 64 dp square thumbnails with a gap of one eighth of the size.
            int size = (int) (64 * getResources().getDisplayMetrics().density);
            for (String path : selectedPhotos) {
                ImageView image = new ImageView(this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = size / 8;
                ll_photos.addView(image, params);
                PicassoHelper.loadPathImg(path, image);
            }
        }
    }

    private void submit() {
        // A description is required for every result except normal ("0").
        if (!"0".equals(checkedResult()) && StringUtil.isEmpty(edt_desc.getText().toString().trim())) {
            showErrorMsg("请填写问题描述");
            return;
        }
        tv_submit.setEnabled(false);
        // Uploads only when photos are picked and none are stored yet. After a successful upload,
        // a resubmit reuses the stored attachments.
        if (selectedPhotos.size() > 0 && uploaded.isEmpty()) {
            // This branch opens the progress dialog itself; the direct submit in the else branch
            // does not.
            onRequestStart();
            iEnvironmentPresenter.sendMultipart(ImgCompass.comparssImg(new ArrayList<File>(), selectedPhotos));
        } else {
            iEnvironmentPresenter.submitEquipmentTask(body());
        }
    }

    private String body() {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("taskStepId", taskStepId);
        body.put("itemStepId", itemStepId);
        body.put("equipmentId", equipmentId);
        body.put("result", checkedResult());
        body.put("description", edt_desc.getText().toString().trim());
        // Serialized as an empty array when no photos were picked.
        body.put("attachInfos", uploaded);
        return new Gson().toJson(body);
    }

    @Override
    public void setImage(List<AttachInfosBean> data) {
        // Replaces the stored list rather than adding to it; submit checks isEmpty on whatever is
        // stored here.
        uploaded = data;
    }

    /**
     * Upload results arrive on the network thread.
     */
    @Override
    public void showUpLoadMessage(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only this exact text goes on to the equipment submit; any other text is treated
                // as an upload failure.
                if ("提交成功".equals(msg)) {
                    iEnvironmentPresenter.submitEquipmentTask(body());
                } else {
                    onRequestEnd();
                    if (isUnderline) {
                        // The photos could not be sent: the result is kept locally.
                        saveData("5");
                    } else {
                        showErrorMsg("图片上传失败");
                    }
                }
            }
        });
    }

    /**
     * "10" after a submit, "5" when saved or when the submit failed. Offline tasks keep the
     * result in the local task; the screen closes unless an online submit failed.
     */
    @Override
    public void saveData(String status) {
        // Re-enabled first, because both offline saves and failed online submits arrive here.
        tv_submit.setEnabled(true);
        if (isUnderline) {
            // Offline, the result is written to the local task with the given status, and the
            // screen then closes whatever that status is.
            iEnvironmentPresenter.saveData("", missionId, taskStepId, itemStepId, "", equipmentId, workType, status);
            finish();
        } else if ("10".equals(status)) {
            finish();
        }
    }

    @Override
    public void updateCache(EquipmentBean equipmentBean, ArrayList<EquipmentBean> beans, String status) {
        // Stores the current choice on the cached device. A save stores the name "save", which
        // keeps the device editable when reopened; a submit stores the visible label, which locks
        // it.
        equipmentBean.setResult(checkedResult());
        equipmentBean.setResultName("5".equals(status) ? "save" : checkedLabel());
    }

    @Override
    public ArrayList<InspectionBean> SelectDataBases(String type) {
        // Hands the local task lookup to BaseActivity's SelectDataBase.
        return SelectDataBase(type);
    }

    @Override
    public void sendBrodercast(String status) {
        sendBroadcast(new Intent(REFRESH_EQUIPMENT_ACTION));
        // Only a save gets a toast; a submit just sends the broadcast.
        if ("5".equals(status)) {
            ToastUtil.show(this, "已保存");
        }
    }

    @Override
    public void backActivity() {
        finish();
    }

    @Override
    public void showErrorMsg(String msg) {
        tv_submit.setEnabled(true);
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void setData(EnvironmentBean detail) {
        // Environment steps are not shown here.
    }

    @Override
    public void cacheEnvironMent(CruiseItemDetailBean.ItemSteps env, String status) {
        // Environment steps are not shown here.
    }
}

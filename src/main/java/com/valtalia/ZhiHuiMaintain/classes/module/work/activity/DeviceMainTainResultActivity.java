/*
 * Shows one device maintenance record and lets the user submit its result, together with a check
 * result, a problem description and photos. initPresenterComple builds the presenter, reads the
 * record ids and status from the intent extras, locks the form when the status is 10, and asks the
 * presenter for the record. The presenter answers through fillData, onRequestStart/onRequestEnd
 * and showErrorMsg. Photos taken with the camera or chosen in the picker collect in
 * selectedPhotos. On submit they are compressed and sent to the presenter along with the form
 * values.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImageUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ImageAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.PersonInfo;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceMainTainResultView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceMaintainResultBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.DeviceMainTainResultPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceMainTainResultPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;

/**
 * 设备保养结果
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_devicemaintain_result)
public class DeviceMainTainResultActivity extends BaseActivity implements IDeviceMainTainResultView {

    /**
     * Created in initPresenterComple; loading the record, validating the check items and
     * submitting all go through it.
     */
    public IDeviceMainTainResultPresenter iDeviceMainTainResultPresenter;
    /**
     * Clicks reach onClick, which closes the screen.
     */
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    /**
     * Clicks open the H5 detail page, but only once a record has loaded and the user has a token.
     */
    @Click
    @Id(R.id.device_detail)
    RelativeLayout device_detail;
    @Id(R.id.lv)
    LinearLayout lv;
    @Id(R.id.run_lv)
    LinearLayout run_lv;
    @Id(R.id.report_content)
    EditText report_content;
    @Click
    @Id(R.id.submit)
    Button submit;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.ll_content)
    LinearLayout ll_content;
    @Id(R.id.ll_photo)
    LinearLayout ll_photo;
    @Id(R.id.sx_no)
    TextView sx_no;
    @Id(R.id.sx_name_no)
    TextView sx_name_no;
    @Id(R.id.xj_iv)
    private ImageView xj_iv;
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    @Id(R.id.act_cb3)
    RadioButton act_cb3;
    /**
     * Record id from the "id" extra; when it is missing or empty, initPresenterComple skips all
     * loading.
     */
    private String id;

    @Id(R.id.gridview)
    private MyGridView gridview;

    private UserInfoBean userInfoBean;
    /**
     * Name and phone are both sent with the submission; they stay null when no PersonInfo is
     * saved.
     */
    private String name;
    private String phone;
    //巡检内容的ID
    private String inspectionFormItemId;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Built over the same selectedPhotos instance, so any change to that list needs
     * notifyDataSetChanged to show.
     */
    private PhotoAdapter photoAdapter;
    /**
     * Local paths of photos to upload. Camera results are appended to it, while picker and preview
     * results replace it entirely.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Rebuilt from selectedPhotos by ImgCompass.comparssImg on every submit, then handed to the
     * presenter.
     */
    private List<File> updateBitmaps = new ArrayList<>();
    /**
     * "0", "1" and "2" stand for act_cb1, act_cb2 and act_cb3; the default "0" matches the first
     * button.
     */
    public String checkResult = "0";
    /**
     * Stays null until fillData runs; until then, submit and the detail click do nothing.
     */
    DeviceMaintainResultBean deviceMaintainResultBean = null;

    //巡检单据的ID
    private String inspectionFormId = "";

    @Id(R.id.address_edt)
    EditText address_edt;

    @Id(R.id.rl_photo)
    RelativeLayout rl_photo;
    //巡检状态 通过该字段控制显示的view，10为关闭
    private int mtStatus = 0;
    /**
     * Only the exact string "false" limits the add tile to the camera; any other value, including
     * null, opens the full picker.
     */
    private String allowSelectPhoto;
    /**
     * Holds the path of the photo being captured; it is saved and restored with the instance state
     * so the camera result can still find the file.
     */
    private ImageCaptureManager captureManager;

    /**
     * URL for the detail page, taken from the "h5Str" extra; it may be null.
     */
    private String h5Str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Photo thumbnails are laid out in five vertical columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // 类型1为添加图片的条目
                        if (photoAdapter.getItemViewType(position) == 1) {
                            // The static limit of nine photos is reset before each pick.
                            PhotoAdapter.MAX = 9;
                            if ("false".equals(allowSelectPhoto)) {
                                // Camera only; the result comes back with REQUEST_TAKE_PHOTO and
                                // gets watermarked in onActivityResult.
                                PhotoPicker.builder()
                                        .showCamera(DeviceMainTainResultActivity.this, captureManager);
                            } else {
                                // The picker opens with the current photos preselected, and its
                                // result replaces selectedPhotos.
                                PhotoPicker.builder()
                                        .setPhotoCount(PhotoAdapter.MAX)
                                        .setShowCamera(true)
                                        .setPreviewEnabled(false)
                                        .setSelected(selectedPhotos)
                                        .start(DeviceMainTainResultActivity.this);
                            }
                        } else {
                            // The adapter position is used as the index into selectedPhotos; any
                            // edits made in preview come back under PhotoPreview.REQUEST_CODE.
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotos)
                                    .setCurrentItem(position)
                                    .start(DeviceMainTainResultActivity.this);
                        }
                    }
                })
        );
    }

    @Override
    public void initView() {
        id_title.setText("设备保养结果");
        initData();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                // Reads the checked id from the group and stores the matching code. For example,
                // tapping act_cb2 sets "1", which makes a problem description mandatory in submit.
                switch (arg0.getCheckedRadioButtonId()) {
                    case R.id.act_cb1:
                        checkResult = "0";
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                        act_cb3.setChecked(false);
                        break;
                    case R.id.act_cb2:
                        checkResult = "1";
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                        act_cb3.setChecked(false);
                        break;
                    case R.id.act_cb3:
                        checkResult = "2";
                        act_cb3.setChecked(true);
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(false);
                        break;
                }
            }
        });
    }

    @Override
    public void initPresenterComple() {
        //读取是否允许从相册选图的配置
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_eam_allowSelectPhoto");
        captureManager = new ImageCaptureManager(DeviceMainTainResultActivity.this);
        iDeviceMainTainResultPresenter = new DeviceMainTainResultPresenter(this);
        // The presenter gets the two layouts that hold the check items, which checkUserInput and
        // getParmatersItemRecordsJson later read.
        iDeviceMainTainResultPresenter.init(this, lv, run_lv);
        Bundle bundle = getIntent().getExtras();
        // Without a non-empty "id", no request is made, the record stays null, and the screen
        // cannot submit.
        if(bundle != null && !StringUtil.isEmpty(bundle.getString("id"))){
            id = bundle.getString("id");
            inspectionFormItemId = bundle.getString("inspectionFormItemId","");
            inspectionFormId = bundle.getString("inspectionFormId","");
            // getInt returns 0 when "xjStatus" is absent, which leaves the form editable.
            mtStatus = bundle.getInt("xjStatus");

            // The form is locked before the request, so a closed form is never editable while it
            // loads.
            updateViewOpt();
            iDeviceMainTainResultPresenter.setXjStatus(mtStatus);
            h5Str = bundle.getString("h5Str");
            // The loaded record arrives in fillData.
            iDeviceMainTainResultPresenter.getEquipmentRecord(id,inspectionFormId,inspectionFormItemId);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.device_detail:
                // The token is checked first; a logged-in user still gets nothing until the record
                // has loaded.
                if (StringUtil.isEmpty(getToken())) {
                    ToastUtil.show(this, "请先登录");
                } else {
                    if(deviceMaintainResultBean != null){
                        Bundle bundle = new Bundle();
                        bundle.putString("titleName",deviceMaintainResultBean.getName());
                        bundle.putString("url", h5Str);
                        bundle.putBoolean("isNotNeedLogin",false);
                        getToActivity(H5Activity.class, bundle);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
        // When no PersonInfo is saved, name and phone keep their earlier values, null on a fresh
        // screen.
        PersonInfo info = SharedPrefrenceUtil.getPersonInfo();
        userInfoBean = loadUserInfo();
        if (info != null) {
            name = info.getName();
            // The phone is trimmed when present; a PersonInfo without a phone leaves it null.
            phone = info.getPhone() == null ? null : info.getPhone().trim();
        }
    }

    @Override
    public void fillData(final DeviceMaintainResultBean deviceMaintainResultBean) {
        this.deviceMaintainResultBean = deviceMaintainResultBean;
        // The default drawable serves as both placeholder and error image.
        PicassoHelper.load(DeviceMainTainResultActivity.this, deviceMaintainResultBean.getImageUrl(), xj_iv, R.drawable.defualt, R.drawable.defualt);

        sx_no.setText(deviceMaintainResultBean.getCode());
        sx_name_no.setText(deviceMaintainResultBean.getName());
        // writerStatus 10 means a saved result. The screen then shows the stored images in the
        // grid instead of the photo picker, and restores the stored check result.
        if (deviceMaintainResultBean.getWriterStatus() == 10) {
            recyclerView.setVisibility(View.GONE);
            gridview.setVisibility(View.VISIBLE);
            // An unknown code leaves the radio buttons as they are, though checkResult is still
            // overwritten.
            if ("0".equals(deviceMaintainResultBean.getCheckResult())) {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
                act_cb3.setChecked(false);
            } else if ("1".equals(deviceMaintainResultBean.getCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
                act_cb3.setChecked(false);
            } else if ("2".equals(deviceMaintainResultBean.getCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(false);
                act_cb3.setChecked(true);
            }

            report_content.setText(deviceMaintainResultBean.getQuestionContent());
            // When the stored value is null or empty, submit stops with "请选择总体状况".
            checkResult = deviceMaintainResultBean.getCheckResult();
            // An empty stored description hides its whole section.
            if (StringUtil.isEmpty(deviceMaintainResultBean.getQuestionContent())) {
                ll_content.setVisibility(View.GONE);
            }

            if (deviceMaintainResultBean.getEquipmentImages() != null && deviceMaintainResultBean.getEquipmentImages().size() > 0) {
                ArrayList<String> photos = new ArrayList<>();
                for (int i = 0; i < deviceMaintainResultBean.getEquipmentImages().size(); i++) {
                    // Each stored file path is turned into a loadable address by
                    // PicassoHelper.imgPath.
                    photos.add(PicassoHelper.imgPath(deviceMaintainResultBean.getEquipmentImages().get(i).getFilePath()));
                }

                addImage(gridview,photos);

            } else {
                // With no stored images, both photo areas are hidden.
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @desc：点击加载图片详情
     */
    public void addImage(final GridView gridview, final ArrayList<String> picList) {
        // Tapping a cell previews the same URL list in type 1, starting at that cell.
        ImageAdapter adapter = new ImageAdapter(DeviceMainTainResultActivity.this, picList);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                PhotoPreview.builder().setCurrentType(1).setPhotos(picList).setCurrentItem(position).start(DeviceMainTainResultActivity.this);
            }
        });
    }

    @Override
    public void onRequestStart(boolean old) {
        // The dialog only appears when the flag is true, but onRequestEnd cancels it either way.
        if (old) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * Checks run in a fixed order: form id, check result, then description. For example,
     * checkResult "2" with a blank description shows "请输入问题描述" and never reaches compression or
     * the presenter.
     */
    public void submit() {

        if (deviceMaintainResultBean != null) {

            if (StringUtil.isEmpty(inspectionFormId)) {
                showErrorMsg("巡检单编号错误");
                return;
            }

            if (StringUtil.isEmpty(checkResult)) {
                showErrorMsg("请选择总体状况");
                return;
            }

            if (("1".equals(checkResult) || "2".equals(checkResult)) && StringUtil.isEmpty(report_content.getText().toString().trim())) {
                showErrorMsg("请输入问题描述");
                return;
            }

            // Compression happens before the check-item validation, so it also runs when that
            // validation then fails.
            updateBitmaps = ImgCompass.comparssImg(updateBitmaps,selectedPhotos);

            // The checkUserInput code picks the outcome: 0 submits, 1 to 4 show their messages,
            // and any other value does nothing.
            if (iDeviceMainTainResultPresenter.checkUserInput() == 0) {
                iDeviceMainTainResultPresenter.submitInspectionItemRecord(id, inspectionFormItemId, inspectionFormId,
                        report_content.getText().toString().trim(), checkResult, iDeviceMainTainResultPresenter.getParmatersItemRecordsJson(),
                        name, phone, updateBitmaps);
            } else if (iDeviceMainTainResultPresenter.checkUserInput() == 1) {
                showErrorMsg("请输入检查项文本信息");
            } else if (iDeviceMainTainResultPresenter.checkUserInput() == 2) {
                showErrorMsg("请选择单选检查项信息");
            } else if (iDeviceMainTainResultPresenter.checkUserInput() == 3) {
                showErrorMsg("请选择多选检查项信息");
            } else if (iDeviceMainTainResultPresenter.checkUserInput() == 4) {
                showErrorMsg("请输入检查项");
            }
        }
    }

    public void updateViewOpt() {
        // Only status 10 locks the form; any other status leaves it untouched.
        if (mtStatus == 10) {
            //当巡检状态为关闭时，整个界面禁用
            submit.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            act_cb3.setEnabled(false);
            report_content.setEnabled(false);
            mRadioGroup.setEnabled(false);
            //隐藏提交按钮
            submit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera wrote its photo to the path held by captureManager.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            //相机拍照返回
            String path = captureManager.getCurrentPhotoPath();

            //添加时间水印
            SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");
            Date curDate   =   new   Date(System.currentTimeMillis());//获取当前时间
            String str    =    formatter.format(curDate);
            Bitmap realImage= BitmapFactory.decodeFile(path.toString());
            Bitmap image = ImageUtil.drawTextToLeftTop(this,realImage, str, 46, Color.RED, 10, 20);
            try {
                //保存加水印后的图片
                FileOutputStream os = new FileOutputStream(path);
                image.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The path is added even when writing the file threw an IOException.
            selectedPhotos.add(path);
            photoAdapter.notifyDataSetChanged();
        }

        // Picker and preview both return the full current selection.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> paths = null;
            if (data != null) {
                paths = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            // The list is cleared first, so the result replaces it; missing data leaves it empty.
            selectedPhotos.clear();

            if (paths != null) {
                selectedPhotos.addAll(paths);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The capture state is saved before the framework state, so the photo path survives if the
        // activity is recreated while the camera is open.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}

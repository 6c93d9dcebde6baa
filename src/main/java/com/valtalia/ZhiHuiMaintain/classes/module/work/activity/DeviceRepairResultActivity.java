/*
 * Shows one inspection-form item for a device and collects its result. When the screen is
 * editable, it takes a normal/abnormal choice, a problem description and photos, and submits them
 * through the presenter. initPresenterComple reads the intent extras, applies the read-only state
 * and asks the presenter for the record. fillData, the view callback for the loaded record, stores
 * the bean that both submit and the device-detail click need before they do anything. Picked or
 * captured photos land in selectedPhotos through onActivityResult; submit compresses them into
 * updateBitmaps and sends them with the form fields.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceRepairResultView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceRepairResultBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.DeviceRepairResultPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceRepairResultPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;

/**
 * 设备维修结果
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_devicerepair_result)
public class DeviceRepairResultActivity extends BaseActivity implements IDeviceRepairResultView {
    /**
     * Tapping this opens the device's H5 detail page, but only once a login token exists and the
     * record has been loaded.
     */
    @Click
    @Id(R.id.device_detail)
    RelativeLayout device_detail;

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.sx_no)
    TextView sx_no;
    @Id(R.id.sx_name_no)
    TextView sx_name_no;
    @Id(R.id.xj_iv)
    private ImageView xj_iv;

    private String id;
    private String name;
    private String phone;

    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    @Id(R.id.report_content)
    EditText report_content;
    @Id(R.id.address_edt)
    EditText address_edt;
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;

    @Click
    @Id(R.id.submit)
    Button submit;

    private UserInfoBean userInfoBean;

    /**
     * "0" means normal and "1" abnormal, as in the radio-group branches. It starts at "0" and is
     * kept in step by the radio listener. fillData overwrites it with the server's value.
     */
    public String checkResult = "0";
    /**
     * Stays null until fillData runs. While it is null, submit and the device-detail click both do
     * nothing.
     */
    DeviceRepairResultBean deviceMaintainResultBean = null;

    @Id(R.id.tv_content)
    TextView tv_content;
    @Id(R.id.ll_content)
    LinearLayout ll_content;
    @Id(R.id.rl_photo)
    RelativeLayout rl_photo;
    @Id(R.id.ll_photo)
    LinearLayout ll_photo;

    /**
     * Starts empty so that submit reports the inspection-form error when the extra is never read.
     */
    private String inspectionFormId = "";
    private String inspectionFormItemId;
    private String h5Str;

    private IDeviceRepairResultPresenter iDeviceRepairResultPresenter;
    /**
     * Holds the "xjStatus" intent extra. The value 10 makes the screen read-only through
     * updateViewOpt.
     */
    private int mtStatus = 0;
    /**
     * Raw shared-preference text; only the exact string "false" limits photo adding to direct
     * camera capture.
     */
    private String allowSelectPhoto;

    private ImageCaptureManager captureManager;
    private PhotoAdapter photoAdapter;
    /**
     * Handed to PhotoAdapter and changed in place. Each change in onActivityResult is followed by
     * notifyDataSetChanged so the grid redraws.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Replaced at submit time by the compressed files built from selectedPhotos. This list is what
     * the presenter uploads.
     */
    private List<File> updateBitmaps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns, stacked vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener()
        {
            public void onItemClick(View view, int position) {
                // 类型1为添加图片项
                if(photoAdapter.getItemViewType(position)==1) {
                    // Resets the shared static limit to 9 before every launch, so the picker never
                    // allows more than nine photos.
                    PhotoAdapter.MAX = 9;
                    // With "false", the camera opens directly through captureManager and the photo
                    // returns in the REQUEST_TAKE_PHOTO branch of onActivityResult. Otherwise the
                    // picker opens with the current selection preselected, and its result replaces
                    // the whole list.
                    if("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder().showCamera(DeviceRepairResultActivity.this, captureManager);
                    } else {
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(DeviceRepairResultActivity.this);
                    }
                } else {
                    // Any other cell is an existing photo. Its preview opens at the tapped
                    // position over the same list.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(DeviceRepairResultActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {
        id_title.setText("设备维修结果");
        initData();
        // Keeps checkResult in step with the group and sets both buttons explicitly, so exactly
        // one stays checked.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int checkId = group.getCheckedRadioButtonId();
                if (checkId == R.id.act_cb1) {// 正常
                    checkResult = "0";
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                } else if (checkId == R.id.act_cb2) {// 异常
                    checkResult = "1";
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                }
            }
        });
    }

    @Override
    public void initPresenterComple() {
        // captureManager and the presenter are created here. onActivityResult and the saved-state
        // hooks later use captureManager without a null check.
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,"sp_eam_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);
        iDeviceRepairResultPresenter = new DeviceRepairResultPresenter(this);
        iDeviceRepairResultPresenter.init(this);

        // 接收上个界面传过来的参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Everything below depends on a non-empty id. Without it, no record is requested,
            // deviceMaintainResultBean stays null and submit does nothing.
            if(!StringUtil.isEmpty(bundle.getString("id"))) {
                id = bundle.getString("id");// 设备id
                inspectionFormItemId = bundle.getString("inspectionFormItemId", "");
                inspectionFormId = bundle.getString("inspectionFormId", "");
                // getInt returns 0 when the extra is absent, which leaves the screen editable.
                mtStatus = bundle.getInt("xjStatus");
                // Must run after mtStatus is assigned, because updateViewOpt reads it.
                updateViewOpt();
                iDeviceRepairResultPresenter.setXjStatus(mtStatus);
                h5Str = bundle.getString("h5Str");
                // Asks for the record using all three ids; the loaded result arrives through
                // fillData.
                iDeviceRepairResultPresenter.getEquipmentRecord(id, inspectionFormId, inspectionFormItemId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.submit: // 提交
                submit();
                break;
            case R.id.device_detail: // 设备详情
                // Checks the login token before anything else, so a logged-out user gets a toast
                // even when the record is loaded.
                if(StringUtil.isEmpty(getToken())) {
                    ToastUtil.show(this, "请先登录");
                    return;
                }
                if(deviceMaintainResultBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName",deviceMaintainResultBean.getName());
                    // h5Str is passed as the page URL. It is null if the extra was not supplied.
                    bundle.putString("url", h5Str);
                    bundle.putBoolean("isNotNeedLogin", false);
                    getToActivity(H5Activity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化人员信息
     */
    private void initData() {
        // name and phone are later sent with submit. Both stay null when no person info is stored.
        PersonInfo mPersonInfo = SharedPrefrenceUtil.getPersonInfo();
        userInfoBean = loadUserInfo();
        // 报修人
        if (mPersonInfo != null) {
            name = mPersonInfo.getName();
            // A stored person without a phone leaves it null.
            phone = mPersonInfo.getPhone() == null ? null : mPersonInfo.getPhone().trim();
        }
    }

    @Override
    public void fillData(DeviceRepairResultBean inspectionFormItemR) {
        deviceMaintainResultBean = inspectionFormItemR;
        PicassoHelper.load(this, inspectionFormItemR.getImageUrl(), xj_iv, R.drawable.defualt, R.drawable.defualt);
        sx_no.setText(inspectionFormItemR.getCode());
        sx_name_no.setText(inspectionFormItemR.getName());
        // A writer status of 10 switches to display mode. The photo picker is hidden in favour of
        // the read-only grid, and the text field is replaced by a plain text view.
        if(inspectionFormItemR.getWriterStatus() == 10) {
            recyclerView.setVisibility(View.GONE);
            gridview.setVisibility(View.VISIBLE);
            //0正常1异常
            if ("0".equals(inspectionFormItemR.getCheckResult())) {// 正常
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            } else if ("1".equals(inspectionFormItemR.getCheckResult())) {// 异常
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            }
            report_content.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(inspectionFormItemR.getQuestionContent());
            // Takes the server's value as it is, even when it is neither "0" nor "1". Submit
            // validation then checks that value.
            checkResult = inspectionFormItemR.getCheckResult();
            // Hides the whole description block when the stored text is empty, rather than showing
            // an empty row.
            if(StringUtil.isEmpty(inspectionFormItemR.getQuestionContent())) {
                ll_content.setVisibility(View.GONE);
            }

            if(inspectionFormItemR.getEquipmentImages() != null && inspectionFormItemR.getEquipmentImages().size() > 0) {
                // 显示图片
                ArrayList<String> tempPhoto = new ArrayList<>();
                for(int j = 0; j < inspectionFormItemR.getEquipmentImages().size(); j++) {
                    // Each stored file path goes through PicassoHelper.imgPath before being shown
                    // in the grid.
                    tempPhoto.add(PicassoHelper.imgPath(inspectionFormItemR.getEquipmentImages().get(j).getFilePath()));
                }
                addImage(gridview,tempPhoto);
            } else {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加图片
     */
    public void addImage(GridView gridview,final ArrayList<String> photoPaths) {
        // A new adapter is built over photoPaths on each call. The click listener below previews
        // that same list with current type 1.
        ImageAdapter imageAdapter = new ImageAdapter(DeviceRepairResultActivity.this,photoPaths);
        gridview.setAdapter(imageAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(photoPaths)
                        .setCurrentItem(position)
                        .start(DeviceRepairResultActivity.this);
            }
        });
    }
    @Override
    public void onRequestStart(boolean isAutoClose) {
        // The progress dialog is shown only when isAutoClose is true, but onRequestEnd always
        // cancels it.
        if(isAutoClose) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...",true);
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

    public void submit(){

        // With no loaded record, submit returns silently without any message.
        if(deviceMaintainResultBean != null) {
            if(StringUtil.isEmpty(inspectionFormId)) {
                showErrorMsg("巡检单编号错误");
                return ;
            }
            if(StringUtil.isEmpty(checkResult)) {
                showErrorMsg("请选择总体状况");
                return ;
            }
            // A description is required for "1" and "2". For example, checkResult "1" with blank
            // or whitespace-only text shows "请输入问题描述" and sends nothing.
            if("1".equals(checkResult) || "2".equals(checkResult)) {
                if(StringUtil.isEmpty(report_content.getText().toString().trim())) {
                    showErrorMsg("请输入问题描述");
                    return ;
                }
            }

            // 压缩图片
            updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
            // Sends the trimmed description together with the reporter's name and phone from
            // initData.
            iDeviceRepairResultPresenter.submitInspectionItemRecord(
                    id,
                    inspectionFormItemId,
                    inspectionFormId,
                    report_content.getText().toString().trim(),
                    checkResult,
                    name,
                    phone,
                    updateBitmaps);
        }
    }

    public void updateViewOpt() {
        // Only status 10 locks the inputs and hides submit; any other value leaves them as laid
        // out.
        if(mtStatus == 10) {
            submit.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            report_content.setEnabled(false);
            mRadioGroup.setEnabled(false);
            submit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera result is stamped with the current time, formatted "yyyy-MM-dd HH:mm:ss", in
        // red at the top-left. The stamped image is written back over the same file as a JPEG at
        // quality 100.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String path = captureManager.getCurrentPhotoPath();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date nowtime = new Date(System.currentTimeMillis());// 获取当前时间
            String curTime=df.format(nowtime);
            Bitmap bitmap = ImageUtil.drawTextToLeftTop(this, BitmapFactory.decodeFile(path.toString()), curTime, 46, Color.RED, 10, 20);
            //保存图片
            try {
                FileOutputStream os = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The path is appended even if rewriting failed, because the IOException is only
            // printed.
            selectedPhotos.add(path);
            photoAdapter.notifyDataSetChanged();
        }
        if (resultCode == RESULT_OK) {
            // Picker and preview results replace the whole selection. A null data intent, or a
            // null list inside it, clears the selection.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                selectedPhotos.clear();
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves captureManager's state in the bundle, and the restore hook reads it back. This
        // lets a camera result that returns after the activity is recreated still be handled in
        // onActivityResult.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}

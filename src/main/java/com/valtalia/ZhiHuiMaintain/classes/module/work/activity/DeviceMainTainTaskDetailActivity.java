/*
 * Drives the detail screen of one device maintenance task: the user signs in, picks a result with
 * two radio buttons, writes a description, attaches photos and submits. The presenter is built in
 * initPresenterComple with this view and the lv container. onResume calls getXjDetail, which asks
 * the presenter for the item detail and for the equipment list of the current tab. The presenter
 * answers through fillData, initClick and showErrorMsg. Photos from the camera or the picker
 * collect in selectedPhotos, and submit turns them into files for totalSubmit. The tab field,
 * "false" or "true", is shared by the tab listener and getXjDetail.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceMainTainTaskDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceMainTainTaskDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.DeviceMainTainTaskDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceMainTainTaskDetailPresenter;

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
 * 设备保养任务详情
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_device_maintain_task_detail)
public class DeviceMainTainTaskDetailActivity extends BaseActivity implements IDeviceMainTainTaskDetailView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.item_no)
    private TextView item_no;

    @Id(R.id.item_name)
    private TextView item_name;

    @Id(R.id.item_content)
    private TextView item_content;

    @Id(R.id.item_address)
    private TextView item_address;

    @Id(R.id.xj_state)
    private TextView xj_state;

    @Id(R.id.tv_check)
    private TextView tv_check;

    @Id(R.id.lv)
    private LinearLayout lv;

    @Id(R.id.report_content)
    private EditText report_content;

    @Click
    @Id(R.id.status)
    private TextView status;

    @Click
    @Id(R.id.submit)
    private Button submit;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    /**
     * Parallel lists, both filled in initData: index i of tab_state_list is the value sent to the
     * presenter for the label at index i of tab_string_list.
     */
    private List<String> tab_state_list ;
    private List<String> tab_string_list ;

    private String code;
    private String id;
    private String taskId;
    IDeviceMainTainTaskDetailPresenter iDeviceMainTainTaskDetailPresenter;
    @Id(R.id.rv)
    @Click
    private RelativeLayout rv;

    @Id(R.id.ll_content)
    private LinearLayout ll_content;

    @Click
    @Id(R.id.rl_detail)
    private RelativeLayout rl_detail;

    private String h5Str = "";

    /**
     * Last item delivered by fillData. It stays null until the first detail response, so until
     * then submit and getSignState treat the task as not signed in.
     */
    private DeviceMainTainTaskDetailBean mmFormItem;

    /**
     * 图片九宫格
     */
    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;
    private PhotoAdapter photoAdapter;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in initPresenterComple. It must exist before the camera path in the photo click
     * handler, onActivityResult or the save and restore callbacks use it.
     */
    private ImageCaptureManager captureManager; // 相机拍照处理类
    /**
     * Read from shared preferences. Only the exact string "false" limits the add button to the
     * camera; any other value, including null, opens the multi-select picker.
     */
    private String allowSelectPhoto;
    /**
     * Local paths of the photos to submit. The adapter is given this same list, so every change to
     * it is followed by notifyDataSetChanged.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Replaced on each submit by the list returned from ImgCompass, and that list is what goes to
     * totalSubmit.
     */
    private List<File> updateBitmaps = new ArrayList<>();
    /**
     * Set by the presenter through initClick.
     */
    private boolean canClick = true;//判断是否还可以选项，有未完成的状态下不能提交
    private String tab = "false";//完成与未完成标识

    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;

    @Id(R.id.gridview)
    private MyGridView gridview;//显示已提交的照片

    /**
     * Empty until a radio button is chosen or a filled-in item is loaded. act_cb1 gives "0" and
     * act_cb2 gives "1", and submit refuses the empty value.
     */
    public String checkResult = "";

    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;

    /**
     * 点击选项
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Position 0 maps to "false" and position 1 to "true". The old rows in lv are removed
            // before the presenter fills it again for the new tab.
            tab = tab_state_list.get(position);
            lv.removeAllViews();
            iDeviceMainTainTaskDetailPresenter.getEquipmentList(id, tab);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets selectedPhotos itself, shown as a vertical staggered grid of five
        // columns.
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(
                5,
                StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 类型1为添加照片的按钮
                if (photoAdapter.getItemViewType(position) == 1) {
                    // MAX is static, so setting it to 9 here changes the limit for every
                    // PhotoAdapter user, and the picker below is capped with the same value.
                    PhotoAdapter.MAX = 9;
                    if ("false".equals(allowSelectPhoto)) {
                        // Camera-only mode: the shot comes back in onActivityResult as
                        // REQUEST_TAKE_PHOTO and is appended to the selection.
                        PhotoPicker.builder()
                                .showCamera(DeviceMainTainTaskDetailActivity.this, captureManager);
                    } else {
                        // Passing selectedPhotos as preselected lets the picker return the full
                        // new selection, which onActivityResult then uses to replace the list.
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(DeviceMainTainTaskDetailActivity.this);
                    }
                } else {
                    // Any other item is a photo, so the preview opens at the tapped position over
                    // the same list.
                    PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position).start(DeviceMainTainTaskDetailActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id decides the value, "0" for act_cb1 and "1" for act_cb2. Both
                // buttons are then set explicitly so that only the chosen one shows as checked.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.act_cb1:
                        checkResult = "0";
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                        break;
                    case R.id.act_cb2:
                        checkResult = "1";
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                        break;
                }
            }
        });
        initData();
    }

    private void initData() {
        int state = 0;
        // A missing bundle or a missing "state" key leaves state at 0. The value must be 0 or 1,
        // because it indexes the two-element tab lists.
        Bundle bl = getIntent().getExtras();
        if (bl != null) {
            state = bl.getInt("state");
        }

        tab_state_list = new ArrayList<String>() {{
            add("false");
            add("true");
        }};
        tab_string_list = new ArrayList<String>() {{
            add("未完成");
            add("已完成");
        }};

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(state);
        // tab is also set directly, so getXjDetail loads the tab the screen was opened on. For
        // example, state 1 gives "true".
        tab = tab_state_list.get(state);
    }

    @Override
    public void initPresenterComple() {
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_eam_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);
        iDeviceMainTainTaskDetailPresenter = new DeviceMainTainTaskDetailPresenter(this);
        // The presenter receives lv, the same container that the tab listener clears.
        iDeviceMainTainTaskDetailPresenter.init(this, lv);

        Bundle bl = getIntent().getExtras();
        if (bl != null) {
            // Without an "id" extra, getXjDetail and sign do nothing. The title set here is
            // replaced by the item name once fillData runs.
            id = bl.getString("id");
            id_title.setText(bl.getString("tittle"));
        }
    }

    @Override
    public void getXjDetail() {
        // Called from onResume, so the detail and the list are reloaded each time the screen comes
        // back, for example from the picker or the camera.
        if (!StringUtil.isEmpty(id)) {
            iDeviceMainTainTaskDetailPresenter.getXjFornItemDetail(id);
            iDeviceMainTainTaskDetailPresenter.getEquipmentList(id, tab);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.status:
                if (!StringUtil.isEmpty(id)) iDeviceMainTainTaskDetailPresenter.sign(id);
                break;
            case R.id.submit:
                // Disabled before validation to block repeat taps. Every error return in submit
                // goes through showErrorMsg, which enables it again.
                submit.setEnabled(false);
                submit();
                break;
        }
    }

    /**
     * 需先签到且完成所有设备检查后才能提交
     */
    private void submit() {
        // The checks run in this order: signed in, all devices checked (canClick), id present, a
        // result chosen, at least one photo.
        if (mmFormItem == null || !"1".equals(mmFormItem.getIsSign())) {
            showErrorMsg("请先签到");
            return;
        }
        if (canClick) {
            if (!StringUtil.isEmpty(id)) {
                if (StringUtil.isEmpty(checkResult)) {
                    showErrorMsg("请选择检查项");
                    return;
                }
                if (selectedPhotos == null || selectedPhotos.size() == 0) {
                    showErrorMsg("请选择照片");
                    return;
                }
                // The files ImgCompass returns for selectedPhotos replace updateBitmaps. They go
                // to totalSubmit with the result code and the trimmed description.
                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                iDeviceMainTainTaskDetailPresenter.totalSubmit(checkResult, report_content.getText().toString().trim(), updateBitmaps);
            }
        } else {
            showErrorMsg("请先完成所有设备检查");
        }
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The progress dialog appears only when the presenter asks for it, while onRequestEnd
        // cancels it in either case.
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String error) {
        // Re-enables submit because onClick disabled it. This also runs for errors that are not
        // about submitting.
        submit.setEnabled(true);
        ToastUtil.show(this, error);
    }

    @Override
    public void fillData(DeviceMainTainTaskDetailBean mmFormItem) {
        this.mmFormItem = mmFormItem;
        id_title.setText(mmFormItem.getItemName());
        item_no.setText(mmFormItem.getItemCode());
        item_name.setText(mmFormItem.getItemName());
        item_content.setText(mmFormItem.getItemContent());
        // A writerStatus of 0 means not filled in and 10 means filled in; any other value leaves
        // these views as they were.
        if (mmFormItem.getWriterStatus() == 0) {
            xj_state.setText("未填写");
        } else if (mmFormItem.getWriterStatus() == 10) {
            xj_state.setText("已填写");
            // Setting the buttons fires the group listener, which writes checkResult, so the
            // server value is copied after it. "1" checks act_cb2 and any other value checks
            // act_cb1.
            if ("1".equals(mmFormItem.getItemMaintainResult())){
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            }else{
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            }
            checkResult =mmFormItem.getItemMaintainResult();
        }

        if (mmFormItem.getWriterStatus() == 0) { //未填写
            report_content.setEnabled(true);
            submit.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);
            act_cb1.setEnabled(true);
            act_cb2.setEnabled(true);
        } else if (mmFormItem.getWriterStatus() == 10) { //已填写
            gridview.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            report_content.setText(mmFormItem.getDescription());
            report_content.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            //检查内容
            if(StringUtil.isEmpty(mmFormItem.getDescription())){
                ll_content.setVisibility(View.GONE);
                report_content.setVisibility(View.GONE);

            }
            if(mmFormItem.getImagePaths()==null || mmFormItem.getImagePaths().size()==0){
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }
        }


        //签到
        if ("0".equals(mmFormItem.getIsSign())) {//未签到
            status.setText("签到");
            status.setVisibility(View.VISIBLE);
        } else if ("1".equals(mmFormItem.getIsSign())) {//已签到
            status.setText("已签到");
            status.setVisibility(View.GONE);
        }

        // Each server file path is converted with PicassoHelper.imgPath before display. With no
        // images, no adapter is set on the grid.
        if (mmFormItem.getImagePaths() != null && mmFormItem.getImagePaths().size() > 0) {
            ArrayList<String> listImgs = new ArrayList<>();
            for (int i = 0; i < mmFormItem.getImagePaths().size(); i++) {
                listImgs.add(PicassoHelper.imgPath(mmFormItem.getImagePaths().get(i).getFilePath()));
            }
            addImage(gridview, listImgs);
        }
    }

    //显示图片，点击预览
    public void addImage(GridView gridview, final ArrayList<String> paths) {
        // Tapping an image previews the same paths list, starting at the tapped position.
        gridview.setAdapter(new ImageAdapter(this, paths));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder().setCurrentType(1).setPhotos(paths).setCurrentItem(position).start(DeviceMainTainTaskDetailActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                // The captured file is decoded and stamped in red with the current time as
                // yyyy-MM-dd HH:mm:ss. It is then written back over the same path as JPEG at
                // quality 100.
                String path = captureManager.getCurrentPhotoPath();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(System.currentTimeMillis());
                Bitmap bitmap = BitmapFactory.decodeFile(path.toString());
                bitmap = ImageUtil.drawTextToLeftTop(this, bitmap, sdf.format(date), 46, Color.RED, 10, 20);
                try (FileOutputStream out = new FileOutputStream(path)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The path is appended even when the rewrite fails, and the photo then stays
                // unstamped.
                selectedPhotos.add(path);
                photoAdapter.notifyDataSetChanged();
            }
        }

        // Picker results with request code 233 or 666 replace the whole selection. A null intent
        // or a missing SELECTED_PHOTOS list leaves it empty.
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean getSignState() {
        // True only after a detail has loaded and its isSign is "1".
        if (mmFormItem != null) {
            if ("1".equals(mmFormItem.getIsSign())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void initClick(boolean canClick) {
        // Set by the presenter. While it is false, submit refuses with a message asking the user
        // to finish all device checks.
        this.canClick = canClick;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getXjDetail();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the capture manager's state across recreation, because onActivityResult later
        // reads getCurrentPhotoPath from it.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}

/*
 * Shows one equipment inspection item, lets the user record a pass or fault result with photos and
 * a description, and sends it through IDeviceRepairDetailPresenter. The presenter loads the item
 * detail into fillData and fills the lv container with equipment rows for the selected tab. It
 * also reports through initClick whether submission is allowed. The view state lives in fields
 * shared by the callbacks: id, tab, checkResult, canClick, mmFormItem and selectedPhotos. onResume
 * re-queries each time, so returning from the camera, the picker, the sign-in or the standard page
 * reloads the detail and the list.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceRepairDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceRepairDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.DeviceRepairDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceRepairDetailPresenter;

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
 * 设备点检详情页面
 */
@Head(value = R.layout.activity_head)
@Layout(value = R.layout.activity_device_repair_detail)
public class DeviceRepairDetailActivity extends BaseActivity implements IDeviceRepairDetailView {

    @Click
    @Id(value = R.id.id_title_menu)
    private ImageView id_title_menu;

    @Click
    @Id(value = R.id.rv)
    private RelativeLayout rv;

    @Id(value = R.id.id_title)
    private TextView id_title;

    @Id(value = R.id.item_no)
    private TextView item_no;

    @Id(value = R.id.item_address)
    private TextView item_address;

    @Id(value = R.id.item_name)
    private TextView item_name;

    @Id(value = R.id.item_content)
    private TextView item_content;

    @Click
    @Id(value = R.id.submit)
    private Button submit;

    @Id(value = R.id.select_tag_view)
    private SelectTagView select_tag_view;

    @Id(value = R.id.ll_content)
    private LinearLayout ll_content;

    @Id(value = R.id.report_content)
    private EditText report_content;

    @Id(value = R.id.ll_photo)
    private LinearLayout ll_photo;

    @Id(value = R.id.lv) //设备列表
    private LinearLayout lv;

    @Id(value = R.id.rl_photo)
    private RelativeLayout rl_photo;

    @Click
    @Id(value = R.id.status)
    private TextView status;

    @Id(value = R.id.tv_check)
    private TextView tv_check;

    @Id(value = R.id.xj_state)
    private TextView xj_state;

    @Id(value = R.id.tv_content)
    private TextView tv_content;

    @Id(value = R.id.gridview)
    private MyGridView gridview;

    @Id(value = R.id.recycler_view)
    RecyclerView recyclerView;

    @Id(value = R.id.act_rg)
    private RadioGroup mRadioGroup;
    @Id(value = R.id.act_cb1)
    RadioButton act_cb1;
    @Id(value = R.id.act_cb2)
    RadioButton act_cb2;

    @Click
    @Id(value = R.id.rl_detail)
    private RelativeLayout rl_detail;
    /**
     * Created in onCreate over selectedPhotos and shown in a five-column staggered grid.
     */
    private PhotoAdapter photoAdapter;

    /**
     * Page address for the "查看标准" screen. It stays empty until fillData copies it from the item.
     */
    private String h5Str = "";
    private ImageCaptureManager captureManager; // 启动相机管理对象
    /**
     * Passed to PhotoAdapter in onCreate and never reassigned. It is only cleared, added to or
     * refilled in place, and notifyDataSetChanged follows each change.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Holds the output of ImgCompass.comparssImg at submit time, which is what totalSubmit
     * uploads.
     */
    private List<File> updateBitmaps = new ArrayList<>();
    private List<String> tab_state_list;
    private List<String> tab_string_list;

    IDeviceRepairDetailPresenter iDeviceRepairDetailPresenter;
    private String id;
    private String code;
    private String taskId;
    private DeviceRepairDetailBean mmFormItem;
    /**
     * Set by the presenter through initClick and checked in submit. It starts true, so submission
     * is blocked only after the presenter reports false.
     */
    private boolean canClick = true;
    private String allowSelectPhoto;
    private String tab = "false"; //false未完成；true已完成
    /**
     * Holds "0" for act_cb1 or "1" for act_cb2, the value fillData treats as a fault. An empty
     * string means no choice yet, and submit rejects that.
     */
    public String checkResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns per row, laid out vertically.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(DeviceRepairDetailActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 类型1为添加照片的条目
                if (photoAdapter.getItemViewType(position) == 1) {
                    // MAX is a static on PhotoAdapter, so setting it here changes the limit for
                    // every user of that adapter.
                    PhotoAdapter.MAX = 9;
                    // When the stored preference is "false", only the camera is offered through
                    // captureManager. Otherwise the gallery picker opens with up to 9 photos, the
                    // current selection pre-checked and its own preview off.
                    if ("false".equals(allowSelectPhoto))
                        PhotoPicker.builder().showCamera(DeviceRepairDetailActivity.this, captureManager);
                    else
                        PhotoPicker.builder().setPhotoCount(PhotoAdapter.MAX).setShowCamera(true).setPreviewEnabled(false).setSelected(selectedPhotos).start(DeviceRepairDetailActivity.this);
                } else {
                    // Any other cell is an existing photo, so its position opens the preview at
                    // that photo.
                    PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position)
                            .start(DeviceRepairDetailActivity.this);
                }
            }
        }));
    }

    /**
     * 标签切换触发数据查询
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Maps the tab index to the query flag: 0 gives "false" (未完成) and 1 gives "true"
            // (已完成).
            tab = tab_state_list.get(position);
            // Old rows are removed before the new query so the two tabs' equipment lists are never
            // mixed in lv.
            lv.removeAllViews();
            iDeviceRepairDetailPresenter.getEquipmentList(id, tab);
        }
    };

    @Override
    public void initView() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The handler sets both buttons explicitly, keeping exactly one checked and
                // checkResult in step with it.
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

    /**
     * 数据初始化
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so a missing "state" opens the 未完成 tab.
        int state = 0;
        if (extras != null) {
            state = extras.getInt("state");
        }
        //数据源1
        tab_state_list = new ArrayList<String>() {{
            add("false");
            add("true");
        }};
        //数据源2
        tab_string_list = new ArrayList<String>() {{
            add("未完成");
            add("已完成");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        // state is used directly as an index into the two-entry lists, so only 0 or 1 is valid.
        // For example, state = 1 shows 已完成 and sets tab to "true".
        select_tag_view.setShowTab(state);
        tab = tab_state_list.get(state);
    }

    @Override
    public void initPresenterComple() {
        // Read once here and consulted in the add-photo click in onCreate.
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_eam_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);
        iDeviceRepairDetailPresenter = new DeviceRepairDetailPresenter(this);
        // lv is handed to the presenter as the container for the equipment rows.
        iDeviceRepairDetailPresenter.init(this, lv);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // id keys every presenter request. Until it is set, getXjDetail and the sign-in click
            // do nothing.
            id = extras.getString("id");
            // Provisional title from the "tittle" extra, replaced by the item name once fillData
            // runs.
            id_title.setText(extras.getString("tittle"));

        }
    }

    /**
     * 查询详情
     */
    @Override
    public void getXjDetail() {
        // Both requests use the same id. The equipment list also uses the current tab, so a
        // refresh keeps the tab the user is on.
        if (!StringUtil.isEmpty(id)) {
            iDeviceRepairDetailPresenter.getXjFornItemDetail(id);
            iDeviceRepairDetailPresenter.getEquipmentList(id, tab);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.submit:
                // The button is disabled before validation. Every rejection in submit goes through
                // showErrorMsg, which turns it back on.
                submit.setEnabled(false);
                submit();
                break;
            case R.id.status:
                if (!StringUtil.isEmpty(id)) {
                    iDeviceRepairDetailPresenter.sign(id);
                }
                break;
            case R.id.rl_detail:
                Bundle bundle = new Bundle();
                bundle.putString("titleName", "查看标准");
                bundle.putString("url", h5Str);
                bundle.putBoolean("isNotNeedLogin", false);
                // Opens H5Activity with the standard's page address from the last fillData. It is
                // empty if the detail has not loaded.
                getToActivity(H5Activity.class, bundle);
                break;
        }
    }

    /**
     * 提交点检
     */
    private void submit() {

        // Checks run in a fixed order and each failure shows one message: signed in, equipment
        // finished (canClick), id present, result chosen, at least one photo, then a description
        // only when the result is "1" (fault).
        if (mmFormItem != null && "1".equals(mmFormItem.getIsSign())) {
            if (canClick) {
                if (!StringUtil.isEmpty(id)) {
                    if (StringUtil.isEmpty(checkResult)) {
                        showErrorMsg("请选择检查项");
                    } else {
                        if (selectedPhotos == null || selectedPhotos.size() == 0) {
                            showErrorMsg("请选择照片");
                        } else {
                            if ("1".equals(checkResult) && StringUtil.isEmpty(report_content.getText().toString().trim())) {
                                showErrorMsg("请输入总体说明");
                            } else {
                                // The selected photo paths are converted into the File list that
                                // is uploaded together with the result and the trimmed
                                // description.
                                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                                iDeviceRepairDetailPresenter.totalSubmit(checkResult, report_content.getText().toString().trim(), updateBitmaps);
                            }
                        }

                    }
                }
            } else {
                showErrorMsg("请先完成所有设备检查");
            }

        } else {
            showErrorMsg("请先签到");
        }
    }

    @Override
    public void onRequestStart(boolean pageFardZero) {
        // The loading dialog appears only when the flag is true, while onRequestEnd always tries
        // to dismiss it.
        if (pageFardZero) AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Re-enabling here lets the user retry after any error reported by submit or by the
        // presenter.
        submit.setEnabled(true);
        ToastUtil.show(this, msg);
    }

    @Override
    public void fillData(DeviceRepairDetailBean mmFormItem) {
        // Stored for submit and getSignState, both of which read its sign flag.
        this.mmFormItem = mmFormItem;
        id_title.setText(mmFormItem.getItemName());
        item_no.setText(mmFormItem.getItemCode());
        item_name.setText(mmFormItem.getItemName());
        item_content.setText(mmFormItem.getItemContent());
        h5Str = mmFormItem.getItemH5();
        //点检状态
        if (mmFormItem.getWriterStatus() == 0) { //未填写
            xj_state.setText("未填写");
        } else if (mmFormItem.getWriterStatus() == 10) { //已填写
            xj_state.setText("已填写");
            if ("1".equals(mmFormItem.getRepairResult())) {//1有故障
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            } else {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            }
            // The saved result is copied into checkResult so the field matches the radio buttons
            // restored just above.
            checkResult = mmFormItem.getRepairResult();
        }
        //按钮的状态
        if (mmFormItem.getWriterStatus() == 0) { //未填写
            // For an unfilled item the form stays editable: text input, submit button and enabled
            // radio buttons, with the read-only photo grid hidden.
            report_content.setVisibility(View.VISIBLE); //编辑框
            tv_content.setVisibility(View.GONE); //显示文字
            submit.setVisibility(View.VISIBLE); //提交按钮
            gridview.setVisibility(View.GONE);
            act_cb1.setEnabled(true);
            act_cb2.setEnabled(true);
        } else if (mmFormItem.getWriterStatus() == 10) { //已填写
            // For a filled item the read-only views replace the inputs: saved photos in gridview,
            // description in tv_content, and radio buttons locked.
            gridview.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tv_content.setText(mmFormItem.getDescription());
            report_content.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            // An empty saved description hides the whole content section rather than showing a
            // blank label.
            if (StringUtil.isEmpty(mmFormItem.getDescription())) {
                ll_content.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
            }
            if (mmFormItem.getImagePaths() == null || mmFormItem.getImagePaths().size() == 0) {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }
        }
        //签到按钮
        if ("0".equals(mmFormItem.getIsSign())) {
            status.setText("签到");
            status.setVisibility(View.VISIBLE);
        } else if ("1".equals(mmFormItem.getIsSign())) {
            status.setText("已签到");
            status.setVisibility(View.GONE);
        }
        if (mmFormItem.getImagePaths() != null && mmFormItem.getImagePaths().size() > 0) {
            ArrayList<String> stringArrayList = new ArrayList<>();
            for (int i = 0; i < mmFormItem.getImagePaths().size(); i++) {
                // Each stored file path is turned into a displayable image path by PicassoHelper
                // before it goes to the grid.
                stringArrayList.add(PicassoHelper.imgPath(mmFormItem.getImagePaths().get(i).getFilePath()));
            }
            addImage(gridview, stringArrayList);
        }
    }

    /**
     * Binds the given paths to gridMine through ImageAdapter. A tap opens a preview of the same
     * list at the tapped position, with type 1 passed to the previewer.
     */
    public void addImage(GridView gridMine, ArrayList<String> stringArrayList) {
        gridMine.setAdapter(new ImageAdapter(DeviceRepairDetailActivity.this, stringArrayList));
        gridMine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder().setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start(DeviceRepairDetailActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // 1：拍照返回
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // The path comes from captureManager, which keeps it across activity recreation
            // through the save and restore hooks below.
            String imgPath = captureManager.getCurrentPhotoPath();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date current_date = new Date(System.currentTimeMillis());
            Bitmap decodeFile = BitmapFactory.decodeFile(imgPath.toString());
            // The current time, formatted as yyyy-MM-dd HH:mm:ss, is drawn in red at the top-left
            // corner of the photo.
            Bitmap bitmap = ImageUtil.drawTextToLeftTop(DeviceRepairDetailActivity.this, decodeFile, simpleDateFormat.format(current_date), 46, Color.RED, 10, 20);
            try {
                // The stamped bitmap overwrites the original file at full JPEG quality, so the
                // path added below points to the stamped image.
                FileOutputStream os = new FileOutputStream(imgPath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The path is added even if writing the stamped image threw an IOException.
            selectedPhotos.add(imgPath);
            photoAdapter.notifyDataSetChanged();
        }
        // 233：选择照片返回；666：预览照片返回
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            List<String> photos = null;
            if (intent != null) photos = intent.getStringArrayListExtra("SELECTED_PHOTOS");
            // The picker and preview return the complete selection, so the list is replaced rather
            // than appended to. A missing intent or extra leaves it empty.
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);

            }
            photoAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean getSignState() {
        // Reads mmFormItem, so fillData must have run before the presenter calls this.
        if ("1".equals(mmFormItem.getIsSign())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initClick(boolean canClick) {
        // The presenter reports here whether all equipment is done. submit uses this value to
        // decide whether it may proceed.
        this.canClick = canClick;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries the detail and the current tab's list every time the page comes back to the
        // foreground.
        getXjDetail();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the capture state keeps the pending photo path, so a camera result that arrives
        // after the activity is recreated can still be read.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}

/*
 * Shows one inspection item's detail screen, where the user signs in, picks a result with two
 * radio buttons, attaches photos, saves, and submits through the presenter. The intent extra
 * "underline" chooses between two modes: when it is empty, data comes back through fillData as an
 * XjFormItem; otherwise it comes through fillUnderLineData as an XjFormItemUnerlineBean, and most
 * handlers branch the same way. The presenter is built in initPresenterComple from the intent
 * extras and calls back into this view through fillData, fillUnderLineData, initClick,
 * showErrorMsg and the request start and end hooks. Parameters are entered in
 * ItemInspectionResultActivity, started with request code 1002. Its result fills the report fields
 * and marks the item as filled in shared preferences, keyed by the item id. onResume reloads the
 * detail every time the screen comes back to the foreground.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IXjRunTaskDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionFormItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjFormItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjFormItemUnerlineBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.XjRunTaskDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXjRunTaskDetailPresenter;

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

import org.litepal.crud.DataSupport;

/**
 * 巡检任务详情
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_xj_run_task_detail)
public class XjRunTaskDetailActivity extends BaseActivity implements IXjRunTaskDetailView {

    /**
     * Created in initPresenterComple; every handler that calls it relies on that having run first.
     */
    IXjRunTaskDetailPresenter mIXjRunTaskDetailPresenter;

    @Click
    @Id(R.id.bt_save)
    private Button bt_save;//保存
    @Id(R.id.item_no)
    private TextView item_no;//编号
    @Id(R.id.item_name)
    private TextView item_name;//巡检内容
    @Id(R.id.item_address)
    private TextView item_address;//地点
    @Id(R.id.item_content)
    private TextView item_content;//标准
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.report_content)
    private EditText report_content;

    @Click
    @Id(R.id.submit)
    private Button submit;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.status)
    private TextView status;//签到
    @Click
    @Id(R.id.rv)
    private RelativeLayout rv;
    @Click
    @Id(R.id.rl_detail)
    private RelativeLayout rl_detail;//查看标准
    /**
     * Detail page address for the "view standard" screen, taken from getItemH5 by either fill
     * method; it stays "" until data has loaded.
     */
    private String h5Str = "";


    /**
     * Its text doubles as a flag: save and submit only proceed when it reads "已填写". It is set from
     * preferences in initView, from writer status 10 in the fill methods, or when the result
     * screen returns.
     */
    @Id(R.id.xj_state)
    private TextView xj_state;/**巡检状态*/
    /**
     * 是否允许从相册选择照片
     */
    private String allowSelectPhoto;
    /**
     * Built over the same selectedPhotos list instance, so every change to that list must be
     * followed by notifyDataSetChanged to reach the grid.
     */
    private PhotoAdapter photoAdapter;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * 已选择的照片
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Created in initPresenterComple; onSaveInstanceState and onRestoreInstanceState use it, so it
     * must exist before the activity's state is saved.
     */
    private ImageCaptureManager captureManager;
    /**
     * Replaced on each submit with the output of ImgCompass.comparssImg over selectedPhotos, and
     * passed to the presenter as the upload list.
     */
    private List<File> updateBitmaps = new ArrayList<>();

    /**
     * Set by the presenter through initClick; while false, opening the result screen is refused
     * unless the writer status is 10 or type is "0".
     */
    private boolean canClick = true;//判断是否可以点击
    /**
     * Only forwarded to the result screen in underline mode.
     */
    private boolean isSave = false;//是否可以保存

    /**
     * These four values arrive from the result screen (request 1002) and go unchanged into
     * submitInspectionItemRecord; they stay null until that screen returns with a non-empty
     * "type".
     */
    private String report_contents;
    private String recordsJson;
    private String name;
    private String phone;
    /**
     * "0" pairs with act_cb1 and "1" with act_cb2; save requires a photo only for "1".
     */
    public String checkResult = "0";
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;

    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;


    /**
     * Item id from the extras; a 1002 result can overwrite it, and it also keys the local
     * InspectionFormItem rows and the preference entries.
     */
    private String id;
    private String code;
    /**
     * Filled only by isSign from the local record's start time, then passed to presenter.sign.
     */
    private String startTime;
    /**
     * Mode switch: empty selects the XjFormItem path, any other value selects the
     * XjFormItemUnerlineBean path.
     */
    private String underline;
    private String inspectionFormId;
    /**
     * "0" turns the screen view-only in underline mode and skips the sign-in requirement for
     * opening the result screen.
     */
    private String type;

    @Id(R.id.gridview)
    private MyGridView gridview;
    @Id(R.id.tv_check)
    private TextView tv_check;
    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;
    @Id(R.id.lv)
    private LinearLayout lv;


    /**
     * Only one of these two is populated, depending on the mode; the other stays null.
     */
    private XjFormItem xjFormItem;
    private XjFormItemUnerlineBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // recyclerView is used right after this call, so view binding has to be finished once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns, laid out vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 1 为添加照片的条目
                if (photoAdapter.getItemViewType(position) == 1) {
                    // MAX is static, so this 9-photo limit applies to every PhotoAdapter user.
                    PhotoAdapter.MAX = 9;
                    // Only the exact string "false" restricts input to the camera; any other
                    // value, including a missing setting, opens the gallery picker.
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder().showCamera(XjRunTaskDetailActivity.this,captureManager);
                    } else {
                        // The current selection is preselected, and onActivityResult replaces the
                        // list with whatever the picker returns.
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(XjRunTaskDetailActivity.this);
                    }
                } else {
                    // Tapping an existing photo previews the whole list from that position; the
                    // preview result is handled like the picker result.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(XjRunTaskDetailActivity.this);
                }
            }
        }));

    }

    @Override
    public void initView() {

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Both buttons are set explicitly, which keeps checkResult and the visible state
                // in step.
                int checkId = radioGroup.getCheckedRadioButtonId();
                if (checkId == R.id.act_cb1) {
                    checkResult = "0";
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                } else if (checkId == R.id.act_cb2){
                    checkResult = "1";
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                }
            }
        });
        // Two keys are kept per item, both written in onActivityResult: for id "42", "42" holds
        // the filled flag and "421" holds the result. id must already be set when this runs.
        String sateXJ = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, id);
        String sate = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, id+ "1");
        if ("true".equals(sateXJ)) {
            xj_state.setText("已填写");//本地保存的填写状态
        }
        // Any stored value other than "1", including none, falls back to act_cb1 and "0".
        if ("1".equals(sate)) {
            act_cb1.setChecked(false);
            act_cb2.setChecked(true);
            checkResult= "1";
        } else {
            act_cb1.setChecked(true);
            act_cb2.setChecked(false);
            checkResult= "0";
        }
    }

    @Override
    public void initPresenterComple() {

        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,
                "sp_eam_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras, id, type, underline and inspectionFormId stay null, which means the
        // XjFormItem mode, and getXjDetail then does nothing.
        if (bundle != null) {
            //巡检项id
            id = bundle.getString("id");
            inspectionFormId = bundle.getString("inspectionFormId");
            type=bundle.getString("type");
            underline = bundle.getString("underline");
            String tittle = bundle.getString("tittle");
            id_title.setText(tittle);
        } else {
            id_title.setText("运行计划任务详情");
        }
        // The presenter takes type and underline at construction, so both have to be read from the
        // bundle first.
        mIXjRunTaskDetailPresenter = new XjRunTaskDetailPresenter(this, type,underline);
        mIXjRunTaskDetailPresenter.init(this,lv,inspectionFormId);
    }



    @Override
    public void getXjDetail() {

        // With no id, no detail request is made.
        if (!StringUtil.isEmpty(id)) {
            mIXjRunTaskDetailPresenter.getXjFornItemDetail(id);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.status:
                //保存签到时间并进行签到
                if (StringUtil.isEmpty(underline)) {
                    mIXjRunTaskDetailPresenter.signByCode(id, df.format(new Date()));
                } else {
                    // Only the first match is edited, but updateAll writes its fields to every row
                    // with that id. A missing local record skips the stamp but still signs in.
                    List<InspectionFormItem> inspectionFormItemList = DataSupport.where("inspectionFormItemId=?", id).find(InspectionFormItem.class);
                    if (inspectionFormItemList != null && inspectionFormItemList.size() > 0) {

                        inspectionFormItemList.get(0).setSaveTime("1");
                        inspectionFormItemList.get(0).setStartTime(df.format(new Date()));
                        inspectionFormItemList.get(0).updateAll("inspectionFormItemId=?", id);
                    }
                    mIXjRunTaskDetailPresenter.signByCode(id, df.format(new Date()));
                }

                break;
            case R.id.submit:
                //提交
                submit.setEnabled(false);
                submit();
                break;

            case R.id.bt_save:
                //保存
                save();
                break;
            case R.id.rv:
                if (StringUtil.isEmpty(underline)) {
                    //填写
                    if (xjFormItem != null && (xjFormItem.getIsSign() == 1 || "0".equals(type))) {
                        // Blocked only when all three hold: writer status not 10, canClick false
                        // and type not "0". With writer status 10 the result screen opens whatever
                        // canClick is.
                        if (xjFormItem.getWriterStatus() != 10 && !canClick && !"0".equals(type)) {
                            if (!canClick) {
                                showErrorMsg("请先完成所有设备检查");
                            }
                        } else {
                            Intent intent = new Intent(XjRunTaskDetailActivity.this, ItemInspectionResultActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            bundle.putString("type", type);
                            bundle.putString("inspectionFormId", inspectionFormId);
                            // The result screen gets the current writer status so it knows whether
                            // the item was already filled in.
                            bundle.putInt("xjStatus",xjFormItem.getWriterStatus());
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 1002);
                        }
                    } else {
                        showErrorMsg("请先签到");
                    }
                }
                else {

                    // As above, type "0" bypasses the sign-in check. bean must still be loaded
                    // before it is read.
                    if (bean != null && ("1".equals(bean.getIsSign())||"0".equals(type))) {
                        if (bean.getWriterStatus() != 10 && !canClick && !"0".equals(type)) {
                            if (!canClick) {
                                showErrorMsg("请先完成所有设备检查");
                            }
                        } else {
                            Intent intent = new Intent(XjRunTaskDetailActivity.this, ItemInspectionResultActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            bundle.putString("type", type);
                            // Underline mode also passes isSave, the address text, an "underline"
                            // marker and the serialized bean.
                            bundle.putBoolean("isSave", isSave);
                            bundle.putString("inspectionFormId", inspectionFormId);
                            bundle.putString("address", item_address.getText().toString().trim());
                            bundle.putString("underline", "underline");
                            bundle.putSerializable("bean",bean);
                            bundle.putInt("xjStatus",bean.getWriterStatus());
                            intent.putExtras(bundle);

                            startActivityForResult(intent, 1002);
                        }
                    } else {
                        showErrorMsg("请先签到");
                    }
                }
                break;

            case R.id.rl_detail:
                //查看标准
                String token = getToken();
                if (StringUtil.isEmpty(token)) {
                    ToastUtil.show(XjRunTaskDetailActivity.this, "请先登录");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "查看标准");
                    bundle.putString("url", h5Str);
                    // false tells H5Activity that this page needs the login state.
                    bundle.putBoolean("isNotNeedLogin", false);
                    getToActivity(H5Activity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void save() {

        // Only the underline bean is checked. When bean is null, as in the online mode (where
        // onResume hides bt_save anyway), the sign-in message appears.
        if (bean != null && "1".equals(bean.getIsSign())){
            //保存
            if (!StringUtil.isEmpty(id)) {
                if (xj_state.getText().toString().equals("已填写")) {
                    // Result "0" saves without photos, "1" needs at least one. Any other value
                    // does nothing and shows no message.
                    if (checkResult.equals("0")) {
                        mIXjRunTaskDetailPresenter.update(id, checkResult, report_content.getText().toString().trim(), selectedPhotos);

                        // Shown right after update is called, through showErrorMsg, which also
                        // re-enables submit.
                        showErrorMsg("保存成功");
                    } else if (checkResult.equals("1")) {
                        if (selectedPhotos != null && selectedPhotos.size() > 0) {
                            mIXjRunTaskDetailPresenter.update(id, checkResult, report_content.getText().toString().trim(), selectedPhotos);

                            showErrorMsg("保存成功");
                        } else {
                            showErrorMsg("请选择照片");
                        }
                    }
                } else {
                    showErrorMsg("请填写检查项参数");
                }
            }
        }
        else {
            showErrorMsg("请先签到");
        }
    }

    @Override
    public void submit() {
        if (StringUtil.isEmpty(underline)) {
            // Online mode needs sign-in, a filled-in state and at least one photo for both result
            // values.
            if (xjFormItem != null && xjFormItem.getIsSign() == 1) {

                if (!StringUtil.isEmpty(id)) {
                    if (xj_state.getText().toString().equals("已填写")) {
                        if (!StringUtil.isEmpty(checkResult) && checkResult.equals("0")) {
                            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                                // Compression takes the previous list and the selected paths; the
                                // returned list replaces updateBitmaps.
                                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                                if (updateBitmaps != null && updateBitmaps.size() > 0) {
                                    // The record is sent only when compression produced at least
                                    // one file.
                                    mIXjRunTaskDetailPresenter.submitInspectionItemRecord(id, report_contents, report_content.getText().toString().trim(), checkResult,recordsJson, name, phone, updateBitmaps);
                                }
                            } else {
                                showErrorMsg("请选择照片");
                            }
                        }
                        else {
                            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                                if (updateBitmaps != null && updateBitmaps.size() > 0) {
                                    mIXjRunTaskDetailPresenter.submitInspectionItemRecord(id, report_contents, report_content.getText().toString().trim(), checkResult, recordsJson,name, phone, updateBitmaps);
                                }
                            } else {
                                showErrorMsg("请选择照片");
                            }
                        }
                    } else {
                        showErrorMsg("请填写检查项参数");
                    }
                }
            }
            else {
                showErrorMsg("请先签到");
            }
        }
        else {
            if (bean != null && "1".equals(bean.getIsSign())){
                //提交
                if (!StringUtil.isEmpty(id)) {
                    // isSign returns true when a local record exists without a save time, and then
                    // validation goes on. Otherwise the call is treated as a sign-in with the
                    // stored start time.
                    if (isSign()) {
                        if (xj_state.getText().toString().equals("已填写")) {
                            if (!StringUtil.isEmpty(checkResult) && checkResult.equals("0")) {

                                // In underline mode, result "0" submits without checking for
                                // photos, so the list may be empty.
                                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                                mIXjRunTaskDetailPresenter.submitInspectionItemRecord(id, report_contents, report_content.getText().toString().trim(), checkResult, recordsJson,name, phone, updateBitmaps);
                            }
                            else {
                                // Any result other than "0" needs at least one photo here.
                                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                                    updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);

                                    mIXjRunTaskDetailPresenter.submitInspectionItemRecord(id, report_contents, report_content.getText().toString().trim(), checkResult, recordsJson,name, phone, updateBitmaps);
                                } else {
                                    showErrorMsg("请选择照片");
                                }
                            }
                        } else {
                            showErrorMsg("请填写检查项参数");
                        }
                    } else {
                        // startTime is whatever isSign left in it, which may still be the earlier
                        // value when no local record exists.
                        mIXjRunTaskDetailPresenter.sign(id, startTime);
                    }
                }
            }
            else {
                showErrorMsg("请先签到");
            }
        }
    }

    @Override
    public void onRequestStart(boolean needdialog) {
        // Callers choose whether a request shows the modal progress dialog; onRequestEnd always
        // tries to close it.
        if (needdialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(XjRunTaskDetailActivity.this);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Every message re-enables submit, including the success texts sent by save.
        submit.setEnabled(true);
        ToastUtil.show(XjRunTaskDetailActivity.this, msg);
    }

    /**
     * 信息填充
     *
     * @param xjfi
     */
    @Override
    public void fillData(XjFormItem xjfi) {
        // Stored so that onClick, submit and getSignState can check sign-in and writer status.
        xjFormItem = xjfi;
        id_title.setText(xjfi.getItemName());
        item_address.setText(xjfi.getItemInstallPosition());
        item_no.setText(xjfi.getItemCode());
        item_name.setText(xjfi.getItemName());
        item_content.setText(xjfi.getItemContent());//检查标准
        h5Str = xjfi.getItemH5();

        // Only writer status 10 changes the label; other nonzero values leave whatever initView
        // restored.
        if (xjfi.getWriterStatus() != 0) {
            if (xjfi.getWriterStatus() == 10) {
                xj_state.setText("已填写");//后台返回的保存状态
            }

        }
        // Status 0 is editable, 10 is a finished, read-only item, and any other value leaves the
        // layout as it is.
        if (xjfi.getStatus() == 0) {
            //未完成检查
            report_content.setEnabled(true);
            submit.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);
        } else if (xjfi.getStatus() == 10) {
            //已完成检查
            gridview.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            report_content.setText(xjfi.getCheckRecord());
            report_content.setEnabled(false);
            if (StringUtil.isEmpty(xjfi.getCheckRecord())) {
                ll_content.setVisibility(View.GONE);
                report_content.setVisibility(View.GONE);
            }
            // Hides the photo area when a finished item has no images.
            if (xjfi.getImagePaths() == null || xjfi.getImagePaths().size() == 0) {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }
        }

        //签到情况  0：未签到；1：已签到
        if (xjfi.getIsSign() == 0) {
            status.setText("签到");
            status.setVisibility(View.VISIBLE);
        } else if (xjfi.getIsSign() == 1) {
            status.setText("已签到");
            status.setVisibility(View.GONE);
        }

        // Without images the grid gets no adapter, so the method ends here.
        if (xjfi.getImagePaths() == null || xjfi.getImagePaths().size() == 0) {
            return;
        }
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < xjfi.getImagePaths().size(); i++) {
            // Server file paths are turned into loadable addresses by PicassoHelper.imgPath.
            list.add(PicassoHelper.imgPath(xjfi.getImagePaths().get(i).getFilePath()));
        }
        addImage(gridview,   list);
    }

    @Override
    public void fillUnderLineData(XjFormItemUnerlineBean bean) {
        this.bean = bean;
        id_title.setText(bean.getName());
        item_address.setText(bean.getLocation());
        item_no.setText(bean.getCode());
        item_name.setText(bean.getName());
        item_content.setText(bean.getItemContent());//检查标准
        h5Str = bean.getItemH5();

        // Restores the radio choice and checkResult only for writer status 10; any value other
        // than "1" selects act_cb1.
        if (bean.getWriterStatus() != 0) {
            if (bean.getWriterStatus() == 10) {
                if ("1".equals(bean.getCheckResult())) {
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);

                } else {
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                }
                checkResult = bean.getCheckResult() + "";
            }
        }

        if (bean.getStatus() == 0) {

            //未完成检查
            //判断巡检计划与我的巡检
            if ("0".equals(type)) {
                // Type "0" hides every input and both action buttons, and disables the radio
                // buttons, leaving the item view-only.
                ll_content.setVisibility(View.GONE);
                report_content.setVisibility(View.GONE);
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
                submit.setVisibility(View.GONE);
                bt_save.setVisibility(View.GONE);
                act_cb1.setEnabled(false);
                act_cb2.setEnabled(false);
            } else {
                report_content.setEnabled(true);
                submit.setVisibility(View.VISIBLE);
                bt_save.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.GONE);
                act_cb1.setEnabled(true);
                act_cb2.setEnabled(true);
            }
        } else if (bean.getStatus() == 10) {
            //已完成检查

            gridview.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            bt_save.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            report_content.setText(bean.getCheckRecord());
            report_content.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            if (StringUtil.isEmpty(bean.getCheckRecord())) {
                ll_content.setVisibility(View.GONE);
                report_content.setVisibility(View.GONE);
            }
            if (StringUtil.isEmpty(bean.getImagePaths())) {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }
            // A finished item is reopened for editing when either save flag is "1", and its saved
            // photos are loaded back into selectedPhotos so they are sent again.
            if ("1".equals(bean.getTotalSave()) || "1".equals(bean.getIsSave())) {
                //整单保存和单个保存都可点击操作
                ll_content.setVisibility(View.VISIBLE);
                report_content.setVisibility(View.VISIBLE);
                report_content.setEnabled(true);
                rl_photo.setVisibility(View.VISIBLE);
                ll_photo.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.GONE);

                submit.setVisibility(View.VISIBLE);
                bt_save.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                act_cb1.setEnabled(true);
                act_cb2.setEnabled(true);
                //填充已保存的图片
                selectedPhotos.clear();
                if (!StringUtil.isEmpty(bean.getImagePaths())) {
                    // Paths are comma-separated and empty pieces are skipped, so "a.jpg,,b.jpg"
                    // yields two entries.
                    String[] paths = bean.getImagePaths().split(",");
                    if (paths != null) {
                        for (int i = 0; i < paths.length; i++) {
                            if (!StringUtil.isEmpty(paths[i]))
                                selectedPhotos.add(paths[i]);
                        }
                    }

                }
            }
        }

        //签到情况 0：未签到；1：已签到
        if ("0".equals(bean.getIsSign())) {
            // Type "0" never shows the sign-in button.
            if ("0".equals(type)) {
                status.setVisibility(View.GONE);
            } else {
                status.setText("签到");
                status.setVisibility(View.VISIBLE);
            }
        } else if ("1".equals(bean.getIsSign())) {
            status.setText("已签到");
            status.setVisibility(View.GONE);
        }

        // The read-only grid gets the same saved paths, whether or not editing was reopened.
        if (!StringUtil.isEmpty(bean.getImagePaths())) {
            String[] paths = bean.getImagePaths().split(",");
            ArrayList<String> list = new ArrayList<String>();
            if (paths != null) {
                for (int i = 0; i < paths.length; i++) {
                    if (!StringUtil.isEmpty(paths[i])) {
                        // Paths under external storage are local files and used as they are; all
                        // others are server paths that PicassoHelper.imgPath converts.
                        if (paths[i].contains(Environment.getExternalStorageDirectory().getPath()))
                            list.add(paths[i]);
                        else
                            list.add(PicassoHelper.imgPath(paths[i]));
                    }

                }
            }
            addImage(gridview,   list);
        }

    }


    /**
     * 填充图片
     *
     * @param gridView
     * @param list
     */
    public void addImage(GridView gridView, final ArrayList<String> list) {
        // The grid shows the given list, and a tap opens a preview of that list at the tapped
        // position.
        gridView.setAdapter(new ImageAdapter(XjRunTaskDetailActivity.this, list));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(list)
                        .setCurrentItem(position)
                        .start(XjRunTaskDetailActivity.this);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // The camera writes to the path captureManager created, which its saved state keeps
            // across activity recreation.
            String picPath = captureManager.getCurrentPhotoPath();

            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());

            Bitmap bittmap = null;
            if (!StringUtil.isEmpty(picPath)) {
                bittmap = BitmapFactory.decodeFile(picPath);
                // The current time is drawn in red at the top left (size 46, offsets 10 and 20)
                // onto the decoded image.
                bittmap = ImageUtil.drawTextToLeftTop(XjRunTaskDetailActivity.this, bittmap, sd.format(date), 46, Color.RED, 10, 20);
            }

            if (bittmap != null) {
                try {
                    // If decoding failed, bittmap may be null and the file is left as it is.
                    FileOutputStream os = new FileOutputStream(picPath);
                    // Overwrites the original file at JPEG quality 100, so the stamped image
                    // replaces the raw capture.
                    bittmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The path is added whenever it is present, even if decoding gave no bitmap.
            if (!StringUtil.isEmpty(picPath))
                selectedPhotos.add(picPath);

            photoAdapter.notifyDataSetChanged();

        }
        // Picker and preview results replace the whole selection; a result without data clears it.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            selectedPhotos.clear();

            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();

        } else if (requestCode == 1002) {
            /*从巡检结果界面返回*/
            if (data != null) {
                // A non-empty "type" extra means the parameters were filled in; anything else only
                // reloads the detail.
                if (!StringUtil.isEmpty(data.getStringExtra("type"))) {
                    //填写完成
                    id = data.getStringExtra("id");
                    report_contents = data.getStringExtra("report_content");
                    checkResult = data.getStringExtra("checkResult");
                    if ("1".equals(checkResult)) {
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                    }
                    else {
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                    }
                    recordsJson = data.getStringExtra("recordsJson");
                    name = data.getStringExtra("name");
                    phone = data.getStringExtra("phone");

                    xj_state.setText("已填写");
                    // initView reads these back, so the filled state and result survive leaving
                    // and reopening the screen.
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, id, "true");
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, id+"1", checkResult);

                } else {
                    // No parameters came back, so the current mode's data is reloaded instead.
                    if (!StringUtil.isEmpty(underline)) {
                        mIXjRunTaskDetailPresenter.selectUnderLineData(id);
                    } else {
                        //刷新详情
                        getXjDetail();
                        bt_save.setVisibility(View.GONE);
                    }
                }
            } else {
                if (!StringUtil.isEmpty(underline)) {
                    mIXjRunTaskDetailPresenter.selectUnderLineData(id);
                } else {
                    //刷新详情
                    getXjDetail();
                    bt_save.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 判断是否签到
     *
     * @return
     */
    @Override
    public boolean getSignState() {
        // Each mode checks only its own data object, so this returns false until the detail has
        // loaded.
        boolean flag = false;
        if (!StringUtil.isEmpty(underline)) {
            if (bean != null && "1".equals(bean.getIsSign())) {
                flag = true;
            }
        } else {
            if (xjFormItem != null && xjFormItem.getIsSign() == 1) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Field initializer, ready before any click; it stamps sign-in times in the "yyyy-MM-dd
     * HH:mm:ss" pattern.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 本地记录没有保存签到时间时返回true；
     * 已保存签到时间时记录签到时间并返回false
     *
     * @return
     */
    private boolean isSign() {
        // Despite the name, true means a local record exists but has no save time; a stamped
        // record stores its start time and returns false.
        List<InspectionFormItem> inspectionFormItemList = DataSupport.where("inspectionFormItemId=?", id).find(InspectionFormItem.class);
        if (inspectionFormItemList != null && inspectionFormItemList.size() > 0) {
            if (StringUtil.isEmpty(inspectionFormItemList.get(0).getSaveTime())) {
                return true;
            } else {
                startTime = inspectionFormItemList.get(0).getStartTime();
                return false;
            }
        } else {
            // With no local record, startTime keeps its previous value.
            return false;
        }
    }

    @Override
    public void initClick(boolean canClick) {
        // The presenter calls this to allow or block opening the result screen.
        this.canClick = canClick;
    }

    @Override
    public void initClick(boolean canClickAll, boolean isSave) {
        this.canClick = canClickAll;
        // Same as the single-argument form, plus the isSave flag sent to the result screen in
        // underline mode.
        this.isSave = isSave;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so the view reflects changes made on the
        // result screen.
        if (!StringUtil.isEmpty(underline)) {
            mIXjRunTaskDetailPresenter.selectUnderLineData(id);
        } else {
            //刷新详情
            getXjDetail();
            // The save button is always hidden in the online mode.
            bt_save.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the pending capture path through recreation so a REQUEST_TAKE_PHOTO result can
        // still find its file.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the capture path before onActivityResult reads getCurrentPhotoPath.
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}

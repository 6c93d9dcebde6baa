/*
 * Shows one environment check step of an inspection task and lets the user record its result,
 * photos and question type. initView reads the intent extras and chooses a read-only mode (status
 * "10") or an editable mode. requestData then builds one row per check record into ll_environment,
 * either from the passed itemSteps when offline or through the presenter when online. The shared
 * fields checkResult, questionType, maintainItemId, selectedPhotos and checkRecords carry the form
 * state, and getLLData reads the rows back into checkRecords by position. On submit, the form is
 * validated, then saved offline through subData, or sent online through uploadImage, setImage and
 * subNetWorPhotoData, or through subnoPhotoData when there are no photos. The repair item comes
 * back through a broadcast receiver that is registered in initPresenterComple and unregistered in
 * onDestroy.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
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
import com.cn.zendalio.cyberwayframework2_0.classes.manager.ActivityTask;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImageUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.NetWrokUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.OnClickUntils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IEnvironmentView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ImageAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.EnvironmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.EquipmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseProblemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.TaskStepBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.UserInfoMsgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.EnvironmentPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IEnvironmentPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.AllCruiseProblemActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.adapter.ItemDaymicViewAdapter;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;

@Layout(R.layout.activity_environment)
@Head(R.layout.activity_head)
public class EnvironmentActivity extends BaseActivity implements IEnvironmentView {
    /**
     * Starts with a fixed default title; initView replaces it with the task name when the
     * "taskName" extra is not empty.
     */
    @Id(R.id.id_title)
    private TextView mTitle;
    /**
     * Tapping this menu icon finishes the activity (see the id_title_menu case in onLick).
     */
    @Id(R.id.id_title_menu)
    @Click
    private ImageView mTitleMenu;
    /**
     * Repair address field, filled from the "address" extra or from setData. It is cleared when
     * question type 1, 2 or 3 is chosen and is required on submit and save when the type is 4.
     */
    @Id(R.id.address)
    EditText mAddress;
    /**
     * Shows the "taskContent" extra; the similarly named device_no below shows the task name.
     */
    @Id(R.id.device_name)
    private TextView device_name;
    @Id(R.id.device_no)
    private TextView device_no;
    /**
     * Holds one inflated row per displayed check record. checkParamisNull and getLLData read child
     * i as the row of checkRecords.get(i), so rows must be added in record order.
     */
    @Id(R.id.ll_environment)
    @Click
    private LinearLayout ll_environment;
    /**
     * checkbox1 to checkbox4 select question types 1 to 4; the selected one shows the selected2
     * drawable and the others show select_normal.
     */
    @Id(R.id.checkbox1)
    @Click
    ImageView checkbox1;
    @Id(R.id.checkbox3)
    @Click
    ImageView checkbox3;
    @Id(R.id.checkbox2)
    @Click
    ImageView checkbox2;
    @Id(R.id.checkbox4)
    @Click
    ImageView checkbox4;
    /**
     * Problem description. It is required on submit and save when checkResult is "1" and is sent
     * in every payload, blanked in some of them when the result is normal.
     */
    @Id(R.id.report_content)
    @Click
    private EditText report_content;
    /**
     * Tapping this row or ed_repair_item opens RepairItemActivity; the chosen item comes back
     * through mBroadcastReceiver, not through an activity result.
     */
    @Id(R.id.ll_repair_item)
    @Click
    private LinearLayout ll_repair_item;
    /**
     * Displays the chosen repair item name; its text is stored as the display maintain name in
     * cacheEnvironMent.
     */
    @Id(R.id.ed_repair_item)
    @Click
    private TextView ed_repair_item;
    /**
     * Repair-item section, visible only while question type 4 is selected.
     */
    @Id(R.id.ll_repair_problem)
    @Click
    private LinearLayout ll_repair_problem;

    /**
     * 当前问题
     */
    @Id(R.id.tv_question)
    @Click
    private TextView tv_question;


    /**
     * In read-only mode, changeLayout shows only the one of these four layouts that matches the
     * stored question type; for type "1" none of them is changed.
     */
    @Id(R.id.rl_report)
    RelativeLayout rl_report;
    @Id(R.id.rl_repair)
    RelativeLayout rl_repair;
    @Id(R.id.rl_urgent)
    RelativeLayout rl_urgent;
    @Id(R.id.rl_base)
    RelativeLayout rl_base;
    /**
     * Holds the action buttons. It is hidden for completed steps and, otherwise, shown only when
     * mStatus is "5" or "0".
     */
    @Id(R.id.ll_submit)
    @Click
    private LinearLayout ll_submit;
    /**
     * Final submit; it is hidden when the screen is opened from a problem (isquestion "1").
     */
    @Click
    @Id(R.id.submit)
    private Button submit;
    /**
     * Save button; it is hidden when isquestion or isHide is "1" and runs lighter validation than
     * submit.
     */
    @Click
    @Id(R.id.tv_save)
    Button tv_save;
    /**
     * Checked means the step is normal (checkResult "0"); act_cb2 checked means abnormal ("1").
     */
    @Click
    @Id(R.id.act_cb1)
    private RadioButton act_cb1;
    @Click
    @Id(R.id.act_cb2)
    private RadioButton act_cb2;
    /**
     * Tapping this name selects question type 1, like checkbox1 and rl_base.
     */
    @Id(R.id.pro_name)
    @Click
    private TextView pro_name;
    /**
     * Problem section, shown only while the result is abnormal.
     */
    @Id(R.id.problem_lv)
    @Click
    private LinearLayout problem_lv;
    /**
     * Editable photo list over selectedPhotos, laid out as five columns in initPhotoView.
     */
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Photo area layout; it is bound here but not otherwise used in this class.
     */
    @Id(R.id.ll_photo)
    LinearLayout ll_photo;
    /**
     * Read-only photo grid, used only for completed steps in initView.
     */
    @Id(R.id.gridview)
    MyGridView gridview;
    /**
     * Passed on to the presenter when saving and to AllCruiseProblemActivity.
     */
    private String workType;
    /**
     * Action string that mBroadcastReceiver listens for to receive the chosen repair item.
     */
    private static final String CHOOSE_REPAIR_DATA_ACTION = "CHOOSE_REPAIR_DATA_ACTION";
    /**
     * Defaults to 1. In editable mode it is set from the "questionType" extra and changed by the
     * checkbox taps; it is sent as a string, and some payloads force it to "1" when the result is
     * normal.
     */
    int questionType = 1;//1,2,3,4为4个项目类型
    /**
     * Empty until the repair-item broadcast arrives. It is reset to empty when type 1, 2 or 3 is
     * chosen and must be non-empty to submit with type 4.
     */
    private String maintainItemId = "";
    /**
     * Set by setCheck and by the act_cb1 and act_cb2 listeners: "0" when act_cb1 is checked, "1"
     * when act_cb2 is checked.
     */
    private String checkResult;//0表示正常 1表示异常
    /**
     * Built over the selectedPhotos list, so every change to that list is followed by
     * notifyDataSetChanged.
     */
    private PhotoAdapter photoAdapter;
    //保存选择过的图片路径
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Compared as a string: "false" opens the camera directly, and any other value opens the
     * gallery picker.
     */
    private String allowSelectPhoto = "false";//标识时相机还是图库
    /**
     * Keeps the path of the photo being taken; onSaveInstanceState and onRestoreInstanceState
     * carry it across recreation.
     */
    private ImageCaptureManager captureManager; // 相机拍照处理类
    /**
     * Comes from the "mAddress" extra and is only drawn onto photos, unlike location, which fills
     * the address field.
     */
    private String address;
    private String comName;
    /**
     * itemName, cTaskName, categoryName, comName, address and userName are all drawn as text onto
     * each new local photo in onActivityResult.
     */
    private String itemName;
    private String cTaskName;
    private String categoryName;
    /**
     * Stays null when no employee full name is available, and is passed to the photo text drawing
     * as it is.
     */
    private String userName;
    /**
     * Created in initPresenterComple with this activity as both context and view, plus the user
     * id.
     */
    IEnvironmentPresenter iEnvironmentPresenter;
    private LayoutInflater inflater;
    /**
     * Attachment list for online submission. initView preloads copies of the step's existing
     * attachments, and subNetWorPhotoData appends the uploaded ones to the same list.
     */
    ArrayList<CruiseItemDetailBean.AttachInfos> arrayBean;
    private String mTaskName;
    private String mTaskId;
    private String mTaskContent;
    /**
     * true maps to a normal result through setCheck, false to abnormal.
     */
    private boolean mIsCheck;
    /**
     * "10" marks a completed step, and "5" or "0" allows submission. The editable path calls
     * equals on it, so it must be non-null there.
     */
    private String mStatus;
    private String mProblemCount;
    /**
     * Question type from the extras, as "1" to "4"; initView switches on it in both modes, so it
     * must be non-null.
     */
    private String mQuestType;
    private String mCompleteStatus;
    private String mDescription;
    private boolean isUnderline;
    /**
     * Passed to saveEnvironmentData with the task and step ids.
     */
    private String missionId;
    /**
     * Read from the "address" extra and shown in mAddress.
     */
    private String location;
    /**
     * "1" hides the save button.
     */
    private String isHide;
    /**
     * Collects every attachment list handed to setImage. subNetWorPhotoData sends it, and
     * cacheEnvironMent prefers it over selectedPhotos.
     */
    private List<AttachInfosBean> allPhotoList = new ArrayList<>();
    /**
     * Reset at the start of each checkParamisNull call and returned as its result.
     */
    private boolean isParamNull = false;
    /**
     * Step data for the normal entry path. It stays null when isquestion is "1", which then fills
     * itemQuestionSteps instead.
     */
    CruiseItemDetailBean.ItemSteps itemSteps;
    private String itemStepId;
    /**
     * Receives arrayBean as its attachments in initView. The payload builders each create their
     * own local TaskStepBean instead.
     */
    TaskStepBean taskStepBean;
    private String isquestion;/*1为从问题跳转前来，其他为普通巡检项前来*/
    MyCruiseProblemDetailBean.TaskStepBean.ItemStepsBean itemQuestionSteps;

    /**
     * Registers the repair-item receiver, prepares the attachment list, the camera helper and the
     * presenter, and then sets up the photo list, which needs photoAdapter's list and
     * captureManager to exist.
     */
    @Override
    public void initPresenterComple() {
        registerBoradcastReceiver();
        taskStepBean = new TaskStepBean();
        arrayBean = new ArrayList<CruiseItemDetailBean.AttachInfos>();
        // Full name of the signed-in employee, if any, used as the userName drawn onto photos.
        UserInfoMsgBean.EmployeeVo employeeVoBean = getEmployeeVoBean();
        if (employeeVoBean != null && !StringUtil.isEmpty(employeeVoBean.getFullName())) {
            userName = employeeVoBean.getFullName();
        }
        captureManager = new ImageCaptureManager(this);
        iEnvironmentPresenter = new EnvironmentPresenter(this, this,getUserId_2());
        inflater = LayoutInflater.from(this);
        initPhotoView();
    }

    /**
     * Binds the editable photo list and routes taps to capture, gallery selection or preview.
     */
    private void initPhotoView() {
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            /**
             * 拍摄照片
             * @param position 根据 itemViewType 区分拍照和查看大图
             */
            @Override
            public void onItemClick(View view, int position) {
                // View type 1 is the capture cell; any other cell previews selectedPhotos starting
                // at the tapped position.
                int itemViewType = photoAdapter.getItemViewType(position);
                if (itemViewType == 1) {// 1 为拍照项
                    // MAX is a static field of PhotoAdapter, so the limit of 9 is set again before
                    // each pick.
                    PhotoAdapter.MAX = 9;
                    if ("false".equals(allowSelectPhoto)) {//标识时相机还是图库
                        // Camera results return to onActivityResult with
                        // ImageCaptureManager.REQUEST_TAKE_PHOTO.
                        PhotoPicker.builder()
                                .showCamera(EnvironmentActivity.this, captureManager);
                    } else {//从图库选择
                        // The current selection is passed in, and the returned list replaces
                        // selectedPhotos entirely in onActivityResult.
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(EnvironmentActivity.this);
                    }
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(EnvironmentActivity.this);
                }
            }
        }));
    }

    /**
     * Fills the form from the intent extras, then configures either read-only mode (either status
     * "10") or editable mode, and finally loads the check records through requestData.
     */
    @Override
    public void initView() {
        mTitle.setText("环境检查项");


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Note the two address keys: "mAddress" feeds the photo text, while "address" feeds
            // the editable address field.
            address = extras.getString("mAddress");
            comName = extras.getString("comName");
            itemName = extras.getString("itemName");
            cTaskName = extras.getString("cTaskName");
            categoryName = extras.getString("categoryName");
            mTaskName = extras.getString("taskName");
            itemStepId = extras.getString("itemStepId");
            mTaskId = extras.getString("taskId");
            mTaskContent = extras.getString("taskContent");
            mIsCheck = extras.getBoolean("isCheck");
            mStatus = extras.getString("status");
            mProblemCount = extras.getString("problemCount");
            mQuestType = extras.getString("questionType");
            mCompleteStatus = extras.getString("cruiseStatus");
            mDescription = extras.getString("description");
            workType = extras.getString("workType");
            isUnderline = extras.getBoolean("isUnderline");
            missionId = extras.getString("missionId");
            location = extras.getString("address");
            isquestion = extras.getString("isquestion");
            // Opened from a problem: the serialized step is a different bean type, both buttons
            // are hidden, and itemSteps stays null, so the offline branch of requestData displays
            // nothing.
            if (!StringUtil.isEmpty(isquestion) && isquestion.equals("1")) {
                itemQuestionSteps = (MyCruiseProblemDetailBean.TaskStepBean.ItemStepsBean) extras.getSerializable("itemSteps");
                tv_save.setVisibility(View.GONE);
                submit.setVisibility(View.GONE);
            } else {
                itemSteps = (CruiseItemDetailBean.ItemSteps) extras.getSerializable("itemSteps");
            }
            isHide = extras.getString("isHide");
            if (!StringUtil.isEmpty(isHide) && isHide.equals("1")) {
                tv_save.setVisibility(View.GONE);
            }

        }
        // tv_question is hidden here; the texts set on it below do not make it visible.
        tv_question.setVisibility(View.GONE);//先隐藏
        if (!StringUtil.isEmpty(location)) {
            mAddress.setText(location);
        }
        if (!StringUtil.isEmpty(mDescription)) {
            report_content.setText(mDescription);
        }
        if (!StringUtil.isEmpty(mProblemCount)) {
            tv_question.setText(mProblemCount);
        }
        if (!StringUtil.isEmpty(mTaskName)) {
            mTitle.setText(mTaskName + "");
        }
        if (!StringUtil.isEmpty(mTaskName)) {
            device_no.setText(mTaskName);
        }
        if (!StringUtil.isEmpty(mTaskContent)) {
            device_name.setText(mTaskContent);
        }
        // This replaces the plain count set a few lines above; for example, "3" becomes
        // "(问题是：3条)".
        if (!StringUtil.isEmpty(mProblemCount)) {
            tv_question.setText("(问题是：" + mProblemCount + "条)");
        }
        // The listeners are attached before setCheck, so setCheck fires them and they set the same
        // checkResult and problem_lv visibility.
        initListener();
        // Read-only mode: the result radio buttons, the description and the address are locked,
        // and the action row is hidden.
        if ("10".equals(mStatus) || "10".equals(mCompleteStatus)) {
            //已完成
            setCheck(mIsCheck);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            ll_submit.setVisibility(View.GONE);
            report_content.setFocusable(false);
            mAddress.setFocusable(false);
            // Only the stored type's image is marked; the other checkbox images keep their layout
            // defaults in this mode.
            switch (mQuestType) {
                case "1":
                    checkbox1.setImageResource(R.drawable.selected2);
                    break;
                case "2":
                    changeLayout(rl_urgent, rl_base, rl_report, rl_repair);
                    checkbox2.setImageResource(R.drawable.selected2);
                    break;
                case "3":
                    changeLayout(rl_report, rl_urgent, rl_base, rl_repair);
                    checkbox3.setImageResource(R.drawable.selected2);
                    break;
                case "4":
                    ll_repair_problem.setVisibility(View.VISIBLE);
                    changeLayout(rl_repair, rl_urgent, rl_base, rl_report);
                    checkbox4.setImageResource(R.drawable.selected2);
                    break;
            }

            // Existing attachments, from whichever step bean is present, are shown as URLs in the
            // read-only grid, and the editable list is hidden.
            if (itemSteps != null && itemSteps.getAttachInfos() != null && itemSteps.getAttachInfos().size() > 0) {
                gridview.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

                ArrayList<String> urls = new ArrayList<String>();
                for (int i = 0; i < itemSteps.getAttachInfos().size(); i++) {
                    urls.add(itemSteps.getAttachInfos().get(i).getUrl());
                }

                addImage(gridview, urls);
            } else if (itemQuestionSteps != null && itemQuestionSteps.getAttachInfos() != null && itemQuestionSteps.getAttachInfos().size() > 0) {
                gridview.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

                ArrayList<String> urls = new ArrayList<String>();
                for (int i = 0; i < itemQuestionSteps.getAttachInfos().size(); i++) {
                    urls.add(itemQuestionSteps.getAttachInfos().get(i).getUrl());
                }

                addImage(gridview, urls);

            } else {
                gridview.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            //未完成
            setCheck(mIsCheck);
            // Submission is offered only for status "5" or "0".
            if (mStatus.equals("5") || mStatus.equals("0")) {
                ll_submit.setVisibility(View.VISIBLE);
            } else {
                ll_submit.setVisibility(View.GONE);
            }
            // Sets questionType to match the stored type so that an unchanged form submits the
            // same type.
            switch (mQuestType) {
                case "1":
                    questionType = 1;
                    select_change_img(checkbox1, checkbox2, checkbox3, checkbox4);
                    break;
                case "2":
                    questionType = 2;
                    select_change_img(checkbox2, checkbox1, checkbox4, checkbox3);
                    break;
                case "3":
                    questionType = 3;
                    select_change_img(checkbox3, checkbox4, checkbox2, checkbox1);
                    break;
                case "4":
                    questionType = 4;
                    ll_repair_problem.setVisibility(View.VISIBLE);
                    select_change_img(checkbox4, checkbox3, checkbox2, checkbox1);
                    break;
            }
            // Existing attachments are preloaded as URLs into selectedPhotos and copied into
            // arrayBean. uploadImage skips them because they contain "http", and
            // subNetWorPhotoData still sends them through arrayBean.
            if (itemSteps != null && itemSteps.getAttachInfos() != null && itemSteps.getAttachInfos().size() > 0) {
                for (int i = 0; i < itemSteps.getAttachInfos().size(); i++) {
                    selectedPhotos.add(itemSteps.getAttachInfos().get(i).getUrl());
                    CruiseItemDetailBean.AttachInfos attachInfos = itemSteps.getAttachInfos().get(i);
                    CruiseItemDetailBean.AttachInfos attachInfos1 = new CruiseItemDetailBean.AttachInfos();
                    attachInfos1.setName(attachInfos.getName());
                    attachInfos1.setType(attachInfos.getType());
                    attachInfos1.setUrl(attachInfos.getUrl());
                    arrayBean.add(attachInfos1);
                    taskStepBean.setAttachInfos(arrayBean);
                }
            }
        }
        // Runs after the mode is set up, so setData adds the check-record rows in either mode.
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Offline (isUnderline), itemSteps' EquipmentBean records are converted into an
     * EnvironmentBean and shown through setData. Online, the presenter is asked to load the step
     * by itemStepId and mTaskId.
     */
    @Override
    public void requestData() {
        if (isUnderline) {
            //离线状态
            ArrayList<EnvironmentBean.CheckRecords> checkRecordsArrayList = new ArrayList<EnvironmentBean.CheckRecords>();
            EnvironmentBean environmentBean = new EnvironmentBean();
            // With no itemSteps, nothing is built or shown in offline mode.
            if (itemSteps != null) {
                if (itemSteps.getCheckRecords() != null && itemSteps.getCheckRecords().size() > 0) {
                    for (int i = 0; i < itemSteps.getCheckRecords().size(); i++) {
                        EnvironmentBean.CheckRecords checkRecords = new EnvironmentBean.CheckRecords();
                        ArrayList<EnvironmentBean.CheckRecords.OptionsBean> optionsBeanArrayList = new ArrayList<EnvironmentBean.CheckRecords.OptionsBean>();
                        EquipmentBean.CheckRecords checks = itemSteps.getCheckRecords().get(i);
                        checkRecords.setContent(checks.getContent());
                        checkRecords.setDefaultValue(checks.getDefaultValue());
                        checkRecords.setId(checks.getId());
                        checkRecords.setItemCheckName(checks.getItemCheckName());
                        checkRecords.setItemCheckType(checks.getItemCheckType());
                        // Options are copied field by field (content, id, selected) into the
                        // environment bean's option type.
                        ArrayList<EquipmentBean.CheckRecords.OptionsBean> options = checks.getOptions();
                        if (options != null && options.size() > 0) {
                            for (int j = 0; j < options.size(); j++) {
                                EquipmentBean.CheckRecords.OptionsBean options1 = options.get(j);
                                EnvironmentBean.CheckRecords.OptionsBean optionsBean = new EnvironmentBean.CheckRecords.OptionsBean();
                                optionsBean.setContent(options1.getContent());
                                optionsBean.setId(options1.getId());
                                optionsBean.setSelected(options1.getSelected());
                                optionsBeanArrayList.add(optionsBean);
                            }
                        }
                        checkRecords.setOptions(optionsBeanArrayList);
                        checkRecordsArrayList.add(checkRecords);
                    }
                }
                environmentBean.setContent(itemSteps.getContent());
                environmentBean.setId(itemSteps.getId());
                environmentBean.setCheckResult(itemSteps.getCheckResult());
                environmentBean.setItemId(itemSteps.getItemId());
                environmentBean.setItemStepId(itemSteps.getItemStepId());
                environmentBean.setName(itemSteps.getName());
                environmentBean.setProblemCount(itemSteps.getProblemCount());
                environmentBean.setSortNo(itemSteps.getSortNo());
                environmentBean.setStatus(itemSteps.getStatus());
                environmentBean.setStatusName(itemSteps.getStatusName());
                // The step type is turned into a string by concatenation.
                environmentBean.setStepType(itemSteps.getStepType() + "");
                environmentBean.setStepTypeName(itemSteps.getStepTypeName());
                environmentBean.setTaskId(itemSteps.getTaskId());
                environmentBean.setTaskStepId(itemSteps.getTaskStepId());
                environmentBean.setCheckRecords(checkRecordsArrayList);
                setData(environmentBean);
            }

        } else {
            // Online loading is given itemStepId and mTaskId as they came from the extras.
            iEnvironmentPresenter.geTaskItemStep(itemStepId, mTaskId);
        }
    }

    /**
     * These two view callbacks do nothing in this activity.
     */
    @Override
    public void setEquipmentData(EquipmentBean equipmentBean) {

    }

    @Override
    public void updateCache(EquipmentBean equipmentBean, ArrayList<EquipmentBean> equipmentBeanArrayList, String missionId1) {

    }

    /**
     * Records shown by setData. getLLData writes the user's answers back into these same objects
     * and returns this list.
     */
    ArrayList<EnvironmentBean.CheckRecords> checkRecords;

    /**
     * Clears the rows and rebuilds one per record by check type: "1" or "4" gets a text row, "2" a
     * radio group (only when it has options), and "3" an option grid. A non-empty address from the
     * bean replaces the address field.
     */
    @Override
    public void setData(EnvironmentBean environmentBean) {
        ll_environment.removeAllViews();
        if (environmentBean != null && !StringUtil.isEmpty(environmentBean.getAddress())) {
            mAddress.setText(environmentBean.getAddress());
        }
        checkRecords = environmentBean.getCheckRecords();
        if (checkRecords != null && checkRecords.size() > 0) {
            for (int i = 0; i < checkRecords.size(); i++) {
                EnvironmentBean.CheckRecords checkRecord = checkRecords.get(i);
                if (checkRecord != null) {
                    ArrayList<EnvironmentBean.CheckRecords.OptionsBean> options = checkRecord.getOptions();
                    // getItemCheckType is called on each non-null record, so every record must
                    // carry a check type.
                    if (checkRecord.getItemCheckType().equals("1") || checkRecord.getItemCheckType().equals("4")) {
                        View EnvironView = inflater.inflate(R.layout.item_environment_detail, null);
                        TextView tv_name = (TextView) EnvironView.findViewById(R.id.tv_name);
                        EditText ed_status = (EditText) EnvironView.findViewById(R.id.ed_status);
                        TextView act_cb1 = (TextView) EnvironView.findViewById(R.id.tv_cb1);
                        TextView act_cb2 = (TextView) EnvironView.findViewById(R.id.tv_cb2);
                        RelativeLayout rl_check = (RelativeLayout) EnvironView.findViewById(R.id.rl_check);
                        RadioButton actcb1 = (RadioButton) EnvironView.findViewById(R.id.act_cb1);
                        // For text rows the check block is hidden and ed_status is shown prefilled
                        // with the stored content, which getLLData later reads back.
                        EnvironView.setTag(i);
                        rl_check.setVisibility(View.GONE);
                        ed_status.setVisibility(View.VISIBLE);
                        if (!StringUtil.isEmpty(checkRecord.getItemCheckName())) {
                            tv_name.setText(checkRecord.getItemCheckName());
                        }
                        if (!StringUtil.isEmpty(checkRecord.getContent())) {
                            ed_status.setText(checkRecord.getContent());
                        }
                        ll_environment.addView(EnvironView);
                    } else if (checkRecord.getItemCheckType().equals("2")) {
                        if (options != null && options.size() > 0) {
                            View EnvironView = inflater.inflate(R.layout.item_environment_choose_detail, null);
                            TextView tv_names = (TextView) EnvironView.findViewById(R.id.tv_names);
                            RadioGroup act_rg = (RadioGroup) EnvironView.findViewById(R.id.act_rg);
                            if (!StringUtil.isEmpty(checkRecord.getItemCheckName())) {
                                tv_names.setText(checkRecord.getItemCheckName());
                            }
                            for (int j = 0; j < options.size(); j++) {
                                // Each button's id is its option index j, so the group's checkedId
                                // equals the index into options in the listener below.
                                RadioButton right_in_factory = new RadioButton(EnvironmentActivity.this);
                                right_in_factory.setTextSize(11);
                                right_in_factory.setId(j);
                                right_in_factory.setGravity(Gravity.CENTER);   //文字居中
                                right_in_factory.setPadding(10, 10, 10, 0);
                                right_in_factory.setText(options.get(j).getContent());
                                right_in_factory.setChecked(options.get(j).getSelected());
                                // The first option is always checked and marked selected while the
                                // group is built.
                                if (j == 0) {
                                    right_in_factory.setChecked(true);
                                    options.get(0).setSelected(true);
                                }
                                // This listener is set again on each pass with the same behaviour
                                // over the same options list. It marks only the option whose index
                                // equals checkedId as selected and clears the rest.
                                act_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        int childCount = group.getChildCount();
                                        for (int i = 0; i < childCount; i++) {
                                            if (i == checkedId) {
                                                options.get(i).setSelected(true);
                                            } else {
                                                options.get(i).setSelected(false);
                                            }
                                        }
                                    }
                                });
                                act_rg.addView(right_in_factory);
                            }
                            ll_environment.addView(EnvironView);
                        }
                    } else if (checkRecord.getItemCheckType().equals("3")) {
                        // Type "3" rows are added even when there are no options, leaving an empty
                        // grid.
                        View EnvironView = inflater.inflate(R.layout.xj_item_inspection2, null);
                        MyGridView gridView = (MyGridView) EnvironView.findViewById(R.id.gridview);
                        if (options != null && options.size() > 0) {
                            daymicaddView(gridView, options);
                        }
                        ll_environment.addView(EnvironView);
                    }
                }
            }
        }
    }


    /**
     * 动态添加选项视图
     */
    public void daymicaddView(GridView gv, final ArrayList<EnvironmentBean.CheckRecords.OptionsBean> values) {
        // The adapter receives the record's own options list, the same objects that getLLData
        // later returns.
        ItemDaymicViewAdapter daymicViewAdapter = new ItemDaymicViewAdapter(this, values);
        gv.setAdapter(daymicViewAdapter);
    }

    /**
     * Each call broadcasts REFRESH_DATA_ACTION; the "保存成功" toast appears only when the status is
     * "5" (a save).
     */
    @Override
    public void sendBrodercast(String mStatus) {
        Intent intent = new Intent();
        intent.setAction("REFRESH_DATA_ACTION");
        sendBroadcast(intent);
        if ("5".equals(mStatus)) {
            ToastUtil.show(this, "保存成功");
        }
    }

    ArrayList<CruiseItemDetailBean.AttachInfos> cachedAttachInfos;

    /**
     * Copies the current form state into the given step for caching. Attachments come from
     * allPhotoList when it has entries, with name and type; otherwise from selectedPhotos, with
     * URL only; if both are empty, the step keeps its old attachments. checkResult must already be
     * set.
     */
    @Override
    public void cacheEnvironMent(CruiseItemDetailBean.ItemSteps itemSteps, String mStatus) {
        itemSteps.setStatus(mStatus);
        cachedAttachInfos = new ArrayList<CruiseItemDetailBean.AttachInfos>();
        if (allPhotoList != null && allPhotoList.size() > 0) {
            for (int k = 0; k < allPhotoList.size(); k++) {
                AttachInfosBean attachInfosBean = allPhotoList.get(k);
                CruiseItemDetailBean.AttachInfos infos = new CruiseItemDetailBean.AttachInfos();
                infos.setName(attachInfosBean.getName());
                infos.setType(attachInfosBean.getType());
                infos.setUrl(attachInfosBean.getUrl());
                cachedAttachInfos.add(infos);
            }
            itemSteps.setAttachInfos(cachedAttachInfos);
        } else if (selectedPhotos != null && selectedPhotos.size() > 0) {
            for (int k = 0; k < selectedPhotos.size(); k++) {
                String url = selectedPhotos.get(k);
                CruiseItemDetailBean.AttachInfos infos = new CruiseItemDetailBean.AttachInfos();
                infos.setUrl(url);
                cachedAttachInfos.add(infos);
            }
            itemSteps.setAttachInfos(cachedAttachInfos);
        }
        // Reads the current row values, then converts each record and option back into the
        // EquipmentBean types.
        ArrayList<EnvironmentBean.CheckRecords> checkRecords1 = getLLData();
        if (checkRecords1 != null && checkRecords1.size() > 0) {
            ArrayList<EquipmentBean.CheckRecords> checkRecords2 = new ArrayList<EquipmentBean.CheckRecords>();
            for (int j = 0; j < checkRecords1.size(); j++) {
                ArrayList<EquipmentBean.CheckRecords.OptionsBean> optionsBeans = new ArrayList<EquipmentBean.CheckRecords.OptionsBean>();
                EnvironmentBean.CheckRecords records = checkRecords1.get(j);
                EquipmentBean.CheckRecords checkRecords3 = new EquipmentBean.CheckRecords();
                checkRecords3.setContent(records.getContent());
                checkRecords3.setDefaultValue(records.getDefaultValue());
                checkRecords3.setItemCheckName(records.getItemCheckName());
                checkRecords3.setItemCheckType(records.getItemCheckType());
                checkRecords3.setId(records.getId());
                ArrayList<EnvironmentBean.CheckRecords.OptionsBean> options = records.getOptions();
                if (options != null && options.size() > 0) {
                    for (int k = 0; k < options.size(); k++) {
                        EnvironmentBean.CheckRecords.OptionsBean optionsBean = options.get(k);
                        EquipmentBean.CheckRecords.OptionsBean optionsBean1 = new EquipmentBean.CheckRecords.OptionsBean();
                        optionsBean1.setContent(optionsBean.getContent());
                        optionsBean1.setId(optionsBean.getId());
                        optionsBean1.setSelected(optionsBean.getSelected());
                        optionsBeans.add(optionsBean1);
                    }
                    checkRecords3.setOptions(optionsBeans);
                }
                checkRecords2.add(checkRecords3);
            }
            itemSteps.setCheckRecords(checkRecords2);
        }
        // A normal result ("0") forces question type "1" and blanks the description, address and
        // repair item, so that only abnormal steps keep problem details.
        if (!checkResult.equals("0")) {
            itemSteps.setQuestionType(questionType + "");
        } else {
            itemSteps.setQuestionType("1");
        }
        if (!checkResult.equals("0")) {//异常
            itemSteps.setDescription(report_content.getText().toString().trim());
        } else {
            itemSteps.setDescription("");
        }

        itemSteps.setCheckResult(checkResult);
        itemSteps.setTaskStepId(mTaskId);
        itemSteps.setItemStepId(itemStepId);
        if (!checkResult.equals("0")) {//异常
            itemSteps.setAddress(mAddress.getText().toString().trim());
            itemSteps.setDisplayMaintainItemId(maintainItemId);
            itemSteps.setDisplayMaintainName(ed_repair_item.getText().toString().trim());
        } else {
            itemSteps.setAddress("");
            itemSteps.setDisplayMaintainItemId("");
            itemSteps.setDisplayMaintainName("");
        }
    }

    /**
     * 判断文本参数是否为空，为空时提示
     */
    public boolean checkParamisNull() {
        // Returns true at the first text row ("1" or "4") whose field is empty, after toasting
        // that row's name or a generic message. Radio rows are not validated. Example: an empty
        // row named "Temperature" shows "Temperature不能为空" and returns true.
        isParamNull = false;
        if (checkRecords != null && checkRecords.size() > 0) {
            for (int i = 0; i < checkRecords.size(); i++) {
                // The row view is looked up by the record's index, which relies on the order used
                // in setData.
                View view = ll_environment.getChildAt(i);
                ArrayList<EnvironmentBean.CheckRecords.OptionsBean> options = checkRecords.get(i).getOptions();
                EnvironmentBean.CheckRecords checkRecord = checkRecords.get(i);
                if (checkRecord.getItemCheckType().equals("1") || checkRecord.getItemCheckType().equals("4")) {//文本
                    EditText EStatus = (EditText) view.findViewById(R.id.ed_status);
                    if (StringUtil.isEmpty(EStatus.getText().toString().trim())) {
                        isParamNull = true;
                        if (!StringUtil.isEmpty(checkRecords.get(i).getItemCheckName())) {
                            ToastUtil.show(EnvironmentActivity.this, checkRecords.get(i).getItemCheckName() + "不能为空");
                        } else {
                            ToastUtil.show(EnvironmentActivity.this, "相关参数不能为空");
                        }
                        break;
                    }
                } else if (checkRecord.getItemCheckType().equals("2")) {
                    //单选
                    RadioGroup rg = view.findViewById(R.id.act_rg);
                    if (options != null) {
                        int childCount = options.size();
                    }
                }
            }
        }
        return isParamNull;
    }


    /**
     * 保存或离线提交时的数据
     */
    public String subData() {
        // Every selected path, including attachments loaded in initView, is put into a new list,
        // and that list is sent.
        TaskStepBean taskStepBean = new TaskStepBean();
        // Unlike subnoPhotoData, this payload sends the description and the raw questionType
        // whatever the result is.
        ArrayList<CruiseItemDetailBean.AttachInfos> attachList = new ArrayList<CruiseItemDetailBean.AttachInfos>();
        for (int i = 0; i < selectedPhotos.size(); i++) {
            String url = selectedPhotos.get(i);
            CruiseItemDetailBean.AttachInfos infos = new CruiseItemDetailBean.AttachInfos();
            infos.setUrl(url);
            attachList.add(infos);
        }
        taskStepBean.setAttachInfos(attachList);
        // The address is set twice with the same value; the second call changes nothing.
        taskStepBean.setAddress(mAddress.getText().toString().trim());
        taskStepBean.setCheckResult(checkResult);
        taskStepBean.setDescription(report_content.getText().toString().trim());
        taskStepBean.setQuestionType(questionType + "");
        taskStepBean.setTaskStepId(mTaskId);
        taskStepBean.setAddress(mAddress.getText().toString().trim());
        taskStepBean.setDisplayMaintainItemId(maintainItemId);
        taskStepBean.setItemStepId(itemStepId);
        // getLLData returns null when there are no records, and then the payload has no check
        // records.
        taskStepBean.setCheckRecords(getLLData());
        Gson gson = new Gson();
        String data = gson.toJson(taskStepBean);
        return data;

    }

    /**
     * 在线网络情况下上传图片后提交
     */

    public String subNetWorPhotoData() {
        // Appends every uploaded attachment to arrayBean, which already holds the preloaded remote
        // ones. For example, 2 existing attachments and 1 new upload give 3 entries sent.
        TaskStepBean taskStepBean = new TaskStepBean();
        for (int i = 0; i < allPhotoList.size(); i++) {
            AttachInfosBean attachInfosBean = allPhotoList.get(i);
            CruiseItemDetailBean.AttachInfos infos = new CruiseItemDetailBean.AttachInfos();
            infos.setName(attachInfosBean.getName());
            infos.setType(attachInfosBean.getType());
            infos.setUrl(attachInfosBean.getUrl());
            arrayBean.add(infos);
        }
        taskStepBean.setAttachInfos(arrayBean);
        taskStepBean.setAddress(mAddress.getText().toString().trim());
        taskStepBean.setDisplayMaintainItemId(maintainItemId);
        taskStepBean.setCheckResult(checkResult);
        // For a normal result the description is left unset here, and the address is sent either
        // way.
        if (!checkResult.equals("0")) {//异常
            taskStepBean.setDescription(report_content.getText().toString().trim());
        }
        taskStepBean.setQuestionType(questionType + "");
        taskStepBean.setTaskStepId(mTaskId);
        taskStepBean.setItemStepId(itemStepId);
        taskStepBean.setCheckRecords(getLLData());
        Gson gson = new Gson();
        String data = gson.toJson(taskStepBean);
        return data;

    }

    /**
     * 在线网络情况下调接口初次提交无图情况
     */
    public String subnoPhotoData() {
        // Used online when the selection is empty. No attachments are set, and a normal result
        // blanks the address and description and forces question type "1".
        TaskStepBean taskStepBean = new TaskStepBean();
        if (!checkResult.equals("0")) {//异常
            taskStepBean.setAddress(mAddress.getText().toString().trim());
        } else {
            taskStepBean.setAddress("");
        }
        taskStepBean.setCheckResult(checkResult);
        if (!checkResult.equals("0")) {//异常
            taskStepBean.setDescription(report_content.getText().toString().trim());
        } else {
            taskStepBean.setDescription("");
        }

        if (!checkResult.equals("0")) {
            taskStepBean.setQuestionType(questionType + "");
        } else {
            taskStepBean.setQuestionType("1");
        }
        taskStepBean.setTaskStepId(mTaskId);
        taskStepBean.setItemStepId(itemStepId);
        taskStepBean.setCheckRecords(getLLData());
        Gson gson = new Gson();
        String data = gson.toJson(taskStepBean);
        return data;

    }

    /**
     * Writes each text row's trimmed input into its record. Radio options are kept current by the
     * group listener, so they are set back unchanged. Returns the shared checkRecords list itself,
     * or null when there are no records.
     */
    public ArrayList<EnvironmentBean.CheckRecords> getLLData() {
        //获取里面参数
        if (checkRecords != null && checkRecords.size() > 0) {
            for (int i = 0; i < checkRecords.size(); i++) {
                View view = ll_environment.getChildAt(i);
                ArrayList<EnvironmentBean.CheckRecords.OptionsBean> options = checkRecords.get(i).getOptions();
                EnvironmentBean.CheckRecords checkRecord = checkRecords.get(i);
                if (checkRecord.getItemCheckType().equals("1") || checkRecord.getItemCheckType().equals("4")) {//文本
                    EditText EStatus = (EditText) view.findViewById(R.id.ed_status);
                    checkRecords.get(i).setContent(EStatus.getText().toString().trim());
                } else if (checkRecord.getItemCheckType().equals("2")) {
                    //单选
                    RadioGroup rg = view.findViewById(R.id.act_rg);
                    if (options != null) {
                        int childCount = options.size();
                    }
                    checkRecords.get(i).setOptions(options);
                }
            }
            return checkRecords;
        }

        return null;

    }


    /**
     * true sets checkResult "0", checks act_cb1 and hides the problem section; false sets "1",
     * checks act_cb2 and shows it.
     */
    public void setCheck(boolean is) {
        checkResult = is ? "0" : "1";
        if (is) {
            act_cb1.setChecked(true);
            act_cb2.setChecked(false);
            problem_lv.setVisibility(View.GONE);
        } else {
            act_cb1.setChecked(false);
            act_cb2.setChecked(true);
            problem_lv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each listener reacts only to its button becoming checked; neither one unchecks the other
     * button.
     */
    private void initListener() {
        act_cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //隐藏问题框
                    problem_lv.setVisibility(View.GONE);
                    checkResult = "0";
                }
            }
        });
        act_cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示问题框
                    problem_lv.setVisibility(View.VISIBLE);
                    checkResult = "1";
                }
            }
        });
    }


    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            // Types 1 to 3 clear the address and the chosen repair item and hide the repair
            // section. Type 4 keeps those values and shows the section.
            case R.id.pro_name:
            case R.id.checkbox1:
            case R.id.rl_base:
                questionType = 1;
                mAddress.setText("");
                ed_repair_item.setText("");
                maintainItemId = "";
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox1, checkbox2, checkbox3, checkbox4);
                break;
            case R.id.checkbox2:
                questionType = 2;
                mAddress.setText("");
                ed_repair_item.setText("");
                maintainItemId = "";
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox2, checkbox1, checkbox4, checkbox3);

                break;
            case R.id.checkbox3:
                mAddress.setText("");
                questionType = 3;
                ed_repair_item.setText("");
                maintainItemId = "";
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox3, checkbox4, checkbox2, checkbox1);

                break;
            case R.id.checkbox4:
                questionType = 4;
                ll_repair_problem.setVisibility(View.VISIBLE);
                select_change_img(checkbox4, checkbox3, checkbox2, checkbox1);

                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_repair_item:
            case R.id.ed_repair_item:
                Bundle bundle = new Bundle();
                bundle.putString("formType", "1");
                bundle.putString("itemType", "1");
                // formType and itemType are both "1"; the choice returns through
                // CHOOSE_REPAIR_DATA_ACTION.
                getToActivity(RepairItemActivity.class, bundle);
                break;
            // Checks run in this order: row inputs; for type 4, a repair item and then an address;
            // for an abnormal result, at least one photo and then a description. The first failure
            // shows a message and stops.
            case R.id.submit:
                //真正提交
                if (checkParamisNull()) {
                    return;
                }
                if (questionType == 4 && StringUtil.isEmpty(maintainItemId)) {
                    showErrorMsg("请选择维修项目");
                    return;
                }
                if (questionType == 4 && StringUtil.isEmpty(mAddress.getText().toString().trim())) {
                    showErrorMsg("请输入维修地址");
                    return;
                }
                if (checkResult.equals("1") && (selectedPhotos == null || selectedPhotos.size() == 0)) {
                    showErrorMsg("请上传照片");
                    return;
                }
                if (checkResult.equals("1") && StringUtil.isEmpty(report_content.getText().toString().trim())) {
                    showErrorMsg("请说明您遇到的问题");
                    return;
                }
                // The submission itself runs only when OnClickUntils.isFastClick() returns true.
                if (OnClickUntils.isFastClick()) {
                    if (!NetWrokUtil.isNetAvailable(this)) {
                        //离线状态
                        String data = subData();
                        // Offline, the submission is stored the same way as the save button, with
                        // status "5".
                        iEnvironmentPresenter.saveEnvironmentData(data, missionId, mTaskId, itemStepId, checkResult, "", workType, "5");

                    } else {
                        // Online with photos, a progress dialog is shown and the upload starts.
                        // Without photos, the form is sent at once through subnoPhotoData.
                        if (selectedPhotos != null && selectedPhotos.size() > 0) {
                            //在线状态且有图片
                            onRequestStart();
                            uploadImage();
                        } else {
                            //在线状态无图片
                            iEnvironmentPresenter.submitTask(subnoPhotoData());
                        }
                    }
                }
                break;
            // Opens the problem list for this step, passing itemStepId and workType.
            case R.id.tv_question:
                //当前问题
                Intent intent = new Intent();
                intent.setClass(EnvironmentActivity.this, AllCruiseProblemActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("itemStepId", itemStepId);
                bundle1.putString("workType", workType);
                intent.putExtras(bundle1);
                startActivity(intent);
                ActivityTask.getInstance().finishActivity(AllCruiseProblemActivity.class);
                break;
            // Save skips the repair-item and photo checks that submit performs, but still needs an
            // address for type 4 and a description when the result is abnormal.
            case R.id.tv_save:
                //点击保存
                if (checkParamisNull()) {
                    return;
                }
                if (questionType == 4 && StringUtil.isEmpty(mAddress.getText().toString().trim())) {
                    showErrorMsg("请输入维修地址");
                    return;
                }
                if (checkResult.equals("1") && StringUtil.isEmpty(report_content.getText().toString().trim())) {
                    showErrorMsg("请说明您遇到的问题");
                    return;
                }
                if (OnClickUntils.isFastClick()) {
                    String data = subData();
                    iEnvironmentPresenter.saveEnvironmentData(data, missionId, mTaskId, itemStepId, checkResult, "", workType, "5");
                }
                break;
        }
    }


    /**
     * 上传照片
     *
     */
    public void uploadImage() {
        // files stays empty; the paths to upload go in filenames.
        ArrayList<File> files = new ArrayList<File>();
        ArrayList<String> filenames = new ArrayList<String>();
        //循环找到未保存的文件
        for (int i = 0; i < selectedPhotos.size(); i++) {
            if (!selectedPhotos.get(i).contains("http")) {
                filenames.add(selectedPhotos.get(i));
            }
        }
        // Only paths without "http" are sent for compression and upload. The empty files list is
        // passed as given, and the paths travel in filenames. If every photo is already remote,
        // nothing is uploaded and setImage is called directly with no new attachments.
        if (filenames.size() > 0) {
            // The compressed files are handed to the presenter to upload; the resulting
            // attachments are expected back through setImage.
            List<File> compressedFiles = ImgCompass.comparssImg(files, filenames);
            iEnvironmentPresenter.sendMultipart(compressedFiles);
        } else {
            setImage(new ArrayList<AttachInfosBean>());
        }
    }


    /**
     * Adds the new attachments to those from earlier calls and submits online with
     * subNetWorPhotoData. uploadImage calls it directly with an empty list when no upload is
     * needed.
     */
    @Override
    public void setImage(List<AttachInfosBean> attachInfos) {
        allPhotoList.addAll(attachInfos);
        iEnvironmentPresenter.submitTask(subNetWorPhotoData());
    }

    @Override
    public ArrayList<InspectionBean> SelectDataBases(String missionId) {
        // Delegates to the base class lookup by missionId.
        return SelectDataBase(missionId);
    }

    /**
     * The first image is marked selected and the other three are reset, so the order of the last
     * three arguments does not matter.
     */
    private void select_change_img(ImageView iv, ImageView iv1, ImageView iv2, ImageView iv3) {
        iv.setImageResource(R.drawable.selected2);
        iv1.setImageResource(R.drawable.select_normal);
        iv2.setImageResource(R.drawable.select_normal);
        iv3.setImageResource(R.drawable.select_normal);
    }

    /**
     * Shows the first layout and hides the other three.
     */
    private void changeLayout(RelativeLayout rl, RelativeLayout rl1, RelativeLayout rl2, RelativeLayout rl3) {
        rl.setVisibility(View.VISIBLE);
        rl1.setVisibility(View.GONE);
        rl2.setVisibility(View.GONE);
        rl3.setVisibility(View.GONE);
    }

    @Override
    public void onRequestStart() {
        // Runs on the UI thread so that it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialogUtil.showProgressDlg(EnvironmentActivity.this, R.drawable.frame_loading, true, "请稍后...", true);

            }
        });
    }


    @Override
    public void onRequestEnd() {
        // The dialog is dismissed on the UI thread, matching onRequestStart.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialogUtil.cancelDlg(EnvironmentActivity.this);
            }
        });
    }

    @Override
    public void showErrorMsg(String str) {
        // Shows every validation and error message as a toast.
        ToastUtil.show(EnvironmentActivity.this, str);
    }

    @Override
    public void backActivity() {
        this.finish();
    }

    @Override
    public String getCid() {
        //获取小区
        CommunitysBean communityVoBean = getCommunityBean();
        // Returns "" when there is no current community or it has no id.
        if (communityVoBean != null && !StringUtil.isEmpty(communityVoBean.getId())) {
            return communityVoBean.getId();
        }
        return "";
    }

    @Override
    public void saveData(String state) {
        // Saves only the new state: the data and checkResult are sent as empty strings.
        iEnvironmentPresenter.saveEnvironmentData("", missionId, mTaskId, itemStepId, "", "", workType, state);

    }

    /**
     * Photos from the camera and from the gallery or preview are stamped with the time and task
     * details, saved again over the same file, and then put into selectedPhotos.
     */
    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1 为拍照返回
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {

            // The camera helper saved this path before launching the camera; it is also restored
            // after recreation.
            String mOldPhotofile = captureManager.getCurrentPhotoPath();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            // Only local files are decoded and stamped; remote URLs are added as they are.
            if (!mOldPhotofile.contains("http")) {
                Bitmap bitmap = BitmapFactory.decodeFile(mOldPhotofile);
                // The text is drawn in black at size 36, with the offsets 10 and 20 passed as
                // given.
                bitmap = ImageUtil.drawTextToLeftTops(this, mOldPhotofile,
                        bitmap, sdf.format(date), cTaskName, categoryName, address, itemName, comName, userName, getCompanyName(),
                        36, Color.BLACK, 10, 20);
                try {
                    FileOutputStream os = new FileOutputStream(mOldPhotofile);
                    // The stamped bitmap replaces the original file, recompressed as JPEG at
                    // quality 20 out of 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG,
                            20,
                            os);
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            selectedPhotos.add(mOldPhotofile);
            photoAdapter.notifyDataSetChanged();
        }
        // 233 为图库选择返回，666 为预览返回
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            // Request codes 233 and 666 come back from the gallery picker and the preview; both
            // return the full list under "SELECTED_PHOTOS".
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());

            if (photos != null) {
                for (int i = 0; i < photos.size(); i++) {
                    // Every local path in the returned list is stamped and saved again, including
                    // paths that were already in the selection.
                    if (!photos.get(i).contains("http")) {
                        Bitmap bitmap = BitmapFactory.decodeFile(photos.get(i).toString());
                        bitmap = ImageUtil.drawTextToLeftTops(this, photos.get(i),
                                bitmap, sdf.format(date), cTaskName, categoryName, address, itemName, comName, userName, getCompanyName(),
                                36, Color.BLACK, 10, 20);
                        try {
                            FileOutputStream os = new FileOutputStream(photos.get(i));
                            bitmap.compress(Bitmap.CompressFormat.JPEG,
                                    20,
                                    os);
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The list is cleared and refilled in place rather than reassigned, keeping the same
            // object that was given to PhotoAdapter. When no data comes back, the selection ends
            // up empty.
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Read-only grid: tapping an image previews the whole URL list from that position with preview
     * type 1.
     */
    public void addImage(GridView gv, final ArrayList<String> values) {
        ImageAdapter giftAdapter = new ImageAdapter(this, values);
        gv.setAdapter(giftAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(values)
                        .setCurrentItem(position)
                        .start(EnvironmentActivity.this);
            }
        });
    }

    @Override
    public void showUpLoadMessage(final String message) {
        // Shows the message and closes the progress dialog; onRequestEnd posts its own UI-thread
        // task again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(EnvironmentActivity.this, message);
                onRequestEnd();
            }
        });
    }

    /**
     * 注册选择维修项目的广播
     */
    public void registerBoradcastReceiver() {
        // Must run before any repair-item broadcast can be delivered; onDestroy unregisters the
        // same receiver.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(CHOOSE_REPAIR_DATA_ACTION);
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Stores the chosen item id, even if the extra is missing. The name is shown only when it is
     * non-empty.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // action is read before the intent null check, so a broadcast must carry an action.
            if (action.equals(CHOOSE_REPAIR_DATA_ACTION) && intent != null) {
                maintainItemId = intent.getStringExtra("itemId");
                String string = intent.getStringExtra("itemName");
                if (!StringUtil.isEmpty(string)) {
                    ed_repair_item.setText(string);
                }
            }
        }

    };

    /**
     * Pairs with registerReceiver in registerBoradcastReceiver, which initPresenterComple calls.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁在onDestroy()方法中
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Keeps the pending camera photo path in the saved state, so a photo taken while the activity
     * is recreated can still be found in onActivityResult.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores that path before the framework restores the rest of the state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}

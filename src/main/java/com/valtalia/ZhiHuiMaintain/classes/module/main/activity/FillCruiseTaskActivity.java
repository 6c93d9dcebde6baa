/*
 * Runs one inspection step's result form: it reads the step from the Intent extras, shows it
 * either read-only or editable, collects a pass/problem result, a question type (1–4), a
 * description, an address, a repair item and photos, and sends them through the presenter. On
 * submit, local photos are compressed and uploaded with sendMultipart, and the uploaded attachment
 * list comes back through setImage. setImage then sends the JSON from subData with submitTask.
 * With no photos, subnoPhotoData is sent directly; offline or on save, savebData goes to saveTask.
 * The presenter writes the form state back into a step object through updateCache or
 * updateQuestionCache, and chosen repair items arrive by local broadcast. selectedPhotos,
 * allPhotoList, checkResult, questionType and maintainItemId are shared by all of these paths.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IFillCruiseTaskView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ImageAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.EnvironmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseProblemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.TaskStepBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.UserInfoMsgBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.FillCruiseTaskPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IFillCruiseTaskPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.AllCruiseProblemActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.SortBean;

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
 * Each view field is bound to a layout id, and onLick below picks its branch by the id of the
 * clicked view.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_fill_cruise_task)
public class FillCruiseTaskActivity extends BaseActivity implements IFillCruiseTaskView {
    @Click
    @Id(R.id.ll_repair_item)
    private LinearLayout ll_repair_item;
    @Id(R.id.rl_photo)
    RelativeLayout rl_photo;
    @Id(R.id.rl_repair)
    RelativeLayout rl_repair;
    @Id(R.id.ll_photo)
    LinearLayout ll_photo;
    @Id(R.id.pro_desc3_tv)
    TextView pro_desc3_tv;
    @Id(R.id.iv_arrow)
    ImageView iv_arrow;
    @Id(R.id.rl_urgent)
    RelativeLayout rl_urgent;
    @Id(R.id.rl_base)
    RelativeLayout rl_base;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView mTitleMenu;
    @Id(R.id.id_title)
    private TextView mTitle;
    @Id(R.id.device_name)
    private TextView device_name;
    @Id(R.id.device_no)
    private TextView device_no;
    @Id(R.id.gridview)
    MyGridView gridview;
    @Click
    @Id(R.id.rl_report)
    RelativeLayout rl_report;
    @Click
    @Id(R.id.pro_name)
    private TextView pro_name;
    @Click
    @Id(R.id.ed_repair_item)
    private TextView ed_repair_item;
    @Click
    @Id(R.id.ll_repair_problem)
    private LinearLayout ll_repair_problem;
    @Id(R.id.address)
    EditText mAddress;
    @Click
    @Id(R.id.report_content)
    private EditText report_content;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    @Click
    @Id(R.id.act_cb1)
    private RadioButton act_cb1;
    @Click
    @Id(R.id.tv_question)
    private TextView tv_question;
    @Click
    @Id(R.id.problem_lv)
    private LinearLayout problem_lv;
    @Click
    @Id(R.id.act_cb2)
    private RadioButton act_cb2;
    @Click
    @Id(R.id.submit)
    private Button submit;
    @Click
    @Id(R.id.tv_save)
    Button tv_save;
    @Click
    @Id(R.id.ll_submit)
    private LinearLayout ll_submit;
    @Click
    @Id(R.id.checkbox1)
    ImageView checkbox1;
    @Click
    @Id(R.id.checkbox2)
    ImageView checkbox2;
    @Click
    @Id(R.id.checkbox3)
    ImageView checkbox3;
    @Click
    @Id(R.id.checkbox4)
    ImageView checkbox4;

    /**
     * Question type 1–4, matching checkbox1–checkbox4; it starts at 1, and 4 is the repair type
     * that needs a repair item and an address before submit.
     */
    private int questionType = 1;
    private CruiseItemDetailBean.ItemSteps itemSteps;
    MyCruiseProblemDetailBean.TaskStepBean.ItemStepsBean itemQuestionSteps;
    /**
     * Attachment list that initView seeds from the saved step and that subData and savebData
     * rebuild; each of them stores it into taskStepBean.
     */
    private ArrayList<CruiseItemDetailBean.AttachInfos> arrayBean;
    /**
     * Rebuilt from scratch on every updateCache or updateQuestionCache call and handed to the step
     * object passed in.
     */
    private ArrayList<CruiseItemDetailBean.AttachInfos> arrayBean1;
    /**
     * One instance shared by initView, subData and savebData, so a field that subData skips
     * (address or repair item when empty) keeps whatever an earlier call stored.
     */
    private TaskStepBean taskStepBean;
    /**
     * checkResult is "0" when act_cb1 is checked and "1" when act_cb2 is; "1" makes submit require
     * at least one photo and a description.
     */
    private String missionId, itemStepId, itemName, cTaskName, address, comName, categoryName, checkResult, workType;
    private boolean mIsCheck, isUnderline;
    private String mTaskId, mTaskName, mStatus, mQuestType, mProblemCount, mTaskContent, mCompleteStatus, mDescription, location;
    private String userName;
    private String isquestion;
    /**
     * Empty means no repair item is chosen: switching to types 1–3 clears it, and submitting with
     * type 4 rejects it.
     */
    private String maintainItemId = "";
    private IFillCruiseTaskPresenter iFillCruiseTaskPresenter;
    private PhotoAdapter photoAdapter;
    /**
     * Request codes compared in onActivityResult for picker and preview results.
     */
    private static final int REQUEST_CAPTURE = 233;
    private static final int REQUEST_PREVIEW = 666;
    /**
     * The same list object is handed to photoAdapter, so it is changed in place and the adapter
     * notified. Entries are local file paths or URLs containing "http", and "http" entries count
     * as already uploaded.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * While this holds "false", its starting value, tapping the add tile opens the camera instead
     * of the multi-select picker.
     */
    private String allowSelectPhoto = "false";
    private ImageCaptureManager captureManager;
    /**
     * Attachments the server returned from the last upload; setImage replaces it, and the JSON
     * builders and cache updaters read it.
     */
    private List<AttachInfosBean> allPhotoList = new ArrayList<>();
    private static final String CHOOSE_REPAIR_DATA_ACTION = "CHOOSE_REPAIR_DATA_ACTION";
    private static final String REFRESH_DATA_ACTION = "REFRESH_DATA_ACTION";
    private String isHide;
    /**
     * The picker is rebuilt on every rl_report tap from optionsItems, whose two entries have ids
     * "1" and "2"; reportedType holds the chosen id and is sent only for workType "5" with
     * question type 3.
     */
    private OptionsPickerView pvOptions;
    private ArrayList<SortBean> optionsItems = new ArrayList<>();
    private String reportedType;

    /**
     * Sets up the receiver, the reported-type options and the photo grid, then creates the
     * presenter and taskStepBean; initView dereferences iFillCruiseTaskPresenter, arrayBean and
     * taskStepBean, so it depends on this having run first.
     */
    @Override
    public void initPresenterComple() {
        registerBoradcastReceiver();
        initReportedType();
        initPhotoView();
        // userName is filled only from a non-empty full name; otherwise it stays null and is
        // passed as-is into the photo watermark.
        UserInfoMsgBean.EmployeeVo employeeVo = this.getEmployeeVoBean();
        if (employeeVo != null && !StringUtil.isEmpty(employeeVo.getFullName())) {
            userName = employeeVo.getFullName();
        }
        captureManager = new ImageCaptureManager(this);
        iFillCruiseTaskPresenter = new FillCruiseTaskPresenter(this, this, this.getUserId_2());
        arrayBean = new ArrayList<>();
        taskStepBean = new TaskStepBean();

    }

    /**
     * Five-column photo grid backed by selectedPhotos; a cell of view type 1 opens the camera or
     * the picker, and any other cell opens a preview of the list at that position.
     */
    private void initPhotoView() {
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (photoAdapter.getItemViewType(position) == 1) {
                    // PhotoAdapter.MAX is static, so setting it to 9 here affects every
                    // PhotoAdapter.
                    PhotoAdapter.MAX=9;
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder().showCamera(FillCruiseTaskActivity.this, captureManager);
                    } else {
                        // Passing the current selection means the picker returns the full chosen
                        // set, which onActivityResult then uses to replace selectedPhotos.
                        PhotoPicker.builder().setPhotoCount(PhotoAdapter.MAX).setShowCamera(true).setPreviewEnabled(false).setSelected(selectedPhotos).start(FillCruiseTaskActivity.this);
                    }
                } else {
                    PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position).start(FillCruiseTaskActivity.this);
                }
            }
        }));
    }

    /**
     * Copies the extras into fields and sets visibility for workType, isquestion and isHide, then
     * splits into a read-only mode (either status "10") and an editable mode. Both paths end by
     * asking the presenter for the step details.
     */
    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            address = bundle.getString("address");
            comName = bundle.getString("comName");
            itemName = bundle.getString("itemName");
            cTaskName = bundle.getString("cTaskName");
            categoryName = bundle.getString("categoryName");
            mTaskName = bundle.getString("taskName");
            itemStepId = bundle.getString("itemStepId");
            mTaskId = bundle.getString("taskId");
            mTaskContent = bundle.getString("taskContent");
            mIsCheck = bundle.getBoolean("isCheck");
            mStatus = bundle.getString("status");
            mProblemCount = bundle.getString("problemCount");
            mQuestType = bundle.getString("questionType");
            mCompleteStatus = bundle.getString("cruiseStatus");
            mDescription = bundle.getString("description");
            missionId = bundle.getString("missionId");
            // location and address are both read from the "address" extra.
            location = bundle.getString("address");
            workType = bundle.getString("workType");
            isUnderline = bundle.getBoolean("isUnderline");
            isHide = bundle.getString("isHide");
            isquestion=bundle.getString("isquestion");
            // Hidden whenever extras exist, although its text is still filled in below.
            tv_question.setVisibility(View.GONE);

            // For workType "5", option 3's label defaults to the first reported type, and the
            // urgent row, the repair row and the save button are hidden.
            if ("5".equals(workType)) {
                iv_arrow.setVisibility(View.VISIBLE);
                pro_desc3_tv.setText("转后台客服建整改措施");
                ll_photo.setVisibility(View.VISIBLE);
                rl_photo.setVisibility(View.VISIBLE);
                rl_urgent.setVisibility(View.GONE);
                rl_repair.setVisibility(View.GONE);
                tv_save.setVisibility(View.GONE);
            }
            ll_photo.setVisibility(View.VISIBLE);
            rl_photo.setVisibility(View.VISIBLE);
            // When isquestion is "1", the serialized step is the problem-detail type and itemSteps
            // stays null; save and submit are hidden, so the form cannot be sent.
            if (!StringUtil.isEmpty(isquestion)&&isquestion.equals("1")){
                itemQuestionSteps= (MyCruiseProblemDetailBean.TaskStepBean.ItemStepsBean) bundle.getSerializable("itemSteps");
                tv_save.setVisibility(View.GONE);
                submit.setVisibility(View.GONE);
            }else {
                itemSteps = (CruiseItemDetailBean.ItemSteps) bundle.getSerializable("itemSteps");
                if (itemSteps != null) {
                    if (!StringUtil.isEmpty(itemSteps.getDisplayMaintainItemId())) {
                        maintainItemId = itemSteps.getDisplayMaintainItemId();
                    }
                    if (!StringUtil.isEmpty(itemSteps.getDisplayMaintainName())) {
                        ed_repair_item.setText(itemSteps.getDisplayMaintainName());
                    }
                }
            }

            // isHide "1" hides only save; submit stays as set above.
            if (!StringUtil.isEmpty(isHide) && isHide.equals("1")) {
                tv_save.setVisibility(View.GONE);
            }


        }

        if (!StringUtil.isEmpty(mDescription)) {
            report_content.setText(mDescription);
        }
        if (!StringUtil.isEmpty(mProblemCount)) {
            tv_question.setText(mProblemCount);
        }
        if (!StringUtil.isEmpty(mTaskName)) {
            mTitle.setText("" + mTaskName);
        }
        if (!StringUtil.isEmpty(mTaskName)) {
            device_no.setText(mTaskName);
        }
        if (!StringUtil.isEmpty(mTaskContent)) {
            device_name.setText(mTaskContent);
        }
        // Replaces the plain count set above with the formatted "(问题是：N条)" text, for example
        // "(问题是：3条)" for a count of 3.
        if (!StringUtil.isEmpty(mProblemCount)) {
            tv_question.setText("(问题是："+mProblemCount+"条)");

        }
        // This runs before setCheck in both modes, so the setChecked calls inside setCheck already
        // fire these listeners; with isCheck false, act_cb2's listener sets checkResult to "1" and
        // shows problem_lv, the same as setCheck does.
        initListener();
        // Read-only mode: both radio buttons are disabled, the submit bar is hidden, the text
        // fields cannot take focus, and only the row for the saved question type stays visible.
        if ("10".equals(mStatus)|| "10".equals(mCompleteStatus)) {


            setCheck(mIsCheck);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            ll_submit.setVisibility(View.GONE);
            report_content.setFocusable(false);
            mAddress.setFocusable(false);
            // A value outside "1"–"4" matches no case, so all four rows keep their layout
            // visibility and no checkbox is marked.
            switch (mQuestType) {
                case "1":
                    changeLayout(rl_base, rl_urgent, rl_report, rl_repair);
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
            // Saved photos show in the plain gridview, not the editable recyclerView; itemSteps
            // URLs go through PicassoHelper.imgPath, while itemQuestionSteps URLs are used
            // unchanged.
            if (itemSteps!=null){
                if (itemSteps.getAttachInfos() != null && itemSteps.getAttachInfos().size() > 0) {
                    gridview.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < itemSteps.getAttachInfos().size(); i++) {
                        strings.add(PicassoHelper.imgPath(itemSteps.getAttachInfos().get(i).getUrl()));
                    }
                    addImage(gridview, strings);
                } else {
                    gridview.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
            }else if (itemQuestionSteps!=null){
                if (itemQuestionSteps.getAttachInfos() != null && itemQuestionSteps.getAttachInfos().size() > 0) {
                    gridview.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < itemQuestionSteps.getAttachInfos().size(); i++) {
                        strings.add(itemQuestionSteps.getAttachInfos().get(i).getUrl());
                    }
                    addImage(gridview, strings);
                } else {
                    gridview.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                gridview.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }

            iFillCruiseTaskPresenter.geTaskItemStep(itemStepId, mTaskId);
        } else {

            setCheck(mIsCheck);
            // The submit bar is shown only for status "5" or "0".
            if (mStatus.equals("5") || mStatus.equals("0")) {
                ll_submit.setVisibility(View.VISIBLE);

            } else {
                ll_submit.setVisibility(View.GONE);
            }
            // mQuestType is mapped to an index 0–3 and then to questionType. For example, "3"
            // gives index 2, questionType 3 and checkbox3 selected. An unrecognised value leaves
            // index at -1, so questionType keeps its default 1 and the checkbox images stay
            // untouched.
            int index = -1;
            switch (mQuestType) {
                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;
                case "4":
                    index = 3;
                    break;
            }
            switch (index) {
                case 1:
                    questionType = 2;
                    select_change_img(checkbox2, checkbox1, checkbox4, checkbox3);
                    break;
                case 2:
                    questionType = 3;
                    select_change_img(checkbox3, checkbox4, checkbox2, checkbox1);
                    break;
                case 3:
                    questionType = 4;
                    ll_repair_problem.setVisibility(View.VISIBLE);
                    select_change_img(checkbox4, checkbox3, checkbox2, checkbox1);
                    break;
                case 0:
                    questionType = 1;
                    select_change_img(checkbox1, checkbox2, checkbox3, checkbox4);
                    break;
            }
            // Preloads the saved attachments: each URL goes into selectedPhotos so the grid shows
            // it, and a copy goes into arrayBean; URLs containing "http" are skipped by
            // uploadImage later.
            if (itemSteps != null && itemSteps.getAttachInfos() != null && itemSteps.getAttachInfos().size() > 0) {
                for (int i = 0; i < itemSteps.getAttachInfos().size(); i++) {
                    selectedPhotos.add(itemSteps.getAttachInfos().get(i).getUrl());
                    CruiseItemDetailBean.AttachInfos attachInfos = itemSteps.getAttachInfos().get(i);
                    CruiseItemDetailBean.AttachInfos infos = new CruiseItemDetailBean.AttachInfos();
                    infos.setName(attachInfos.getName());
                    infos.setType(attachInfos.getType());
                    infos.setUrl(attachInfos.getUrl());
                    arrayBean.add(infos);
                    taskStepBean.setAttachInfos(arrayBean);
                }
            }
        }
        // Requests the step details from the presenter in both modes.
        iFillCruiseTaskPresenter.geTaskItemStep(itemStepId, mTaskId);

    }

    /**
     * A true isCheck gives checkResult "0" with act_cb1 checked; a false one gives "1" with
     * act_cb2 checked and the problem panel shown. The true branch does not hide the panel here;
     * act_cb1's listener does that.
     */
    public void setCheck(boolean isCheck) {
        checkResult = isCheck ? "0" : "1";
        if (isCheck) {
            act_cb1.setChecked(true);
            act_cb2.setChecked(false);
        } else {
            act_cb1.setChecked(false);
            act_cb2.setChecked(true);
            problem_lv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listeners are attached after setCheck() has run in initView(); setCheck sets the initial
     * checkResult itself.
     */
    private void initListener() {
        // Each listener reacts only when its own button becomes checked; the uncheck event of the
        // other button is ignored.
        act_cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    problem_lv.setVisibility(View.GONE);
                    checkResult = "0";
                }
            }
        });
        act_cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    problem_lv.setVisibility(View.VISIBLE);

                    checkResult = "1";
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver; onDestroy
     * unregisters it.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(CHOOSE_REPAIR_DATA_ACTION);
        ContextCompat.registerReceiver(this, mBroadcastReceiver, myIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onLick(View v) {
        switch ((v.getId())) {
            case R.id.id_title_menu:
                finish();
                break;
            // Checks run in order: repair item, then address (type 4 only), then photos, then
            // description (result "1" only); the first failure shows a toast and stops. For
            // example, type 4 with an item chosen but a blank address shows "请输入维修地址".
            case R.id.submit:
                if (questionType == 4 && StringUtil.isEmpty(maintainItemId)) {
                    showErrorMsg("请选择维修项目");
                    return;
                }
                if (questionType == 4 && StringUtil.isEmpty(mAddress.getText().toString().trim())) {
                    showErrorMsg("请输入维修地址");
                    return;
                }
                if (checkResult.equals("1") && (selectedPhotos == null || selectedPhotos.size() == 0)) {
                    showErrorMsg("请上传图片");
                    return;
                }
                if (checkResult.equals("1") && (StringUtil.isEmpty(report_content.getText().toString().trim()))) {
                    showErrorMsg("请说明您遇到的问题");
                    return;
                }

                // The request goes out only when OnClickUntils.isFastClick() returns true.
                if (OnClickUntils.isFastClick()) {
                    // Without network, the form is saved through saveTask with savebData and a
                    // last argument of "5", the same call the save button makes.
                    if (!NetWrokUtil.isNetAvailable(this)) {
                        iFillCruiseTaskPresenter.saveTask(savebData(), missionId, mTaskId, itemStepId, checkResult, workType,"5");
                        return;
                    }
                    // With photos, the progress dialog opens and uploadImage starts; without
                    // photos, submitTask runs at once with the JSON built from allPhotoList.
                    if (selectedPhotos != null && selectedPhotos.size() > 0) {
                        onRequestStart();
                        uploadImage();

                    } else {
                        iFillCruiseTaskPresenter.submitTask(subnoPhotoData(), missionId, mTaskId, itemStepId, checkResult, workType);
                    }
                }
                break;
            // Save skips the repair-item and photo checks that submit does.
            case R.id.tv_save:
                if (questionType == 4 && StringUtil.isEmpty(mAddress.getText().toString().trim())) {
                    showErrorMsg("请输入维修地址");
                    return;
                }
                if (checkResult.equals("1") && (StringUtil.isEmpty(report_content.getText().toString().trim()))) {
                    showErrorMsg("请说明您遇到的问题");
                    return;
                }
                if (OnClickUntils.isFastClick()) {
                    iFillCruiseTaskPresenter.saveTask(savebData(), missionId, mTaskId, itemStepId, checkResult, workType,"5");
                }
                break;
            case R.id.tv_question:
                Intent intent = new Intent();
                intent.setClass(FillCruiseTaskActivity.this, AllCruiseProblemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("itemStepId", itemStepId);
                bundle.putString("workType", workType);
                intent.putExtras(bundle);
                startActivity(intent);
                ActivityTask.getInstance().finishActivity(AllCruiseProblemActivity.class);
                break;
            // Choosing type 1, 2 or 3 clears the address, the repair item text and maintainItemId
            // and hides the repair panel; type 4 below keeps what is entered.
            case R.id.pro_name:
            case R.id.rl_base:
            case R.id.checkbox1:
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
                questionType = 3;
                // For workType "5", re-choosing type 3 resets reportedType to "1" and its label.
                if ("5".equals(workType)) {
                    pro_desc3_tv.setText("转后台客服建整改措施");
                    reportedType = "1";
                }
                mAddress.setText("");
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

            // The reported-type picker opens only for workType "5" with question type 3.
            case R.id.rl_report:
                if ("5".equals(workType) && questionType == 3) {
                    initOptionPicker();
                    pvOptions.show();
                }
                break;
            // The repair item screen opens unless mStatus is "10"; the receiver below takes an
            // itemId and itemName for the choice.
            case R.id.ed_repair_item:
            case R.id.ll_repair_item:
                if (!"10".equals(mStatus)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("formType", "1");
                    bundle1.putString("itemType", "1");
                    bundle1.putString("isUnderline", "true");
                    getToActivity(RepairItemActivity.class, bundle1);
                }
                break;
        }
    }

    /**
     * Builds a new TaskStepBean, not the shared taskStepBean, with attachments from allPhotoList
     * only. It always sets address and repair item, even when empty, and adds reportedType only
     * for workType "5" with type 3.
     */
    public String subnoPhotoData() {
        TaskStepBean stepBean = new TaskStepBean();
        ArrayList<CruiseItemDetailBean.AttachInfos> array = new ArrayList<>();
        for (int i = 0; i < allPhotoList.size(); i++) {
            AttachInfosBean urlPath = allPhotoList.get(i);
            CruiseItemDetailBean.AttachInfos infos = new CruiseItemDetailBean.AttachInfos();
            infos.setName(urlPath.getName());
            infos.setType(urlPath.getType());
            infos.setUrl(urlPath.getUrl());
            array.add(infos);
        }
        stepBean.setAttachInfos(array);
        stepBean.setAddress(mAddress.getText().toString().trim());
        stepBean.setDisplayMaintainItemId(maintainItemId);
        stepBean.setCheckResult(checkResult);
        stepBean.setDescription(report_content.getText().toString().trim());
        stepBean.setQuestionType(questionType + "");
        stepBean.setTaskStepId(mTaskId);
        stepBean.setItemStepId(itemStepId);
        if ("5".equals(workType) && questionType == 3) {
            stepBean.setReportedType(reportedType);
        }
        Gson gson = new Gson();
        return gson.toJson(stepBean);
    }

    /**
     * Ids "1" and "2" match the numeric getReportedType values 1 and 2 that setAddress turns back
     * into labels.
     */
    private void initReportedType() {
        optionsItems.clear();
        optionsItems.add(new SortBean("1", "转后台客服建整改措施"));
        optionsItems.add(new SortBean("2", "转保洁主管分配"));
    }

    /**
     * Hides the keyboard first; the chosen first-column index picks both the label shown and the
     * reportedType id.
     */
    private void initOptionPicker() {
        hintKeyboard();
        pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String reportedTypeStr = optionsItems.get(options1).getPickerViewText();
                        pro_desc3_tv.setText(reportedTypeStr);
                        reportedType = optionsItems.get(options1).getId();
                    }
                })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        pvOptions.setPicker(optionsItems);
    }

    /**
     * Marks the first image selected and resets the other three.
     */
    private void select_change_img(ImageView select, ImageView normal1, ImageView normal2, ImageView normal3) {
        select.setImageResource(R.drawable.selected2);
        normal1.setImageResource(R.drawable.select_normal);
        normal2.setImageResource(R.drawable.select_normal);
        normal3.setImageResource(R.drawable.select_normal);
    }

    /**
     * Shows the first row and sets the other three to GONE.
     */
    private void changeLayout(RelativeLayout visibleLayout, RelativeLayout invisibleLayout
            , RelativeLayout invisibleLayout2, RelativeLayout invisibleLayout3) {
        visibleLayout.setVisibility(View.VISIBLE);
        invisibleLayout.setVisibility(View.GONE);
        invisibleLayout2.setVisibility(View.GONE);
        invisibleLayout3.setVisibility(View.GONE);

    }

    /**
     * Posting to the UI thread lets the presenter call these from any thread.
     */
    @Override
    public void onRequestStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialogUtil.showProgressDlg(FillCruiseTaskActivity.this, R.drawable.frame_loading,
                        true, "请稍后...", true);
            }
        });
    }

    @Override
    public void onRequestEnd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialogUtil.cancelDlg(FillCruiseTaskActivity.this);
            }
        });
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }


    @Override
    public void backActivity() {
        this.finish();
    }

    /**
     * Copies the form state into the step the presenter passes in. For status "10" the attachments
     * are allPhotoList plus the "http" entries of selectedPhotos, so two uploaded photos and
     * selections [local path, http URL] give three entries. For "5" they are allPhotoList if it is
     * non-empty, otherwise every selectedPhotos entry, local paths included. If both lists are
     * empty, the existing attachments stay.
     */
    @Override
    public void updateQuestionCache(CruiseItemDetailBean.ItemSteps itemSteps, String status) {
        itemSteps.setCheckResult(checkResult);
        itemSteps.setQuestionType(questionType + "");
        itemSteps.setDescription(report_content.getText().toString().trim());
        itemSteps.setAddress(mAddress.getText().toString().trim());
        itemSteps.setDisplayMaintainItemId(maintainItemId);
        itemSteps.setDisplayMaintainName(ed_repair_item.getText().toString().trim());
        itemSteps.setStatus(status);
        arrayBean1 = new ArrayList<>();
        if (status.equals("10")) {
            if (allPhotoList != null && allPhotoList.size() > 0) {
                for (int i = 0; i < allPhotoList.size(); i++) {
                    AttachInfosBean urlPath = allPhotoList.get(i);
                    CruiseItemDetailBean.AttachInfos infos = new CruiseItemDetailBean.AttachInfos();
                    infos.setName(urlPath.getName());
                    infos.setType(urlPath.getType());
                    infos.setUrl(urlPath.getUrl());
                    arrayBean1.add(infos);
                }
                itemSteps.setAttachInfos(arrayBean1);
            }
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    String url = selectedPhotos.get(i);
                    CruiseItemDetailBean.AttachInfos infos = new CruiseItemDetailBean.AttachInfos();
                    if (url.contains("http")) {
                        infos.setUrl(url);
                        arrayBean1.add(infos);
                    }
                }
                itemSteps.setAttachInfos(arrayBean1);
            }


        } else if (status.equals("5")) {
            if (allPhotoList != null && allPhotoList.size() > 0) {
                for (int i = 0; i < allPhotoList.size(); i++) {
                    AttachInfosBean urlPath = allPhotoList.get(i);
                    CruiseItemDetailBean.AttachInfos infos = new CruiseItemDetailBean.AttachInfos();
                    infos.setName(urlPath.getName());
                    infos.setType(urlPath.getType());
                    infos.setUrl(urlPath.getUrl());
                    arrayBean1.add(infos);
                }
                itemSteps.setAttachInfos(arrayBean1);
            } else {
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        String url = selectedPhotos.get(i);
                        CruiseItemDetailBean.AttachInfos infos = new CruiseItemDetailBean.AttachInfos();
                        infos.setUrl(url);
                        arrayBean1.add(infos);
                    }
                    itemSteps.setAttachInfos(arrayBean1);
                }
            }
        }


        if (status.equals("5")) {
        }
    }

    /**
     * Same attachment rules as updateQuestionCache, but it resets question type to "1", blanks
     * description and address, leaves the repair item fields alone, and shows "已保存" for status
     * "5".
     */
    @Override
    public void updateCache(CruiseItemDetailBean.ItemSteps itemSteps, String status) {

        itemSteps.setCheckResult(checkResult);
        itemSteps.setQuestionType("1");
        itemSteps.setDescription("");
        itemSteps.setAddress("");

        itemSteps.setStatus(status);
        arrayBean1 = new ArrayList<>();
        if (status.equals("10")) {
            if (allPhotoList != null && allPhotoList.size() > 0) {
                for (int i = 0; i < allPhotoList.size(); i++) {
                    AttachInfosBean urlPath = allPhotoList.get(i);
                    CruiseItemDetailBean.AttachInfos infos = new CruiseItemDetailBean.AttachInfos();
                    infos.setName(urlPath.getName());
                    infos.setType(urlPath.getType());
                    infos.setUrl(urlPath.getUrl());
                    arrayBean1.add(infos);
                }
                itemSteps.setAttachInfos(arrayBean1);
            }
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    String url = selectedPhotos.get(i);
                    CruiseItemDetailBean.AttachInfos infos = new CruiseItemDetailBean.AttachInfos();
                    if (url.contains("http")) {
                        infos.setUrl(url);
                        arrayBean1.add(infos);
                    }
                }
                itemSteps.setAttachInfos(arrayBean1);
            }
        } else if (status.equals("5")) {
            if (allPhotoList != null && allPhotoList.size() > 0) {
                for (int i = 0; i < allPhotoList.size(); i++) {
                    AttachInfosBean urlPath = allPhotoList.get(i);
                    CruiseItemDetailBean.AttachInfos infos = new CruiseItemDetailBean.AttachInfos();
                    infos.setName(urlPath.getName());
                    infos.setType(urlPath.getType());
                    infos.setUrl(urlPath.getUrl());
                    arrayBean1.add(infos);
                }
                itemSteps.setAttachInfos(arrayBean1);
            } else {
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        String url = selectedPhotos.get(i);
                        CruiseItemDetailBean.AttachInfos infos = new CruiseItemDetailBean.AttachInfos();
                        infos.setUrl(url);
                        arrayBean1.add(infos);
                    }
                    itemSteps.setAttachInfos(arrayBean1);
                }
            }
        }


        if (status.equals("5")) {
            ToastUtil.show(this, "已保存");
        }
    }

    /**
     * Attachments are the uploaded allPhotoList plus selectedPhotos entries containing "http".
     * Local paths are left out because uploading them produced the allPhotoList entries.
     */
    public String subData() {
        arrayBean = new ArrayList<>();
        if (allPhotoList != null && allPhotoList.size() > 0) {
            for (int i = 0; i < allPhotoList.size(); i++) {
                AttachInfosBean urlPath = allPhotoList.get(i);
                CruiseItemDetailBean.AttachInfos infos = new CruiseItemDetailBean.AttachInfos();
                infos.setName(urlPath.getName());
                infos.setType(urlPath.getType());
                infos.setUrl(urlPath.getUrl());
                arrayBean.add(infos);
            }
        }
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            for (int i = 0; i < selectedPhotos.size(); i++) {
                String url = selectedPhotos.get(i);
                CruiseItemDetailBean.AttachInfos infos = new CruiseItemDetailBean.AttachInfos();
                if (url.contains("http")) {
                    infos.setUrl(url);
                    arrayBean.add(infos);
                }
            }
        }

        taskStepBean.setAttachInfos(arrayBean);
        // Address and repair item are written only when non-empty, so the shared bean keeps any
        // earlier values otherwise.
        if (!StringUtil.isEmpty(mAddress.getText().toString().trim())) {
            taskStepBean.setAddress(mAddress.getText().toString().trim());
        }
        if (!StringUtil.isEmpty(maintainItemId)) {
            taskStepBean.setDisplayMaintainItemId(maintainItemId);
        }
        taskStepBean.setCheckResult(checkResult);
        taskStepBean.setDescription(report_content.getText().toString().trim());
        taskStepBean.setQuestionType(questionType + "");
        taskStepBean.setTaskStepId(mTaskId);
        taskStepBean.setItemStepId(itemStepId);
        if ("5".equals(workType) && questionType == 3) {
            taskStepBean.setReportedType(reportedType);
        }
        Gson gson = new Gson();
        return gson.toJson(taskStepBean);
    }

    /**
     * Every selectedPhotos entry, local path or URL, goes in as an attachment URL; no reportedType
     * is set. Used for save and for offline submit.
     */
    public String savebData() {
        arrayBean = new ArrayList<>();
        for (int i = 0; i < selectedPhotos.size(); i++) {
            String urlPath = selectedPhotos.get(i);
            CruiseItemDetailBean.AttachInfos infos = new CruiseItemDetailBean.AttachInfos();
            infos.setUrl(urlPath);
            arrayBean.add(infos);
        }
        taskStepBean.setAttachInfos(arrayBean);
        taskStepBean.setAddress(mAddress.getText().toString().trim());
        taskStepBean.setCheckResult(checkResult);
        taskStepBean.setDisplayMaintainItemId(maintainItemId);
        taskStepBean.setDescription(report_content.getText().toString().trim());
        taskStepBean.setQuestionType(questionType + "");
        taskStepBean.setTaskStepId(mTaskId);
        taskStepBean.setItemStepId(itemStepId);
        Gson gson = new Gson();
        return gson.toJson(taskStepBean);
    }

    //修改维修项目
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Takes maintainItemId from "itemId" even when it is absent, but updates the shown name
        // only when "itemName" is non-empty.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(CHOOSE_REPAIR_DATA_ACTION)) {
                if (intent != null) {
                    maintainItemId = intent.getStringExtra("itemId");
                    String itemNam = intent.getStringExtra("itemName");
                    if (!StringUtil.isEmpty(itemNam)) {
                        ed_repair_item.setText(itemNam);
                    }
                }
            }
        }
    };

    /**
     * Returns "" when there is no community or its id is empty.
     */
    @Override
    public String getCid() {
        String cid = "";
        CommunitysBean communitysBean = this.getCommunityBean();
        if (communitysBean != null && !StringUtil.isEmpty(communitysBean.getId())) {
            cid = communitysBean.getId();
        }
        return cid;
    }

    /**
     * A camera result is stamped with the time and the task, category, address, item, community,
     * user and company text by ImageUtil, written back over the same file as JPEG, and appended to
     * selectedPhotos. Paths containing "http" skip the stamping.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //拍照返回
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            String picPath = captureManager.getCurrentPhotoPath();
            Bitmap bitmap = null;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            if (!picPath.contains("http")) {
                bitmap = ImageUtil.drawTextToLeftTops(FillCruiseTaskActivity.this,
                        picPath, BitmapFactory.decodeFile(picPath.toString()),
                        simpleDateFormat.format(date), cTaskName, categoryName,
                        address, itemName, comName, userName, getCompanyName(),
                        36, Color.BLACK, 10, 20);
                try {
                    // The stream is closed once the photo is written.
                    FileOutputStream os = new FileOutputStream(picPath);
                    // Quality 20 on the 0–100 JPEG scale keeps the rewritten file small.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, os);
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            selectedPhotos.add(picPath);
            photoAdapter.notifyDataSetChanged();


        }
        //相册返回
        if ((requestCode == REQUEST_CAPTURE || requestCode == REQUEST_PREVIEW) && (resultCode == Activity.RESULT_OK)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            Bitmap bitmap = null;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            if (photos != null) {
                for (int i = 0; i < photos.size(); i++) {
                    if (!photos.get(i).contains("http")) {
                        bitmap = ImageUtil.drawTextToLeftTops(FillCruiseTaskActivity.this, photos.get(i), BitmapFactory.decodeFile(photos.get(i).toString())
                                , simpleDateFormat.format(date), cTaskName, categoryName
                                , address, itemName, comName, userName, getCompanyName()
                                , 36, Color.BLACK, 10, 20);

                        try {
                            FileOutputStream os = new FileOutputStream(photos.get(i));
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, os);
                            os.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
            // Clearing before adding makes the returned list the whole selection, so photos
            // removed in the preview drop out; a null list leaves it empty.
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    //压缩图片，上传多张图片到服务器
    public void uploadImage() {
        // Only local paths, those without "http", are compressed and uploaded; setImage, the view
        // callback for the uploaded list, then submits.
        List<File> files = new ArrayList<>();
        List<String> imgeList = new ArrayList<>();
        for (int i = 0; i < selectedPhotos.size(); i++) {
            if (!selectedPhotos.get(i).contains("http")) {
                imgeList.add(selectedPhotos.get(i));
            }
        }

        if (imgeList.size() > 0) {
            // ImgCompass.comparssImg receives the empty file list and the local paths, and its
            // result becomes the upload list.
            files = ImgCompass.comparssImg(files, imgeList);
            iFillCruiseTaskPresenter.sendMultipart(files);
        } else {
            // When every photo is already a URL, the upload is skipped and subData is submitted at
            // once; allPhotoList may still hold entries from an earlier upload.
            iFillCruiseTaskPresenter.submitTask(subData(), missionId, mTaskId, itemStepId, checkResult, workType);
        }
    }


    /**
     * Replaces the uploaded list and immediately submits the JSON from subData.
     */
    @Override
    public void setImage(List<AttachInfosBean> photo) {
        allPhotoList.clear();
        allPhotoList.addAll(photo);
        iFillCruiseTaskPresenter.submitTask(subData(), missionId, mTaskId, itemStepId, checkResult, workType);
    }

    @Override
    public ArrayList<InspectionBean> SelectDataBases(String condition) {
        // Passes the query straight to the base class's SelectDataBase.
        return SelectDataBase(condition);
    }

    /**
     * 回显地址、维修项目和问题数
     *
     * @param environmentBean
     */
    @Override
    public void setAddress(EnvironmentBean environmentBean) {
        // Only non-empty values overwrite fields. The reported-type label is set only when the
        // original mQuestType is "3" and workType is "5", and values other than 1 and 2 leave it
        // unchanged.
        if (environmentBean != null) {
            if (!StringUtil.isEmpty(environmentBean.getAddress())) {
                mAddress.setText(environmentBean.getAddress());
            }
            if (!StringUtil.isEmpty(environmentBean.getDisplayMaintainItemName())) {
                ed_repair_item.setText(environmentBean.getDisplayMaintainItemName());
            }
            if (!StringUtil.isEmpty(environmentBean.getProblemCount())) {
                tv_question.setText("(问题是："+environmentBean.getProblemCount()+"条)");
            }


            if ("3".equals(mQuestType) && "5".equals(workType)) {
                if (environmentBean.getReportedType() == 1) {
                    pro_desc3_tv.setText("转后台客服建整改措施");
                } else if (environmentBean.getReportedType() == 2) {
                    pro_desc3_tv.setText("转保洁主管分配");
                }
            }
        }
    }

    @Override
    public void showUpLoadMessage(String msg) {
        // Shows the message and closes the progress dialog on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(FillCruiseTaskActivity.this, msg);
                onRequestEnd();
            }
        });
    }

    /**
     * Read-only photo grid; tapping a cell opens the preview at that position with current type 1.
     */
    public void addImage(GridView gv_quest, ArrayList<String> stringArrayList) {
        gv_quest.setAdapter(new ImageAdapter(this, stringArrayList));
        gv_quest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                PhotoPreview.builder().setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start(FillCruiseTaskActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initPresenterComple.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the pending camera file path across recreation so onActivityResult can still read
        // it through getCurrentPhotoPath.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}

/*
 * Runs the screen for starting a patrol check: the user picks a department and a patrol item,
 * enters a location, marks the result as pass or problem, picks a question type and attaches
 * photos. The department list is requested once the presenter exists, and fillDept fills it.
 * Picking a department requests patrol items for fillItem, and the createItem callback builds one
 * inflated view per step. Each step has its own photo list, adapter and repair-item holders, all
 * kept at the step's index. Save stores a CruiseCheckTask row through LitePal, keyed by checkId
 * and userId. Submit compresses and posts the step photos, and setPhoto builds the JSON request
 * body.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImageUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.OnClickUntils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.RepairItemActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.FaqiCheckBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.FaqiItemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.PersonInfo;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IFaqiCheckView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseCheckTask;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DepartmentQueryBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ItemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.SortBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.FaqiCheckPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IFaqiCheckPresenter;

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

@Head(R.layout.activity_head)
@Layout(R.layout.activity_faqi_check)
public class FaqiCheckActivity extends BaseActivity implements IFaqiCheckView {

    /**
     * Holds the steps from the last non-empty createItem call and stays null until then; index i
     * matches viewList, selectedItemPhotos and photoAdaptersList.
     */
    private ArrayList<FaqiItemBean> beanList;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.ed_address)
    private EditText ed_address;
    @Id(R.id.report_content)
    private EditText report_content;
    @Id(R.id.project)
    private TextView project;

    /**
     * Holds the departments built by fillDept and shown by picker type 0; loadDraftDepartmentItems
     * also searches it by display name.
     */
    private ArrayList<SortBean> options1Items = new ArrayList<>();
    /**
     * Holds the patrol items for the chosen department, each with its id, name and placeId, and is
     * shown by picker type 1.
     */
    private ArrayList<SortBean> options2Items = new ArrayList<>();
    /**
     * These are the four top-level question-type icons; select_change_img gives the selected image
     * to exactly one of them, and questionType records which one.
     */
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
    @Click
    @Id(R.id.bt_save)
    private Button bt_save;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    /**
     * These are the top-level pass and problem buttons: act_cb1 means checkResult 0 and hides
     * problem_lv, while act_cb2 means checkResult 1 and shows it.
     */
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    /**
     * Holds the index of the step whose repair-problem row was tapped last; the broadcast receiver
     * writes the chosen repair item into that step's holders.
     */
    private int mainPos;

    @Click
    @Id(R.id.ll_step)
    private LinearLayout ll_step;

    @Click
    @Id(R.id.ll_item_name)
    private LinearLayout ll_item_name;

    @Click
    @Id(R.id.ll_select_item)
    private LinearLayout ll_select_item;

    @Id(R.id.tv_select_item)
    private TextView tv_select_item;

    @Id(R.id.problem_lv)
    LinearLayout problem_lv;

    /**
     * The injected top-level photo grid; recycler_view below is a separate field that initPhoto
     * reassigns for each step, so it ends up holding the last step's grid.
     */
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    private RecyclerView recycler_view;

    /**
     * Holds 0 for pass and 1 for problem; the top radio group and every step's radio group write
     * it, so the latest change wins before it is saved or submitted.
     */
    public int checkResult = 0;
    private UserInfoBean userInfo;

    @Id(R.id.item_name)
    private TextView item_name;
    /**
     * Holds the draft passed in the intent extras; initData restores the form from it when
     * uploadType is 0.
     */
    private CruiseCheckTask cruiseCheckTask;
    private ImageCaptureManager captureManager;
    private PhotoAdapter photoAdapter;
    private OptionsPickerView pvOptions;
    private String departmentName = "";
    private String communityId = "";

    @Click
    @Id(R.id.ll_department)
    private LinearLayout ll_department;

    @Id(R.id.department)
    private TextView department;
    /**
     * Stays null until a department is picked or a draft's department name is found in
     * options1Items; loadDraftDepartmentItems stops once it is set.
     */
    private String dePartMentId;
    private String name = "";
    private String phone = "";
    /**
     * Both save and submit reject an empty itemId, and picking a new department clears it so an
     * item from another department cannot carry over.
     */
    private String itemId = "";
    private String placeId = "";
    private String taskName = "";
    IFaqiCheckPresenter iFaqiCheckPresenter;
    /**
     * Holds 1 for save and 0 for submit; onClick sets it just before calling submit, and submit
     * branches on it after validation.
     */
    private int type = 0;
    /**
     * Comes from the "type" extra; Bundle.getInt returns 0 when the key is missing, so any extras
     * with a cruiseCheckTask and no type count as a draft to restore.
     */
    private int uploadType;
    /**
     * Each add-photo tap compares this with "false": while it holds "false", the tap opens the
     * camera directly instead of the multi-select picker.
     */
    private String allowSelectPhoto = "false";
    /**
     * Holds the check id: a millisecond timestamp for a new check, or the draft's checkId. It is
     * the key for saving a draft and for delete().
     */
    private String id = "";
    /**
     * Tells onActivityResult where a returned photo belongs: true means the top-level grid, and
     * false means the step at mPos.
     */
    private boolean isParentPhoto = false;
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Holds one photo path list per step, in the same order as beanList; initPhoto appends each
     * list and the step's adapter shares it.
     */
    private ArrayList<ArrayList<String>> selectedItemPhotos = new ArrayList<ArrayList<String>>();
    private ArrayList<String> imagepath;
    /**
     * Holds the index of the step whose photo grid was tapped last; onActivityResult adds the
     * returned photos to that step's list.
     */
    private int mPos;

    /**
     * Each entry is a one-element list holding a step's hidden repair-id TextView, or in
     * maintainNameList its repair-name TextView; initPhoto adds one entry per step.
     */
    private ArrayList<ArrayList<TextView>> maintainIdList = new ArrayList<ArrayList<TextView>>();
    private ArrayList<ArrayList<TextView>> maintainNameList = new ArrayList<ArrayList<TextView>>();

    private ArrayList<TextView> mainId;
    private ArrayList<TextView> mainName;

    /**
     * Holds one adapter per step, at the same index as its list in selectedItemPhotos, so
     * onActivityResult can refresh the grid at mPos.
     */
    private ArrayList<PhotoAdapter> photoAdaptersList = new ArrayList<>();
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    List<File> allList = new ArrayList<>();
    /**
     * Holds the inflated step views in step order; submit and setPhoto read each step's fields
     * back from them through findViewById.
     */
    private ArrayList<View> viewList = new ArrayList<>();
    private List<File> updateBitmaps = new ArrayList<File>();
    /**
     * Holds the top-level question type, 1 to 4, set by the top icons or restored from a draft;
     * setPhoto sends it as a string beside the JSON.
     */
    int questionType = 1;
    private boolean isHavePhoto = false;

    /**
     * Names the broadcast that carries a chosen repair item back to this screen; the receiver
     * below handles it.
     */
    private static final String CHOOSE_REPAIR_DATA_ACTION = "CHOOSE_REPAIR_DATA_ACTION";

    /**
     * The receiver is registered here and unregistered in onDestroy, so it listens for the whole
     * life of the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBoradcastReceiver();
    }

    /**
     * Sets up the top-level photo grid in five columns; the adapter shares selectedPhotos, so
     * changing that list and notifying the adapter redraws the grid.
     */
    private void initPhotoView() {
        photoAdapter = new PhotoAdapter(FaqiCheckActivity.this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Set before launching the camera, picker or preview so that onActivityResult adds
                // the result to selectedPhotos rather than to a step.
                isParentPhoto = true;
                // view type 1 is the "add photo" cell
                if (photoAdapter.getItemViewType(position) == 1) {
                    // MAX is static and shared with the step grids, which set it to 10, so each
                    // tap sets the limit again for its own grid.
                    PhotoAdapter.MAX = 9;
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder()
                                .showCamera(FaqiCheckActivity.this, captureManager);
                        return;
                    }
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(FaqiCheckActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(FaqiCheckActivity.this);
                }
            }
        }));
    }
    @Override
    public void initView() {
        // Clears the stored "sp_maintainId" value each time the view is set up, so no value from
        // an earlier visit remains.
        id_title.setText("发起巡查");
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintainId", "");
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switches on the checked button: act_cb1 hides the problem panel and sets
                // checkResult to 0, and act_cb2 shows it and sets 1; both buttons are set
                // explicitly to stay in step.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.act_cb1:
                        problem_lv.setVisibility(View.GONE);
                        checkResult = 0;
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                        break;
                    case R.id.act_cb2:
                        problem_lv.setVisibility(View.VISIBLE);
                        checkResult = 1;
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                        break;
                }
            }
        });
    }

    @Override
    public void initPresenterComple() {
        // The order of these steps matters: initPhotoView must run before initData, which notifies
        // photoAdapter, and the presenter must exist before the department request and any draft
        // item lookup.
        PersonInfo personInfo = SharedPrefrenceUtil.getPersonInfo();
        userInfo = SharedPrefrenceUtil.getUserInfo();
        if (personInfo != null) {
            name = personInfo.getName();
            // The phone number is trimmed when present, and null is kept as null instead of being
            // turned into an empty string.
            phone = personInfo.getPhone() == null ? null : personInfo.getPhone().trim();
        }
        CommunitysBean communityBean = getCommunityBean();
        // communityId stays "" when there is no community or it has no id, and that empty value is
        // what the department request then sends.
        if (communityBean != null && !StringUtil.isEmpty(communityBean.getId())) {
            communityId = communityBean.getId();
            project.setText(communityBean.getName());
        }
        // A new check takes the current time in milliseconds as its id; initData replaces it with
        // the draft's checkId when a draft is restored.
        id = "" + new Date().getTime();
        initPhotoView();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cruiseCheckTask = (CruiseCheckTask) extras.getSerializable("cruiseCheckTask");
            uploadType = extras.getInt("type");
        }
        // The grid listener reads captureManager only when tapped, so creating it after
        // initPhotoView still leaves it ready for the first tap.
        captureManager = new ImageCaptureManager(this);
        iFaqiCheckPresenter = new FaqiCheckPresenter(this, this);
        // Requests the departments; fillDept fills options1Items when the presenter answers, and
        // then retries resolving a draft's department.
        iFaqiCheckPresenter.getDepartmentList(communityId);
        questionType = 1;
        // Shows icon 1 as selected to match questionType 1; for a problem draft, initData may then
        // pick another icon.
        select_change_img(checkbox1, checkbox2, checkbox3, checkbox4);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        // Runs only for a draft (uploadType 0 with a task in the extras); otherwise the form keeps
        // the fresh id and empty fields.
        if (uploadType == 0 && cruiseCheckTask != null) {
            id = cruiseCheckTask.getCheckId();
            ed_address.setText(cruiseCheckTask.getAddress());
            department.setText(cruiseCheckTask.getDepartmentName());
            // departmentName is restored so that the item-name row passes its department check
            // without the user picking one again.
            departmentName = cruiseCheckTask.getDepartmentName();
            // The draft keeps only the department name, so items are requested once its id is
            // found among the loaded departments. The draft's itemId is restored on the next line.
            loadDraftDepartmentItems();
            itemId = cruiseCheckTask.getItemId();
            item_name.setText(cruiseCheckTask.getItemName());
            // The top grid is refilled from the draft's files and made visible only when the draft
            // has at least one file.
            selectedPhotos.clear();
            if (cruiseCheckTask.getFiles() != null && cruiseCheckTask.getFiles().size() > 0) {
                selectedPhotos.addAll(cruiseCheckTask.getFiles());
                recyclerView.setVisibility(View.VISIBLE);
            }
            photoAdapter.notifyDataSetChanged();
            // A draft with checkResult 0 hides the problem panel; any other value shows it and
            // restores the question-type icon.
            checkResult = cruiseCheckTask.getCheckResult();
            questionType = cruiseCheckTask.getQuestionType();
            if (checkResult == 0) {
                problem_lv.setVisibility(View.GONE);
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            } else {
                initQuestionType(questionType);
                problem_lv.setVisibility(View.VISIBLE);
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            }
            report_content.setText(cruiseCheckTask.getQuestionDescription());
        }
    }
    /**
     * Called from both initData and fillDept because either may run first; whichever call finds
     * both the draft name and a loaded list sets the id. For example, if initData runs while
     * options1Items is empty, the loop finds nothing, and the later fillDept call matches the name
     * and requests the items.
     */
    private void loadDraftDepartmentItems() {
        // Returns when there is no draft name or the id is already set, so a draft triggers at
        // most one item request this way, and a department the user picked is never replaced.
        if (StringUtil.isEmpty(departmentName) || !StringUtil.isEmpty(dePartMentId)) {
            return;
        }
        for (SortBean bean : options1Items) {
            // Matches on the display name only; if two departments share a name, the first in the
            // list is used.
            if (departmentName.equals(bean.getPickerViewText())) {
                dePartMentId = bean.getId();
                iFaqiCheckPresenter.getPatrolItemList(communityId, dePartMentId);
                return;
            }
        }
    }

    /**
     * Maps 1 to 4 to the matching icon; any other value leaves the icons as they are. Only the
     * first argument of select_change_img matters, so the order of the other three makes no
     * difference.
     */
    private void initQuestionType(int questionType) {
        switch (questionType) {
            case 1:
                select_change_img(checkbox1, checkbox2, checkbox3, checkbox4);
                break;
            case 2:
                select_change_img(checkbox2, checkbox1, checkbox3, checkbox4);
                break;
            case 3:
                select_change_img(checkbox3, checkbox2, checkbox1, checkbox4);
                break;
            case 4:
                select_change_img(checkbox4, checkbox2, checkbox3, checkbox1);
                break;
            default:
                break;
        }
    }
    @Override
    public void onRequestStart(final boolean isShowDilalog) {
        // Wrapped in runOnUiThread so that it can be called from any thread; the dialog is shown
        // only when isShowDilalog is true.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShowDilalog) {
                    AlertDialogUtil.showProgressDlg(FaqiCheckActivity.this, R.drawable.frame_loading, true, "请稍后...", isShowDilalog);
                }
            }
        });
    }

    @Override
    public void onRequestEnd() {
        // Always cancels the dialog, whether or not onRequestStart showed one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialogUtil.cancelDlg(FaqiCheckActivity.this);
            }
        });
    }
    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox1:
                questionType = 1;
                select_change_img(checkbox1, checkbox2, checkbox3, checkbox4);
                break;
            case R.id.checkbox2:
                questionType = 2;
                select_change_img(checkbox2, checkbox1, checkbox4, checkbox3);
                break;
            case R.id.checkbox3:
                questionType = 3;
                select_change_img(checkbox3, checkbox4, checkbox2, checkbox1);
                break;
            case R.id.checkbox4:
                questionType = 4;
                select_change_img(checkbox4, checkbox3, checkbox2, checkbox1);
                break;
            // Save and submit both go on only when OnClickUntils.isFastClick() returns true; type
            // tells submit which path to take after validation.
            case R.id.bt_save:
                if (OnClickUntils.isFastClick()) {
                    type = 1;
                   submit();
                }
                break;
            case R.id.bt_submit:
                if (OnClickUntils.isFastClick()) {
                    type = 0;
                    submit();
                }
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_department:
                // The department picker opens only after fillDept has loaded at least one
                // department; otherwise a no-data message is shown.
                if (options1Items != null && options1Items.size() > 0) {
                    initOptionPicker(0);
                    pvOptions.show();
                } else {
                    showErrorMsg("暂无数据");
                }
                break;
            case R.id.ll_item_name:
                // Items depend on the department, so the picker needs a department name and at
                // least one loaded item.
                if (!StringUtil.isEmpty(departmentName)) {
                    if (options2Items != null && options2Items.size() > 0) {
                        initOptionPicker(1);
                        pvOptions.show();
                    } else {
                        showErrorMsg("暂无数据");
                    }
                }else{
                    showErrorMsg("请先选择部门");
                }
                break;
            case R.id.ll_select_item:
                // Opens RepairItemActivity with no bundle, unlike the step rows, which pass
                // formType and itemType.
                getToActivity(RepairItemActivity.class,null);
                break;
        }
    }

    private void submit() {
        try {
            // Validation runs in a fixed order and stops at the first failure: address, then item,
            // then the step photos, then each step's fields, and only then the save or submit
            // path.
            if (StringUtil.isEmpty(ed_address.getText().toString().trim())) {
                showErrorMsg("请输入位置");
                return;
            }
            if (StringUtil.isEmpty(itemId)) {
                showErrorMsg("请选择事项名称");
                return;
            }
            // For example, step lists [[], [a.jpg]] set isHavePhoto at i = 1 and pass, while [[],
            // []] fail; with no steps, both checks are skipped.
            isHavePhoto = false;
            if (selectedItemPhotos != null && selectedItemPhotos.size() > 0) {
                for (int i = 0; i < selectedItemPhotos.size(); i++) {
                    if (selectedItemPhotos.get(i).size() > 0) {
                        isHavePhoto = true;
                        break;
                    }
                }
            }
            if (selectedItemPhotos != null && selectedItemPhotos.size() > 0 && !isHavePhoto) {
                showErrorMsg("请至少上传一张照片");
                return;
            }
            if (viewList != null && viewList.size() > 0) {
                for (int i = 0; i < viewList.size(); i++) {
                    View view = viewList.get(i);
                    // Each step keeps its question type and result in hidden TextViews that its
                    // listeners fill with "1" to "4" and "0" or "1"; a step the user never touched
                    // leaves them empty, which skips the checks below.
                    TextView tv_question_type = (TextView) view.findViewById(R.id.tv_question_type);
                    TextView tv_ed_repair_item = (TextView) view.findViewById(R.id.ed_repair_item);
                    TextView address = (TextView) view.findViewById(R.id.address);
                    String content = ((EditText)view.findViewById(R.id.report_content)).getText().toString().trim();

                    TextView tv_result = (TextView) view.findViewById(R.id.tv_result);

                    String questionType = tv_question_type.getText().toString().trim();
                    String result = tv_result.getText().toString().trim();
                    // Only question type "4" shows the repair row, so only then are a repair item
                    // and a repair site required.
                    if (!StringUtil.isEmpty(questionType) && questionType.equals("4")) {
                        String item = tv_ed_repair_item.getText().toString().trim();
                        String site = address.getText().toString().trim();
                        if (StringUtil.isEmpty(item)) {
                            Toast.makeText(FaqiCheckActivity.this, "请选择维修项目", Toast.LENGTH_LONG).show();
                            return;
                        } else if (StringUtil.isEmpty(item)) {
                            Toast.makeText(FaqiCheckActivity.this, "请选择维修项目", Toast.LENGTH_LONG).show();
                            return;
                        } else if (StringUtil.isEmpty(site)) {
                            Toast.makeText(FaqiCheckActivity.this, "请输入维修地点", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // Only a step marked as a problem ("1") must have a description.
                    if (StringUtil.isEmpty(content) && result.equals("1")) {
                        Toast.makeText(FaqiCheckActivity.this, "请说明您遇到的问题", Toast.LENGTH_LONG).show();
                        return;
                    }

                }
            }

            // The save path returns here, before any compression, and stores the top-level photo
            // paths in the draft through chenk.
            if (type == 1) {
                chenk();
                return;
            }
            ArrayList allPaths = new ArrayList<>();
            if (selectedItemPhotos != null && selectedItemPhotos.size() > 0) {

                for (int i = 0; i < selectedItemPhotos.size(); i++) {//多个步骤照片遍历
                    ArrayList<String> photos = selectedItemPhotos.get(i);//每个步骤的所有照片
                    // Compresses each step's photos with that step's bean id, the same id that
                    // setPhoto later matches against uploaded file names; index i must line up in
                    // beanList and selectedItemPhotos.
                    ArrayList newPaths = ImgCompass.comparssImgs(new ArrayList<>(), selectedItemPhotos.get(i), beanList.get(i).getId());//每个步骤的所有照片压缩后的
                    for (int p = 0; p < newPaths.size(); p++) {
                        allPaths.add(newPaths.get(p));
                    }
                }
                // Hands all compressed paths to the presenter in one list; with no steps, the else
                // branch calls setPhoto(null) and nothing is uploaded.
                iFaqiCheckPresenter.post_file(allPaths);
            } else {
                setPhoto(null);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    private void chenk() {
        // The first format stamps checkTime; the second builds the taskName suffix as an
        // eight-digit yyyyMMdd day appended to the reporter name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());
        String date = sdf.format(curDate);
        taskName = name + date;
        CruiseCheckTask cruiseCheckTask = new CruiseCheckTask();
        if (userInfo != null) {
            cruiseCheckTask.setUserId(userInfo.getId());
        }
        cruiseCheckTask.setCheckResult(checkResult);
        // The row stores uploadType 1 and type 0; the restore path in initData checks the intent
        // extra, not this stored field.
        cruiseCheckTask.setUploadType(1);
        cruiseCheckTask.setReporterName(name);
        cruiseCheckTask.setCheckId(id);
        cruiseCheckTask.setItemId(itemId);
        cruiseCheckTask.setItemName(item_name.getText().toString().trim());
        cruiseCheckTask.setDepartmentName(departmentName);
        cruiseCheckTask.setReporterPhone(phone);
        cruiseCheckTask.setTaskName(taskName);
        cruiseCheckTask.setPlace(ed_address.getText().toString().trim());
        cruiseCheckTask.setAddress(ed_address.getText().toString().trim());
        cruiseCheckTask.setCommunityId(communityId);
        cruiseCheckTask.setQuestionDescription(report_content.getText().toString().trim());
        cruiseCheckTask.setQuestionType(questionType);
        cruiseCheckTask.setAttachmentName(System.currentTimeMillis() + "");
        // Only the top-level photo paths are stored; step photos and step fields are not part of
        // the saved row.
        cruiseCheckTask.setFiles(selectedPhotos);
        cruiseCheckTask.setType(0);
        cruiseCheckTask.setCheckTime(dateFormat.format(curDate));
        // Looks up rows by checkId and userId; if one with this checkId exists, updateAll rewrites
        // every matching row, and otherwise a new row is saved. A reopened draft keeps its
        // checkId, so saving it again updates that row instead of adding a second one.
        List<CruiseCheckTask> cruiseCheckTaskList = DataSupport.where("checkId=? and userId=?", id, cruiseCheckTask.getUserId()).find(CruiseCheckTask.class);
        boolean isExists = false;
        if (cruiseCheckTaskList != null && cruiseCheckTaskList.size() > 0) {
            for (int i = 0; i < cruiseCheckTaskList.size(); i++) {
                CruiseCheckTask cruiseCheckTask1 = cruiseCheckTaskList.get(i);
                if (id.equals(cruiseCheckTask1.getCheckId())) {
                    cruiseCheckTask.updateAll("checkId=? and userId=?", id, cruiseCheckTask.getUserId());
                    isExists = true;
                    break;
                }
            }
        }
        if (!isExists) {
            cruiseCheckTask.save();
        }

        if (type == 1) {
            showErrorMsg("保存成功");
            finish();
        }
    }

    @Override
    public void delete() {
        // Removes every row with this checkId, whatever its userId.
        DataSupport.deleteAll(CruiseCheckTask.class, "checkId=?", id);
    }

    @Override
    public void showUpLoadMessage() {
        // Closes the progress dialog on the UI thread once the presenter reports the upload
        // message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRequestEnd();
            }
        });
    }

    @Override
    public void setPhoto(ArrayList<AttachInfosBean> dataBean) {

        // Builds one StepsBean for the chosen item and one ItemStepsBean per step view, then sends
        // the whole thing as JSON.
        FaqiCheckBean faqiCheckBean = new FaqiCheckBean();
        ArrayList<FaqiCheckBean.StepsBean> stepsBeanList = new ArrayList<>();
        FaqiCheckBean.StepsBean stepsBean;

        stepsBean = new FaqiCheckBean.StepsBean();
        stepsBean.setCheckResult(checkResult + "");
        stepsBean.setItemId(itemId);
        stepsBean.setPlaceId(placeId);
        ArrayList<FaqiCheckBean.StepsBean.ItemStepsBean> itemStepsBeanList = new ArrayList<>();
        FaqiCheckBean.StepsBean.ItemStepsBean itemStepsBean;
        if (viewList != null && viewList.size() > 0) {
            for (int i = 0; i < viewList.size(); i++) {
                itemStepsBean = new FaqiCheckBean.StepsBean.ItemStepsBean();
                View view1 = viewList.get(i);
                String imgName = beanList.get(i).getId();
                EditText report_content = (EditText) view1.findViewById(R.id.report_content);

                TextView tv_question_type = (TextView) view1.findViewById(R.id.tv_question_type);
                TextView tv_result = (TextView) view1.findViewById(R.id.tv_result);

                EditText address = (EditText) view1.findViewById(R.id.address);
                TextView tv_ed_repair_id = (TextView) view1.findViewById(R.id.ed_repair_id);

                // The step's checkResult starts from the activity field and is forced to "1" as
                // soon as any step is marked as a problem.
                itemStepsBean.setCheckResult(tv_result.getText().toString().trim());
                if ("1".equals(tv_result.getText().toString().trim())) {
                    stepsBean.setCheckResult("1");
                }
                itemStepsBean.setItemStepId(beanList.get(i).getId() + "");
                // Lowercasing leaves the digit codes "1" to "4" unchanged.
                itemStepsBean.setQuestionType(tv_question_type.getText().toString().toLowerCase());
                itemStepsBean.setDescription(report_content.getText().toString().trim());

                itemStepsBean.setAddress(address.getText().toString().trim());
                itemStepsBean.setDisplayMaintainItemId(tv_ed_repair_id.getText().toString().trim());

                ArrayList<AttachInfosBean> inner_attachInfoList = new ArrayList<>();

                if (dataBean != null && dataBean.size() > 0) {
                    for (int p = 0; p < dataBean.size(); p++) {
                        AttachInfosBean attachInfosBean = dataBean.get(p);
                        // An upload is attached to a step when its original name splits on "-"
                        // into exactly two parts and the second equals the step id plus ".jpg".
                        // For example, with step id 12, "abc-12.jpg" matches, while "a-b-12.jpg"
                        // splits into three parts and is skipped.
                        if (attachInfosBean != null && !StringUtil.isEmpty(attachInfosBean.getOriginalFileName())) {
                            String originalFileName = attachInfosBean.getOriginalFileName();
                            String[] split = originalFileName.split("-");
                            if (split != null && split.length == 2) {
                                if ((imgName + ".jpg").equals(split[1])) {
                                    AttachInfosBean attachInfo_w = new AttachInfosBean();
                                    attachInfo_w.setUrl(attachInfosBean.getUrl());
                                    attachInfo_w.setName(attachInfosBean.getName());
                                    attachInfo_w.setType(attachInfosBean.getType());
                                    itemStepsBean.setAttachInfos(inner_attachInfoList);
                                    inner_attachInfoList.add(attachInfo_w);
                                }
                            }

                        }
                    }
                    // attachInfos is set only when upload results exist; with null or empty input
                    // it stays at the bean's default.
                    itemStepsBean.setAttachInfos(inner_attachInfoList);
                }
                itemStepsBeanList.add(itemStepsBean);
            }
        }
        stepsBean.setItemSteps(itemStepsBeanList);
        stepsBeanList.add(stepsBean);
        faqiCheckBean.setSteps(stepsBeanList);
        faqiCheckBean.setItemId(itemId);
        faqiCheckBean.setAddress(ed_address.getText().toString().trim());
        faqiCheckBean.setContent(report_content.getText().toString().trim());
        faqiCheckBean.setCommunityId(communityId);
        faqiCheckBean.setCompanyId(getCompanyId());
        // Sends the JSON together with the top-level questionType and closes the dialog straight
        // after making the call.
        iFaqiCheckPresenter.submitFaqi(new Gson().toJson(faqiCheckBean), questionType + "");
        onRequestEnd();
    }

    @Override
    public void createItem(ArrayList<FaqiItemBean> beanList) {
        // A null or empty list only hides ll_step and keeps the earlier steps and lists; a
        // non-empty list clears every per-step list before rebuilding, so the indexes start again
        // at 0.
        if (beanList != null && beanList.size() > 0) {
            this.beanList = beanList;
            selectedItemPhotos.clear();
            maintainIdList.clear();
            maintainNameList.clear();
            photoAdaptersList.clear();
            ll_step.setVisibility(View.VISIBLE);
            ll_step.removeAllViews();
            viewList.clear();
            for (int i = 0; i < beanList.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.list_faqi_item, null);
                RadioGroup rg = (RadioGroup) view.findViewById(R.id.act_rg);

                RadioButton cb1 = (RadioButton) view.findViewById(R.id.act_cb1);
                RadioButton cb2 = (RadioButton) view.findViewById(R.id.act_cb2);
                LinearLayout problem_lv = (LinearLayout) view.findViewById(R.id.problem_lv);
                TextView _step_name = (TextView) view.findViewById(R.id._step_name);
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

                EditText report_content = (EditText) view.findViewById(R.id.report_content);
                ImageView checkbox1 = (ImageView) view.findViewById(R.id.checkbox1);
                ImageView checkbox2 = (ImageView) view.findViewById(R.id.checkbox2);
                ImageView checkbox3 = (ImageView) view.findViewById(R.id.checkbox3);
                ImageView checkbox4 = (ImageView) view.findViewById(R.id.checkbox4);
                TextView _step_content = (TextView) view.findViewById(R.id._step_content);

                LinearLayout ll_repair_problem = (LinearLayout) view.findViewById(R.id.ll_repair_problem);
                TextView address = (TextView) view.findViewById(R.id.address);

                LinearLayout ll_repair_item = (LinearLayout) view.findViewById(R.id.ll_repair_item);
                TextView ed_repair_item = (TextView) view.findViewById(R.id.ed_repair_item);
                TextView ed_repair_id = (TextView) view.findViewById(R.id.ed_repair_id);

                FaqiItemBean faqiItemBean = beanList.get(i);

                TextView tv_question_type = (TextView) view.findViewById(R.id.tv_question_type);
                TextView tv_result = (TextView) view.findViewById(R.id.tv_result);

                // Each step's icons write "1" to "4" into its hidden tv_question_type; only icon 4
                // shows the repair-problem row, which submit then requires.
                checkbox1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        select_change_img(checkbox1, checkbox2, checkbox3, checkbox4);
                        ll_repair_problem.setVisibility(View.GONE);
                        tv_question_type.setText("1");
                    }
                });

                checkbox2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        select_change_img(checkbox2, checkbox1, checkbox4, checkbox3);
                        ll_repair_problem.setVisibility(View.GONE);
                        tv_question_type.setText("2");
                    }
                });

                checkbox3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        select_change_img(checkbox3, checkbox4, checkbox2, checkbox1);
                        ll_repair_problem.setVisibility(View.GONE);
                        tv_question_type.setText("3");
                    }
                });

                checkbox4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tv_question_type.setText("4");
                        ll_repair_problem.setVisibility(View.VISIBLE);
                        select_change_img(checkbox4, checkbox3, checkbox2, checkbox1);
                    }
                });

                if (faqiItemBean != null) {
                    if (!StringUtil.isEmpty(faqiItemBean.getName())) {
                        _step_name.setText(faqiItemBean.getName());
                    }
                    if (!StringUtil.isEmpty(faqiItemBean.getContent())) {
                        _step_content.setText(faqiItemBean.getContent());
                    }
                }

                // Called in loop order with i, so each step's photo list, adapter and holders land
                // at index i, matching beanList and viewList.
                initPhoto(recyclerView, i, ll_repair_problem, ed_repair_item, ed_repair_id);

                // Besides the step's own tv_result, this listener also sets the activity-wide
                // checkResult, so the last step touched changes the value used by save and the
                // step default.
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (group.getCheckedRadioButtonId()) {
                            case R.id.act_cb1:
                                problem_lv.setVisibility(View.GONE);
                                checkResult = 0;
                                tv_result.setText("0");
                                cb1.setChecked(true);
                                cb2.setChecked(false);
                                break;
                            case R.id.act_cb2:
                                problem_lv.setVisibility(View.VISIBLE);
                                checkResult = 1;
                                tv_result.setText("1");
                                cb1.setChecked(false);
                                cb2.setChecked(true);
                                break;
                        }
                    }
                });
                viewList.add(view);
                ll_step.addView(view);
            }
        } else {
            ll_step.setVisibility(View.GONE);
        }
    }

    /**
     * Each call appends one photo list, one id holder, one name holder and one adapter; pos must
     * equal their new index, which holds because createItem clears all four lists and calls this
     * in step order.
     */
    private void initPhoto(final RecyclerView recycler_view, final int pos, LinearLayout linearLayout, final TextView ed_repair_item, final TextView ed_repair_id) {
        this.recycler_view = recycler_view;

        imagepath = new ArrayList<>();
        mainId = new ArrayList<>();
        mainName = new ArrayList<>();
        mainName.add(ed_repair_item);
        mainId.add(ed_repair_id);

        selectedItemPhotos.add(imagepath);

        maintainIdList.add(mainId);
        maintainNameList.add(mainName);

        // Each step's adapter is kept in a local variable, so the photoAdapter field stays the
        // top-level one.
        PhotoAdapter photoAdapter = new PhotoAdapter(FaqiCheckActivity.this, selectedItemPhotos.get(pos));
        photoAdaptersList.add(photoAdapter);
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recycler_view.setAdapter(photoAdapter);
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Records the step and clears isParentPhoto so that onActivityResult adds the
                // result to this step's list and adapter.
                mPos = pos;
                isParentPhoto = false;
                // view type 1 is the "add photo" cell
                if (photoAdaptersList.get(mPos).getItemViewType(position) == 1) {
                    // Step grids allow 10 photos, while the top-level grid sets 9.
                    PhotoAdapter.MAX = 10;
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder()
                                .showCamera(FaqiCheckActivity.this, captureManager);
                        return;
                    }
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedItemPhotos.get(mPos))
                            .start(FaqiCheckActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedItemPhotos.get(mPos))
                            .setCurrentItem(position)
                            .start(FaqiCheckActivity.this);
                }
            }
        }));

        // Tapping the repair-problem row records mainPos, then opens RepairItemActivity; the
        // chosen item comes back through the CHOOSE_REPAIR_DATA_ACTION broadcast.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainPos = pos;
                Bundle bundle = new Bundle();
                bundle.putString("formType", "1");
                bundle.putString("itemType", "1");
                getToActivity(RepairItemActivity.class,bundle);
            }
        });
    }

    private void select_change_img(ImageView iv_1, ImageView iv_2, ImageView iv_3, ImageView iv_4) {
        // The first argument gets the selected image and the other three the normal one, so their
        // order does not matter.
        iv_1.setImageResource(R.drawable.selected2);
        iv_2.setImageResource(R.drawable.select_normal);
        iv_3.setImageResource(R.drawable.select_normal);
        iv_4.setImageResource(R.drawable.select_normal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a camera shot, the current time is drawn at the top left (size 46, red, offsets 10
        // and 20), the file is overwritten as a quality-100 JPEG, and the path is added to the top
        // grid or to the step at mPos.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String photoPath = captureManager.getCurrentPhotoPath();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            Bitmap bitmap = ImageUtil.drawTextToLeftTop(this,
                    BitmapFactory.decodeFile(photoPath.toString()), dateFormat.format(date),
                    46, Color.RED, 10, 20);
            try {
                FileOutputStream os = new FileOutputStream(photoPath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (isParentPhoto) {
                selectedPhotos.add(photoPath);
                photoAdapter.notifyDataSetChanged();
                // The flag is reset after a top-level result, and the step branch leaves it false,
                // so the next result goes to a step unless the top grid is tapped again.
                isParentPhoto = false;
            } else {
                selectedItemPhotos.get(mPos).add(photoPath);
                photoAdaptersList.get(mPos).notifyDataSetChanged();
            }
        }

        // The picker was given the current selection, so its result replaces the whole list; a
        // missing intent clears the list.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            if (isParentPhoto) {
                selectedPhotos.clear();
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
                isParentPhoto = false;
            } else {
                selectedItemPhotos.get(mPos).clear();
                if (photos != null) {
                    selectedItemPhotos.get(mPos).addAll(photos);
                }
                photoAdaptersList.get(mPos).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void fillDept(ArrayList<DepartmentQueryBean.LimitDepartmentBean> data) {

        // Rebuilds the list each time, so a null or empty reply leaves it empty and the department
        // tap shows the no-data message.
        options1Items.clear();
        if (data!=null&&data.size()>0){
            for (int i = 0;i<data.size();i++){
                options1Items.add(new SortBean(data.get(i).getId(),data.get(i).getName()));
            }
        }
        loadDraftDepartmentItems();

    }

    @Override
    public void fillItem(ArrayList<ItemBean> data) {
        // Cleared before refilling, so a new load replaces the items.
        options2Items.clear();
        if (data!=null&&data.size()>0){
            for (int i = 0;i<data.size();i++){
                // placeId is kept here so that choosing an item can set the placeId sent in
                // setPhoto.
                options2Items.add(new SortBean(data.get(i).getId(),data.get(i).getName(),data.get(i).getPlaceId()));
            }
        }

    }

    private void initOptionPicker(final int type) {
        // A new picker is built on each open; type 0 lists departments and type 1 lists patrol
        // items.
        hintKeyboard();
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                SortBean str = null;
                if (type == 0) {
                    String s = options1Items.get(options1).getPickerViewText();
                    department.setText(s);
                    departmentName = s;
                    dePartMentId = options1Items.get(options1).getId();
                    // Changing the department clears the item, the place and the item label, and
                    // then requests that department's items.
                    itemId = "";
                    placeId = "";
                    item_name.setText("");
                    iFaqiCheckPresenter.getPatrolItemList(communityId, dePartMentId);
                } else if (type == 1) {
                    str = options2Items.get(options1);
                    String s = str.getPickerViewText();
                    item_name.setText(s);
                    // Sets itemId and placeId from the same entry, then asks the presenter to look
                    // up the item.
                    itemId = options2Items.get(options1).getId();
                    placeId = options2Items.get(options1).getPlaceId();
                    iFaqiCheckPresenter.findByItemId(itemId);

                }
            }

        }).setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        // The picker data is set after build, from the list that matches its type.
        if (type == 0) {
            pvOptions.setPicker(options1Items);
        } else if (type == 1) {
            pvOptions.setPicker(options2Items);
        }
    }

    // 重写onKeyDown，当点击返回按键时dismiss弹窗
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it closes an open picker instead of leaving the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && pvOptions != null && pvOptions.isShowing()) {
            pvOptions.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes the chosen repair id into the hidden view and the name into the visible view of step
     * mainPos; an empty id or name leaves that view unchanged.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CHOOSE_REPAIR_DATA_ACTION)) {
                if (intent != null) {
                    String itemId1 = intent.getStringExtra("itemId");
                    if (!StringUtil.isEmpty(itemId1) && maintainIdList != null && maintainIdList.get(mainPos).size() > 0) {
                        maintainIdList.get(mainPos).get(0).setText(itemId1);
                    }
                    String itemName = intent.getStringExtra("itemName");
                    if (!StringUtil.isEmpty(itemName) && maintainNameList.get(mainPos).size() > 0) {
                        maintainNameList.get(mainPos).get(0).setText(itemName);
                    }
                }
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CHOOSE_REPAIR_DATA_ACTION);
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered, so that it stops receiving broadcasts
        // once the activity is destroyed.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Hands the state to captureManager so that the current photo path can be restored when a
        // camera result arrives after the activity is recreated.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores captureManager's state saved in onSaveInstanceState before the base class
        // restores the views.
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}

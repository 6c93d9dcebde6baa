/*
 * Drives the screen for one patrol step: it shows the step's details, takes a sign-in, records
 * whether the check was normal or abnormal, and collects a problem type, description, repair
 * address and photos before handing them to the presenter. The intent extra "underline" picks the
 * mode. When it is empty, the step comes from a serialized "step" extra. Otherwise the step is
 * loaded by id through the presenter, and the initUnlineInfo and initUnlineImg callbacks fill the
 * form. initPresenterComple must create the presenter before initView reaches getBaseInfo.
 * Sign-in, photo and form handlers all feed the shared fields isArrived, selectedPhotos,
 * checkResult and questionType, which submit(String) then checks.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.PersonInfo;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IcruiseCheckTaskView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Attachment;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseCodeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseTaskUnlineDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.TaskStep;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.CruiseCheckTaskPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseCheckTaskPresenter;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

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

import org.litepal.crud.DataSupport;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_cruise_check_task)
public class CruiseCheckTaskActivity extends BaseActivity implements IcruiseCheckTaskView {
    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    /**
     * Sign-in button. It is shown with the "签到" label while the step is not checked in, and hidden
     * once isArrived becomes true.
     */
    @Click
    @Id(R.id.status)
    private TextView status_tv;

    @Id(R.id.itemCode)
    TextView tv_itemCode;

    @Click
    @Id(R.id.patrol_tv)
    private TextView patrol_tv;

    @Id(R.id.tv_address)
    TextView tv_address;

    @Id(R.id.step_name)
    TextView step_name;

    @Id(R.id.problem_lv)
    LinearLayout problem_lv;

    /**
     * Problem count label. It is visible only when the step reports at least one problem, and
     * tapping it opens ProblemListActivity for stepId.
     */
    @Click
    @Id(R.id.problem_num)
    TextView problem_num;

    @Id(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * act_cb1 maps to checkResult 0 (normal) and act_cb2 to checkResult 1 (abnormal). The group
     * listener and initUnlineInfo keep the two buttons mutually exclusive.
     */
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;

    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;

    @Id(R.id.report_content)
    EditText report_content;

    @Click
    @Id(R.id.tv_save)
    private Button tv_save;

    @Click
    @Id(R.id.submit)
    Button submit;

    /**
     * Repair location. It is required only when checkResult is 1 and questionType is 4, and only
     * that combination sends it to the presenter.
     */
    @Id(R.id.address)
    private EditText address;

    /**
     * Container handed to the presenter's initXrfreshView; the activity never touches it directly.
     */
    @Id(R.id.ys_lv)
    private LinearLayout lv;
    /**
     * checkbox1 to checkbox4 are image toggles for questionType 1 to 4. Only checkbox4 also
     * reveals the repair-location panel.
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
    @Id(R.id.pro_desc3_tv)
    TextView pro_desc3_tv;
    /**
     * Repair-location panel, visible only while questionType is 4.
     */
    @Id(R.id.ll_repair_problem)
    private LinearLayout ll_repair_problem;

    private String itemCode;
    /**
     * Empty or null means the online mode, and any other value means the offline mode. Sign-in,
     * update and final submission branch on it.
     */
    private String underLine;
    private String stepName;
    private String maintainItemId = "";

    ICruiseCheckTaskPresenter iCruiseTaskPresenter;

    private String stepId;
    private UserInfoBean userInfoBean;
    private String communityId = "";
    private String uploadPersonIdString = "";
    private String taskId;
    /**
     * 0 means normal and 1 means abnormal. It is set by the radio listener or restored from the
     * offline detail.
     */
    public int checkResult = 0;
    private String name = "";
    private String phone = "";
    /**
     * URL of the patrol standard page opened by patrol_tv. It comes from the step in online mode
     * and is built from baseURL and itemId in offline mode.
     */
    private String h5str;
    private String itemName;
    /**
     * When this equals "false", tapping the add tile only opens the camera, with no gallery
     * picker.
     */
    private String allowSelectPhoto;
    private ImageCaptureManager captureManager;
    private PhotoAdapter photoAdapter;
    /**
     * Photo paths backing photoAdapter. Every change to this list is followed by
     * notifyDataSetChanged so the grid matches.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Gate for submit(String); nothing is saved or submitted until this is true.
     */
    private boolean isArrived = false;

    /**
     * Problem category 1 to 4, matching checkbox1 to checkbox4. It starts at 1.
     */
    int questionType = 1;

    /**
     * Compressed files produced from selectedPhotos in submit(String); these, not the raw paths,
     * go to presenter.submit.
     */
    private List<File> updateBitmaps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up a 5-column grid. A tap on an item of view type 1 opens photo acquisition, and any
     * other item opens a preview starting at that position. The picker's MAX is set to 9 on each
     * tap, and the current selection is preselected so that the returned list can replace it whole
     * in onActivityResult. Camera-only mode returns through REQUEST_TAKE_PHOTO instead, which
     * appends a single photo.
     */
    private void initPhotoView() {
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (photoAdapter.getItemViewType(position) == 1) {
                    PhotoAdapter.MAX = 9;
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder()
                                .showCamera(CruiseCheckTaskActivity.this, captureManager);
                        return;
                    }
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(CruiseCheckTaskActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(CruiseCheckTaskActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {

        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_maintainId", "");

        id_title.setText("巡航任务");
        initPhotoView();

        // Keeps checkResult and the problem panel in step with the radio choice. The explicit
        // setChecked calls hold the two buttons exclusive even if the layout does not.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = group.getCheckedRadioButtonId();
                switch (id) {
                    case R.id.act_cb1://正常
                        problem_lv.setVisibility(View.GONE);
                        checkResult = 0;
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                        break;
                    case R.id.act_cb2://不正常
                        problem_lv.setVisibility(View.VISIBLE);
                        checkResult = 1;
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                        break;

                }
            }
        });
        // Default problem type is 1, with checkbox1 highlighted and the repair panel hidden. In
        // offline mode initUnlineInfo may replace this later.
        questionType = 1;
        ll_repair_problem.setVisibility(View.GONE);
        select_change_img(checkbox1, checkbox2, checkbox3, checkbox4);
        // initData runs first so that name, phone and communityId are ready before any submission.
        // getBaseInfo then needs the presenter created in initPresenterComple.
        initData();
        getBaseInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads the reporter's name, phone (trimmed, or left null when absent) and communityId. These
     * are sent only with a type-4 problem in submit().
     */
    private void initData() {
        PersonInfo personInfo = SharedPrefrenceUtil.getPersonInfo();
        userInfoBean = loadUserInfo();
        UserInfoBean.Community communityBean = getCommunity();
        if (personInfo != null) {
            name = personInfo.getName();
            phone = personInfo.getPhone() == null ? null : personInfo.getPhone().trim();
        }

        if (communityBean != null) {
            communityId = communityBean.getId();
        }

    }

    /**
     * 获取基本信息
     */
    public void getBaseInfo() {
        // With no extras nothing is filled in and stepId stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            underLine = bundle.getString("underline");
            // Online mode: every field comes from the serialized step. The step extra is read
            // without a null check, so this mode needs the caller to supply it.
            if (StringUtil.isEmpty(underLine)) {
                CruiseCodeBean.Step step = (CruiseCodeBean.Step) bundle.getSerializable("step");
                step_name.setText(step.getStepName());
                tv_address.setText(step.getPlaceName());
                tv_itemCode.setText(step.getItemCode());
                // For example, a problem count of 3 shows "(问题数：3条)", while 0 or less hides the
                // label.
                if (step.getProblemCount() > 0) {
                    problem_num.setVisibility(View.VISIBLE);
                    problem_num.setText("(问题数：" + step.getProblemCount() + "条)");
                } else {
                    problem_num.setVisibility(View.GONE);
                }

                h5str = step.getH5str();
                itemName = step.getItemName();
                stepId = step.getStepId();
                if (step.isArrived()) {
                    isArrived = true;
                    status_tv.setVisibility(View.GONE);
                } else {
                    isArrived = false;
                    status_tv.setText("签到");
                    status_tv.setVisibility(View.VISIBLE);
                    status_tv.setBackgroundResource(R.drawable.bg_yiban);
                }
            } else {
                // Offline mode starts as not checked in. initUnlineInfo hides the sign-in button
                // again if the loaded detail has a check-in time.
                isArrived = false;
                status_tv.setText("签到");
                status_tv.setVisibility(View.VISIBLE);
                status_tv.setBackgroundResource(R.drawable.bg_yiban);
                stepId = bundle.getString("id");

                // Loads the stored attachments and the detail for this step id. initUnlineImg and
                // initUnlineInfo are the view callbacks that consume them.
                iCruiseTaskPresenter.getUnlineAttachment(stepId);
                iCruiseTaskPresenter.getUnlineTaskDetail(stepId);
            }

        }
    }

    /**
     * Offline step detail, kept so that initQuestionType can read the saved repair address.
     */
    private CruiseTaskUnlineDetailBean model;

    @Override
    public void initUnlineInfo(CruiseTaskUnlineDetailBean model) {
        this.model = model;

        step_name.setText(model.getStepName());//巡航步骤名称
        tv_itemCode.setText(model.getItemCode());//巡航编号
        tv_address.setText(model.getPlaceName());
        h5str = AppConfig.baseURL + "/static/h5/partol/standard.html?itemId=" + model.getItemId();
        checkResult = model.getCheckResult();

        if (model.getProblemType() != 0) {
            questionType = model.getProblemType();
        }

        if (!StringUtil.isEmpty(model.getCount())) {
            problem_num.setVisibility(View.VISIBLE);
            problem_num.setText("(问题数：" + model.getCount() + "条)");
        } else {
            problem_num.setVisibility(View.GONE);
        }
        if (model.getCheckInTime() > 0) {
            isArrived = true;
            status_tv.setVisibility(View.GONE);
        } else {
            isArrived = false;
            status_tv.setText("签到");
            status_tv.setVisibility(View.VISIBLE);
            status_tv.setBackgroundResource(R.drawable.bg_yiban);
        }
        // Sets the radios directly. The group listener then sets checkResult and the panel to the
        // same values, so the two paths agree.
        if (checkResult == 0) {
            problem_lv.setVisibility(View.GONE);
            act_cb1.setChecked(true);
            act_cb2.setChecked(false);
        } else {
            problem_lv.setVisibility(View.VISIBLE);
            act_cb1.setChecked(false);
            act_cb2.setChecked(true);

            initQuestionType(questionType, model);
            report_content.setText(model.getProblemDescription());
        }

    }

    @Override
    public void initUnlineImg(List<Attachment> list) {
        selectedPhotos.clear();
        for (int i = 0; i < list.size(); i++) {
            selectedPhotos.add(list.get(i).getFilePath());
            recyclerView.setVisibility(View.VISIBLE);
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the locally stored TaskStep for stepId through LitePal. It returns true only when a
     * row exists and its first row has an empty saveTime. No row, or a row with saveTime set,
     * gives false, which makes offline submission call presenter.sign instead of submit().
     */
    private boolean isSign() {
        List<TaskStep> taskSteps = DataSupport.where("stepId=? ", stepId).find(TaskStep.class);
        if (taskSteps != null && taskSteps.size() > 0) {
            TaskStep taskStep = taskSteps.get(0);
            if (StringUtil.isEmpty(taskStep.getSaveTime())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Redraws the highlight for a restored type. Only type 4 shows the repair panel and fills the
     * address from the model. Type 0, or any value outside 1 to 4, changes nothing.
     */
    private void initQuestionType(int type, CruiseTaskUnlineDetailBean model) {
        switch (type) {
            case 0:
                break;
            case 1:
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox1, checkbox2, checkbox3, checkbox4);
                break;
            case 2:
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox2, checkbox1, checkbox3, checkbox4);
                break;
            case 3:
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox3, checkbox2, checkbox1, checkbox4);
                break;
            case 4:
                ll_repair_problem.setVisibility(View.VISIBLE);
                select_change_img(checkbox4, checkbox2, checkbox3, checkbox1);
                address.setText(model.getAddress());
                break;
        }
    }

    @Override
    public void onInitActivity(Bundle savedInstanceState) {
        super.onInitActivity(savedInstanceState);
    }

    /**
     * Runs setup that getBaseInfo depends on. The presenter is created here with taskId and
     * underLine, and captureManager is created here for the camera path and the instance-state
     * hooks.
     */
    @Override
    public void initPresenterComple() {
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_patrol_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            taskId = bundle.getString("taskId");
            underLine = bundle.getString("underline");
        }
        iCruiseTaskPresenter = new CruiseCheckTaskPresenter(this, this, taskId, underLine);
        iCruiseTaskPresenter.initXrfreshView(this, lv);
    }

    @Override
    public void onRequestStart(boolean isOpenDialog) {
        // The progress dialog opens only when asked, but onRequestEnd cancels unconditionally.
        if (isOpenDialog)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    /**
     * Besides showing the message, this re-enables both action buttons. Every early return in
     * submit(String) therefore undoes the disabling done in onClick.
     */
    @Override
    public void showErrorMsg(String e) {
        ToastUtil.show(this, e);
        submit.setEnabled(true);
        tv_save.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox1:
                // Each problem-type case sets questionType and highlights the tapped image. The
                // order of the other three arguments does not matter, because all three get the
                // normal image.
                questionType = 1;
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox1, checkbox2, checkbox3, checkbox4);
                break;
            case R.id.checkbox2:
                questionType = 2;
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox2, checkbox1, checkbox4, checkbox3);
                break;
            case R.id.checkbox3:
                questionType = 3;
                ll_repair_problem.setVisibility(View.GONE);
                select_change_img(checkbox3, checkbox4, checkbox2, checkbox1);
                break;
            case R.id.checkbox4:
                questionType = 4;
                ll_repair_problem.setVisibility(View.VISIBLE);
                select_change_img(checkbox4, checkbox3, checkbox2, checkbox1);
                break;

            case R.id.id_title_menu://返回
                finish();
                break;

            case R.id.patrol_tv://巡查标准
                Bundle bundle = new Bundle();
                bundle.putString("titleName", itemName);
                bundle.putString("url", h5str);
                bundle.putBoolean("isNotNeedLogin", true);
                getToActivity(H5Activity.class, bundle);
                break;
            case R.id.problem_num://问题数量
                Bundle problemBun = new Bundle();
                problemBun.putString("stepId", stepId);
                getToActivity(ProblemListActivity.class, problemBun);
                break;
            case R.id.status://签到
                // Online mode only signs in. Offline mode first updates the stored sign state and
                // then signs in, but does nothing when stepId is empty.
                if (StringUtil.isEmpty(underLine)) {
                    iCruiseTaskPresenter.signIn(stepId);
                } else if (!StringUtil.isEmpty(stepId)) {
                    iCruiseTaskPresenter.updateSign(stepId);
                    iCruiseTaskPresenter.signIn(stepId);
                }
                break;
            case R.id.tv_save://暂存
                // Disabled before submitting so repeated taps cannot send twice. showErrorMsg
                // turns it back on.
                tv_save.setEnabled(false);
                submit("save");
                break;
            case R.id.submit://提交
                submit.setEnabled(false);
                submit("submit");
                break;
        }
    }

    /**
     * The first view gets the selected image and the other three get the normal one.
     */
    private void select_change_img(ImageView hua, ImageView b, ImageView c, ImageView d) {
        hua.setImageResource(R.drawable.selected2);
        b.setImageResource(R.drawable.select_normal);
        c.setImageResource(R.drawable.select_normal);
        d.setImageResource(R.drawable.select_normal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: stamps the current time, for example "2020-01-02 03:04:05", in red at
        // size 46 onto the top-left of the photo. It then overwrites the same file as a
        // quality-100 JPEG and appends its path to the selection.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String filePath = captureManager.getCurrentPhotoPath();
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            String time = simpleDateFormat.format(date);
            Bitmap bitmap = ImageUtil.drawTextToLeftTop(this, BitmapFactory.decodeFile(filePath.toString()), time, 46, Color.RED, 10, 20);
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(filePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            selectedPhotos.add(filePath);
            photoAdapter.notifyDataSetChanged();
        }
        // Picker or preview result: replaces the entire selection with the returned list. If no
        // data comes back the selection ends up empty.
        if (resultCode == RESULT_OK
                && (requestCode == PhotoPicker.REQUEST_CODE
                || requestCode == PhotoPreview.REQUEST_CODE)) {

            ArrayList<String> photos = null;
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


    @Override
    public void submit(String type) {
        if (!isArrived) {
            showErrorMsg("请先签到");
            return;
        }

        if (selectedPhotos.size() == 0) {
            showErrorMsg("请选择图片");
            return;
        }

        if (checkResult == 1 && questionType == 4 && StringUtil.isEmpty(address.getText().toString().trim())) {
            showErrorMsg("维修地点不能为空");
            return;
        }

        if (checkResult == 1 && StringUtil.isEmpty(report_content.getText().toString().trim())) {
            showErrorMsg("请输入问题描述");
            return;
        }
        // Photos are compressed on both save and submit, even though only submit() sends
        // updateBitmaps.
        updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);

        if (!StringUtil.isEmpty(underLine)) {
            iCruiseTaskPresenter.update(stepId, checkResult, questionType,
                    report_content.getText().toString().trim(), selectedPhotos, address.getText().toString().trim());
        }
        // A save only stores locally, which only offline mode does; online mode stores nothing
        // and says so. Routing the message through showErrorMsg is what turns tv_save back on
        // after onClick disabled it.
        if ("save".equals(type)) {
            showErrorMsg(StringUtil.isEmpty(underLine) ? "在线任务无法暂存，请直接提交" : "保存成功");
        } else {
            // Offline submit goes straight to submit() only when isSign reports an unsaved local
            // step. Otherwise the presenter's sign(stepId) runs instead.
            if (!StringUtil.isEmpty(underLine)) {
                if (isSign()) {
                    submit();
                } else {
                    iCruiseTaskPresenter.sign(stepId);
                }

            } else {
                submit();
            }
        }

    }

    /**
     * A normal result sends only stepId, "0" and the files. A type-4 problem adds communityId, the
     * address, name and phone. Other types send empty strings for those four. For example, an
     * abnormal type-2 report sends ("1", "2", description, files, "", "", "", "").
     */
    private void submit() {
        if (checkResult == 0) {
            iCruiseTaskPresenter.submit(stepId, checkResult + "", "", "",
                    updateBitmaps, "", "", "", "");
        } else if (questionType == 3) {
            iCruiseTaskPresenter.submit(stepId, checkResult + "", questionType + "",
                    report_content.getText().toString().trim(), updateBitmaps, "", "", "", "");
        } else if (questionType == 4) {
            iCruiseTaskPresenter.submit(stepId, checkResult + "", questionType + "",
                    report_content.getText().toString().trim(), updateBitmaps, communityId,
                    address.getText().toString().trim(), name, phone);
        } else {
            iCruiseTaskPresenter.submit(stepId, checkResult + "", questionType + "",
                    report_content.getText().toString().trim(), updateBitmaps, "", "", "", "");
        }
    }

    /**
     * Called back after a successful sign-in. It hides the button and sets isArrived so that
     * submit(String) passes its first check.
     */
    @Override
    public void updateBtnState() {
        status_tv.setVisibility(View.GONE);
        isArrived = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores captureManager's state so that the pending camera photo path is still known if
        // the activity is recreated while the camera is open.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}

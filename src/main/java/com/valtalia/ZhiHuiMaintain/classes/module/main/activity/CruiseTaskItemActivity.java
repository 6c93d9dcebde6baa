/*
 * Extras are read in initPresenterComple, and initView then sets up either problem mode or step
 * mode. onResume reloads a step each time, from the presenter online or from the locally stored
 * task offline. Presenter callbacks (setData, initInfo, the upload results, saveCruiseData) fill
 * the screen or finish it. Submit validates the form and uploads any picked photos first. Only
 * when the upload reports success does send build the JSON body. The fields arrived, contactId,
 * selectedPhotos and uploaded are shared between these steps and hold the user's progress.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICruiseTaskItemView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.InspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseProblemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.CruiseTaskItemPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICruiseTaskItemPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SolveRecodeActivity;
import com.valtalia.ZhiHuiMaintain.config.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

/**
 * One patrol point (task step) or one patrol problem.
 * <p>
 * Step ("id", "name", "workType", "cruiseStatus", optional "taskType" "check", "isHide", and for
 * offline tasks "isUnderline" with the step as "step"): shows the point and its check items (each
 * opens its fill screen), signs in at the point, and submits the result (a check submits the
 * inspection, operation 2). A failed submit is kept in the local task with status "5", a
 * successful one with "10".
 * <p>
 * Problem ("prblemId", optional "status" and "workType"): shows the problem and its items, and
 * completes it or assigns it to a person picked in ContactActivity (decoration problems, work
 * type "5", use the decoration assign). Finished problems (status "9") are read only.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_cruise_task_step)
public class CruiseTaskItemActivity extends BaseActivity implements ICruiseTaskItemView {

    /**
     * Action the contact receiver listens for; the picked person comes as the "userId" and
     * "userName" extras.
     */
    private static final String CHOOSE_CONTACT_ACTION = "choose_contact";

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.tv_name)
    private TextView tv_name;
    @Id(R.id.tv_place)
    private TextView tv_place;
    @Id(R.id.tv_desc)
    private TextView tv_desc;
    @Click
    @Id(R.id.tv_sign)
    private TextView tv_sign;
    @Id(R.id.tv_nopreson)
    private TextView tv_nopreson;
    @Id(R.id.lv)
    private LinearLayout lv;
    @Click
    @Id(R.id.tv_solve_recode)
    private TextView tv_solve_recode;
    @Id(R.id.ll_handle)
    private LinearLayout ll_handle;
    @Id(R.id.rg_result)
    private RadioGroup rg_result;
    @Id(R.id.rb_first)
    private RadioButton rb_first;
    @Id(R.id.rb_second)
    private RadioButton rb_second;
    @Click
    @Id(R.id.tv_person)
    private TextView tv_person;
    @Id(R.id.edt_content)
    private EditText edt_content;
    @Click
    @Id(R.id.tv_add_photo)
    private TextView tv_add_photo;
    @Id(R.id.ll_photos)
    private LinearLayout ll_photos;
    @Click
    @Id(R.id.tv_save)
    private TextView tv_save;
    @Click
    @Id(R.id.tv_submit)
    private TextView tv_submit;

    /**
     * Built in initPresenterComple with the company and user ids from the base class; every
     * network call and its callbacks go through it.
     */
    private ICruiseTaskItemPresenter iCruiseTaskItemPresenter;
    private LayoutInflater inflater;

    // step
    private String mId;
    private String mName;
    private String workType;
    private String cruiseStatus;
    private String isHide;
    private boolean isCheck;
    private boolean isUnderline;
    private CruiseItemDetailBean step;
    /**
     * Becomes true from the step's stored arrived flag or from a sign-in on this screen, online or
     * offline. Once true it stays true, and an ordinary step cannot be submitted without it.
     */
    private boolean arrived;

    // problem
    private String problemId;
    private String problemStatus;
    private MyCruiseProblemDetailBean problem;
    /**
     * Set only by the contact broadcast; choosing assign is refused while it is empty.
     */
    private String contactId;
    private BroadcastReceiver contactReceiver;

    /**
     * Paths picked in the photo picker, passed back to it so a reopened picker shows them as
     * selected.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Server attachments for selectedPhotos. It is filled by setImage or setCruiseImage after an
     * upload and emptied on each new pick, so the next submit uploads again.
     */
    private List<AttachInfosBean> uploaded = new ArrayList<>();

    @Override
    public void initPresenterComple() {
        inflater = LayoutInflater.from(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras every field stays null: step mode with no id, so onResume loads nothing.
        if (bundle != null) {
            problemId = bundle.getString("prblemId");
            problemStatus = bundle.getString("status");
            mId = bundle.getString("id");
            mName = bundle.getString("name");
            workType = bundle.getString("workType");
            cruiseStatus = bundle.getString("cruiseStatus");
            isHide = bundle.getString("isHide");
            // Any other taskType, or none, makes an ordinary step.
            isCheck = "check".equals(bundle.getString("taskType"));
            isUnderline = bundle.getBoolean("isUnderline");
            // Shown offline only when no local copy is found. Until data loads, it also supplies
            // the task id for the sign-in.
            step = (CruiseItemDetailBean) bundle.getSerializable("step");
        }
        iCruiseTaskItemPresenter = new CruiseTaskItemPresenter(this, this, getCid(), getUserId_2());
    }

    @Override
    public void initView() {
        // A problem id takes precedence over any step extras passed at the same time.
        if (isProblem()) {
            id_title.setText("巡查问题");
            tv_sign.setVisibility(View.GONE);
            tv_save.setVisibility(View.GONE);
            rb_first.setText("完成");
            rb_second.setText("指派");
            edt_content.setHint("请填写处理过程和意见");
            rg_result.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The person picker is shown only for the assign choice; complete needs no
                    // person.
                    tv_person.setVisibility(checkedId == R.id.rb_second ? View.VISIBLE : View.GONE);
                }
            });
            // Status "9" hides the whole handle area, so a finished problem cannot be submitted.
            ll_handle.setVisibility("9".equals(problemStatus) ? View.GONE : View.VISIBLE);
            // The receiver is registered only in problem mode, which is why onDestroy checks it
            // for null.
            registerContactReceiver();
            iCruiseTaskItemPresenter.getProblemDetail(problemId);
        } else {
            id_title.setText(StringUtil.isEmpty(mName) ? "巡查任务" : mName);
            if (isCheck) {
                rb_first.setText("合格");
                rb_second.setText("不合格");
                edt_content.setHint("请填写抽检描述");
            } else {
                rb_first.setText("正常");
                rb_second.setText("有问题");
                edt_content.setHint("请填写检查描述");
            }
            // Only an open step ("0") or a step to be checked can be handled here.
            ll_handle.setVisibility(isEditable() ? View.VISIBLE : View.GONE);
            // Save offline is shown only for an ordinary offline step that is not hidden by isHide
            // "1"; a check never has it.
            tv_save.setVisibility(isUnderline && !"1".equals(isHide) && !isCheck ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isProblem() {
        return !StringUtil.isEmpty(problemId);
    }

    private boolean isEditable() {
        // A check is editable whatever its status; an ordinary step only when cruiseStatus is "0".
        return isCheck || "0".equals(cruiseStatus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check items are filled in other screens, so the step is read again on return.
        if (!isProblem() && !StringUtil.isEmpty(mId)) {
            // Offline steps come from the local database, so no network call is made.
            if (isUnderline) {
                getUnlineData();
            } else {
                requestNetData();
            }
        }
    }

    @Override
    public void requestNetData() {
        iCruiseTaskItemPresenter.getCruiseTaskItem(mId);
    }

    /**
     * The step from the local copy of the task, or the step passed in.
     */
    @Override
    public void getUnlineData() {
        // No holder is passed because only the step is read here, not written back.
        CruiseItemDetailBean local = findLocalStep(null);
        if (local != null) {
            setData(local);
        } else if (step != null) {
            setData(step);
        } else {
            showErrorMsg("暂无数据");
        }
    }

    /**
     * The local task holding this step (into holder[0] when given), or null.
     */
    private CruiseItemDetailBean findLocalStep(InspectionBean[] holder) {
        // Without both the work type and the step id nothing can be matched, so the lookup gives
        // up.
        if (StringUtil.isEmpty(workType) || StringUtil.isEmpty(mId)) {
            return null;
        }
        // The tasks returned for this work type are searched; a null result ends the lookup with
        // null.
        ArrayList<InspectionBean> tasks = SelectDataBase(workType);
        if (tasks == null) {
            return null;
        }
        for (InspectionBean task : tasks) {
            if (task == null || task.getTaskSteps() == null) {
                continue;
            }
            for (CruiseItemDetailBean taskStep : task.getTaskSteps()) {
                // The first step with this id wins, so a duplicate id in a later task is never
                // reached.
                if (taskStep != null && mId.equals(taskStep.getId())) {
                    if (holder != null) {
                        // The owning task is handed back because the step is stored inside it, and
                        // saveCruiseData must update that task.
                        holder[0] = task;
                    }
                    return taskStep;
                }
            }
        }
        return null;
    }

    @Override
    public InspectionBean SelectDataBases(String type, String taskId) {
        // Forwards to the base-class lookup with the arguments in reverse order, task id first.
        return SelectDataBase(taskId, type);
    }

    @Override
    public void setData(CruiseItemDetailBean detail) {
        // Replaced on every load, so submit and saveCruiseData always work on the latest step.
        step = detail;
        if (StringUtil.isEmpty(mName)) {
            // The title is taken from the data only when no name was passed in.
            id_title.setText(detail.getName());
        }
        tv_name.setText(detail.getItemName());
        tv_place.setText(detail.getPlaceName());
        tv_desc.setText(detail.getItemCode());
        // A sign-in done on this screen holds when the step is read again on return.
        arrived = arrived || "true".equals(detail.getArrived());
        // Sign-in is offered only on an editable ordinary step not yet reached; checks never sign
        // in.
        tv_sign.setVisibility(isEditable() && !isCheck && !arrived ? View.VISIBLE : View.GONE);
        // Rows are rebuilt on every load because onResume reloads the step after each fill screen.
        lv.removeAllViews();
        // An unattended construction step shows a notice instead of item rows, and submit also
        // waives the sign-in for it.
        if (detail.isUnattendedConstruction()) {
            tv_nopreson.setVisibility(View.VISIBLE);
        } else if (detail.getItemSteps() != null) {
            for (CruiseItemDetailBean.ItemSteps itemSteps : detail.getItemSteps()) {
                addStepRow(itemSteps, detail);
            }
        }
    }

    private void addStepRow(final CruiseItemDetailBean.ItemSteps item, final CruiseItemDetailBean detail) {
        View row = inflater.inflate(R.layout.item_cruise_task_detail, lv, false);
        ((TextView) row.findViewById(R.id.device_no)).setText(item.getName());
        ((TextView) row.findViewById(R.id.device_name)).setText(item.getContent());
        TextView tv_fill = (TextView) row.findViewById(R.id.tv_fill_state);
        RadioButton act_cb1 = (RadioButton) row.findViewById(R.id.act_cb1);
        RadioButton act_cb2 = (RadioButton) row.findViewById(R.id.act_cb2);
        // checkResult "1" marks a problem and checks the second button. Anything else, including
        // null, checks the first. Both buttons are disabled, because results change only in the
        // fill screens.
        boolean problem = "1".equals(item.getCheckResult());
        act_cb1.setChecked(!problem);
        act_cb2.setChecked(problem);
        act_cb1.setEnabled(false);
        act_cb2.setEnabled(false);
        // Example: status "10" or "5" shows filled, while null or "0" shows not filled.
        tv_fill.setText(isFilled(item.getStatus()) ? "已填写" : "未填写");
        tv_fill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("itemStepId", item.getItemStepId());
                bundle.putString("taskId", item.getTaskStepId());
                bundle.putString("taskName", item.getName());
                bundle.putString("taskContent", item.getContent());
                // An empty status is sent as "0", and an empty question type below is sent the
                // same way.
                bundle.putString("status", StringUtil.isEmpty(item.getStatus()) ? "0" : item.getStatus());
                // Passed as the negation of the problem flag: true when the item has no problem.
                bundle.putBoolean("isCheck", !"1".equals(item.getCheckResult()));
                bundle.putString("problemCount", item.getProblemCount());
                bundle.putString("questionType", StringUtil.isEmpty(item.getQuestionType()) ? "0" : item.getQuestionType());
                bundle.putString("description", item.getDescription());
                bundle.putString("address", item.getAddress());
                bundle.putString("cruiseStatus", cruiseStatus);
                bundle.putString("workType", workType);
                // The fill screens get the task id from the loaded detail, not from the extras.
                bundle.putString("missionId", detail.getTaskId());
                bundle.putBoolean("isUnderline", isUnderline);
                bundle.putString("isHide", isHide);
                bundle.putSerializable("itemSteps", item);
                openStep(item.getStepType(), bundle);
            }
        });
        lv.addView(row);
    }

    /**
     * Opens the fill screen of a check item by its step type.
     */
    private void openStep(int stepType, Bundle bundle) {
        // Environment items and equipment or maintenance items have their own screens. Every other
        // step type uses the general fill screen.
        if (stepType == Constant.STEP_TYPE_ENVIRONMENT) {
            getToActivity(EnvironmentActivity.class, bundle);
        } else if (stepType == Constant.STEP_TYPE_EQUIPMENT || stepType == Constant.STEP_TYPE_MAINTAIN) {
            getToActivity(EquipmentCheckActivity.class, bundle);
        } else {
            getToActivity(FillCruiseTaskActivity.class, bundle);
        }
    }

    /**
     * Submitted ("10") or saved offline ("5").
     */
    private boolean isFilled(String status) {
        return "10".equals(status) || "5".equals(status);
    }

    @Override
    public void initInfo(MyCruiseProblemDetailBean bean) {
        // Kept for the solve record button, which reads its list.
        problem = bean;
        tv_name.setText(bean.getTaskStepName());
        tv_place.setText(bean.getPlaceName());
        tv_desc.setText(bean.getDescription());
        // The solve record button appears only when the list has entries, so its click always has
        // a list to copy.
        tv_solve_recode.setVisibility(bean.getSolveList() != null && bean.getSolveList().size() > 0 ? View.VISIBLE : View.GONE);
        lv.removeAllViews();
        // With no task step or no items, the problem shows its header only.
        if (bean.getTaskStep() == null || bean.getTaskStep().getItemSteps() == null) {
            return;
        }
        for (final MyCruiseProblemDetailBean.TaskStepBean.ItemStepsBean item : bean.getTaskStep().getItemSteps()) {
            View row = inflater.inflate(R.layout.item_cruise_task_detail, lv, false);
            ((TextView) row.findViewById(R.id.device_no)).setText(item.getName());
            ((TextView) row.findViewById(R.id.device_name)).setText(item.getContent());
            // Problem rows have no result buttons; the item result is seen in the fill screen.
            row.findViewById(R.id.act_cb1).setVisibility(View.GONE);
            row.findViewById(R.id.act_cb2).setVisibility(View.GONE);
            TextView tv_fill = (TextView) row.findViewById(R.id.tv_fill_state);
            tv_fill.setText("查看");
            tv_fill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fill screens show a problem's item read only ("isquestion" "1") and
                    // load its result themselves.
                    Bundle bundle = new Bundle();
                    bundle.putString("isquestion", "1");
                    bundle.putString("itemStepId", item.getItemStepId());
                    bundle.putString("taskId", item.getTaskStepId());
                    bundle.putString("taskName", item.getName());
                    bundle.putString("taskContent", item.getContent());
                    // Fixed status values make the fill screens treat the item as already
                    // submitted.
                    bundle.putString("status", "10");
                    bundle.putString("cruiseStatus", "10");
                    bundle.putString("questionType", "0");
                    bundle.putString("workType", workType);
                    bundle.putSerializable("itemSteps", item);
                    openStep(item.getStepType(), bundle);
                }
            });
            lv.addView(row);
        }
    }

    private void registerContactReceiver() {
        contactReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Overwritten on every broadcast, even with null. A name is shown only when
                // present, so an earlier name can stay on screen.
                contactId = intent.getStringExtra("userId");
                String name = intent.getStringExtra("userName");
                if (!StringUtil.isEmpty(name)) {
                    tv_person.setText(name);
                }
            }
        };
        IntentFilter filter = new IntentFilter(CHOOSE_CONTACT_ACTION);
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(contactReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(contactReceiver, filter);
        }
    }

    @Override
    public void onLick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_sign:
                // Uses the step's task id, or an empty one before data has loaded. The result
                // comes back through changeSignStatus or taskSignIdDefeat.
                iCruiseTaskItemPresenter.taskSignId(mId, step == null ? "" : step.getTaskId());
                break;
            case R.id.tv_person:
                getToActivity(ContactActivity.class, null);
                break;
            case R.id.tv_solve_recode:
                Bundle bundle = new Bundle();
                // Copied into an ArrayList so it can go into the bundle as a Serializable.
                bundle.putSerializable("bean", new ArrayList<>(problem.getSolveList()));
                getToActivity(SolveRecodeActivity.class, bundle);
                break;
            case R.id.tv_add_photo:
                // Up to nine photos with the camera offered, starting from the current selection.
                // The answer arrives in onActivityResult.
                PhotoPicker.builder().setPhotoCount(9).setShowCamera(true).setPreviewEnabled(false)
                        .setSelected(selectedPhotos).start(this);
                break;
            case R.id.tv_save:
                // Keeps the result locally with status "5" and shows the saved toast.
                saveCruiseData("5", "save");
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous selection and any earlier upload untouched.
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            // A new pick empties the upload list, so the next submit uploads the new set.
            uploaded = new ArrayList<>();
            ll_photos.removeAllViews();
            // Thumbnails are 64 dp square. Example: at density 2.0 that is 128 px, with a 16 px
            // right margin.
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

    private boolean secondChecked() {
        // When nothing is checked this is false, so the first choice applies: complete, normal or
        // qualified.
        return rg_result.getCheckedRadioButtonId() == R.id.rb_second;
    }

    private void submit() {
        String content = edt_content.getText().toString().trim();
        if (isProblem()) {
            // A problem needs a person when assigning and a description in every case.
            if (secondChecked() && StringUtil.isEmpty(contactId)) {
                showErrorMsg("请选择处理人");
                return;
            }
            if (StringUtil.isEmpty(content)) {
                showErrorMsg("请填写处理过程和意见");
                return;
            }
        } else {
            if (step == null) {
                showErrorMsg("暂无数据");
                return;
            }
            // Checks and unattended construction steps are exempt from the sign-in rule.
            if (!isCheck && !arrived && !step.isUnattendedConstruction()) {
                showErrorMsg("请先签到");
                return;
            }
            // Offline the local copy holds the item results; online the server checks them.
            if (isUnderline && step.getItemSteps() != null) {
                for (CruiseItemDetailBean.ItemSteps item : step.getItemSteps()) {
                    // For a check this never fails, because only ordinary steps need every item
                    // filled.
                    if (!isCheck && !isFilled(item.getStatus())) {
                        showErrorMsg("请先填写全部检查事项");
                        return;
                    }
                }
            }
            // A description is required only for the second choice: a problem found or a failed
            // check.
            if (secondChecked() && StringUtil.isEmpty(content)) {
                showErrorMsg(isCheck ? "请填写抽检描述" : "请填写检查描述");
                return;
            }
        }
        // Disabled against a double submit. showErrorMsg and saveCruiseData enable it again.
        tv_submit.setEnabled(false);
        // Uploads only when photos are picked and not yet uploaded. Once uploaded is filled, a
        // repeated submit goes straight to send.
        if (selectedPhotos.size() > 0 && uploaded.isEmpty()) {
            // The compressed files go up first. setImage or setCruiseImage store the result, and
            // showUpLoadMessage then calls send.
            iCruiseTaskItemPresenter.sendMultipart(ImgCompass.comparssImg(new ArrayList<File>(), selectedPhotos));
        } else {
            send();
        }
    }

    /**
     * Sends the result once the photos are uploaded.
     */
    private void send() {
        String content = edt_content.getText().toString().trim();
        Map<String, Object> body = new LinkedHashMap<>();
        if (isProblem()) {
            body.put("problemId", problemId);
            body.put("description", content);
            // The uploaded list, empty when no photos were picked.
            body.put("attachInfos", uploaded);
            if (secondChecked()) {
                body.put("handlePersonId", contactId);
                // Decoration problems, work type "5", use their own assign call.
                if ("5".equals(workType)) {
                    iCruiseTaskItemPresenter.decorationAssignProblem(new Gson().toJson(body));
                } else {
                    iCruiseTaskItemPresenter.assignProblem(new Gson().toJson(body));
                }
            } else {
                iCruiseTaskItemPresenter.completedProblem(new Gson().toJson(body));
            }
        } else {
            body.put("taskStepId", mId);
            if (isCheck) {
                // Example: second choice gives inspectResult "9", first gives "1". For an ordinary
                // step, checkResult is "1" for a problem and "0" for normal.
                body.put("inspectResult", secondChecked() ? "9" : "1");
                body.put("inspectDescription", content);
                body.put("inspectAttachInfos", uploaded);
            } else {
                body.put("checkResult", secondChecked() ? "1" : "0");
                body.put("checkRecord", content);
                body.put("attachInfos", uploaded);
            }
            // Operation 2 submits a check's inspection and operation 1 an ordinary step's result.
            iCruiseTaskItemPresenter.submitTask(isCheck ? 2 : 1, new Gson().toJson(body));
        }
    }

    @Override
    public void setImage(List<AttachInfosBean> data) {
        // Only stores the attachments; send runs after showUpLoadMessage reports success.
        uploaded = data;
    }

    @Override
    public void setCruiseImage(List<AttachInfosBean> data, String id) {
        uploaded = data;
    }

    /**
     * Upload results arrive on the network thread.
     */
    @Override
    public void showUpLoadMessage(final String messge) {
        // The upload results arrive off the UI thread, so the views are touched only inside
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRequestEnd();
                // Only this exact message counts as success; any other message is a failed upload.
                if ("提交成功".equals(messge)) {
                    send();
                } else if (!isProblem()) {
                    showErrorMsg("图片上传失败，已保存");
                    // An ordinary step keeps its result locally as status "5" with action
                    // "submit", so no saved toast is shown.
                    saveCruiseData("5", "submit");
                } else {
                    showErrorMsg("图片上传失败");
                }
            }
        });
    }

    /**
     * Writes the result into the local copy of the task: "10" submitted, "5" kept to be
     * submitted later; the second argument is "save" or "submit". Closes the screen when kept.
     */
    @Override
    public void saveCruiseData(String status, String action) {
        // Enabled first, so the button works again when the screen stays open.
        tv_submit.setEnabled(true);
        InspectionBean[] holder = new InspectionBean[1];
        CruiseItemDetailBean local = findLocalStep(holder);
        if (local != null) {
            String content = edt_content.getText().toString().trim();
            ArrayList<CruiseItemDetailBean.AttachInfos> photos = new ArrayList<>();
            // Uploaded attachments are preferred. Without them the picked local paths are stored
            // as urls.
            if (!uploaded.isEmpty()) {
                for (AttachInfosBean info : uploaded) {
                    CruiseItemDetailBean.AttachInfos attach = new CruiseItemDetailBean.AttachInfos();
                    attach.setName(info.getName());
                    attach.setType(info.getType());
                    attach.setUrl(info.getUrl());
                    photos.add(attach);
                }
            } else {
                for (String path : selectedPhotos) {
                    CruiseItemDetailBean.AttachInfos attach = new CruiseItemDetailBean.AttachInfos();
                    attach.setUrl(path);
                    photos.add(attach);
                }
            }
            local.setStatus(status);
            if (isCheck) {
                // A check stores its result and description but not the photos or the sign-in.
                local.setInspectResult(secondChecked() ? "9" : "1");
                local.setInspectDescription(content);
            } else {
                // The stored flag is kept unless a sign-in happened here.
                local.setArrived(arrived ? "true" : local.getArrived());
                local.setCheckResult(secondChecked() ? "1" : "0");
                local.setCheckRecord(content);
                local.setAttachInfos(photos);
            }
            // The whole owning task is written back, since the step lives inside it.
            MApplication.getInstance().getDaoSession().getInspectionBeanDao().update(holder[0]);
        }
        // Status "10" always toasts and closes, even with no local copy. Status "5" closes only
        // after a local copy was written, so otherwise the screen stays open.
        if ("10".equals(status)) {
            ToastUtil.show(this, "提交成功");
            finish();
        } else if (local != null) {
            if ("save".equals(action)) {
                ToastUtil.show(this, "已保存");
            }
            finish();
        }
    }

    @Override
    public void changeSignStatus() {
        arrived = true;
        tv_sign.setVisibility(View.GONE);
        ToastUtil.show(this, "签到成功");
    }

    @Override
    public void taskSignIdDefeat() {
        // Offline, a failed sign-in still counts as arrived, so the step can be submitted.
        if (isUnderline) {
            // Offline the scan at the point stands for the sign-in.
            arrived = true;
            tv_sign.setVisibility(View.GONE);
            ToastUtil.show(this, "网络不可用，已离线签到");
        } else {
            ToastUtil.show(this, "签到失败");
        }
    }

    @Override
    public void endActivity() {
        ToastUtil.show(this, "提交成功");
        // Closes after a successful problem action, the same way submitSuccess does.
        finish();
    }

    @Override
    public void submitSuccess() {
        ToastUtil.show(this, "提交成功");
        finish();
    }

    @Override
    public void onRequestStart() {
        // A progress dialog shown while a request runs; onRequestEnd removes it.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Any error makes submit usable again after the earlier disable.
        tv_submit.setEnabled(true);
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        // Only problem mode registers the receiver, so in step mode there is nothing to
        // unregister.
        if (contactReceiver != null) {
            unregisterReceiver(contactReceiver);
        }
        super.onDestroy();
    }
}

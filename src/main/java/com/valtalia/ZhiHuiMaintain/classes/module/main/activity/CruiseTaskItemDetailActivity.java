/*
 * Shows the details of one cruise task item and lets the user open each of its steps for filling.
 * The id, name, status, work type and task type come from the launching Intent's extras. Each time
 * the activity resumes with a non-empty id, the presenter reloads the item. setData then renders
 * the patrol and spot-check sections, two image grids that open a preview on tap, and one row per
 * item step. Each row's fill label starts a screen chosen by step type, passing the step's data in
 * a Bundle. onActivityResult stamps and uploads camera shots and replaces selectedPhotos with
 * picker results.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImageUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICruiseTaskItemDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ImageAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CruiseItemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.CruiseTaskItemDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICruiseTaskItemDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.config.Constant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;

/**
 * Implements ICruiseTaskItemDetailView so the presenter can report loading, errors, the loaded
 * bean, uploaded images and a request to close.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_cruise_task_item_detail)
public class CruiseTaskItemDetailActivity extends BaseActivity implements ICruiseTaskItemDetailView {
    @Id(R.id.id_title)
    private TextView mTitle;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView mTitleMenu;

    @Id(R.id.item_no)
    private TextView item_no;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.item_content)
    private TextView item_content;
    @Id(R.id.status)
    @Click
    private TextView status;
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Id(R.id.inspect_gridview)
    private MyGridView inspect_gridview;
    @Id(R.id.rl_close)
    private RelativeLayout rl_close;
    @Id(R.id.lv)
    private LinearLayout lv;
    @Id(R.id.tv_close_step)
    @Click
    private TextView tv_close_step;//收起事项步骤 查看事项步骤
    @Id(R.id.tv_name)
    private
    @Click
    TextView tv_name;
    @Id(R.id.tv_time)
    private
    @Click
    TextView tv_time;
    @Id(R.id.tv_result)
    private
    @Click
    TextView tv_result;
    @Id(R.id.tv_problem)
    private TextView tv_problem;//有问题
    @Id(R.id.tv_desc)
    private
    @Click
    TextView tv_desc;
    @Id(R.id.ll_check)
    private LinearLayout ll_check;//审核
    @Id(R.id.tv_inspect_name)
    @Click
    private TextView tv_inspect_name;//抽检姓名
    @Id(R.id.tv_inspect_time)
    @Click
    private TextView inspect_time;//抽检时间
    @Id(R.id.tv_inspect_result)
    @Click
    private TextView inspect_result;//抽检结果
    @Id(R.id.tv_desc_inspect)
    private
    @Click
    TextView tv_desc_inspect;//抽检描述
    @Id(R.id.tv_nopreson)
    private TextView tv_nopreson;
    @Id(R.id.cruise_name)
    @Click
    private TextView cruise_name;
    @Id(R.id.cruise_time)
    @Click
    private TextView cruise_time;
    @Id(R.id.cruise_result)
    @Click
    private TextView cruise_result;
    @Id(R.id.cruise_desc)
    @Click
    private TextView cruise_desc;
    @Id(R.id.desc)
    @Click
    private TextView desc;
    @Id(R.id.tv_phone_type)
    private TextView tv_phone_type;

    /**
     * Created in initPresenterComple and used by createProListView to inflate one row per item
     * step.
     */
    private LayoutInflater inflater;
    /**
     * All network work goes through this presenter, which receives the activity itself when it is
     * built.
     */
    private ICruiseTaskItemDetailPresenter iCruiseTaskItemDetailPresenter;
    /**
     * Item id from the extras; while it is null or empty, onResume never asks the presenter to
     * load anything.
     */
    private String mId;
    private String mName;
    /**
     * Completion status from the extras, forwarded unchanged as "cruiseStatus" to every step
     * screen opened from a row.
     */
    private String mCompleteStatus;
    private ImageCaptureManager captureManager;//相机处理者
    /**
     * This same list object is handed to the PhotoAdapter; onActivityResult edits it in place and
     * then calls notifyDataSetChanged.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private String allowSelectPhoto = "false";
    private CruiseDetailBean.TaskSteps taskSteps;
    /**
     * Only grows: setImage appends each list the presenter reports, and nothing here clears it.
     */
    List<AttachInfosBean> allPhotoList = new ArrayList<>();
    private CruiseItemDetailBean cruiseCodeBean;
    List<CruiseItemDetailBean.ItemSteps> itemSteps;
    /**
     * Starts as the extra "workType", then setData overwrites it with the bean's work type before
     * any step row can be tapped.
     */
    private String workType;
    /**
     * Set by isFill(ArrayList) to whether every step has status "10".
     */
    private boolean isFill = true;
    private String taskType;

    @Override
    public void initPresenterComple() {
        iCruiseTaskItemDetailPresenter = new CruiseTaskItemDetailPresenter(this, this);
        inflater = LayoutInflater.from(this);
        captureManager = new ImageCaptureManager(this);
        initData();
    }

    @Override
    public void initView() {
        initPhotoView();
    }

    private void initPhotoView() {
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, every field stays null, the title keeps its layout text and onResume
        // loads nothing.
        if (bundle != null) {
            mId = bundle.getString("id");
            mName = bundle.getString("name");
            mCompleteStatus = bundle.getString("cruiseStatus");
            workType = bundle.getString("workType");
            taskType = bundle.getString("taskType");
            // The close row is made visible only for taskType "check"; for any other value it
            // keeps the visibility set in the layout.
            if ((!StringUtil.isEmpty(taskType))&& (taskType.equals("check"))) {
                rl_close.setVisibility(View.VISIBLE);
            }
            // Falls back to a fixed title when no name was passed.
            if (!StringUtil.isEmpty(mName)) {
                mTitle.setText(mName);
            } else {
                mTitle.setText("巡航任务");
            }
        }
    }

    /**
     * True while the step list is collapsed; starts false because the list is shown after setData
     * builds it.
     */
    private boolean isClose = false;

    @Override
    public void onLick(View v) {
        // Only three ids are handled: status does nothing, the title menu closes the screen, and
        // tv_close_step toggles the step list.
        switch (v.getId()) {
            case R.id.status:
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_close_step:
                // Example: the first tap hides lv, sets isClose to true and switches the label to
                // the "view steps" caption; a second tap reverses all three.
                if (!isClose) {
                    lv.setVisibility(View.GONE);
                    isClose = true;
                    tv_close_step.setText("查看事项步骤");
                } else {
                    lv.setVisibility(View.VISIBLE);
                    isClose = false;
                    tv_close_step.setText("收起事项步骤");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes made in a step screen show up after returning here.
        if (!StringUtil.isEmpty(mId)) {
            iCruiseTaskItemDetailPresenter.getCruiseTaskItem(mId);
        }
    }

    /**
     * isFill ends true only if every step's status is "10". The loop stops at the first other
     * status: for ["10","5","10"] it sets false at index 1. An empty list leaves the previous
     * value, and a null list throws NullPointerException.
     */
    public void isFill(ArrayList<CruiseItemDetailBean.ItemSteps> itemSteps) {
        for (int i = 0; i < itemSteps.size(); i++) {
            if ("10".equals(itemSteps.get(i).getStatus())) {
                isFill = true;
            } else {
                isFill = false;
                break;
            }
        }
    }

    @Override
    public void onRequestStart() {
        // Shows a cancelable progress dialog with the frame_loading animation while a presenter
        // request runs.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void setData(CruiseItemDetailBean bean) {
        // The latest bean is kept so later code can read the loaded item.
        cruiseCodeBean = bean;
        item_no.setText(bean.getItemCode());
        item_name.setText(bean.getItemName());
        item_content.setText(bean.getPlaceName());
        if ("true".equals(bean.getArrived())) {
            status.setVisibility(View.GONE);
        } else {
            status.setVisibility(View.GONE);
        }
        itemSteps = bean.getItemSteps();
        // For unattended construction the step rows are hidden and the no-person notice is shown;
        // otherwise rows are rebuilt only when at least one step exists.
        if (bean.isUnattendedConstruction()) {
            lv.setVisibility(View.GONE);
            tv_nopreson.setVisibility(View.VISIBLE);
        } else {
            if (itemSteps != null && itemSteps.size() > 0) {
                createProListView(lv, itemSteps, bean.getTaskId());
            }
        }

        //巡检信息的录入
        if (!StringUtil.isEmpty(bean.getCheckUserName())) {
            tv_name.setText(bean.getCheckUserName());
        }
        if (!StringUtil.isEmpty(bean.getCheckTime())) {
            tv_time.setText(bean.getCheckTime());
        }
        // Result codes "0" and "10" both count as normal and hide the problem marker; "1" shows
        // it; any other code leaves both views untouched.
        if (!StringUtil.isEmpty(bean.getCheckResult())) {
            if ("0".equals(bean.getCheckResult()) || "10".equals(bean.getCheckResult())) {
                tv_result.setText("正常");
                tv_problem.setVisibility(View.GONE);
            } else if ("1".equals(bean.getCheckResult())) {
                tv_result.setText("有问题");
                tv_problem.setVisibility(View.VISIBLE);
            }
        }
        if (!StringUtil.isEmpty(bean.getCheckRecord())) {
            tv_desc.setText(bean.getCheckRecord());//巡检描述
        }
        //抽检
        if (StringUtil.isEmpty(bean.getInspectResult())) {
            ll_check.setVisibility(View.GONE);
        } else {
            if ("0".equals(bean.getInspectResult())) {
                ll_check.setVisibility(View.GONE);
            } else {
                ll_check.setVisibility(View.VISIBLE);
            }
        }
        if (!StringUtil.isEmpty(bean.getInspectUserName())) {
            tv_inspect_name.setText(bean.getInspectUserName());
        }
        if (!StringUtil.isEmpty(bean.getInspectTime())) {
            inspect_time.setText(bean.getInspectTime());
        }
        // An inspect result of "1" is shown as the pass label.
        if ((!StringUtil.isEmpty(bean.getInspectResult()))&& ("1".equals(bean.getInspectResult()))) {
            inspect_result.setText("合格");
        } else if ((!StringUtil.isEmpty(bean.getInspectResult()))&& (!"1".equals(bean.getInspectResult())) || "0".equals(bean.getCheckResult())) {
            inspect_result.setText("不合格");
        }
        if (!StringUtil.isEmpty(bean.getInspectDescription())) {
            tv_desc_inspect.setText(bean.getInspectDescription());
        }
        //抽检 结束
        //巡检的图片显示
        if (bean.getAttachInfos() != null && bean.getAttachInfos().size() > 0) {
            ArrayList<String> url_str = new ArrayList<>();
            for (int i = 0; i < bean.getAttachInfos().size(); i++) {
                url_str.add(PicassoHelper.imgPath(bean.getAttachInfos().get(i).getUrl()));
            }
            addImage(gridview, url_str);
        }
        //抽检的图片显示
        if (bean.getInspectAttachInfos() != null && bean.getInspectAttachInfos().size() > 0) {
            ArrayList<String> url_str = new ArrayList<>();
            for (int i = 0; i < bean.getInspectAttachInfos().size(); i++) {
                url_str.add(PicassoHelper.imgPath(bean.getInspectAttachInfos().get(i).getUrl()));
            }
            addImage(inspect_gridview, url_str);
        }
        // Work type codes "1" to "4" each pick the word seContextType puts before the labels; any
        // other value leaves the labels as laid out.
        workType = bean.getWorkType();
        if ("1".equals(workType)) {
            seContextType("巡航");
        } else if ("2".equals(workType)) {
            seContextType("巡检");
        } else if ("3".equals(workType)) {
            seContextType("保养");
        } else if ("4".equals(workType)) {
            seContextType("维修");
        }
    }

    /**
     * Builds the image-heading label and four field labels by appending a fixed suffix to str.
     */
    public void seContextType(String str) {
        tv_phone_type.setText(str + "上传的图片：");
        cruise_name.setText(str + "人员：");
        cruise_time.setText(str + "时间：");
        cruise_result.setText(str + "结果：");
        cruise_desc.setText(str + "描述：");
    }

    /**
     * Replaces the grid's adapter each time it is called. A tap opens the preview at the tapped
     * position over the same url_str list the grid shows, so index and list stay aligned.
     */
    public void addImage(GridView grid, ArrayList<String> url_str) {
        grid.setAdapter(new ImageAdapter(this, url_str));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(url_str)
                        .setCurrentItem(position)
                        .start(CruiseTaskItemDetailActivity.this);
            }
        });
    }

    @Override
    public void changeSignStatus() {
        // Hides the status view when the presenter reports the sign status changed.
        status.setVisibility(View.GONE);
    }

    // 创建事项列表
    private void createProListView(LinearLayout mLinearlayout, List<CruiseItemDetailBean.ItemSteps> itemSteps, String taskId) {
        // Old rows are removed first; setData runs after every resume, and without this each
        // reload would append a second copy of the steps.
        mLinearlayout.setVisibility(View.VISIBLE);
        mLinearlayout.removeAllViews();
        for (int i = 0; i < itemSteps.size(); i++) {
            View item = inflater.inflate(R.layout.item_cruise_task_detail, null);
            TextView task_no = (TextView) item.findViewById(R.id.device_no);
            TextView task_name = (TextView) item.findViewById(R.id.device_name);
            TextView tvFill = (TextView) item.findViewById(R.id.tv_fill_state);
            RadioButton act_cb1 = (RadioButton) item.findViewById(R.id.act_cb1);
            RadioButton act_cb2 = (RadioButton) item.findViewById(R.id.act_cb2);
            // Copied to a final local so the click listener below reads this row's step, not the
            // loop's last one.
            final CruiseItemDetailBean.ItemSteps itemSteps1 = itemSteps.get(i);
            // A check result of "1" selects the second radio button; anything else, including
            // null, selects the first.
            if ("1".equals(itemSteps1.getCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            } else {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);

            }
            tvFill.setText("已填写");
            // Steps with status "10" have both radio buttons disabled, so their result can't be
            // changed from this list.
            if ("10".equals(itemSteps1.getStatus())) {
                act_cb1.setEnabled(false);
                act_cb2.setEnabled(false);
            } else {
                act_cb1.setEnabled(true);
                act_cb2.setEnabled(true);
            }
            if (itemSteps1 != null) {
                task_no.setText(itemSteps1.getName());
                task_name.setText(itemSteps1.getContent());
            }
            // The listener reads act_cb1 when the label is tapped, so "isCheck" carries the radio
            // choice the user made on this row.
            tvFill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Only non-empty values are put, so the next screen gets null for any missing
                    // key. The step's task step id is stored under the key "taskId".
                    if (!StringUtil.isEmpty(itemSteps1.getItemStepId())) {
                        bundle.putString("itemStepId", itemSteps1.getItemStepId());
                    }
                    if (!StringUtil.isEmpty(itemSteps1.getTaskStepId())) {
                        bundle.putString("taskId", itemSteps1.getTaskStepId());
                    }
                    if (!StringUtil.isEmpty(itemSteps1.getName())) {
                        bundle.putString("taskName", itemSteps1.getName());
                    }
                    if (!StringUtil.isEmpty(itemSteps1.getContent())) {
                        bundle.putString("taskContent", itemSteps1.getContent());
                    }
                    if (!StringUtil.isEmpty(itemSteps1.getStatus())) {
                        bundle.putString("status", itemSteps1.getStatus());
                    }
                    bundle.putBoolean("isCheck", act_cb1.isChecked());
                    if (!StringUtil.isEmpty(itemSteps1.getProblemCount())) {
                        bundle.putString("problemCount", itemSteps1.getProblemCount());
                    }
                    // A missing question type is sent as "0" so the receiver always gets this key.
                    if (!StringUtil.isEmpty(itemSteps1.getQuestionType())) {
                        bundle.putString("questionType", itemSteps1.getQuestionType());
                    } else {
                        bundle.putString("questionType", "0");
                    }
                    if (!StringUtil.isEmpty(itemSteps1.getDescription())) {
                        bundle.putString("description", itemSteps1.getDescription());
                    }
                    if (!StringUtil.isEmpty(mCompleteStatus)) {
                        bundle.putString("cruiseStatus", mCompleteStatus);
                    }
                    if (!StringUtil.isEmpty(itemSteps1.getAddress())) {
                        bundle.putString("address", itemSteps1.getAddress());
                    }
                    //按步骤类型跳转：常规步骤、现场指导、环境查看、设备检查、维修设备
                    if (itemSteps1.getStepType() == Constant.STEP_TYPE_COMMON || itemSteps1.getStepType() == Constant.STEP_TYPE_GUIDE) {//常规步骤 现场指导
                        bundle.putSerializable("itemSteps", itemSteps1);
                        bundle.putString("workType", workType);
                        getToActivity(FillCruiseTaskActivity.class, bundle);
                    } else if (itemSteps1.getStepType() == Constant.STEP_TYPE_ENVIRONMENT) {//环境
                        bundle.putSerializable("itemSteps", itemSteps1);
                        getToActivity(EnvironmentActivity.class, bundle);
                    } else if (itemSteps1.getStepType() == Constant.STEP_TYPE_EQUIPMENT
                            || itemSteps1.getStepType() == Constant.STEP_TYPE_MAINTAIN) {//设备 维修设备

                        bundle.putString("workType", workType);
                        getToActivity(EquipmentCheckActivity.class, bundle);

                    }
                }
            });

            // Rows are added in the same order as itemSteps.
            mLinearlayout.addView(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: the captured file is decoded, the current time is drawn at its top-left
        // in red, and the bitmap is written back over the same path as a JPEG at quality 100.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            //保存图片到sd-card中
            String filePath = captureManager.getCurrentPhotoPath();

            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            Bitmap newBitmap = ImageUtil.drawTextToLeftTop(this, BitmapFactory.decodeFile(filePath.toString()), sDateFormat.format(date), 46, Color.RED, 10, 20);
            try {
                // If the file can't be opened, only the stack trace is printed; the path is still
                // added and uploaded below.
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(filePath));

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The path is added to the adapter's list and, when non-empty, sent to the presenter
            // as a File for upload.
            selectedPhotos.add(filePath);
            if (!StringUtil.isEmpty(filePath)) {
                File file = new File(filePath);
                iCruiseTaskItemDetailPresenter.postHeadfile(file);
            }
            photoAdapter.notifyDataSetChanged();

        }
        // For either picker request code, selectedPhotos is replaced by the "SELECTED_PHOTOS"
        // extra; missing data or a missing extra leaves the list empty.
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            for (int i = 0; i < selectedPhotos.size(); i++) {
            }
            photoAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setImage(List<AttachInfosBean> list) {
        // Appends the presenter's image list to allPhotoList without removing earlier entries.
        allPhotoList.addAll(list);
    }

    @Override
    public void endActivity() {
        // Lets the presenter close this screen.
        finish();
    }
}

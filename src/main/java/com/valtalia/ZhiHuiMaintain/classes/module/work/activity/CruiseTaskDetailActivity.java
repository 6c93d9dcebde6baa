/*
 * Shows one cruise task step and lets the user record a check result with a score, a description
 * and photos. initPresenterComple reads the step id, type and underline extras, creates the
 * presenter, and asks it for either offline or online detail. The presenter answers through
 * initData, or through initUnlineData plus initUnlineImg, which fill the views. Photos collect in
 * selectedPhotos from the camera, the picker or a preview, all of which return through
 * onActivityResult. The flag field keeps a preview of read-only images from overwriting that list,
 * and submit checks the input before handing everything to the presenter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ImageAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICruiseTaskDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Attachment;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseTaskDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseTaskUnlineDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.CruiseTaskDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseTaskDetailPresenter;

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
 * @ClassName: CruiseTaskDetailActivity
 * @Description: 巡航任务详情
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_cruise_task_detail)
public class CruiseTaskDetailActivity extends BaseActivity implements
        ICruiseTaskDetailView {
    @Id(R.id.ll_desc)
    private LinearLayout ll_desc;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.tv_code)
    private TextView tv_code;// 编码
    @Id(R.id.tv_result)
    private TextView tv_result;// 结果
    @Id(R.id.tv_problem)
    private TextView tv_problem;// 问题类型
    @Id(R.id.tv_address)
    private TextView tv_address;// 地址
    @Id(R.id.tv_desc)
    private TextView tv_desc;// 描述
    @Id(R.id.tv_step_name)
    private TextView tv_step_name;// 步骤名称
    @Id(R.id.tv_deal_status)
    private TextView tv_deal_status;// 问题状态
    @Id(R.id.tv_modify_responsible)
    private TextView tv_modify_responsible;// 责任人
    @Id(R.id.ll_audit)
    private LinearLayout ll_audit;// 审核
    @Id(R.id.ll_modify_responsible)
    private LinearLayout ll_modify_responsible;// 责任人布局
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Id(R.id.check_gridview)
    private MyGridView check_gridview;
    @Click
    @Id(R.id.bt_submit)
    Button bt_submit;
    /**
     * Backing list for photoAdapter. Every change to it must be followed by notifyDataSetChanged
     * so the grid matches.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private ImageCaptureManager captureManager; // 相机拍照处理类
    ICruiseTaskDetailPresenter iCruiseTaskDetailPresenter;
    @Id(R.id.ll_check_desc)
    private LinearLayout ll_check_desc;// 核查描述
    @Id(R.id.tv_check_desc)
    private TextView tv_check_desc;// 核查描述
    @Id(R.id.tv_check_score)
    private TextView tv_check_score;// 核查得分
    @Id(R.id.ll_check_score)
    private LinearLayout ll_check_score;// 核查得分
    @Id(R.id.act_cb1)
    private RadioButton act_cb1;
    @Id(R.id.act_cb2)
    private RadioButton act_cb2;
    @Id(R.id.edt_score)
    private EditText edt_score;
    @Id(R.id.report_content)
    private EditText report_content;// 详情描述
    /**
     * Kept in step with the radio group by its listener and sent unchanged in submit; starts as
     * "pass" before any button is tapped.
     */
    private String checkResult = "pass";// pass合格   noPass不合格
    /**
     * Stays empty if the launching intent has no extras; otherwise it becomes the "id" extra,
     * which may be null.
     */
    private String stepId = "";
    /**
     * Only the value "audit" has an effect: it reveals the audit section.
     */
    private String type;// 任务状态
    /**
     * Any non-empty value sends loading down the offline path.
     */
    private String underline;
    @Id(R.id.act_rg)
    RadioGroup act_rg;
    @Id(R.id.tv_check_result)
    private TextView tv_check_result;// 核查结果
    @Id(R.id.ll_check_result)
    private LinearLayout ll_check_result;// 核查结果
    @Id(R.id.ll_deal_status)
    private LinearLayout ll_deal_status;// 问题状态
    @Id(R.id.tv_check_img)
    private TextView tv_check_img;// 核查图片
    /**
     * Set to true just before a read-only grid image is previewed, so the next picker or preview
     * result leaves selectedPhotos alone. onActivityResult resets it on every call.
     */
    private boolean flag = false;
    /**
     * Read from preferences. Only the exact string "false" limits new photos to the camera; any
     * other value, including null, opens the multi-photo picker.
     */
    private String allowSelectPhoto;

    @Override
    public void initView() {
        // Moves focus onto the step-name label; it does nothing if that view is null.
        requestFocus();
        id_title.setText("巡航任务");
        edt_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Caps the score at 100 by dropping the last typed character. Typing "101" parses
                // to 101 > 100, so the text becomes "10". The setText call fires this listener
                // again, and "10" then passes.
                if(!StringUtil.isEmpty(s.toString())) {
                    if (Integer.parseInt(s.toString()) > 100) {
                        edt_score.setText(s.toString().substring(0, s.toString().length() - 1));
                        // The length is taken from the text before trimming, minus one. For "101"
                        // that is 2, the length of "10", so the cursor lands at the end.
                        edt_score.setSelection(s.toString().length() - 1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns of photo thumbnails, laid out vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // 1 为添加照片的条目
                        if (photoAdapter.getItemViewType(position) == 1) {
                            // MAX is static, so this sets the limit for every PhotoAdapter, not
                            // just this one, and caps the picker at nine photos.
                            PhotoAdapter.MAX = 9;
                            if ("false".equals(allowSelectPhoto)) {
                                // Camera only: the shot comes back as REQUEST_TAKE_PHOTO in
                                // onActivityResult and is appended there.
                                PhotoPicker.builder().showCamera(CruiseTaskDetailActivity.this, captureManager);
                            } else {
                                // The current photos are preselected, so the picker's result
                                // replaces selectedPhotos as a whole rather than adding to it.
                                PhotoPicker.builder()
                                        .setPhotoCount(PhotoAdapter.MAX)
                                        .setShowCamera(true)
                                        .setPreviewEnabled(false)
                                        .setSelected(selectedPhotos).start(CruiseTaskDetailActivity.this);
                            }

                        } else {
                            // Tapping an existing thumbnail previews the editable list, opened at
                            // that position.
                            PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position).start(CruiseTaskDetailActivity.this);
                        }
                    }
                }));
        act_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the id from the group instead of the checkedId argument. Setting both
                // buttons by hand keeps exactly one checked, and ids other than the two buttons
                // change nothing.
                int checkId = group.getCheckedRadioButtonId();
                if (checkId == R.id.act_cb1) {// 合格
                    checkResult = "pass";
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                } else if (checkId == R.id.act_cb2) {// 不合格
                    checkResult = "noPass";
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                }
            }
        });
    }

    @Override
    public void initPresenterComple() {
        // Read here, before any tap on the add-photo item can consult it.
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_patrol_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);
        iCruiseTaskDetailPresenter = new CruiseTaskDetailPresenter(this);
        // Extras are optional; without them the request goes out with an empty step id.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            stepId = bundle.getString("id");
            type = bundle.getString("type");
            underline = bundle.getString("underline");
        }
        if ("audit".equals(type)) {
            ll_audit.setVisibility(View.VISIBLE);
        }
        // Offline loading makes two presenter calls, one for the detail and one for the
        // attachments (answered by initUnlineData and initUnlineImg). Online loading makes one
        // call, and its bean carries both attachment lists.
        if (!StringUtil.isEmpty(underline)) {
            iCruiseTaskDetailPresenter.getUnlineTaskDetail(stepId);
            iCruiseTaskDetailPresenter.getUnlineAttachment(stepId);// 获取离线图片
        } else {
            iCruiseTaskDetailPresenter.getTaskDetail(stepId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: stamps the current time, formatted yyyy-MM-dd HH:mm:ss, in red at the top
        // left of the photo, rewrites the same file as JPEG at quality 100, then appends its path.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String picPath = captureManager.getCurrentPhotoPath();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = new Date(System.currentTimeMillis());
            String time = sdf.format(now);
            Bitmap bitmap = BitmapFactory.decodeFile(picPath.toString());
            Bitmap image = ImageUtil.drawTextToLeftTop(this, bitmap, time, 46, Color.RED, 10, 20);
            try {
                // Overwrites the original capture in place. If writing fails, the stack trace is
                // printed and the path is still added.
                FileOutputStream os = new FileOutputStream(picPath);
                image.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Appended, unlike the picker branch below, which replaces the whole list.
            selectedPhotos.add(picPath);
            photoAdapter.notifyDataSetChanged();
        }
        // Request codes 666 and 233 both replace selectedPhotos with the returned
        // KEY_SELECTED_PHOTOS list. Null data or a missing list leaves it empty.
        if ((requestCode == 666 || requestCode == 233) && resultCode == RESULT_OK) {
            // Skipped when the result follows a read-only preview opened from addImage.
            if (!flag) {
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
        // Cleared after every result, whatever its code, so one read-only preview suppresses only
        // the next result.
        flag = false;
    }

    @Override
    public void onRequestStart(boolean isShow) {
        // The progress dialog appears only when isShow is true, but onRequestEnd always cancels
        // it.
        if (isShow) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading,
                    true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String errortext) {
        // Re-enables the button that onClick disabled. submit also reports its own validation
        // failures here, so a rejected submit can be retried.
        bt_submit.setEnabled(true);
        ToastUtil.show(this, errortext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_submit:
                // Blocks repeated taps while a submit is in progress. In this class only
                // showErrorMsg turns the button back on.
                bt_submit.setEnabled(false);
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Only a failing check (act_cb2 checked) requires at least one photo and a non-blank
     * description; a pass may be submitted with no photos and an empty score. The photos are
     * compressed into files, then the presenter receives the step id, the trimmed score, the
     * description, checkResult and those files.
     */
    private void submit() {
        if (act_cb2.isChecked()) {
            if (selectedPhotos == null || selectedPhotos.size() == 0) {
                showErrorMsg("请上传照片");
                return;
            } else if (StringUtil.isEmpty(report_content.getText().toString().trim())) {
                showErrorMsg("请输入核查描述");
                return;
            }
        }
        List<File> checkImgList = new ArrayList<>();
        // The empty list passed in is replaced by whatever comparssImg returns, and that returned
        // list is what gets submitted.
        checkImgList = ImgCompass.comparssImg(checkImgList, selectedPhotos);
        iCruiseTaskDetailPresenter.submit(stepId, edt_score.getText().toString().trim(), report_content.getText().toString().trim(), checkResult, checkImgList);
    }

    @Override
    public void back() {
        // Closes this screen when the presenter calls back.
        finish();
    }

    @Override
    public void initData(CruiseTaskDetailBean bean) {
        tv_step_name.setText(bean.getStepName());
        tv_address.setText(bean.getPlaceName());
        tv_modify_responsible.setText(bean.getHanderName());
        tv_desc.setText(bean.getProblemDescription());
        // An inspect result of 1 shows "合格" and 9 shows "不合格". Any other value leaves the row's
        // visibility and text as they were.
        if (bean.getInspectResult() == 1 || bean.getInspectResult() == 9) {
            ll_check_result.setVisibility(View.VISIBLE);
            if (bean.getInspectResult() == 1) {
                tv_check_result.setText("合格");
            } else {
                tv_check_result.setText("不合格");
            }
        }
        // The check description row is revealed only when there is text for it.
        if (!StringUtil.isEmpty(bean.getCheckDescription())) {
            ll_check_desc.setVisibility(View.VISIBLE);
            tv_check_desc.setText(bean.getCheckDescription());
        }
        // The score text is written only when non-empty; this method never changes its row's
        // visibility.
        if (!StringUtil.isEmpty(bean.getCheckScore())) {
            tv_check_score.setText(bean.getCheckScore());
        }

        // A check result of 0 means normal and hides every problem row. Any other value shows them
        // and fills in the problem status.
        if (bean.getCheckResult() == 0) {
            tv_result.setText("正常");
            ll_modify_responsible.setVisibility(View.GONE);
            ll_desc.setVisibility(View.GONE);
            tv_problem.setVisibility(View.GONE);
            ll_deal_status.setVisibility(View.GONE);
        } else {
            tv_result.setText("有问题");
            ll_modify_responsible.setVisibility(View.VISIBLE);
            ll_desc.setVisibility(View.VISIBLE);
            tv_problem.setVisibility(View.VISIBLE);
            ll_deal_status.setVisibility(View.VISIBLE);
            tv_deal_status.setText(bean.getProblemStatus());
            // Type 4 (repair) also hides the responsible-person row. A type outside 1 to 4 leaves
            // the problem label's text unchanged.
            if (bean.getProblemType() == 1) {
                tv_problem.setText("基础问题");
            } else if (bean.getProblemType() == 2) {
                tv_problem.setText("紧急问题");
            } else if (bean.getProblemType() == 3) {
                tv_problem.setText("上报问题");
            } else if (bean.getProblemType() == 4) {
                tv_problem.setText("报修问题");
                ll_modify_responsible.setVisibility(View.GONE);
            }
        }
        tv_code.setText(bean.getItemCode());
        // Each attachment is turned into a displayable path by PicassoHelper.imgPath before it
        // goes into the upper grid.
        if (bean.getAttachments() != null && bean.getAttachments().size() > 0) {
            ArrayList<String> imgPath = new ArrayList<>();
            for (int i = 0; i < bean.getAttachments().size(); i++) {
                imgPath.add(PicassoHelper.imgPath(bean.getAttachments().get(i)));
            }
            addImage(gridview, imgPath);
        }
        // Check images and their heading are shown only when the bean has some; otherwise both are
        // hidden.
        if (bean.getCheckachments()!=null &&  bean.getCheckachments().size()>0){
            check_gridview.setVisibility(View.VISIBLE);
            tv_check_img.setVisibility(View.VISIBLE);
            ArrayList<String> imgPath = new ArrayList<>();
            for (int i = 0; i < bean.getCheckachments().size(); i++) {
                imgPath.add(PicassoHelper.imgPath(bean.getCheckachments().get(i)));
            }
            addImage(check_gridview, imgPath);
        }else{
            check_gridview.setVisibility(View.GONE);
            tv_check_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void initUnlineData(CruiseTaskUnlineDetailBean bean) {
        // Works like initData's problem-section logic, but has no inspect result, check
        // description, score or images; offline images arrive separately through initUnlineImg.
        tv_step_name.setText(bean.getStepName());
        tv_address.setText(bean.getPlaceName());
        tv_modify_responsible.setText(bean.getHanderName());
        tv_desc.setText(bean.getProblemDescription());
        if (bean.getCheckResult() == 0) {
            tv_result.setText("正常");
            ll_modify_responsible.setVisibility(View.GONE);
            ll_desc.setVisibility(View.GONE);
            tv_problem.setVisibility(View.GONE);
            ll_deal_status.setVisibility(View.GONE);
        } else {
            tv_result.setText("有问题");
            ll_modify_responsible.setVisibility(View.VISIBLE);
            ll_desc.setVisibility(View.VISIBLE);
            tv_problem.setVisibility(View.VISIBLE);
            ll_deal_status.setVisibility(View.VISIBLE);
            tv_deal_status.setText(bean.getProblemStatus());
            if (bean.getProblemType() == 1) {
                tv_problem.setText("基础问题");
            } else if (bean.getProblemType() == 2) {
                tv_problem.setText("紧急问题");
            } else if (bean.getProblemType() == 3) {
                tv_problem.setText("上报问题");
            } else if (bean.getProblemType() == 4) {
                tv_problem.setText("报修问题");
                ll_modify_responsible.setVisibility(View.GONE);
            }
        }
        tv_code.setText(bean.getItemCode());
    }

    @Override
    public void initUnlineImg(List<Attachment> arr) {
        ArrayList<String> imgPath = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            // A path containing the external storage directory is treated as local and used as it
            // is. Any other path goes through PicassoHelper.imgPath.
            if (arr.get(i).getFilePath().contains(Environment.getExternalStorageDirectory().getPath())) {// 本地地址
                imgPath.add(arr.get(i).getFilePath());
            } else {
                imgPath.add(PicassoHelper.imgPath(arr.get(i).getFilePath()));
            }
        }
        addImage(gridview, imgPath);
    }

    /**
     * Used for read-only server or offline images. The grid's adapter and click handler share the
     * same list, so a tap previews exactly what is shown.
     */
    public void addImage(GridView grid, final ArrayList<String> arr) {
        ImageAdapter adapter = new ImageAdapter(this, arr);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Set before the preview starts, so the result that comes back does not overwrite
                // the editable selectedPhotos.
                flag = true;
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(arr)
                        .setCurrentItem(position)
                        .start(CruiseTaskDetailActivity.this);
            }
        });

    }

    public void requestFocus() {
        if (tv_step_name != null) {
            tv_step_name.setFocusable(true);
            tv_step_name.setFocusableInTouchMode(true);
            tv_step_name.requestFocus();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Hands the bundle to captureManager, whose getCurrentPhotoPath onActivityResult reads
        // after the camera returns.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores captureManager's state from the same bundle that onSaveInstanceState filled.
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}

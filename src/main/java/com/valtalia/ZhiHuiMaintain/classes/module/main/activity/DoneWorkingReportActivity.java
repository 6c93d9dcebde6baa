/*
 * Collects a completion report for the work order whose id comes in the launch extras, and lets
 * the worker pick up to nine repair photos and up to nine bill photos. Submitting runs as a chain.
 * submit validates the input and disables the button, then nextStep uploads the repair group, then
 * the bill group, and finally posts the JSON body through getWorkDone. Each upload answer
 * re-enters nextStep through showSuccess. repairPaths and billPaths hold the picked paths,
 * repairImages and billImages hold the upload results, and pickingBill tells the single picker
 * result which group it belongs to.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AttachInfosBean;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IDoneWorkingReportView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.DoneWorkingReportPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IDoneWorkingReportPresenter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

/**
 * 完工报告: the worker writes the report, adds repair photos and bill photos; the photos are
 * uploaded first (repair, then bill), then the report is submitted for the work order "id".
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_done_working_report)
public class DoneWorkingReportActivity extends BaseActivity implements IDoneWorkingReportView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.edt_report)
    private EditText edt_report;
    @Click
    @Id(R.id.tv_add_repair)
    private TextView tv_add_repair;
    @Id(R.id.ll_repair_photos)
    private LinearLayout ll_repair_photos;
    @Click
    @Id(R.id.tv_add_bill)
    private TextView tv_add_bill;
    @Id(R.id.ll_bill_photos)
    private LinearLayout ll_bill_photos;
    @Click
    @Id(R.id.tv_submit)
    private TextView tv_submit;

    /**
     * Photo cap passed to PhotoPicker for each group, so each of the two groups can hold up to
     * nine photos.
     */
    private static final int MAX_PHOTO = 9;
    /**
     * Work order id from the "id" extra; it stays null when no extras arrive, and submit rejects
     * that case.
     */
    private String id;
    private IDoneWorkingReportPresenter iDoneWorkingReportPresenter;
    /**
     * Local paths chosen in the picker. The list is handed back through setSelected, so reopening
     * the picker shows the current choice.
     */
    private ArrayList<String> repairPaths = new ArrayList<>();
    private ArrayList<String> billPaths = new ArrayList<>();
    // Upload results; null until the matching group has been uploaded.
    private List<AttachInfosBean> repairImages;
    private List<AttachInfosBean> billImages;
    // Which group the photo picker is choosing for.
    private boolean pickingBill;

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
        }
        // This activity is passed for both constructor arguments; the presenter's answers arrive
        // through the IDoneWorkingReportView methods below.
        iDoneWorkingReportPresenter = new DoneWorkingReportPresenter(this, this);
    }

    @Override
    public void initView() {
        id_title.setText("完工报告");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_add_repair:
                pickPhotos(false);
                break;
            case R.id.tv_add_bill:
                pickPhotos(true);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void pickPhotos(boolean bill) {
        // Set before the picker starts, because onActivityResult only sees the shared request code
        // and needs this flag to know which list to replace.
        pickingBill = bill;
        PhotoPicker.builder().setPhotoCount(MAX_PHOTO).setShowCamera(true).setPreviewEnabled(false)
                .setSelected(bill ? billPaths : repairPaths).start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves both the current selection and its upload
        // untouched.
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            ArrayList<String> paths = pickingBill ? billPaths : repairPaths;
            // The list is emptied in place, so the picker result replaces the earlier choice
            // completely; a null extra leaves the group empty.
            paths.clear();
            if (photos != null) {
                paths.addAll(photos);
            }
            // A new choice has to be uploaded again.
            if (pickingBill) {
                billImages = null;
                showThumbs(ll_bill_photos, billPaths);
            } else {
                repairImages = null;
                showThumbs(ll_repair_photos, repairPaths);
            }
        }
    }

    private void showThumbs(LinearLayout container, List<String> paths) {
        // Thumbnails are rebuilt from scratch each time, so photos that were removed in the picker
        // disappear.
        container.removeAllViews();
        // 64 dp converted to pixels. At a density of 2.0 this gives 128 px squares with a 16 px
        // right gap (size / 8).
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (String path : paths) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 8;
            container.addView(image, params);
            PicassoHelper.loadPathImg(path, image);
        }
    }

    private void submit() {
        // Both checks run before the button is disabled, so a rejected submit leaves it usable.
        if (StringUtil.isEmpty(id)) {
            showMessage("工单编号错误");
            return;
        }
        if (StringUtil.isEmpty(edt_report.getText().toString().trim())) {
            showMessage("请填写完工报告");
            return;
        }
        // The button stays disabled for the whole upload-and-submit chain, so a second chain
        // cannot start; showMessage is what turns it back on.
        tv_submit.setEnabled(false);
        nextStep();
    }

    /**
     * Uploads the group still waiting, or sends the report once both groups are uploaded.
     */
    private void nextStep() {
        // Repair photos go first. A group is skipped when it has no paths or already has an upload
        // list, so a retry does not upload again unless the group was picked again. Example: two
        // repair photos and no bill photos lead to a repair upload, and the next call posts the
        // report.
        if (repairImages == null && repairPaths.size() > 0) {
            iDoneWorkingReportPresenter.post_Repair_File(ImgCompass.comparssImg(new ArrayList<File>(), repairPaths));
        } else if (billImages == null && billPaths.size() > 0) {
            iDoneWorkingReportPresenter.post_bill_File(ImgCompass.comparssImg(new ArrayList<File>(), billPaths));
        } else {
            String report = edt_report.getText().toString().trim();
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("formId", id);
            body.put("workReport", report);
            // A group with no upload is sent as an empty list rather than null, so the JSON always
            // carries both arrays.
            body.put("attachInfos", repairImages == null ? new ArrayList<AttachInfosBean>() : repairImages);
            body.put("billAttachInfos", billImages == null ? new ArrayList<AttachInfosBean>() : billImages);
            // The report is sent twice: once inside the JSON and once, URL-encoded as UTF-8, as a
            // separate argument.
            iDoneWorkingReportPresenter.getWorkDone(new Gson().toJson(body), id, encode(report));
        }
    }

    /**
     * Falls back to the raw text on UnsupportedEncodingException. Every Java platform must support
     * UTF-8, so that branch is not expected to run.
     */
    private String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Upload results arrive on the network thread.
     */
    @Override
    public void showSuccess(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only this exact text continues the chain. Any other text closes the progress
                // dialog and is shown through showMessage, which also re-enables submit.
                if ("图片上传成功".equals(s)) {
                    nextStep();
                } else {
                    onRequestEnd();
                    showMessage(s);
                }
            }
        });
    }

    @Override
    public void setImage(List<AttachInfosBean> datas) {
        // A non-null value here is what lets nextStep move past the repair group; while it stays
        // null, nextStep would upload that group again.
        repairImages = datas;
    }

    @Override
    public void setBillImage(List<AttachInfosBean> datas) {
        billImages = datas;
    }

    @Override
    public void showMessage(String temp) {
        // Every message re-enables submit, because this is the path the chain takes whenever it
        // stops.
        tv_submit.setEnabled(true);
        ToastUtil.show(this, temp);
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onRequestStart(boolean b) {
        // The dialog is shown only when the flag is true; onRequestEnd dismisses it in either
        // case.
        if (b) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void sendRefreshBroadCastReceiver() {
        Intent intent = new Intent();
        // Broadcast with a plain action string and no extras.
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }
}

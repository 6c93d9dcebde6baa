/*
 * Collects a work-order acceptance: the user picks pass or fail on a radio group, types a reason,
 * and attaches photos either from the camera only or from a multi-photo picker, depending on a
 * stored preference. Camera shots get the capture time drawn onto them and are rewritten in place.
 * After each camera or picker result, the whole selected list is compressed and handed to the
 * presenter's post_file, whose result comes back through initImage into body. Submitting validates
 * the form and sends id, result, text, body and the current time to checkOrder. The presenter
 * answers through the view methods to show progress or messages, re-enable the submit button or
 * close the screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DateUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImageUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IOrderCheckView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.OrderCheckPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IOrderCheckPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;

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
 * 工单验收<br>
 */
@Head(R.layout.public_back_title)
@Layout(R.layout.activity_check_report)
public class OrderCheckActivity extends BaseActivity implements IOrderCheckView {


    @Id(R.id.top_title_tv)
    private TextView title;

    @Id(R.id.title_back_iv)
    @Click

    private ImageView title_back_iv;
    //提交按钮
    @Click
    @Id(R.id.submit_btn)
    Button submit_btn;
    //内容
    @Id(R.id.done_report_content)
    EditText done_report_content;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Paths shown by photoAdapter. The adapter is built over this same list, so every change here
     * must be followed by notifyDataSetChanged.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Created in initPresenterComple. It holds the path of the photo being taken, so
     * onActivityResult can find the file.
     */
    private ImageCaptureManager captureManager;

    IOrderCheckPresenter iOrderCheckPresenter;
    @Id(R.id.act_login_rg)
    private RadioGroup mRadioGroup; // 验收结果选项
    /**
     * "1" means passed and "0" failed. It starts as "1", so an untouched radio group submits as
     * passed.
     */
    String handleResult = "1";
    private String id;
    /**
     * Upload result handed in through initImage. It stays null until then, and submit sends it as
     * it is.
     */
    private String body;
    /**
     * Replaced by the stored preference in initPresenterComple. The exact string "false" limits
     * the add tile to the camera; any other value, null included, opens the multi-photo picker.
     */
    private String allowSelectPhoto ="false";
    @Override
    public void initView() {
        title.setText("工单验收");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five-column vertical grid of thumbnails.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(
            5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
            new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //类型1为添加照片的按钮
                    if (photoAdapter.getItemViewType(position) == 1) {
                        if ("false".equals(allowSelectPhoto)) {
                            PhotoPicker.builder().showCamera(OrderCheckActivity.this, captureManager);
                        } else {
                            // Passes the current selection so the picker opens with it already
                            // checked, capped at PhotoAdapter.MAX. Its result replaces
                            // selectedPhotos in onActivityResult.
                            PhotoPicker.builder().setPhotoCount(PhotoAdapter.MAX).setShowCamera(true).setPreviewEnabled(false).setSelected(selectedPhotos).start(OrderCheckActivity.this);
                        }
                    } else {
                        PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(OrderCheckActivity.this);
                    }
                }
            }));

    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, id stays null and checkOrder receives null.
            id = bundle.getString("id");
        }
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(
            MApplication.sharedPreferences, "sp_maintain_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);
        iOrderCheckPresenter = new OrderCheckPresenter(this, this);
        done_report_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only shows a toast once the trimmed text passes 150 characters; the text itself
                // is left as typed.
                if (s.toString().trim().length() > 150) {
                    ToastUtil.show(OrderCheckActivity.this, "工单验收最多150个字符");
                }
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {//获取哪个RadioButton选中了
                // Any checked id other than the two buttons leaves handleResult unchanged.
                int rb_id = group.getCheckedRadioButtonId();
                if (rb_id == R.id.act_cb1) {//通过
                    handleResult = "1";
                } else if (rb_id == R.id.act_cb2) {//不通过
                    handleResult = "0";

                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera return: the photo is already saved at the path captureManager chose.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            String path = captureManager.getCurrentPhotoPath();
            //在这里进行存储水印
            //获取当前系统时间
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sDateFormat.format(new Date(System.currentTimeMillis()));
            Bitmap bitmap = BitmapFactory.decodeFile(path.toString());
            // Draws the formatted capture time onto the bitmap in red.
            bitmap = ImageUtil.drawTextToLeftTop(this, bitmap, date, 46, Color.RED, 10, 20);
            try {
                // Overwrites the original file at JPEG quality 100, so the stamped image is what
                // later gets compressed and uploaded. On an IOException the error is only printed,
                // and the path is still added below.
                FileOutputStream os = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            selectedPhotos.add(path);
            photoAdapter.notifyDataSetChanged();
            if (requestCode != 666) {
                //压缩图片
                List<File> files = new ArrayList<File>();
                // Compresses every selected photo, not only the new one, so each result uploads
                // the whole list again.
                files = ImgCompass.comparssImg(files, selectedPhotos);
                if (files != null && files.size() > 0) {
                    iOrderCheckPresenter.post_file(files);
                }
            }
        }
        // Picker or code 666 result: the returned list replaces the selection entirely. A missing
        // intent or a missing list leaves the selection empty.
        if (resultCode == Activity.RESULT_OK
            && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == 666)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            selectedPhotos.clear();
            if (photos != null) {

                selectedPhotos.addAll(photos);

            }
            photoAdapter.notifyDataSetChanged();
            // Code 666 updates the selection without uploading.
            if (requestCode != 666) {
                //压缩图片
                List<File> files = new ArrayList<File>();
                files = ImgCompass.comparssImg(files, selectedPhotos);
                if (files != null && files.size() > 0) {
                    iOrderCheckPresenter.post_file(files);
                }
            }

        }
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.submit_btn:
                // Disabled before validating so repeated taps do nothing. showMessage re-enables
                // it, so a failed check frees the button again. A passing check leaves it off
                // until the presenter calls initButton or showMessage.
                submit_btn.setEnabled(false);
                submit();
                break;
        }
    }


    //validate info 验证info
    private void submit() {


        String info = done_report_content.getText().toString().trim();
        //验证表单
        List<File> files = new ArrayList<File>();
        // Failing needs a reason and passing needs at least one photo. handleResult "0" with blank
        // text stops with 请输入原因; "1" with no photos stops with 请选择验收通过后照片.
        if ((!"1".equals(handleResult)) && StringUtil.isEmpty(info)) {
            showMessage("请输入原因");
            return;
        } else if ("1".equals(handleResult) && (selectedPhotos == null || selectedPhotos.size() == 0)) {
            showMessage("请选择验收通过后照片");
            return;
        }

        iOrderCheckPresenter.checkOrder(id, handleResult, info, body, DateUtils.getCurrentTimes());
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
        // Every message also re-enables submit.
        initButton();
    }

    @Override
    public void onRequestStart(final boolean isShow) {
        // Wrapped in runOnUiThread so the presenter can call it from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    AlertDialogUtil.showProgressDlg(OrderCheckActivity.this, R.drawable.frame_loading,
                        true, "请稍后...", true);
                }
            }
        });
    }

    @Override
    public void onRequestEnd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialogUtil.cancelDlg(OrderCheckActivity.this);
            }
        });
    }

    @Override
    public void initButton() {
        submit_btn.setEnabled(true);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void showUpLoadMessage(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(OrderCheckActivity.this, str);
                // Showing an upload message also closes the progress dialog.
                onRequestEnd();
            }
        });

    }

    @Override
    public void initImage(String file) {
        body = file;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets captureManager keep the pending photo path when the activity is recreated, for
        // example while the camera app is open.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}

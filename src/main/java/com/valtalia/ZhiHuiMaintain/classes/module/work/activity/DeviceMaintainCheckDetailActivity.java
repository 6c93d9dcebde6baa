/*
 * Shows one maintenance check item, lets the user score it, describe it and attach photos, and
 * then submits the result. initPresenterComple reads the item id from the intent extras and builds
 * the presenter. Each onResume then calls getXjDetail, which asks the presenter to load the item,
 * and the presenter hands the result back to fillData. Camera and picker results in
 * onActivityResult collect photo paths in selectedPhotos, which submit compresses into files and
 * passes to the presenter together with the score and description. The request callbacks show and
 * hide a progress dialog, and showErrorMsg re-enables the submit button.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyWatcher;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ImageAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceMaintainCheckDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceMainTainTaskDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.DeviceMaintainCheckDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceMaintainCheckDetailPresenter;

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

@Head(R.layout.activity_head)
@Layout(R.layout.activity_mt_check_detail)
public class DeviceMaintainCheckDetailActivity extends BaseActivity implements IDeviceMaintainCheckDetailView {

    private String h5Str = "";
    @Id(R.id.xj_state)
    private TextView xj_state;

    @Id(R.id.item_no)
    private TextView item_no;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.item_address)
    private TextView item_address;
    @Id(R.id.item_content)
    private TextView item_content;
    @Id(R.id.tv_item_score)
    private TextView tv_item_score;


    @Id(R.id.report_content)
    private EditText report_content;
    @Id(R.id.score_content)
    private EditText score_content;

    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;
    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;


    @Id(R.id.lv)
    private LinearLayout lv;
    @Id(R.id.tv_check)
    private TextView tv_check;

    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Local paths of the photos to submit. The same list is shown by photoAdapter, so every change
     * here must be followed by notifyDataSetChanged.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Replaced with the result of ImgCompass.comparssImg on each submit.
     */
    private List<File> updateBitmaps = new ArrayList<>();

    /**
     * Read from shared preferences. Only the exact string "false" limits adding photos to the
     * camera.
     */
    private String allowSelectPhoto;
    /**
     * Remembers the path of the photo currently being taken. Its state is saved and restored with
     * the activity so that path survives recreation while the camera is open.
     */
    private ImageCaptureManager captureManager;

    @Click
    @Id(R.id.submit)
    private Button submit;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    /**
     * Item id from the intent extras. If it is empty, both loading and submitting are skipped.
     */
    private String id;

    @Id(R.id.gridview)
    private MyGridView gridview;

    private DeviceMainTainTaskDetailBean mmFormItem;

    @Id(R.id.ll_core)
    private LinearLayout ll_core;

    @Click
    @Id(R.id.rl_detail)
    private RelativeLayout rl_detail;

    @Click
    @Id(R.id.rv)
    private RelativeLayout rv;

    private String taskId;

    IDeviceMaintainCheckDetailPresenter iDeviceMaintainCheckDetailPresenter;
    /**
     * The title is only carried along to the detail screen opened from rl_detail.
     */
    public String tittle, checkResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The annotated view fields, such as recyclerView below, are used only after this call.
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                /*如果item是“添加图片”，则拍照或进入相册选择界面*/
                if (photoAdapter.getItemViewType(position) == 1) {
                    // MAX is static, so setting it here changes the limit for every user of
                    // PhotoAdapter.
                    PhotoAdapter.MAX = 9;
                    // With "false" the camera opens directly. With null or any other value, the
                    // gallery picker opens with a camera option and the current photos
                    // preselected.
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder().showCamera(DeviceMaintainCheckDetailActivity.this, captureManager);
                    } else {
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos).start(DeviceMaintainCheckDetailActivity.this);
                    }
                } else {
                    // The preview result comes back through the PhotoPreview.REQUEST_CODE branch
                    // of onActivityResult, which replaces selectedPhotos.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(DeviceMaintainCheckDetailActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {
        score_content.addTextChangedListener(new MyWatcher(2, 1));
        id_title.setText("事项验收结果");

    }

    @Override
    public void initPresenterComple() {
        // captureManager must exist before any tap reaches showCamera or onSaveInstanceState.
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_eam_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);
        iDeviceMaintainCheckDetailPresenter = new DeviceMaintainCheckDetailPresenter(this);
        iDeviceMaintainCheckDetailPresenter.init(this, lv);


        // Without extras, id stays null and getXjDetail never loads anything.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            tittle = bundle.getString("tittle");
        }
    }

    @Override
    public void getXjDetail() {
        if (StringUtil.isEmpty(id) == false) {
            iDeviceMaintainCheckDetailPresenter.getXjFornItemDetail(id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, for example after returning from the picker or the detail
        // screen, runs fillData again with fresh data.
        getXjDetail();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.submit:
                // Disabling the button blocks a double tap. Only showErrorMsg turns it back on, so
                // after a call that reports no error it stays disabled.
                submit.setEnabled(false);
                submit();
                break;
            case R.id.rl_detail:
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("tittle", tittle);
                // Opens the task detail screen for the same item id and title.
                getToActivity(DeviceMainTainTaskDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestStart(boolean isneedDlg) {
        if (isneedDlg) {
            // The dialog is shown only when asked for, but onRequestEnd cancels it either way.
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String error) {
        // Local validation failures in submit come through here too, so they also re-enable the
        // button.
        submit.setEnabled(true);
        ToastUtil.show(this, error);

    }

    @Override
    public void fillData(DeviceMainTainTaskDetailBean mmFormItem) {
        this.mmFormItem = mmFormItem;
        item_no.setText(mmFormItem.getItemCode());
        item_name.setText(mmFormItem.getItemName());
        item_content.setText(mmFormItem.getItemContent());
        tv_item_score.setText(mmFormItem.getDeductionCriterias());
        // Status 0 is editable, with submit shown and the stored-image grid hidden. Status 10 is
        // read-only: it shows the saved score, description and images, and hides empty sections.
        // Any other status changes no visibility.
        if (mmFormItem.getSpotCheckStatus() == 0) {
            report_content.setEnabled(true);
            submit.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);
        } else if (mmFormItem.getSpotCheckStatus() == 10) {
            gridview.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            score_content.setText(mmFormItem.getScore());
            report_content.setText(mmFormItem.getSpotCheckDescription());
            report_content.setEnabled(false);
            score_content.setEnabled(false);

            // Hides both the description container and its field when no description was saved.
            if (StringUtil.isEmpty(mmFormItem.getSpotCheckDescription())) {
                ll_content.setVisibility(View.GONE);
                report_content.setVisibility(View.GONE);
            }

            if (mmFormItem.getSpotCheckImages() == null || mmFormItem.getSpotCheckImages().size() == 0) {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }

        }
        // Stored images are loaded into the grid for any status, although at status 0 the grid
        // stays hidden.
        if (mmFormItem.getSpotCheckImages() != null && mmFormItem.getSpotCheckImages().size() > 0) {

            ArrayList<String> imgs = new ArrayList<>();
            for (int z = 0; z < mmFormItem.getSpotCheckImages().size(); z++) {
                // Each stored file path is turned into a loadable image path by
                // PicassoHelper.imgPath.
                imgs.add(PicassoHelper.imgPath(mmFormItem.getSpotCheckImages().get(z).getFilePath()));
            }
            addImage(gridview, imgs);
        }


    }

    private void submit() {
        if (StringUtil.isEmpty(id) == false) {
            if (StringUtil.isEmpty(score_content.getText().toString().trim())) {
                showErrorMsg("请输入评分");
                return;
            }

            // The score is parsed as a double. For example "10" passes and "10.5" shows the error
            // and returns.
            if (Double.valueOf(score_content.getText().toString().trim()) > 10) {
                showErrorMsg("评分不能超过10分");
                return;
            }
            // The compressed files, not the raw selectedPhotos paths, are what the presenter
            // uploads.
            updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
            // The score and description are trimmed, matching the checks above.
            iDeviceMaintainCheckDetailPresenter.totalSubmit(score_content.getText().toString().trim(), report_content.getText().toString().trim(), updateBitmaps);
        }
    }

    /**
     * Binds the given paths to the grid. Tapping a cell opens a preview of the same list at that
     * position.
     */
    public void addImage(GridView gride, ArrayList<String> stringArrayList) {
        gride.setAdapter(new ImageAdapter(this, stringArrayList));
        gride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                PhotoPreview.builder().setCurrentType(1).setPhotos(stringArrayList).setCurrentItem(position).start(DeviceMaintainCheckDetailActivity.this);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new camera shot gets the current time drawn onto its top-left corner. The file at the
        // same path is then overwritten as a JPEG at quality 100.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String path = captureManager.getCurrentPhotoPath();

            // stamp the capture time onto the photo
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            Bitmap bit = ImageUtil.drawTextToLeftTop(DeviceMaintainCheckDetailActivity.this, BitmapFactory.decodeFile(path.toString()), simpleDateFormat.format(date), 46, Color.RED, 10, 20);
            try {
                // If the file cannot be opened, the untouched path is still added below.
                FileOutputStream os = new FileOutputStream(path);
                bit.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Camera shots are appended, so each one adds to the photos already chosen.
            selectedPhotos.add(path);
            photoAdapter.notifyDataSetChanged();
        }

        // Picker and preview results replace the whole list. A null intent or a missing extra
        // leaves it empty.
        if ((resultCode == RESULT_OK) && ((requestCode == PhotoPicker.REQUEST_CODE) || (requestCode == PhotoPreview.REQUEST_CODE))) {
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the capture state keeps the pending photo path if the activity is destroyed while
        // the camera app is in front.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the saved photo path before a pending camera result can be handled.
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}

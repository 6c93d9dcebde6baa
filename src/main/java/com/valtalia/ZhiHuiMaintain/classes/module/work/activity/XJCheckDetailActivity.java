/*
 * Shows one spot-check item, lets the user record a result, a description and photos, and submits
 * them through the presenter. The item id and status come from the launching intent, and the
 * presenter reports back through fillData, initStatus, initButton and showErrorMsg. Photos live in
 * selectedPhotos. The picker, the preview and the camera fill that list through onActivityResult,
 * and submit() compresses it into updateBitmaps. The sign-in state from initStatus decides whether
 * submitting may go ahead. A status of 10, taken from the loaded bean, locks the form and swaps
 * the editable photo grid for a read-only one.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IXJCheckDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XJCheckDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.XJCheckDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXJCheckDetailPresenter;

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
@Layout(R.layout.activity_xj_check_detail)
public class XJCheckDetailActivity extends BaseActivity implements IXJCheckDetailView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.problem_lv)
    private LinearLayout problem_lv;
    @Id(R.id.sj_no)
    private TextView sj_no;
    @Id(R.id.sx_name)
    private TextView sx_name;
    /**
     * Taken from the intent extra "id" and passed to getCheckDetail; stays null when the intent
     * has no extras.
     */
    private String id;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;
    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;

    @Id(R.id.lv)
    private LinearLayout lv;
    @Id(R.id.recycler_view)
    private RecyclerView recyclerView;

    private PhotoAdapter photoAdapter;
    /**
     * The same list instance is given to PhotoAdapter, so changing it and then calling
     * notifyDataSetChanged refreshes the grid. A camera capture appends to it; a picker or preview
     * result replaces its contents.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * Reassigned in submit() from the compressed selectedPhotos and sent to the presenter.
     */
    private List<File> updateBitmaps = new ArrayList<>();

    public IXJCheckDetailPresenter ixjCheckDetailPresenter;
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;

    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    /**
     * 0 when act_cb1 is checked and 1 when act_cb2 is checked. fillData overwrites it with the
     * bean's value. A value of 1 makes the description mandatory at submit.
     */
    public int checkResult = 0;

    @Id(R.id.report_content)
    EditText report_content;
    private XJCheckDetailBean xjCheckDetailBean;
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Click
    @Id(R.id.status)
    private TextView status;
    /**
     * Sign-in state set by initStatus; only "1" lets submit proceed.
     */
    private String state;

    /**
     * Read from shared preferences; only the exact value "false" limits adding photos to the
     * camera.
     */
    private String allowSelectPhoto;

    private ImageCaptureManager captureManager;
    @Click
    @Id(R.id.submit)
    private Button submit;

    @Click
    @Id(R.id.rl_standing)
    private RelativeLayout rl_standing;

    /**
     * Starts as the intent extra "status" (0 if absent) and is replaced by the bean status in
     * fillData; 10 locks the form.
     */
    private int xjStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five columns per row, stacked vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Cells of view type 1 open the camera or the picker; any other cell previews
                // selectedPhotos starting at its position.
                if (photoAdapter.getItemViewType(position) == 1) {
                    // MAX is static, so this limit of 9 applies to every PhotoAdapter.
                    PhotoAdapter.MAX = 9;
                    // A null or any other preference value falls through to the full picker, which
                    // is preloaded with the current selection.
                    if ("false".equals(allowSelectPhoto)) {
                        PhotoPicker.builder()
                                .showCamera(XJCheckDetailActivity.this, captureManager);
                    } else {
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(XJCheckDetailActivity.this);
                    }
                } else {
                    // A result from the preview returns through onActivityResult with
                    // PhotoPreview.REQUEST_CODE and replaces selectedPhotos.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(XJCheckDetailActivity.this);
                }
            }
        }));

    }

    @Override
    public void initView() {
        id_title.setText("事项核查结果");
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Reads the group's checked id rather than the checkedId argument. Any other id
                // leaves checkResult unchanged.
                int i = group.getCheckedRadioButtonId();
                if (i == R.id.act_cb1) {
                    checkResult = 0;
                    // Each branch sets both buttons explicitly, so the two radio buttons always
                    // show opposite states.
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                } else if (i == R.id.act_cb2) {
                    checkResult = 1;
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                }
            }
        });
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            xjStatus = bundle.getInt("status");
        }

        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,
                "sp_eam_allowSelectPhoto");

        captureManager = new ImageCaptureManager(this);
        ixjCheckDetailPresenter = new XJCheckDetailPresenter(this, this, lv);

        ixjCheckDetailPresenter.setXjStatus(xjStatus);
        ixjCheckDetailPresenter.getCheckDetail(id);
    }

    @Override
    public void onRequestStart(boolean isProgressMsg) {
        // When false, no dialog is shown, but onRequestEnd still calls cancelDlg.
        if (isProgressMsg) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...",
                    true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
        // Re-enables submit, undoing the initButton(false) in onClick, so every validation message
        // in submit() makes the button usable again.
        initButton(true);
    }

    @Override
    public void fillData(XJCheckDetailBean bean) {
        xjCheckDetailBean = bean;
        // A null bean is still stored, which keeps sign, submit and the standing link inert.
        if (xjCheckDetailBean != null) {
            initStatus(bean.getIsSign());
            // xjStatus is updated before updateViewOpt so that the lock follows the loaded status,
            // not the intent extra.
            xjStatus = bean.getStatus();
            sx_name.setText(bean.getItemName());
            sj_no.setText(bean.getItemCode());
            updateViewOpt();

            if (bean.getItemCheckResult() == 0) {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            } else if (xjCheckDetailBean.getItemCheckResult() == 1) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            }

            // Status 0 keeps the description editable and hides the read-only grid. Status 10
            // shows the saved description and images, hides the picker grid, and hides the problem
            // and photo sections when they are empty.
            if (bean.getStatus() == 0) {
                report_content.setEnabled(true);
                gridview.setVisibility(View.GONE);
            } else if (bean.getStatus() == 10) {
                gridview.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

                report_content.setText(bean.getDescription());
                if (StringUtil.isEmpty(bean.getDescription())) {
                    problem_lv.setVisibility(View.GONE);
                }

                if (bean.getSpotCheckItemImages() == null || bean.getSpotCheckItemImages().size() == 0) {
                    rl_photo.setVisibility(View.GONE);
                    ll_photo.setVisibility(View.GONE);
                }
            }

            // Runs for every status; with status 0 the images are loaded into a grid that is
            // already GONE.
            if (bean.getSpotCheckItemImages() != null && bean.getSpotCheckItemImages().size() > 0) {
                ArrayList<String> imgs = new ArrayList<>();
                for (int i = 0; i < bean.getSpotCheckItemImages().size(); i++) {
                    imgs.add(PicassoHelper.imgPath(bean.getSpotCheckItemImages().get(i).getFilePath()));
                }
                addImage(gridview, imgs);
            }
            checkResult = bean.getItemCheckResult();
        }
    }

    /**
     * The click listener previews the same list the adapter shows, using preview type 1.
     */
    public void addImage(GridView gridView, final ArrayList<String> stringArrayList) {
        gridView.setAdapter(new ImageAdapter(this, stringArrayList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start(XJCheckDetailActivity.this);
            }
        });
    }

    @Override
    public void initButton(boolean isEnable) {
        submit.setEnabled(isEnable);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void initStatus(String state) {
        this.state = state;
        // Only "0" shows the sign-in view; null or any other value hides it.
        if ("0".equals(state)) {
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.status:
                // Taps before the detail loads do nothing.
                if (xjCheckDetailBean != null) {
                    ixjCheckDetailPresenter.sign(xjCheckDetailBean.getSpotCheckFormItemId());
                }
                break;
            case R.id.submit:
                // The button is disabled before submitting to block repeated taps. The "1" check
                // uses the state last set by initStatus.
                if ("1".equals(state)) {
                    initButton(false);
                    submit();
                } else {
                    showErrorMsg("请先签到");
                }
                break;
            case R.id.rl_standing:
                if (xjCheckDetailBean != null) {
                    Bundle bundle = new Bundle();
                    // The next screen receives the inspection form item id and the item name under
                    // the key "tittle".
                    bundle.putString("id", xjCheckDetailBean.getInspectionFormItemId());
                    bundle.putString("tittle", xjCheckDetailBean.getItemName());
                    getToActivity(XJCheckTaskDetailActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    private void submit() {
        if (xjCheckDetailBean != null) {
            // A result of 1 needs a non-blank description; whitespace is trimmed first.
            if (checkResult == 1 && StringUtil.isEmpty(report_content.getText().toString().trim())) {
                showErrorMsg("请输入核查描述");
            } else {
                // Compression happens before checkUserInput, so it runs even when validation then
                // fails.
                updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
                // checkUserInput is called again for each branch. 0 submits and 1 to 4 show a
                // message. Any other code shows nothing and leaves submit disabled.
                if (ixjCheckDetailPresenter.checkUserInput() == 0) {
                    // checkResult is sent as text, for example 1 becomes "1".
                    ixjCheckDetailPresenter.submit(xjCheckDetailBean.getSpotCheckFormItemId(), ixjCheckDetailPresenter.getInspectionItemRecordsJson(), checkResult + "", report_content.getText().toString().trim(), updateBitmaps);
                } else if (ixjCheckDetailPresenter.checkUserInput() == 1) {
                    showErrorMsg("请输入检查项文本信息");
                } else if (ixjCheckDetailPresenter.checkUserInput() == 2) {
                    showErrorMsg("请选择单选检查项信息");
                } else if (ixjCheckDetailPresenter.checkUserInput() == 3) {
                    showErrorMsg("请选择多选检查项信息");
                } else if (ixjCheckDetailPresenter.checkUserInput() == 4) {
                    showErrorMsg("请输入检查项");
                }
            }
        }
    }

    public void updateViewOpt() {
        // The radio buttons are disabled one by one, because disabling a RadioGroup does not
        // disable its child buttons.
        if (xjStatus == 10) {
            submit.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            mRadioGroup.setEnabled(false);
            report_content.setEnabled(false);
            submit.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // A camera result is stamped with the capture time at the top left (size 46, red, offsets
        // 10 and 20). The file is overwritten as a JPEG at quality 100, then appended. A cancelled
        // capture changes nothing.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                String path = captureManager.getCurrentPhotoPath();
                String message = "";
                message = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date

                        (System.currentTimeMillis()));
                // stamp the capture time onto the photo
                Bitmap bitmap = ImageUtil.drawTextToLeftTop(XJCheckDetailActivity.this, BitmapFactory
                        .decodeFile(path.toString()), message, 46, Color.RED, 10, 20);
                try {
                    FileOutputStream os = new FileOutputStream(path);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                selectedPhotos.add(path);
                photoAdapter.notifyDataSetChanged();

            }
        }

        // A picker or preview result replaces the whole selection, and a missing data intent
        // leaves the list empty.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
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
        // Keeps the camera's current photo path across activity recreation so that
        // getCurrentPhotoPath still points to the captured file.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}

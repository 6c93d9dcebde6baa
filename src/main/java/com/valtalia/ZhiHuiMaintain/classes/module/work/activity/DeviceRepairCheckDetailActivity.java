/*
 * Shows one repair item's acceptance check and lets the user record a pass or fail result with a
 * description and photos. The intent extras give the item id; on every resume getXjDetail asks the
 * presenter for the item, and fillData receives it and switches the screen between an editable
 * form (status 0) and a read-only record (status 10). Photos from the picker or camera collect in
 * selectedPhotos, which the RecyclerView adapter shares. submit checks the radio result and
 * description, compresses the photos and passes everything to the presenter's totalSubmit.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceRepairCheckDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceRepairDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.DeviceRepairCheckDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceRepairCheckDetailPresenter;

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
@Layout(R.layout.activity_dr_check_detail)
public class DeviceRepairCheckDetailActivity extends BaseActivity implements IDeviceRepairCheckDetailView {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.submit)
    private Button submit;
    @Click
    @Id(R.id.rv)
    private RelativeLayout rv;
    @Click
    @Id(R.id.rl_detail)
    private RelativeLayout rl_detail;
    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;
    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;
    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.item_no)
    private TextView item_no;
    @Id(R.id.item_content)
    private TextView item_content;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.item_address)
    private TextView item_address;
    @Id(R.id.report_content)
    private EditText report_content;
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.tv_content)
    private TextView tv_content;
    @Id(R.id.gridview)
    private MyGridView gridview;
    /**
     * Holds the bean last passed to fillData.
     */
    private DeviceRepairDetailBean mmFormItem;
    IDeviceRepairCheckDetailPresenter iDeviceRepairCheckDetailPresenter;
    /**
     * Item id from the intent extras; while it is null or empty, getXjDetail and submit both
     * return without doing anything.
     */
    private String id, code;
    /**
     * Received with the id and forwarded unchanged when opening the detail screen.
     */
    public String tittle;
    private String taskId;
    private String h5Str = "";
    @Id(R.id.xj_state)
    private TextView xj_state;
    @Id(R.id.tv_check)
    private TextView tv_check;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    private ImageCaptureManager captureManager;
    /**
     * Only the exact string "false" limits the add cell to the camera; any other value, null
     * included, opens the full photo picker.
     */
    private String allowSelectPhoto;
    /**
     * The same list instance backs photoAdapter, so it is only changed in place (add, clear,
     * addAll) and then followed by notifyDataSetChanged; assigning a new list would leave the
     * adapter showing the old one.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Replaced on each submit by what ImgCompass returns for the current selectedPhotos.
     */
    private List<File> updateBitmaps = new ArrayList<File>();
    /**
     * Empty until a radio button is chosen, then "0" for act_cb1 or "1" for act_cb2, the same
     * coding used by the bean's spot check result.
     */
    public String checkResult = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built over selectedPhotos, the list that the picker results in
        // onActivityResult fill.
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Photo thumbnails are laid out five to a row.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" cell
                if (photoAdapter.getItemViewType(position) == 1) {
                    // MAX is set on the class itself, so this cap of 9 also applies anywhere else
                    // PhotoAdapter reads it.
                    PhotoAdapter.MAX = 9;
                    // In camera-only mode the shot comes back as REQUEST_TAKE_PHOTO and
                    // captureManager holds its file path.
                    if (!"false".equals(allowSelectPhoto)) {
                        // The current selection is passed in as preselected, because the picker's
                        // result replaces selectedPhotos entirely rather than adding to it.
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(DeviceRepairCheckDetailActivity.this);
                    } else {
                        PhotoPicker.builder()
                                .showCamera(DeviceRepairCheckDetailActivity.this, captureManager);
                    }
                } else {
                    // Any other cell opens a preview of the selected photos starting at the tapped
                    // position.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(DeviceRepairCheckDetailActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {
        id_title.setText("事项验收结果");
        // Mirrors the checked button into checkResult and explicitly sets both buttons, so exactly
        // one shows as checked.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                if (radioButtonId == R.id.act_cb1) {
                    checkResult = "0";
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                } else if (radioButtonId == R.id.act_cb2) {
                    checkResult = "1";
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                }
            }
        });
    }

    @Override
    public void initPresenterComple() {
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_eam_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);
        iDeviceRepairCheckDetailPresenter = new DeviceRepairCheckDetailPresenter(this);
        // Without extras, id stays null and the screen never loads or submits.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            tittle = bundle.getString("tittle");
        }
    }

    @Override
    public void getXjDetail() {
        // Called from onResume, so the item is fetched again each time the screen returns to the
        // foreground; the presenter answers through fillData.
        if (StringUtil.isEmpty(id)) {
            return;
        }
        iDeviceRepairCheckDetailPresenter.getXjFornItemDetail(id);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.submit:
                // Disabled first so repeated taps cannot send twice; showErrorMsg turns it back on
                // when validation or the request reports an error.
                submit.setEnabled(false);
                submit();
                break;
            case R.id.rl_detail:
                // Opens the full repair detail for the same item, passing the same id and tittle
                // keys this screen reads.
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("tittle", tittle);
                getToActivity(DeviceRepairDetailActivity.class, bundle);
                break;
            default:
        }
    }

    /**
     * Validation order: id, then a chosen result, then a description only for result "1". For
     * example, "1" with a description of spaces is rejected after trimming, while "0" may go with
     * an empty description.
     */
    private void submit() {
        if (StringUtil.isEmpty(id)) {
            return;
        }

        if (StringUtil.isEmpty(checkResult)) {
            showErrorMsg("请选择验收结果");
            return;
        }

        if ("1".equals(checkResult) && StringUtil.isEmpty(report_content.getText().toString().trim())) {
            showErrorMsg("请输入验收描述");
            return;
        }
        // Compression runs only after every check has passed, so a rejected submit does no image
        // work.
        updateBitmaps = ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
        iDeviceRepairCheckDetailPresenter.totalSubmit(checkResult, report_content.getText().toString().trim(), updateBitmaps);
    }

    @Override
    public void onRequestStart(boolean hasDialog) {
        // The progress dialog appears only when requested, but onRequestEnd cancels it in every
        // case.
        if (hasDialog) {
            AlertDialogUtil.showProgressDlg(this,
                    R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String str) {
        // Re-enabling here lets the user correct the input and tap submit again.
        submit.setEnabled(true);
        ToastUtil.show(this, str);
    }

    @Override
    public void fillData(DeviceRepairDetailBean mmFormItem) {
        this.mmFormItem = mmFormItem;
        item_no.setText(mmFormItem.getItemCode());
        item_name.setText(mmFormItem.getItemName());
        item_content.setText(mmFormItem.getItemContent());
        if (mmFormItem.getSpotCheckStatus() == 0) {//未验收
            report_content.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);
        } else if (mmFormItem.getSpotCheckStatus() == 10) {//已验收
            gridview.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tv_content.setText(mmFormItem.getSpotCheckDescription());
            report_content.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            // The stored result can be seen but not changed.
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            // Checking a button here also fires the group listener, so checkResult ends up
            // matching the stored result.
            if ("0".equals(mmFormItem.getSpotCheckResult())) {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
            } else if ("1".equals(mmFormItem.getSpotCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
            }
            // A record with no description hides the whole description block.
            if (StringUtil.isEmpty(mmFormItem.getSpotCheckDescription())) {
                ll_content.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
            }
            // A record with no images hides both photo sections.
            if (mmFormItem.getSpotCheckImages() == null ||
                    mmFormItem.getSpotCheckImages().size() == 0) {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }
        }
        // Each stored image's file path is turned into a loadable path by PicassoHelper.imgPath,
        // in list order, before the grid is filled.
        if (mmFormItem.getSpotCheckImages() != null && mmFormItem.getSpotCheckImages().size() > 0) {
            ArrayList<String> mImgList = new ArrayList<String>();
            for (int i = 0; i < mmFormItem.getSpotCheckImages().size(); i++) {
                mImgList.add(PicassoHelper.imgPath(((DeviceRepairDetailBean.SpotCheckImage) mmFormItem.getSpotCheckImages().get(i)).getFilePath()));
            }
            addImage(gridview, mImgList);
        }
    }

    /**
     * Puts a new ImageAdapter on the grid each call; tapping an item previews the same list with
     * current type 1, starting at that position.
     */
    public void addImage(GridView gridview, final ArrayList<String> stringArrayList) {
        ImageAdapter adapter = new ImageAdapter(this,
                stringArrayList);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(stringArrayList)
                        .setCurrentItem(position)
                        .start(DeviceRepairCheckDetailActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera shot gets the current time drawn in red at its top left, and the stamped bitmap
        // is written back over the same file as JPEG at quality 100 before its path is appended to
        // the selection.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String filePath = captureManager.getCurrentPhotoPath();
            // The stamp has the form year-month-day hour:minute:second, taken from the device
            // clock when the result arrives.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            Bitmap src = BitmapFactory.decodeFile(filePath.toString());
            Bitmap bitmap = ImageUtil.drawTextToLeftTop(this, src, formatter.format(curDate), 46, Color.RED, 10, 20);

            try {
                // If the path cannot be opened, only a stack trace is printed and the unstamped
                // file is still added below.
                FileOutputStream os = new FileOutputStream(filePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            selectedPhotos.add(filePath);
            photoAdapter.notifyDataSetChanged();
        }

        // Picker and preview results replace the whole selection; a missing intent or missing
        // extra leaves it empty.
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
    protected void onResume() {
        super.onResume();
        // Refreshes the item after returning from the detail screen or a finished check.
        getXjDetail();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps captureManager's state across recreation, so getCurrentPhotoPath still gives the
        // shot's file when the camera result arrives.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restored before the base class so the capture state is back in place before any later
        // camera result is handled.
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

}

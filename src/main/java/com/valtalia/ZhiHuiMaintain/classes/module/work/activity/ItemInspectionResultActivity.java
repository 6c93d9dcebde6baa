/*
 * Records the result of a single inspection item: the inspector marks it as "0" (no problem) or
 * "1" (problem, with a description), attaches photos and fills in the check fields that the
 * presenter builds inside lv. initPresenterComple reads the launch extras and then picks a path.
 * With a non-empty underline, the screen is prefilled from the serialized bean and the presenter
 * loads the underline record. Otherwise the presenter loads the record and hands it back through
 * fillData. checkResult is shared by the radio group, both fill methods and submit. A final submit
 * returns its data to the caller under result code 1002, while saving goes through the presenter's
 * updateLineData.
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.PersonInfo;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IItemInspectionResultView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionFormItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjFormItemUnerlineBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjinspectionItemRecord;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.ItemInspectionResultPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IItemInspectionResultPresenter;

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
@Layout(value = R.layout.activity_iteminspection_result)
public class ItemInspectionResultActivity extends BaseActivity implements IItemInspectionResultView {


    @Id(value = R.id.id_title)
    private TextView id_title;

    @Click
    @Id(value = R.id.id_title_menu)
    private ImageView id_title_menu;

    @Click
    @Id(value = R.id.rl_standing)
    private RelativeLayout rl_standing;
    @Click
    @Id(value = R.id.bt_save)
    private Button bt_save;

    @Click
    @Id(value = R.id.submit)
    private Button submit;

    @Id(value = R.id.act_rg)
    private RadioGroup mRadioGroup;

    @Id(value = R.id.report_content)
    EditText report_content;

    @Id(value = R.id.recycler_view)
    RecyclerView recyclerView;

    @Id(value = R.id.problem_lv)
    private LinearLayout problem_lv;


    @Id(value = R.id.ll_photo)
    private LinearLayout ll_photo;

    @Id(value = R.id.rl_photo)
    private RelativeLayout rl_photo;

    @Id(value = R.id.gridview)
    private MyGridView gridview;

    @Id(value = R.id.act_cb1)
    RadioButton act_cb1;
    @Id(value = R.id.act_cb2)
    RadioButton act_cb2;

    @Id(value = R.id.sj_no)
    private TextView sj_no;

    @Id(value = R.id.sx_name)
    private TextView sx_name;

    @Id(value = R.id.lv)
    private LinearLayout lv;

    XjinspectionItemRecord xjinspectionItemRecord;

    /**
     * Holds "0" while act_cb1 is chosen and "1" while act_cb2 is chosen. It starts at "0", so
     * submit passes the empty check unless a loaded record overwrites it.
     */
    public String checkResult = "0";
    private String h5Str = "";
    private String id;
    private String inspectionFormId;
    public IItemInspectionResultPresenter mItemInspectionResultPresenter;
    /**
     * Read from the extras; 10 is one of the two conditions under which fillUnderLineData restores
     * a previously recorded answer.
     */
    private int xjStatus = 0;
    /**
     * "0" or "1" makes the screen read-only through updateViewOpt and keeps bt_save hidden; the
     * value is also handed to the presenter's setXjStatus.
     */
    private String type;

    private PhotoAdapter photoAdapter;
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private ImageCaptureManager captureManager;
    /**
     * A stored value of "false" limits the add-photo cell to the camera; any other value,
     * including a missing one, opens the multi-select picker.
     */
    private String allowSelectPhoto;
    private List<File> updateBitmaps = new ArrayList<>();

    private String address;
    private String underline;
    private String name;//姓名
    private String phone;//手机号
    private String startTime;//签到时间
    /**
     * When true, the submit button takes the save branch in submit instead of returning a result.
     */
    private boolean isSave;
    private XjFormItemUnerlineBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is given selectedPhotos itself, so onActivityResult only has to change that
        // list and call notifyDataSetChanged.
        photoAdapter = new PhotoAdapter(this, selectedPhotos);

        // Five columns of thumbnails per row.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {

                        // view type 1 is the "add photo" cell
                        if (photoAdapter.getItemViewType(position) == 1) {

                            // MAX is set through the class name, so this cap of nine applies to
                            // every user of PhotoAdapter, not just this screen.
                            PhotoAdapter.MAX = 9;
                            if ("false".equals(allowSelectPhoto)) {
                                // The captured photo comes back as
                                // ImageCaptureManager.REQUEST_TAKE_PHOTO and is appended in
                                // onActivityResult.
                                PhotoPicker.builder().showCamera(ItemInspectionResultActivity.this, captureManager);
                            } else {
                                // The picker starts with the current selection, and its result
                                // replaces selectedPhotos as a whole.
                                PhotoPicker.builder().setPhotoCount(PhotoAdapter.MAX).setShowCamera(true)
                                        .setPreviewEnabled(false).setSelected(selectedPhotos).start(ItemInspectionResultActivity.this);
                            }
                        } else {
                            // Tapping an existing thumbnail previews the list at that position;
                            // the preview can return an edited list under
                            // PhotoPreview.REQUEST_CODE.
                            PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position).start(ItemInspectionResultActivity.this);
                        }
                    }
                }));
    }

    @Override
    public void initView() {

        // Loads name and phone here; submit sends both back to the caller.
        initData();
        id_title.setText("事项巡查结果");

        // Keeps checkResult and the problem section in step with the chosen button. fillData and
        // fillUnderLineData set the buttons directly, which can fire this listener as well.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int rbId = group.getCheckedRadioButtonId();
                if (rbId == R.id.act_cb1) {
                    checkResult = "0";
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                    problem_lv.setVisibility(View.GONE);
                } else if (rbId == R.id.act_cb2) {
                    checkResult = "1";
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    problem_lv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initPresenterComple() {
        // The presenter must exist before onClick or submit run, because both call into it without
        // a null check.
        mItemInspectionResultPresenter = new ItemInspectionResultPresenter(this);
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,
                "sp_eam_allowSelectPhoto");
        captureManager = new ImageCaptureManager(this);
        Bundle bundle = getIntent().getExtras();
        // Extras are read only when a non-empty id is present. Otherwise id, type, underline and
        // bean stay null and the non-underline branch below runs with a null id.
        if (bundle != null && !StringUtil.isEmpty(bundle.getString("id"))) {
            id = bundle.getString("id");
            inspectionFormId = bundle.getString("inspectionFormId");
            xjStatus = bundle.getInt("xjStatus");
            type = bundle.getString("type");
            isSave = bundle.getBoolean("isSave");
            address = bundle.getString("address");
            underline = bundle.getString("underline");
            bean = (XjFormItemUnerlineBean) bundle.getSerializable("bean");
            // Runs after type is read, since the read-only decision depends on it.
            updateViewOpt();
        }
        // The presenter builds the check-item views inside lv, and checkUserInput later validates
        // them.
        mItemInspectionResultPresenter.init(this, lv, inspectionFormId, underline, address);
        mItemInspectionResultPresenter.setXjStatus(type);
        // A non-empty underline selects the bean-based path. On that path bt_save appears only
        // when type is neither "0" nor "1", which matches the read-only rule in updateViewOpt.
        if (!StringUtil.isEmpty(underline)) {
            // Fills code, name, standard URL and any earlier answer from the bean before the
            // presenter's request is made.
            fillUnderLineData();
            mItemInspectionResultPresenter.getUnderLineItemRecord(id);
            if (!"1".equals(type) && !"0".equals(type)) {
                bt_save.setVisibility(View.VISIBLE);
            }
        } else {
            // The loaded record arrives later through fillData.
            mItemInspectionResultPresenter.getInspectionItemRecord(id);
            bt_save.setVisibility(View.GONE);
        }


    }

    private void initData() {
        PersonInfo person = SharedPrefrenceUtil.getPersonInfo();
        if (person != null) {
            name = person.getName();
            // A stored person without a phone leaves it null.
            phone = person.getPhone() == null ? null : person.getPhone().trim();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.rl_standing:
                // Opening the standard page requires a token, so the H5 page is never opened while
                // logged out.
                if (StringUtil.isEmpty(getToken())) {
                    ToastUtil.show(this, "请先登录");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("titleName", "查看标准");
                // h5Str stays "" until fillData or fillUnderLineData sets it from the item.
                bundle.putString("url", h5Str);
                bundle.putBoolean("isNotNeedLogin", false);
                getToActivity(H5Activity.class, bundle);
                break;
            case R.id.bt_save:
                submit("save");
                break;
            case R.id.submit:
                submit("submit");
                break;
        }
    }

    @Override
    public void onRequestStart(boolean isDialog) {
        if (isDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * Code, name and standard URL are always shown, but the earlier answer is restored only when
     * getWriterStatus() is 10. A stored result other than "0" or "1" changes no button, yet it is
     * still copied into checkResult. If that value is empty, submit stops with the select-status
     * message.
     */
    @Override
    public void fillData(XjinspectionItemRecord xjinspectionItemRecord) {
        this.xjinspectionItemRecord = xjinspectionItemRecord;
        sj_no.setText(xjinspectionItemRecord.getItemCode());
        sx_name.setText(xjinspectionItemRecord.getItemName());
        h5Str = xjinspectionItemRecord.getItemH5();
        if (xjinspectionItemRecord.getWriterStatus() == 10) {
            if ("0".equals(xjinspectionItemRecord.getCheckResult())) {
                act_cb1.setChecked(true);
                act_cb2.setChecked(false);
                problem_lv.setVisibility(View.GONE);
            } else if ("1".equals(xjinspectionItemRecord.getCheckResult())) {
                act_cb1.setChecked(false);
                act_cb2.setChecked(true);
                problem_lv.setVisibility(View.VISIBLE);
                report_content.setText(xjinspectionItemRecord.getDescription());
            }
            checkResult = xjinspectionItemRecord.getCheckResult();
        }
    }

    /**
     * Mirrors fillData for the underline path, with the bean as source. The answer is restored
     * when xjStatus is 10 or type is "1"; a null bean leaves every default in place.
     */
    private void fillUnderLineData() {
        if (bean != null) {
            sj_no.setText(bean.getCode());
            sx_name.setText(bean.getName());
            h5Str = bean.getItemH5();
            if (xjStatus == 10 || "1".equals(type)) {
                if ("0".equals(bean.getCheckResult())) {
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                    problem_lv.setVisibility(View.GONE);
                } else if ("1".equals(bean.getCheckResult())) {
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    problem_lv.setVisibility(View.VISIBLE);
                    report_content.setText(bean.getDescription());
                }
                checkResult = bean.getCheckResult();
            }
        }
    }

    /**
     * Checks run in order: overall result, then a description when the result is "1", then the
     * presenter's check items. checkUserInput returns 0 when all is filled and 1 to 4 for the kind
     * of input missing. Each branch calls it again, so it can run up to five times.
     */
    @Override
    public void submit(String type) {
        if (StringUtil.isEmpty(checkResult)) {
            showErrorMsg("请选择总体状况");
            return;
        }
        if ("1".equals(checkResult) && StringUtil.isEmpty(report_content.getText().toString().trim())) {
            showErrorMsg("请输入问题描述");
            return;
        }
        if (mItemInspectionResultPresenter.checkUserInput() == 0) {
            // Only a "submit" press without isSave finishes the item; bt_save, and submit while
            // isSave is true, both fall through to the save branch.
            if ("submit".equals(type) && !isSave) {
                // Without an underline the result is returned at once. With one, it is returned
                // only when isSign() finds the local item unsaved; otherwise a sign-in is
                // requested first.
                if (StringUtil.isEmpty(underline) || isSign()){
                    Intent intent = new Intent();
                    intent.putExtra("type", "submit");
                    intent.putExtra("id", id);
                    intent.putExtra("report_content", report_content.getText().toString().trim());
                    intent.putExtra("checkResult", "" + checkResult);
                    intent.putExtra("recordsJson", mItemInspectionResultPresenter.getInspectionItemRecordsJson());
                    intent.putExtra("name", name);
                    intent.putExtra("phone", phone);
                    // Result code 1002 carries every value the caller needs. This screen sends
                    // nothing itself before finishing.
                    setResult(1002, intent);
                    finish();
                } else {
                    // startTime was set by the isSign() call just above when the local item
                    // already had a save time.
                    mItemInspectionResultPresenter.signByCode(id, startTime);
                }
            } else {
                // The success toast follows the presenter call directly, without waiting for any
                // callback.
                mItemInspectionResultPresenter.updateLineData(id, report_content.getText().toString().trim(), checkResult + "");
                showErrorMsg("保存成功");
            }
        } else if (mItemInspectionResultPresenter.checkUserInput() == 1) {
            showErrorMsg("请输入检查项文本信息");
            return;
        } else if (mItemInspectionResultPresenter.checkUserInput() == 2) {
            showErrorMsg("请选择单选检查项信息");
            return;
        } else if (mItemInspectionResultPresenter.checkUserInput() == 3) {
            showErrorMsg("请选择多选检查项信息");
            return;
        } else if (mItemInspectionResultPresenter.checkUserInput() == 4) {
            showErrorMsg("请输入检查项");
        }
    }

    /**
     * Looks up local InspectionFormItem rows whose inspectionFormItemId equals id, and only the
     * first match counts. An empty saveTime returns true. A present saveTime stores that row's
     * startTime into the field and returns false, as do no match or an empty underline. For
     * example, a row with saveTime set and startTime "08:00" returns false and leaves startTime as
     * "08:00" for signByCode.
     */
    private boolean isSign() {
        if (!StringUtil.isEmpty(underline)) {
            List<InspectionFormItem> inspectionFormItemList = DataSupport.where("inspectionFormItemId=?", id).find(InspectionFormItem.class);
            if (inspectionFormItemList != null && inspectionFormItemList.size() > 0) {
                if (StringUtil.isEmpty(inspectionFormItemList.get(0).getSaveTime())) {
                    return true;
                } else {
                    startTime = inspectionFormItemList.get(0).getStartTime();
                }
            }
        }
        return false;
    }

    /**
     * Used on the read-only types "0" and "1": inputs are disabled and both action buttons are
     * hidden, so neither submit nor save can be reached.
     */
    public void updateViewOpt() {
        if ("1".equals(type) || "0".equals(type)) {
            submit.setEnabled(false);
            act_cb1.setEnabled(false);
            act_cb2.setEnabled(false);
            report_content.setEnabled(false);
            mRadioGroup.setEnabled(false);
            submit.setVisibility(View.GONE);
            bt_save.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> list = null;
        // A camera shot is decoded and stamped with the current time in red at size 46, offset
        // (10, 20). The file at the same path is then overwritten as a JPEG at quality 100 before
        // the path is added to the list.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String imagePath = captureManager.getCurrentPhotoPath();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath.toString());
            bitmap = ImageUtil.drawTextToLeftTop(this, bitmap, sdf.format(date), 46, Color.RED, 10, 20);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(imagePath);
                // A failed open still adds the path to the list.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The path is added even when writing the stamped file threw an IOException.
            selectedPhotos.add(imagePath);
            photoAdapter.notifyDataSetChanged();
        }
        // The picker and the preview both return the full selection, so the list is replaced
        // rather than appended to.
        if (resultCode == RESULT_OK
                && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            if (data != null) {
                list = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            // When data is null the selection is simply cleared.
            selectedPhotos.clear();
            if (list != null) {
                selectedPhotos.addAll(list);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the capture manager's current photo path so a camera result can still find its
        // file after the activity is recreated.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}

/*
 * Collects a member's body-test record on a form and submits it through IHealthRecordPresenter.
 * Tapping ll_name starts MemberListActivity for a result, which sets memberId and the shown name.
 * Tapping ll_test_time opens a picker that writes into tv_test_time, and photos are chosen through
 * PhotoPicker into selectedPhotos. selectedPhotos is shared with the adapter, so onActivityResult
 * refreshes the grid in place. submit checks the three required inputs, builds the file list from
 * the selected photos, and passes every field to the presenter. The presenter reports back through
 * onRequestStart, onRequestEnd, showErrorMsg and back.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.TimeSelectUtils;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IHealthRecordView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.HealthRecordPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IHealthRecordPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * 健康档案
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_health_record)
public class HealthRecordActivity extends BaseActivity implements IHealthRecordView {
    private IHealthRecordPresenter iHealthRecordPresenter;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.tv_name)
    private TextView tv_name;//会员名称：
    @Id(R.id.edt_age)
    private EditText edt_age;
    @Id(R.id.edt_test_num)
    private EditText edt_test_num;//体测编号
    @Id(R.id.edt_work_unit)
    private EditText edt_work_unit;//工作单位
    @Id(R.id.tv_test_time)
    private TextView tv_test_time;//体测时间
    @Id(R.id.edt_tall)
    private EditText edt_tall;//身高(cm):
    @Id(R.id.edt_body_water)
    private EditText edt_body_water;//身体水分(kg):
    @Id(R.id.edt_protein)
    private EditText edt_protein;//蛋白质(kg):
    @Id(R.id.edt_inorganic_salt)
    private EditText edt_inorganic_salt;//无机盐(kg):
    @Id(R.id.edt_fat)
    private EditText edt_fat;//脂肪(kg):
    @Id(R.id.edt_muscle_mass)
    private EditText edt_muscle_mass;//肌肉量(kg):
    @Id(R.id.edt_qz_weight)
    private EditText edt_qz_weight;//去脂体重(kg):
    @Id(R.id.edt_weight)
    private EditText edt_weight;//体重(kg):
    @Id(R.id.edt_target_weight)
    private EditText edt_target_weight;//目标体重(kg):
    @Id(R.id.edt_weight_control)
    private EditText edt_weight_control;//体重控制(kg):
    @Id(R.id.edt_fat_control)
    private EditText edt_fat_control;//脂肪控制(kg):
    @Id(R.id.edt_muscle_control)
    private EditText edt_muscle_control;//肌肉控制(kg):
    @Id(R.id.edt_comprehensive_score)
    private EditText edt_comprehensive_score;//综合评分(分):
    @Id(R.id.edt_percentage_fat)
    private EditText edt_percentage_fat;//脂肪百分比(%):

    @Id(R.id.edt_body_index)
    private EditText edt_body_index;//身体质量指数:
    @Id(R.id.edt_fatness)
    private EditText edt_fatness;//肥胖度(%):
    @Id(R.id.edt_energy_metabolism)
    private EditText edt_energy_metabolism;//基础代谢(千卡):


    @Click
    @Id(R.id.ll_name)
    private LinearLayout ll_name;//选择会员名称
    @Click
    @Id(R.id.ll_test_time)
    private LinearLayout ll_test_time;//选择体测时间

    @Click
    @Id(R.id.submit)
    private Button submit;

    /**
     * Starts as "" so submit treats a member that was never picked as empty. It is set only by the
     * 101 result from MemberListActivity.
     */
    private String memberId = "";

    /**
     * The same list instance is handed to PhotoAdapter, so it must be changed in place, never
     * reassigned, for the grid to see updates.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Replaced on each submit with the output of ImgCompass.comparssImg, which is given the
     * current list and selectedPhotos.
     */
    private List<File> updateBitmaps = new ArrayList<>();
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    @Click
    @Id(R.id.add_iv)
    private ImageView add_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // recyclerView is used right after this call, so it must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(HealthRecordActivity.this, selectedPhotos);
        // Shows the thumbnails five to a row.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(HealthRecordActivity.this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // 当前RecyclerView样式为添加按钮,触发添加图片逻辑
                        if (photoAdapter.getItemViewType(position) == 1) {
                            // Writes a static field of PhotoAdapter, so the one-photo limit also
                            // applies to every other user of that adapter class.
                            PhotoAdapter.MAX = 1;
                            // Passes the current selection so the picker opens with it already
                            // ticked. The returned list replaces selectedPhotos in
                            // onActivityResult.
                            PhotoPicker.builder()
                                    .setPhotoCount(PhotoAdapter.MAX)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(false)
                                    .setSelected(selectedPhotos)
                                    .start(HealthRecordActivity.this);
                        } else {
                            // Previewing opens at the tapped position. The list it returns with
                            // RESULT_OK is taken as the new selection in onActivityResult.
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotos)
                                    .setCurrentItem(position)
                                    .start(HealthRecordActivity.this);
                        }
                    }
                }));
    }

    /**
     * The recycler is shown and the add icon hidden as soon as the picker starts, whether or not a
     * photo is then chosen.
     */
    public void addPictures() {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setGridColumnCount(3)
                .start(this);
        recyclerView.setVisibility(View.VISIBLE);
        add_iv.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        id_title.setText("健康档案");

    }

    @Override
    public void initPresenterComple() {
        iHealthRecordPresenter = new HealthRecordPresenter(this, this);
    }

    @Override
    public void onRequestStart(boolean isShow) {
        // The progress dialog appears only when the presenter asks for it. onRequestEnd cancels it
        // either way.
        if (isShow) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void showErrorMsg(String str) {
        ToastUtil.show(this, str);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu://返回
                finish();
                break;
            case R.id.ll_name:
                // Request code 101 is matched in onActivityResult together with a result code of
                // 101 rather than RESULT_OK.
                startActivityForResult(new Intent(this, MemberListActivity.class), 101);
                break;
            case R.id.ll_test_time:
                // The keyboard is hidden first so it does not cover the time picker.
                hintKeyboard();
                TimeSelectUtils.newInstance().showCustomTimePicker(HealthRecordActivity.this, tv_test_time);
                break;
            case R.id.submit:
                submit();
                break;
            case R.id.add_iv:
                addPictures();
                break;
        }

    }

    /**
     * All text is trimmed, so input made only of spaces counts as empty. Only member, age and test
     * time are required; the other measurements may go through as empty strings.
     */
    private void submit() {
        String test_time_str = tv_test_time.getText().toString().trim();
        String age = edt_age.getText().toString().trim();
        String test_num = edt_test_num.getText().toString().trim();
        String work_unit = edt_work_unit.getText().toString().trim();
        String tall = edt_tall.getText().toString().trim();
        String body_health_water = edt_body_water.getText().toString().trim();
        String protein = edt_protein.getText().toString().trim();
        String inorganic_salt = edt_inorganic_salt.getText().toString().trim();
        String fat = edt_fat.getText().toString().trim();
        String muscle_mass = edt_muscle_mass.getText().toString().trim();
        String qz_weight = edt_qz_weight.getText().toString().trim();
        String weight = edt_weight.getText().toString().trim();
        String target_weight = edt_target_weight.getText().toString().trim();
        String weight_control = edt_weight_control.getText().toString().trim();
        String fat_control = edt_fat_control.getText().toString().trim();
        String muscle_control = edt_muscle_control.getText().toString().trim();
        String comprehensive_score = edt_comprehensive_score.getText().toString().trim();
        String percentage_fat = edt_percentage_fat.getText().toString().trim();
        String body_Index = edt_body_index.getText().toString().trim();
        String fatness = edt_fatness.getText().toString().trim();
        String energy_metabolism = edt_energy_metabolism.getText().toString().trim();
        // Always sent as an empty string; no field on this form feeds it.
        String mark = "";
        // The checks run in this order and stop at the first failure, so the user sees one message
        // at a time.
        if (StringUtil.isEmpty(memberId)) {
            showErrorMsg("请选择会员名称");
            return;
        }
        if (StringUtil.isEmpty(age)) {
            showErrorMsg("请输入年龄");
            return;
        }
        if (StringUtil.isEmpty(test_time_str)) {
            showErrorMsg("请选择体测时间");
            return;
        }
        updateBitmaps=ImgCompass.comparssImg(updateBitmaps, selectedPhotos);
        // The argument order must match the presenter's submit signature, since every value is a
        // String and a swap would not be caught at compile time.
        iHealthRecordPresenter.submit(memberId, test_time_str, age, test_num, work_unit, tall, body_health_water, protein, inorganic_salt, fat, muscle_mass,
                qz_weight, weight, target_weight, weight_control, fat_control
                , muscle_control, comprehensive_score, percentage_fat, body_Index,
                fatness, energy_metabolism, mark, updateBitmaps);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the case where both codes are 101. The name is displayed and the id is kept
        // for submit.
        if (requestCode == 101 && resultCode == 101) {
            Bundle bundle = data.getExtras();
            tv_name.setText(bundle.getString("name"));
            memberId = bundle.getString("id");
        } else if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            ArrayList<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            // clear and addAll keep the list instance that PhotoAdapter holds, so
            // notifyDataSetChanged shows the new photos.
            selectedPhotos.clear();
            if (photos != null) {
                selectedPhotos.addAll(photos);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }
}

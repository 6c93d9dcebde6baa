/*
 * Shows one patrol problem and lets the user resolve it either as completed or by assigning it to
 * a person, with a handling note and photos attached. After setup, the presenter is asked for the
 * problem detail and the department list, and its answers come back through initInfo,
 * fillDepartment and fillPerson. Those answers fill the lists that the two option pickers read.
 * Photos from the camera, the album picker or the preview screen all end up in one shared
 * selectedPhotos list. That list drives the thumbnail grid and is compressed and sent by submit
 * together with the mode held in resultType.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ImageAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyCruiseProblemDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICruiseProblemDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.PatrolDepartmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.PatrolUserBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.CruiseProblemDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseProblemDetailPresenter;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.ImageCaptureManager;

/**
 * The header and body layouts come from these annotations, not from a setContentView call in this
 * class.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_cruise_problem_detail)
public class CruiseProblemDetailActivity extends BaseActivity implements ICruiseProblemDetailView {


    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.tv_name)
    private TextView tv_name;
    @Id(R.id.tv_time)
    private TextView tv_time;
    @Id(R.id.tv_item_code)
    private TextView tv_item_code;
    @Id(R.id.tv_item_name)
    private TextView tv_item_name;
    @Id(R.id.tv_desc)
    private TextView tv_desc;
    @Id(R.id.tv_problem)
    private TextView tv_problem;
    @Id(R.id.tv_result)
    private TextView tv_result;
    @Id(R.id.line_dept)
    private View line_dept;
    @Id(R.id.tv_dept)
    private TextView tv_dept;
    @Click
    @Id(R.id.ll_dept)
    private LinearLayout ll_dept;
    @Id(R.id.line_user)
    private View line_user;
    @Id(R.id.tv_user)
    private TextView tv_user;
    @Click
    @Id(R.id.ll_user)
    private LinearLayout ll_user;
    @Id(R.id.recycler_view)
    private RecyclerView recycler_view;
    @Id(R.id.edt_content)
    private EditText edt_content;
    @Id(R.id.gridview)
    private MyGridView gridview;
    /**
     * Hidden unconditionally in initPresenterComple.
     */
    @Id(R.id.ll_finished)
    private LinearLayout ll_finished;
    @Click
    @Id(R.id.ll_finish)
    private LinearLayout ll_finish;
    @Id(R.id.img_finish)
    private ImageView img_finish;
    @Click
    @Id(R.id.ll_appoint)
    private LinearLayout ll_appoint;
    @Id(R.id.img_appoint)
    private ImageView img_appoint;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    @Id(R.id.ling_recode)
    private View ling_recode;
    @Click
    @Id(R.id.ll_recode)
    private LinearLayout ll_recode;
    @Id(R.id.tv_recode_num)
    private TextView tv_recode_num;
    @Click
    @Id(R.id.tv_patrol)
    private TextView tv_patrol;


    private ICruiseProblemDetailPresenter iCruiseProblemDetailPresenter;
    /**
     * Picks the submit branch: 0 sends a completion and 1 sends an assignment that also needs
     * userId.
     */
    private int resultType; //0:完成，1:指派
    /**
     * Read from the intent extras and passed to every presenter call about this problem.
     */
    private String id;
    private int status;
    /**
     * Set only by the user picker and reset to empty whenever a department is chosen, so the
     * assignee always belongs to the current department choice.
     */
    private String userId; //指派人
    /**
     * PhotoAdapter is given this exact list instance, so every later change clears and refills it
     * in place instead of replacing it.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private ImageCaptureManager captureManager; // 相机拍照处理类
    /**
     * Only the exact string "false" switches the add tile to camera-only capture; null or any
     * other value opens the album picker.
     */
    private String allowSelectPhoto;
    /**
     * Kept from initInfo; nothing else in this class reads it.
     */
    private MyCruiseProblemDetailBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // recycler_view is used right after this call, so it must already be bound once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five thumbnails per row.
        recycler_view.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recycler_view.setAdapter(photoAdapter);
        recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // View type 1 is the add-photo tile; any other item is a photo and opens the
                // preview at the tapped position.
                if (photoAdapter.getItemViewType(position) == 1) {//添加图片项
                    // MAX is a static field on PhotoAdapter, so it is set to 9 again before every
                    // pick.
                    PhotoAdapter.MAX = 9;
                    if ("false".equals(allowSelectPhoto)) {//相机方式
                        PhotoPicker
                                .builder()
                                .showCamera(CruiseProblemDetailActivity.this, captureManager);
                    } else {//相册方式
                        // Passing the current selection makes the picker start with those photos
                        // ticked; its result then replaces the whole list in onActivityResult.
                        PhotoPicker.builder()
                                .setPhotoCount(PhotoAdapter.MAX)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(CruiseProblemDetailActivity.this);
                    }
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(CruiseProblemDetailActivity.this);
                }
            }
        }));
    }

    @Override
    public void initView() {
        id_title.setText("巡航问题");
        // Starts in completion mode with the department and user rows hidden, the same state that
        // tapping ll_finish produces.
        resultType = 0;
        init(0);
        initImg(img_finish, img_appoint);
    }

    @Override
    public void initPresenterComple() {
        // Read once here and consulted on each tap of the add tile.
        allowSelectPhoto = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "sp_patrol_allowSelectPhoto");
        Bundle bundle = getIntent().getExtras();
        // Without extras, id stays null and status stays 0, and the null id is still sent with the
        // detail request.
        if (null != bundle) {
            id = bundle.getString("id");
            status = bundle.getInt("status");
        }

        ll_finished.setVisibility(View.GONE);
        // Must exist before onSaveInstanceState and the camera path, since both call it without a
        // null check.
        captureManager = new ImageCaptureManager(this);
        iCruiseProblemDetailPresenter = new CruiseProblemDetailPresenter(this);
        // The detail arrives through initInfo and the departments through fillDepartment.
        iCruiseProblemDetailPresenter.getProblemDetail(id);
        iCruiseProblemDetailPresenter.getDepartmentList(getCid());
    }


    /**
     * 0 hides the department and user rows with their divider lines; any other value shows all
     * four views, though only 0 and 1 are passed.
     */
    private void init(int type) {
        if (type == 0) {
            ll_dept.setVisibility(View.GONE);
            ll_user.setVisibility(View.GONE);
            line_dept.setVisibility(View.GONE);
            line_user.setVisibility(View.GONE);
        } else {
            ll_dept.setVisibility(View.VISIBLE);
            ll_user.setVisibility(View.VISIBLE);
            line_dept.setVisibility(View.VISIBLE);
            line_user.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean isShow) {
        // The progress dialog appears only when asked for, but onRequestEnd cancels it either way.
        if (isShow)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.ll_dept:
                hintKeyboard();
                // The picker opens only when departments have loaded; an empty or null list shows
                // a toast instead.
                if (null != options1Items && options1Items.size() > 0)
                    initOptionPicker(0);
                else
                    showErrorMsg("暂无数据");
                break;
            case R.id.ll_user:
                hintKeyboard();
                // The user list stays empty until a department has been picked and the presenter
                // answers through fillPerson.
                if (null != options2Items && options2Items.size() > 0)
                    initOptionPicker(1);
                else
                    showErrorMsg("暂无数据");
                break;
            case R.id.ll_finish:
                // Switching modes keeps any department, user and userId already chosen, so
                // switching back to assignment restores that choice.
                resultType = 0;
                init(0);
                initImg(img_finish, img_appoint);
                break;
            case R.id.ll_appoint:
                resultType = 1;
                init(1);
                initImg(img_appoint, img_finish);
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    private void initImg(ImageView img_on, ImageView img_off) {
        img_on.setImageResource(R.drawable.checkbox_on);
        img_off.setImageResource(R.drawable.checkbox_off);
    }

    private void submit() {
        // files is an empty list handed to ImgCompass along with the selected paths, and fileList
        // is what gets uploaded.
        List<File> files = new ArrayList<>();
        List<File> fileList = ImgCompass.comparssImg(files, selectedPhotos);

        // Assignment needs a chosen user and a note; completion needs only the note. For example,
        // a note of three spaces trims to "" and is rejected in both modes.
        if (resultType == 1) {
            if (StringUtil.isEmpty(userId)) {
                showErrorMsg("请选择指派人");
                return;
            }
            if (StringUtil.isEmpty(edt_content.getText().toString().trim())) {
                showErrorMsg("请输入处理意见");
                return;
            }
            // The note is trimmed again here, so the text sent matches the text that passed the
            // check.
            iCruiseProblemDetailPresenter.problemAppoint(id, userId, edt_content.getText().toString().trim(), fileList);
        } else {
            if (StringUtil.isEmpty(edt_content.getText().toString().trim())) {
                showErrorMsg("请输入处理意见");
                return;
            }
            iCruiseProblemDetailPresenter.problemCompeleted(id, edt_content.getText().toString().trim(), fileList);
        }
    }

    /**
     * Rebuilt on every tap of a row, so each picker shows the list as it is at that moment.
     */
    private OptionsPickerView pvOptions;
    private ArrayList<PatrolDepartmentBean> options1Items = new ArrayList<>();
    private ArrayList<PatrolUserBean> options2Items = new ArrayList<>();

    @Override
    public void fillDepartment(ArrayList<PatrolDepartmentBean> list) {
        // Cleared and refilled in place because the picker and onOptionsSelect index into this
        // same list.
        options1Items.clear();
        options1Items.addAll(list);
    }

    @Override
    public void fillPerson(ArrayList<PatrolUserBean> list) {
        options2Items.clear();
        options2Items.addAll(list);
    }

    @Override
    public void initInfo(MyCruiseProblemDetailBean bean) {
        // Only stores the bean; no view is filled from it here.
        this.bean = bean;
    }


    /**
     * Binds a gallery of existing photos to a grid, where a tap opens the preview with type 1 at
     * that position.
     */
    public void addImage(GridView gview, ArrayList<String> photos) {
        gview.setAdapter(new ImageAdapter(this, photos));
        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(photos)
                        .setCurrentItem(position)
                        .start(CruiseProblemDetailActivity.this);
            }
        });
    }

    /**
     * type 0 shows departments and type 1 shows users; the same listener branches on type to
     * decide what a selection means.
     */
    private void initOptionPicker(final int type) {//条件选择器初始化
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                if (type == 0) {
                    // A single-level picker, so only options1 is meaningful and it indexes the
                    // list the picker was given.
                    String itemsName = options1Items.get(options1).getPickerViewText();
                    tv_dept.setText(itemsName);
                    // Changing the department clears the shown user and userId, then asks the
                    // presenter for that department's people, which replace options2Items.
                    tv_user.setText("");
                    userId = "";
                    iCruiseProblemDetailPresenter.getDepartmentPersonList(options1Items.get(options1).getDepartId());
                }
                if (type == 1) {
                    String s = options2Items.get(options1).getPickerViewText();
                    tv_user.setText(s);
                    // userId is the value submit checks and sends for an assignment.
                    userId = options2Items.get(options1).getUserId();
                }
            }
        })
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)    //设置选中项文字颜色
                .setContentTextSize(24)
                .setSelectOptions(0, 1, 2)  //设置默认选中项
                .setCyclic(false, false, false)  //循环与否
                .build();

        // setPicker takes the same list instances the listener indexes, so the selected index maps
        // straight back to a bean.
        if (type == 0)
            pvOptions.setPicker(options1Items);
        else
            pvOptions.setPicker(options2Items);
        pvOptions.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Camera capture: the photo at the path captureManager reports is decoded, stamped in red
        // at the top left with the current time as "yyyy-MM-dd HH:mm:ss", and written back over
        // the same file.
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            String filePath = captureManager.getCurrentPhotoPath();
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = new Date(System.currentTimeMillis());
            Bitmap bitmap = ImageUtil.drawTextToLeftTop(CruiseProblemDetailActivity.this, BitmapFactory.decodeFile(filePath.toString()), sdf1.format(date1), 46, Color.RED, 10, 20);
            FileOutputStream out;
            // JPEG quality 100 keeps the re-encoded photo as close as possible to the capture;
            // compression for upload happens later in submit.
            try {
                out = new FileOutputStream(filePath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            selectedPhotos.add(filePath);
            photoAdapter.notifyDataSetChanged();
        }
        // Picker and preview results replace the whole selection, so photos removed in the preview
        // disappear here too.
        if (resultCode == RESULT_OK
                && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            ArrayList<String> paths = null;
            if (result != null) {
                paths = result.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            // A null intent or a missing extra leaves the list empty after the clear.
            selectedPhotos.clear();

            if (paths != null) {
                selectedPhotos.addAll(paths);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps 0 to the normal label and 1 to the problem label; any other value gives "".
     */
    private String initResult(int result) {
        String s = "";
        switch (result) {
            case 0:
                s = "正常";
                break;
            case 1:
                s = "有问题";
                break;
        }
        return s;
    }

    /**
     * Maps problem types 1 to 4 to their labels; any other value gives "".
     */
    private String initType(int type) {
        String s = "";
        switch (type) {
            case 1:
                s = "基础问题";
                break;
            case 2:
                s = "紧急问题";
                break;
            case 3:
                s = "上报问题";
                break;
            case 4:
                s = "报修问题";
                break;
        }
        return s;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // captureManager stores its state in the same bundle as the activity, so a capture started
        // before the activity is recreated can still be read by onActivityResult.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restored before super so captureManager's state is back in place before the activity's
        // own restore continues.
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
}

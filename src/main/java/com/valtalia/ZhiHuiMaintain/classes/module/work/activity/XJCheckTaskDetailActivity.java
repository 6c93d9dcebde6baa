/*
 * Displays one inspection item's record read-only: initView hides the save, submit and status
 * controls and disables the remark box and both result buttons. initPresenterComple builds the
 * presenter, reads the item id from the launching intent and asks for its detail, which comes back
 * through fillData. fillData stores the item, fills the labels, result buttons, remark and photo
 * grid, and sets h5Str. The two click targets that open other screens read that stored state.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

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

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ImageAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IXJCheckTaskDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjFormItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.XJCheckTaskDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXJCheckTaskDetailPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_xj_run_task_detail)

public class XJCheckTaskDetailActivity extends BaseActivity implements IXJCheckTaskDetailView {
    @Id(R.id.gridview)
    private MyGridView gridview;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.ll_photo)
    private LinearLayout ll_photo;
    @Click
    @Id(R.id.bt_save)
    private Button bt_save;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.xj_state)
    private TextView xj_state;
    @Id(R.id.item_name)
    private TextView item_name;
    @Id(R.id.item_content)
    private TextView item_content;
    @Id(R.id.item_address)
    private TextView item_address;
    @Id(R.id.item_no)
    private TextView item_no;
    @Id(R.id.recycler_view)
    RecyclerView recyclerView;
    @Id(R.id.rl_photo)
    private RelativeLayout rl_photo;
    @Id(R.id.lv)
    private LinearLayout lv;

    IXJCheckTaskDetailPresenter ixjCheckTaskDetailPresenter;
    /**
     * Set only in fillData, so it stays null until the detail request succeeds; the rv click
     * checks for that.
     */
    private XjFormItem xjFormItem;
    @Id(R.id.report_content)
    private EditText report_content;
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;

    /**
     * Address of the standards page, taken from the item in fillData; it is empty until then and
     * is passed unchanged to H5Activity.
     */
    private String h5Str = "";
    @Click
    @Id(R.id.submit)
    private Button submit;
    @Click
    @Id(R.id.rl_detail)
    private RelativeLayout rl_detail;

    @Click
    @Id(R.id.status)
    private TextView status;
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private List<File> updateBitmaps = new ArrayList<>();
    private boolean canClick = true;
    /**
     * The item's check result as received; it stays "0" until fillData sees writer status 10.
     */
    public String checkResult = "0";
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    @Id(R.id.tv_check)
    private TextView tv_check;
    @Click
    @Id(R.id.rv)
    private RelativeLayout rv;
    /**
     * Item id from the intent extras, sent again when the result screen is opened.
     */
    private String id;
    private String code;
    private String taskId;
    private PhotoAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        // Hides every editing control so the screen only displays the record; the grid stays
        // visible for existing photos.
        status.setVisibility(View.GONE);
        bt_save.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);

        report_content.setEnabled(false);
        act_cb1.setEnabled(false);
        act_cb2.setEnabled(false);
        gridview.setVisibility(View.VISIBLE);

    }

    @Override
    public void initPresenterComple() {
        ixjCheckTaskDetailPresenter = new XJCheckTaskDetailPresenter(this);
        ixjCheckTaskDetailPresenter.init(this, lv);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            // The title is read from the "tittle" extra and is later replaced by the item name in
            // fillData.
            id_title.setText(bundle.getString("tittle"));
            ixjCheckTaskDetailPresenter.getXjFornItemDetail(id);
        } else {
            // Without extras no id is known, so no detail is requested and the fields stay empty.
            id_title.setText("运行计划任务详情");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.rl_detail:
                // A login token is required; without one only a toast appears and H5Activity is
                // not opened.
                if (StringUtil.isEmpty(getToken())) {
                    ToastUtil.show(this, "请先登录");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "查看标准");
                    bundle.putString("url", h5Str);
                    bundle.putBoolean("isNotNeedLogin", false);
                    getToActivity(H5Activity.class, bundle);
                }

                break;
            case R.id.rv:
                // Before the detail arrives there is no writer status to pass, so the tap is
                // ignored.
                if (xjFormItem == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                // Passes the item id and its writer status, the same value that fillData tests
                // against 0 and 10.
                bundle.putInt("xjStatus", xjFormItem.getWriterStatus());
                bundle.putString("type", "1");
                getToActivity(ItemInspectionResultActivity.class, bundle);
        }
    }


    @Override
    public void onRequestStart(boolean isShow) {
        if (isShow) {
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

    @Override
    public void fillData(XjFormItem bean) {
        this.xjFormItem = bean;

        id_title.setText(bean.getItemName());
        item_address.setText(bean.getItemInstallPosition());
        item_no.setText(bean.getItemCode());

        item_name.setText(bean.getItemName());
        item_content.setText(bean.getItemContent());
        h5Str = bean.getItemH5();
        // Writer status 0 means not filled in and 10 means filled in; any other value leaves
        // xj_state and both radio buttons untouched.
        if (bean.getWriterStatus() == 0) {
            xj_state.setText("未填写");
        } else {
            if (bean.getWriterStatus() == 10) {
                xj_state.setText("已填写");
                // Result "1" checks the second button, and any other value, null included, checks
                // the first; for example, "0" checks act_cb1.
                if ("1".equals(bean.getItemCheckResult())) {
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                } else {
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                }
                checkResult = bean.getItemCheckResult();
            }

        }
        // Status 10 shows the saved remark without a hint and hides the remark and photo sections
        // when they are empty; with any other status those sections stay visible even when empty.
        if (bean.getStatus() == 10) {
            report_content.setText(bean.getCheckRecord());
            report_content.setHint("");
            if (StringUtil.isEmpty(bean.getCheckRecord())) {
                ll_content.setVisibility(View.GONE);
                report_content.setVisibility(View.GONE);
            }
            if (bean.getImagePaths() == null || bean.getImagePaths().size() == 0) {
                rl_photo.setVisibility(View.GONE);
                ll_photo.setVisibility(View.GONE);
            }

        }

        // Each stored file path is turned into a loadable address by PicassoHelper.imgPath; with
        // no images no adapter is set on the grid.
        if (bean.getImagePaths() != null && bean.getImagePaths().size() > 0) {
            ArrayList<String> listStr = new ArrayList<>();
            for (int i = 0; i < bean.getImagePaths().size(); i++) {
                listStr.add(PicassoHelper.imgPath(bean.getImagePaths().get(i).getFilePath()));
            }
            addImage(gridview, listStr);
        }
    }

    /**
     * Binds the address list to the grid, and a tap opens PhotoPreview on the same list starting
     * at the tapped position.
     */
    public void addImage(GridView gridView, ArrayList<String> stringArrayList) {
        gridView.setAdapter(new ImageAdapter(this, stringArrayList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder().setCurrentType(1).setPhotos(stringArrayList).setCurrentItem(position).start(XJCheckTaskDetailActivity.this);
            }
        });

    }
}

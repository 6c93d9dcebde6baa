/*
 * Shows the result form for inspecting one device and lets the user record an overall status and a
 * problem description, then submit it or save it. initPresenterComple reads the intent extras,
 * builds the presenter and picks one of two loading paths depending on whether the "underline"
 * extra is non-empty. fillData and fillUnderLineData receive the loaded record and store it, and
 * the submit and order-count handlers do nothing useful until the bean for the active path is set.
 * checkResult is shared state, written by the radio listener, both fill methods and updateViewOpt
 * and read by submit. submit checks the screen's own fields first, then asks the presenter to
 * check the checklist items, and then submits, signs in by code, or saves.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.graphics.Paint;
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

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ManageOrderListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.PersonInfo;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.DeviceItemInspectionResultView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.EquipmentRecordDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionFormItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjDeviceInspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.DeviceItemInspectionResultPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceItemInspectionResultPresenter;

import java.util.List;

import org.litepal.crud.DataSupport;

//设备巡检填报结果
@Head(R.layout.activity_head)
@Layout(R.layout.activity_deviceinspection_result)
public class DeviceInspectionResultActivity extends BaseActivity implements DeviceItemInspectionResultView {
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;
    @Id(R.id.act_cb1)
    RadioButton act_cb1;
    @Id(R.id.act_cb2)
    RadioButton act_cb2;
    @Id(R.id.act_cb3)
    RadioButton act_cb3;
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.report_content)
    EditText report_content;
    @Id(R.id.xj_iv)
    private ImageView xj_iv;
    @Id(R.id.sx_no)
    TextView sx_no;
    @Id(R.id.sx_name_no)
    TextView sx_name_no;
    @Click
    @Id(R.id.submit)
    Button submit;
    @Click
    @Id(R.id.bt_save)
    Button bt_save;
    @Click
    @Id(R.id.tv_count)
    TextView tv_count;
    @Click
    @Id(R.id.device_detail)
    RelativeLayout device_detail;

    @Id(R.id.address_edt)
    EditText address_edt;//地址
    @Id(R.id.problem_lv)
    private LinearLayout problem_lv;

    @Id(R.id.run_lv)
    LinearLayout run_lv;
    private String inspectionFormItemId;
    private String id;
    private String h5Str;
    /**
     * Defaults to "", so a screen opened without this extra is rejected by submit with the
     * form-number error.
     */
    private String inspectionFormId="";
    private int xjStatus=0;
    private String userId;
    public IDeviceItemInspectionResultPresenter mIDeviceItemInspectionResultPresenter;

    /**
     * Starts as "0", so a submit with no radio change and no loaded result sends the normal
     * status; the fill methods and updateViewOpt can overwrite it.
     */
    public String checkResult = "0";//0="正常"，1="异常"，2="停用"

    /**
     * Set only by fillData; stays null until the non-underline record arrives, and submit refuses
     * to run on that path while it is null.
     */
    XjDeviceInspectionBean xjDeviceInspectionBean = null;
    /**
     * "0" or "1" makes the form read-only and "2" presets the abnormal status (see updateViewOpt);
     * any other value leaves the form editable.
     */
    private String type;
    /**
     * Any non-empty value selects the path that loads an EquipmentRecordDetailBean, shows the save
     * button and may require signing in before a submit.
     */
    private String underline;
    /**
     * Set by fillUnderLineData and required by submit on the underline path.
     */
    private EquipmentRecordDetailBean bean;
    private String name;
    private String phone;
    /**
     * Filled as a side effect of isSign from the stored InspectionFormItem and passed to
     * signByCode.
     */
    private String startTime;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void initView() {
        id_title.setText("设备巡查结果");
        tv_count.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        initData();

        //总体状况选择
        this.mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                if (radioButtonId == R.id.act_cb1) {
                    checkResult = "0";
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(false);
                    problem_lv.setVisibility(View.GONE);

                } else if (radioButtonId == R.id.act_cb2) {
                    checkResult = "1";
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    act_cb3.setChecked(false);
                    problem_lv.setVisibility(View.VISIBLE);

                } else if (radioButtonId == R.id.act_cb3) {
                    checkResult = "2";
                    act_cb3.setChecked(true);
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(false);
                    problem_lv.setVisibility(View.GONE);

                }

            }
        });


    }

    @Override
    public void initPresenterComple() {
        // userId stays null when no user info is stored and is still passed to the presenter's
        // init.
        UserInfoBean bean= loadUserInfo();
        if(bean!=null){
            userId=bean.getId();
        }
        mIDeviceItemInspectionResultPresenter = new DeviceItemInspectionResultPresenter(this);

        Bundle b = getIntent().getExtras();
        // The extras are read only when "id" is non-empty. Otherwise underline stays null, so the
        // non-underline branch below is taken.
        if (b != null && !StringUtil.isEmpty(b.getString("id"))) {
            id = b.getString("id");
            inspectionFormItemId = b.getString("inspectionFormItemId","");
            inspectionFormId=b.getString("inspectionFormId","");
            xjStatus=b.getInt("xjStatus");
            type=b.getString("type");
            underline=b.getString("underline");
            // updateViewOpt runs before the branch below sets bt_save visibility, so that later
            // visibility setting is the one that takes effect.
            updateViewOpt();
            h5Str=b.getString("h5Str");
        }
        // The presenter receives run_lv and the ids here. submit later relies on its
        // checkUserInput and getParmatersItemRecordsJson results.
        mIDeviceItemInspectionResultPresenter.init(this, run_lv,userId,inspectionFormItemId,inspectionFormId,underline);
        mIDeviceItemInspectionResultPresenter.setXjStatus(type);
        // The underline path requests both the record detail and the underline record, and it is
        // the only path that shows the save button.
        if(!StringUtil.isEmpty(underline)){
            mIDeviceItemInspectionResultPresenter.getEquipmentRecordDetail(id,inspectionFormId,inspectionFormItemId);
            mIDeviceItemInspectionResultPresenter.getUnderLineEquipmentRecord(id,inspectionFormId,inspectionFormItemId);
            bt_save.setVisibility(View.VISIBLE);
        }else{
            mIDeviceItemInspectionResultPresenter.getEquipmentRecord(id,inspectionFormId,inspectionFormItemId);
            bt_save.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submit("submit");
                break;
            case R.id.bt_save:
                submit("save");

                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_count://故障单数量

                // Opens the order list filtered by equipment. The underline path takes the id from
                // bean.getEquipmentid() and adds the underline flag, while the other path uses
                // xjDeviceInspectionBean.getId(). Nothing happens until the matching bean is
                // loaded.
                if(!StringUtil.isEmpty(underline)){

                    if(bean!=null){
                        if(bean.getEquipmentid()!=null){
                            Bundle bundle=new Bundle();
                            bundle.putString("equipmentId",bean.getEquipmentid());
                            bundle.putString("type","1");
                            bundle.putString("underline","underline");
                            getToActivity(ManageOrderListActivity.class, bundle);
                        }
                    }
                }else{
                    if(xjDeviceInspectionBean!=null){
                        if(xjDeviceInspectionBean.getId()!=null){
                            Bundle bundle=new Bundle();
                            bundle.putString("equipmentId",xjDeviceInspectionBean.getId());
                            bundle.putString("type","1");
                            getToActivity(ManageOrderListActivity.class, bundle);
                        }
                    }
                }

                break;

            case R.id.device_detail:
                // Opens the device page at h5Str only when a token exists and
                // xjDeviceInspectionBean is loaded. With a token but no bean, the tap is ignored.
                if(!StringUtil.isEmpty(getToken())){
                    if(xjDeviceInspectionBean!=null){
                        Bundle b=new Bundle();
                        b.putString("titleName",xjDeviceInspectionBean.getName());
                        b.putString("url",h5Str);
                        b.putBoolean("isNotNeedLogin",false);
                        getToActivity(H5Activity.class,b);
                    }
                }else{
                    ToastUtil.show(this,"请先登录");
                }


                break;

        }
    }


    private void initData() {

        // name and phone stay null when no PersonInfo is stored; submit passes them to
        // submitInspectionItemRecord.
        PersonInfo personInfo= SharedPrefrenceUtil.getPersonInfo();
        if(personInfo!=null){
            name=personInfo.getName();
            // A stored PersonInfo without a phone leaves it null.
            phone=personInfo.getPhone()==null?null:personInfo.getPhone().trim();
        }

    }

    @Override
    public void fillData(XjDeviceInspectionBean bean) {

        // Storing the bean first lets the order-count, device-detail and submit handlers use it.
        this.xjDeviceInspectionBean = bean;

        PicassoHelper.load(this,bean.getImageUrl(), xj_iv, R.drawable.defualt, R.drawable.defualt);
        sx_no.setText(bean.getCode());
        sx_name_no.setText(bean.getName());

        // A repair count of 3 is shown as "3 条".
        tv_count.setText(bean.getRepairCount() + " 条");
        int writerStatus=bean.getWriterStatus();
        //巡检完成

        if(writerStatus==10){
            if ("0".equals(bean.getCheckResult())) {
                this.act_cb1.setChecked(true);
                this.act_cb2.setChecked(false);
                this.act_cb3.setChecked(false);
                problem_lv.setVisibility(View.GONE);

            } else if ("1".equals(bean.getCheckResult())) {
                this.act_cb1.setChecked(false);
                this.act_cb2.setChecked(true);
                this.act_cb3.setChecked(false);
                problem_lv.setVisibility(View.VISIBLE);
                report_content.setText(bean.getQuestionContent());

            }else if("2".equals(bean.getCheckResult())){
                this.act_cb1.setChecked(false);
                this.act_cb2.setChecked(false);
                this.act_cb3.setChecked(true);
                problem_lv.setVisibility(View.GONE);

            }

            // The raw value is copied even when it is not "0", "1" or "2". A null here makes
            // submit ask the user to choose a status.
            checkResult=bean.getCheckResult();
        }

    }

    @Override
    public void fillUnderLineData(EquipmentRecordDetailBean equipmentRecordDetailBean){
        this.bean=equipmentRecordDetailBean;
        PicassoHelper.load(this,equipmentRecordDetailBean.getImageUrl(), xj_iv, R.drawable.defualt, R.drawable.defualt);
        sx_no.setText(equipmentRecordDetailBean.getCode());
        sx_name_no.setText(equipmentRecordDetailBean.getName());
        tv_count.setText(equipmentRecordDetailBean.getRepairCount() + " 条");
        // An empty result is skipped entirely, so checkResult and the radio buttons keep their
        // current state.
        if(!StringUtil.isEmpty(equipmentRecordDetailBean.getResult())) {
            if ("0".equals(equipmentRecordDetailBean.getResult())) {
                this.act_cb1.setChecked(true);
                this.act_cb2.setChecked(false);
                this.act_cb3.setChecked(false);
                problem_lv.setVisibility(View.GONE);
            } else if ("1".equals(equipmentRecordDetailBean.getResult())) {
                this.act_cb1.setChecked(false);
                this.act_cb2.setChecked(true);
                this.act_cb3.setChecked(false);
                problem_lv.setVisibility(View.VISIBLE);
                report_content.setText(equipmentRecordDetailBean.getContent());

            }else if("2".equals(equipmentRecordDetailBean.getResult())){
                this.act_cb1.setChecked(false);
                this.act_cb2.setChecked(false);
                this.act_cb3.setChecked(true);
                problem_lv.setVisibility(View.GONE);

            }

            checkResult=equipmentRecordDetailBean.getResult();
        }
    }

    @Override
    public void onRequestStart(boolean isShowDialog) {
        // The progress dialog appears only on request, but onRequestEnd cancels the dialog
        // unconditionally.
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String result) {
        ToastUtil.show(this, result);
    }
    @Override
    public void submit(String status){
        // The checks run in a fixed order: bean for the active path, form id, status, then the
        // description (required only for "1"). After that, the presenter checks the items, and
        // each failure shows a toast and stops.
        if(!StringUtil.isEmpty(underline)) {
            if (bean == null) {
                showErrorMsg("数据错误");
                return;
            }
        }else{
            if (this.xjDeviceInspectionBean == null) {
                showErrorMsg("数据错误");
                return;
            }
        }
        if(StringUtil.isEmpty(inspectionFormId)){
            showErrorMsg("巡检单编号错误");
            return;
        }
        if(StringUtil.isEmpty(checkResult)){
            showErrorMsg("请选择总体状况");
            return;
        }
        if ("1".equals(checkResult)) {
            if (StringUtil.isEmpty(report_content.getText().toString().trim())) {
                showErrorMsg("请输入问题描述");
                return;
            }
        }
        // checkUserInput is called again for every else-if. Code 0 passes, 1 to 4 name the missing
        // kind of item input, and any other code ends silently.
        if (mIDeviceItemInspectionResultPresenter.checkUserInput() == 0) {
            if("submit".equals(status)) {
                // A submit goes straight through off the underline path. On the underline path it
                // goes through only when isSign returns true; otherwise it calls signByCode with
                // the startTime that isSign just read. Because of short-circuiting, isSign runs
                // only on the underline path.
                if(StringUtil.isEmpty(underline)||isSign()){
                    mIDeviceItemInspectionResultPresenter.submitInspectionItemRecord(id, inspectionFormItemId, inspectionFormId, report_content.getText().toString().trim(),
                            checkResult, mIDeviceItemInspectionResultPresenter.getParmatersItemRecordsJson(),name,phone);

                }else{
                    mIDeviceItemInspectionResultPresenter.signByCode(inspectionFormItemId,startTime);
                }
            }else{

                // The save path calls updateLineData, and the success toast is shown as soon as
                // that call returns.
                mIDeviceItemInspectionResultPresenter.updateLineData(id,inspectionFormItemId, report_content.getText().toString().trim(),checkResult);
             showErrorMsg("保存成功");
            }
        } else if (mIDeviceItemInspectionResultPresenter.checkUserInput() == 1) {
            showErrorMsg("请输入检查项文本信息");
        } else if (mIDeviceItemInspectionResultPresenter.checkUserInput() == 2) {
            showErrorMsg("请选择单选检查项信息");
        } else if (mIDeviceItemInspectionResultPresenter.checkUserInput() == 3) {
            showErrorMsg("请选择多选检查项信息");
        } else if (mIDeviceItemInspectionResultPresenter.checkUserInput() == 4) {
            showErrorMsg("请输入检查项");
        }
    }

    /**
     * 如果有录入内容并且保存过，重新签到重启计时器
     */
   private boolean isSign(){
       // Looks up the stored InspectionFormItem for inspectionFormItemId. An empty saveTime gives
       // true. A non-empty saveTime records startTime and gives false. No stored row gives false
       // and leaves startTime unchanged.
       if(!StringUtil.isEmpty(underline)) {
           List<InspectionFormItem> list = DataSupport.where("inspectionFormItemId=?", inspectionFormItemId).find(InspectionFormItem.class);
           if (list != null && list.size() > 0) {
               if(StringUtil.isEmpty(list.get(0).getSaveTime())){
                   return true;
               }
               startTime=list.get(0).getStartTime();
           }
       }
        return false;
   }

    /**
     * 控制页面可操作性
     */
    public void updateViewOpt() {
        // Types "0" and "1" disable the inputs and hide both buttons. Each RadioButton is disabled
        // on its own because disabling a RadioGroup does not disable its children. Type "2"
        // presets the abnormal status and shows the problem panel.
        if ("1".equals(type) || "0".equals(type)) {
            this.submit.setEnabled(false);
            this.act_cb1.setEnabled(false);
            this.act_cb2.setEnabled(false);
            this.act_cb3.setEnabled(false);
            this.report_content.setEnabled(false);
            this.mRadioGroup.setEnabled(false);
            this.submit.setVisibility(View.GONE);
            this.bt_save.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            this.checkResult="1";
            this.act_cb1.setChecked(false);
            this.act_cb2.setChecked(true);
            this.act_cb3.setChecked(false);
            problem_lv.setVisibility(View.VISIBLE);
        }
    }


}

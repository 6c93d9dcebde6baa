/*
 * Lets the user pick a department and then a person from that department, and returns the chosen
 * person to the calling screen as the activity result. Tapping the department field asks the
 * presenter for the current community's departments. The presenter answers through fillDepartment,
 * which stores the list and opens a wheel picker. Choosing a department records its id and clears
 * any chosen person, so a person from an earlier department is not carried over. The person list
 * is fetched for that id and arrives through fillPerson. Submit returns the stored person id
 * together with the name shown on screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ISelectUploadPersonView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.PatrolDepartmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.PatrolUserBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.SelectUploadPersonPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ISelectUploadPersonPresenter;

import java.util.ArrayList;

@Layout(R.layout.activity_select_upload_person)
@Head(R.layout.activity_head)
public class SelectUploadPersonActivity extends BaseActivity implements ISelectUploadPersonView{

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.pro_person_tv)
    private TextView pro_person_tv;

    @Click
    @Id(R.id.pro_depart_tv)
    private TextView pro_depart_tv;

    @Click
    @Id(R.id.submit_btn)
    private Button submit_btn;

    /**
     * Filled only by fillDepartment and fillPerson; the picker listeners index into them with the
     * selected wheel position, so each list must stay the one its picker was built on.
     */
    ArrayList<PatrolDepartmentBean> patrolDepartmentBeanArrayList;
    ArrayList<PatrolUserBean> patrolUserBeanArrayList;

    ISelectUploadPersonPresenter mISelectUploadPersonPresenter;

    /**
     * Set by the person picker and reset to "" when the department changes; it stays null until a
     * first pick, and submit sends it as it is in either case.
     */
    private String personIdString;
    /**
     * Acts as the gate for the person request: until a department is picked it is null, and the
     * person field only shows a toast.
     */
    private String departmentIdString;

    @Override
    public void initView() {
        id_title.setText("选择上报人员");
    }

    @Override
    public void initPresenterComple() {
        mISelectUploadPersonPresenter=new SelectUploadPersonPresenter(this);
    }

    @Override
    public void onRequestStart(boolean cancelEnable) {
        // The progress dialog appears only for cancellable requests, but onRequestEnd cancels
        // unconditionally, so ending a request without a dialog just makes a harmless cancel call.
        if(cancelEnable){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtil.show(this,msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.pro_depart_tv:
                // Without a community or its id the tap does nothing and shows no message.
                UserInfoBean.Community community = getCommunity();
                if (community != null && !StringUtil.isEmpty(community.getId())) {
                    mISelectUploadPersonPresenter.getDepartmentList(community.getId());
                }
                break;
            case R.id.pro_person_tv:
                if(  !StringUtil.isEmpty( departmentIdString )){
                    mISelectUploadPersonPresenter.getDepartmentPersonList(departmentIdString);
                }else{
                    ToastUtil.show(this,"请先选择部门");
                }
                break;
            case R.id.submit_btn:
                Intent intent=new Intent();
                intent.putExtra("uploadPersonIdString",personIdString);
                // The name is read back from the text view, trimmed, rather than from the bean, so
                // after a department change it is the empty text set by the department picker.
                intent.putExtra("uploadPersonName",pro_person_tv.getText().toString().trim());
                // Result code 0 is the same value as Activity.RESULT_CANCELED; the caller gets the
                // extras under that code.
                setResult(0,intent);
                finish();
            break;
        }
    }

    @Override
    public void fillDepartment(ArrayList<PatrolDepartmentBean> patrolDepartmentBeanArrayList) {
        this.patrolDepartmentBeanArrayList=patrolDepartmentBeanArrayList;
        // A new picker is built on every fill, replacing the previous pvOptions instance.
        initOptionPicker1();
    }

    @Override
    public void fillPerson(ArrayList<PatrolUserBean> patrolUserBeanArrayList) {
         this.patrolUserBeanArrayList=patrolUserBeanArrayList;
         initOptionPicker2();
    }

    private void initOptionPicker1(){//条件选择器初始化
        // Only options1 is read in the listener because setPicker is given a single flat list; the
        // other indices have no level behind them.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                //返回的分别是三个级别的选中位置
                String tx = patrolDepartmentBeanArrayList.get(options1).getPickerViewText();
                pro_depart_tv.setText(tx);
                // Clearing the person text and id here keeps the submitted person consistent with
                // the newly chosen department.
                pro_person_tv.setText("");
                personIdString="";
                // Storing the id lets the next tap on the person field request that department's
                // people.
                departmentIdString=patrolDepartmentBeanArrayList.get(options1).getDepartId();
            }

        }).setTitleText("请选择部门")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false,false,false)
                .build();
        // Each wheel row's label comes from the item's getPickerViewText, the same text copied
        // into the field on selection.
        pvOptions.setPicker(patrolDepartmentBeanArrayList);
        pvOptions.show();
    }


    private void initOptionPicker2(){//条件选择器初始化
        pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                //返回的分别是三个级别的选中位置
               String tx = patrolUserBeanArrayList.get(options1).getPickerViewText();
               pro_person_tv.setText(tx);
               // Only the id is kept for submit; the name is later read from the text view.
               personIdString=patrolUserBeanArrayList.get(options1).getUserId();
            }

        }).setTitleText("请选择上报人员")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false,false,false)
                .build();
        pvOptions2.setPicker(patrolUserBeanArrayList);
        pvOptions2.show();
    }

    /**
     * Both pickers stay null until their first fill, which is why onKeyDown checks for null before
     * isShowing.
     */
    private OptionsPickerView pvOptions;
    private OptionsPickerView pvOptions2;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//回退键监听
        // Back first closes whichever picker is open and consumes the key; only when neither is
        // showing does the default handling run, which closes the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(pvOptions!=null&&pvOptions.isShowing()){
                pvOptions.dismiss();
                return true;
            }else if(pvOptions2!=null&&pvOptions2.isShowing()){
                pvOptions2.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode,event);
    }

    @Click
    @Id(R.id.pro_desc3_tv)
    TextView pro_desc3_tv;
}

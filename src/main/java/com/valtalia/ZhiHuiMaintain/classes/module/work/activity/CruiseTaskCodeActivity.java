/*
 * Shows one cruise patrol task and lets the user claim it and scan control-point QR codes, either
 * online through the presenter or offline from the LitePal database. The launch extras fill the
 * fields, and the presenter is built from them. The presenter then calls back into the view
 * methods here (initData, initButton, initTaskStep and the request callbacks), which update the
 * header and the claim button. Offline mode is chosen by a non-empty underline extra. It loads the
 * task from local rows, and a scan result is then matched against the cached step list instead of
 * being sent to the presenter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ScanActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICruiseTaskCodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CruiseCodeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Task;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.TaskStep;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.CruiseTaskCodePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseTaskCodePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_cruise_task_item)
public class CruiseTaskCodeActivity extends BaseActivity implements ICruiseTaskCodeView {
    @Click @Id(R.id.id_title_menu) private ImageView id_title_menu; //返回
    @Id(R.id.id_title) private TextView id_title;//标题
    @Click @Id(R.id.id_right_bt) private ImageView id_right_bt; //扫码

    @Id(R.id.xrefresh) private XRefreshView xrefresh;
    @Id(R.id.content) private LinearLayout content;
    @Click @Id(R.id.status) private TextView status;
    @Id(R.id.tv_title) private TextView tv_title;//标题名字
    @Id(R.id.tv_responsible) private TextView tv_responsible;//负责人
    @Click @Id(R.id.tv_finish_time) private TextView tv_finish_time;//完成时间
    @Id(R.id.tv_location) private TextView tv_location;//位置

    private ICruiseTaskCodePresenter iCruiseTaskCodePresenter;

    private CruiseCodeBean bean;
    /**
     * Task state from the extras. A value of 50 hides the scan icon and the claim button, and 30
     * blocks opening any check page.
     */
    private int state;
    /**
     * Gates the scan icon: the scanner opens only once this is true. It is set by initData,
     * initButton or initUnlineData.
     */
    private boolean isReceive;
    private String taskId = "";
    private String type;
    private boolean backlog = false; //是否是待办
    private boolean overdue;
    private String startDate;
    private Task taskBean;
    /**
     * Both permissions must be granted before the scanner can be opened.
     */
    static final String[] CAMERA = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    /**
     * A non-empty value switches the screen to offline mode: local data, and scan results resolved
     * by toDetail.
     */
    private String underline;
    /**
     * Steps pushed in by the presenter through initTaskStep. toDetail searches them by place code.
     */
    private List<TaskStep> list = new ArrayList<>();
    private SimpleDateFormat formatter= new  SimpleDateFormat("yyyy-MM-dd");

    public CruiseTaskCodeActivity(){
        isReceive = false;
    }

    @Override
    public void initView() {
        // The "audit" type changes the title and also keeps the scan icon hidden in the next
        // check.
        if("audit".equals(type)){
            id_title.setText("巡航核查");
        }else{
            id_title.setText("巡航任务");
        }
        id_right_bt.setImageResource(R.drawable.ico_home_nav_scan);
        // The icon is made visible only here, so the layout presumably starts with it hidden.
        if(state != 50 && !"audit".equals(type)){ //巡航核查不显示扫码图标
            id_right_bt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initPresenterComple() {
        // Without extras every field keeps its default (state 0, taskId ""), and the presenter is
        // still created with those values.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            state = bundle.getInt("state");
            taskId = bundle.getString("id");
            type = bundle.getString("type");
            overdue = bundle.getBoolean("overdue");
            taskBean = (Task) bundle.getSerializable("bean");
            if(taskBean!=null){
                startDate = taskBean.getStartDate();
            }
            underline = bundle.getString("underline");
            backlog = bundle.getBoolean("backlog");
        }
        // Must run after the extras are read, because the presenter receives these values once in
        // its constructor.
        iCruiseTaskCodePresenter = new CruiseTaskCodePresenter(this,this,content,taskId,state,underline,type,startDate,overdue);
        iCruiseTaskCodePresenter.initXrfreshView(xrefresh);
        // Offline mode first recomputes the local task's finished flag and then fills the header
        // from taskBean, which is the serializable "bean" extra.
        if(!StringUtil.isEmpty(underline)){
            isAllTaskCodeFinish(taskId);
            initUnlineData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a pull-refresh on the view handed to the presenter, so data reloads on each
        // return, for example from the scanner or a check page.
        xrefresh.startRefresh();
    }

    /**
     * 判断是否存在本地数据taskBean
     */
    private boolean isExist(){
        // Looks up a local Task by taskId and, on a match, replaces taskBean with the first row
        // found.
        if(!StringUtil.isEmpty(taskId)){
            List<Task> tasks = DataSupport.where("taskId=?",taskId).find(Task.class);
            if(tasks!=null && tasks.size()>0){
                taskBean = tasks.get(0);
                return true;
            }
        }
        return false;
    }


    /**
     * 判断巡航任务下的所有控制点是否完成，
     * 全部完成则更新本地任务状态
     */
    public void isAllTaskCodeFinish(String taskId){
        UserInfoBean userBean = loadUserInfo();
        if(userBean != null){
            // Loads this user's local steps for the task. A step counts as unfinished if its
            // status is 0 or its isSave is "1".
            List<TaskStep> beanList = DataSupport.where("userId=? and taskId=? ",userBean.getId(),taskId).order("status asc").find(TaskStep.class);
            // Starts true, so an empty or null step list leaves the task marked as finished.
            boolean isAllFinish = true;
            if(beanList!=null){
                for(int i = 0;i<beanList.size();i++){
                    if(beanList.get(i).getStatus() == 0 || "1".equals(beanList.get(i).getIsSave())){
                        isAllFinish = false;
                    }
                }
            }
            if(isAllFinish){ //如果控制点下任务全部完成
                List<Task> taskList = DataSupport.where("userId=? and taskId=? ",userBean.getId(),taskId).find(Task.class);
                if(taskList != null && taskList.size()>0){ //更新任务状态
                    // Example: three steps with status 1 and isSave "0" mean all are finished.
                    // Every matching Task row is then written with status 40 and isSave 1.
                    taskList.get(0).setStatus(40);
                    taskList.get(0).setIsSave(1);
                    taskList.get(0).updateAll("userId=? and taskId=? ",userBean.getId(),taskId);
                }
            }
        }
    }

    @Override
    public void onRequestStart(boolean isShow) {
        if(isShow){
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String errMsg) {
        ToastUtil.show(this,errMsg);
        // Re-enables the claim button after any message, which undoes the disable done in the
        // status click.
        status.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_title_menu: //返回
                finish();
                break;
            case R.id.id_right_bt:
                // Below Android 6.0 hasPersimmions always returns true, so the scanner opens
                // directly.
                if(hasPersimmions(CAMERA)){
                    if(isReceive){
                        Intent intent = new Intent(CruiseTaskCodeActivity.this, ScanActivity.class);
                        Bundle bundle = new Bundle();
                        // Type "2" and request code 101 must match onActivityResult, which also
                        // requires result code 101 from ScanActivity.
                        bundle.putString("type","2");
                        intent.putExtras(bundle);
                        startActivityForResult(intent,101);
                    }else{
                        showErrorMsg("请先领取任务");
                    }
                }else{
                    getPersimmions(CAMERA);
                }
                break;
            case R.id.status:
                long time = System.currentTimeMillis();//当前时间
                // getStartDate is compared with epoch milliseconds. Before initData has run, bean
                // is null, and the user sees the not-started message.
                if(bean != null && time>=bean.getStartDate()){ //当前时间大于等于开始时间
                    // Disabled so repeated taps can't send duplicate claim requests while one is
                    // pending.
                    status.setEnabled(false);
                    iCruiseTaskCodePresenter.getReceivedTask(taskId);
                }else{
                    showErrorMsg("未到开始时间");
                }
                break;
        }
    }

    @Override
    public void initData(CruiseCodeBean bean) {
        this.bean = bean;
        tv_title.setText(bean.getTaskName());
        tv_responsible.setText(bean.getCheckUser());
        tv_finish_time.setText(bean.getStartTime()+" ~ "+bean.getEndTime());
        tv_location.setText(bean.getCommunityName());
        // A claimed task, or state 50, hides the button but still sets its claimed look and text.
        if(bean.isReceived() || state == 50){
            status.setVisibility(View.GONE);
            status.setText("已领取");
            status.setBackgroundResource(R.drawable.bg_cruise_status);
            status.setEnabled(false);
            isReceive = true;
        }else{
            status.setVisibility(View.VISIBLE);
            status.setText("领取");
            status.setEnabled(true);
            isReceive = false;
        }
    }

    public void initUnlineData(){
        if(taskBean != null){
            isReceive = true;
            tv_title.setText(taskBean.getName());
            tv_responsible.setText(taskBean.getFullName());
            if(!StringUtil.isEmpty(taskBean.getEndDate())){
                // The offline end date is stored as a millisecond string and shown as yyyy-MM-dd
                // only. Example: "0" shows 1970-01-01 in a UTC zone. Text that is not numeric
                // makes Long.parseLong throw NumberFormatException.
                tv_finish_time.setText(formatter.format(Long.parseLong(taskBean.getEndDate())));
            }
            tv_location.setText(taskBean.getCommunityName());
        }
    }

    @Override
    public void initButton() {
        // Called by the presenter after a successful claim. It sets the same claimed state as
        // initData does.
        status.setVisibility(View.GONE);
        status.setText("已领取");
        status.setEnabled(false);
        status.setBackgroundResource(R.drawable.bg_cruise_status);
        isReceive = true;
    }

    @Override
    public boolean getReceive() {
        return isReceive;
    }

    @Override
    public void initTaskStep(List<TaskStep> list) {
        this.list = list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code is ignored, so cancelling the scanner does nothing.
        if(requestCode == 101 && resultCode == 101){
            String id = data.getStringExtra("result");
            // Online mode asks the presenter to resolve the code. Offline mode looks it up among
            // the cached steps.
            if(StringUtil.isEmpty(underline)){
                iCruiseTaskCodePresenter.getByQrcode(taskId,id);
            }else{
                toDetail(id);
            }
        }
    }

    private void toDetail(String placeCode){
        // Finds the first step whose place code equals the scanned code. It then opens the check
        // page if the step is unfinished and the detail page if it is finished. An unchecked-in
        // step is checked in first.
        boolean isFind = false;
        if(!StringUtil.isEmpty(placeCode)){
            if(list!=null && list.size()>0){
                for(int i=0;i<list.size();i++){
                    if(placeCode.equals(list.get(i).getPlaceCode())){ //判断控制点是否存在
                        isFind = true;
                        // A check-in time of 0 means the control point has not been checked in
                        // yet.
                        if(list.get(i).getCheckInTime()>0){ //控制点是否签到
                            // The same unfinished rule as isAllTaskCodeFinish: status 0 or isSave
                            // "1".
                            if(list.get(i).getStatus() == 0 || "1".equals(list.get(i).getIsSave())){ //控制点是否核查完成
                                if(state == 30){ //任务已取消
                                    showErrorMsg("任务已取消");
                                }else{ //跳转核查页面
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id",list.get(i).getStepId());
                                    bundle.putString("taskId",list.get(i).getTaskId());
                                    bundle.putString("underline","underLine");
                                    getToActivity(CruiseCheckTaskActivity.class,bundle);
                                }
                            }else{
                                // The detail page gets only the step id and the offline marker,
                                // with no taskId.
                                Bundle bundle = new Bundle();
                                bundle.putString("id",list.get(i).getStepId());
                                bundle.putString("underline","underLine");
                                getToActivity(CruiseTaskDetailActivity.class,bundle);
                            }
                        }else{
                            // Records check-in with the current time and saveTime "1", then
                            // persists all of this user's rows with that stepId. Without a
                            // logged-in user, the in-memory step is left unchanged.
                            UserInfoBean userBean = loadUserInfo();
                            if(userBean != null){
                                list.get(i).setCheckInTime(new Date().getTime());
                                list.get(i).setSaveTime("1");
                                list.get(i).updateAll("userId=? and stepId=? ",userBean.getId(),list.get(i).getStepId());
                            }
                            if(state == 30){ //任务已取消
                                showErrorMsg("任务已取消");
                            }else{
                                Bundle bundle = new Bundle();
                                bundle.putString("id",list.get(i).getStepId());
                                bundle.putString("taskId",list.get(i).getTaskId());
                                bundle.putString("underline","underLine");
                                getToActivity(CruiseCheckTaskActivity.class,bundle);
                            }
                        }
                        // Stops at the first match, so duplicate place codes resolve to the
                        // earliest step in the list.
                        break;
                    }
                }
            }
        }
        // An empty code, an empty list or no match all end in the same not-found message.
        if(!isFind){
            showErrorMsg("找不到对应的信息");
        }
    }


    /**
     * 判断权限是否存在
     */
    public boolean hasPersimmions(String[] pession){
        // Runtime checks apply only from API 23. Earlier versions grant permissions at install
        // time.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){//判断系统版本，6.0及以上才判断权限
            for(int i = 0;i<pession.length;i++){
                int requestCode = checkSelfPermission(pession[i]);
                if(requestCode != PackageManager.PERMISSION_GRANTED){
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 获取权限
     */
    public void getPersimmions(String[] gps){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断系统版本，6.0及以上才判断权限
            ArrayList<String> permission = new ArrayList<>();
            for(int i = 0;i<gps.length;i++){
                // Only permissions that are still missing are requested, so the dialog never asks
                // again for ones already granted.
                if(checkSelfPermission(gps[i]) != PackageManager.PERMISSION_GRANTED){//判断权限是否存在，如果存在跳过申请，如果不存在，申请权限
                    permission.add(gps[i]);
                }
            }
            if(permission.size()>0){
                // Request code 1004 is not handled in onRequestPermissionsResult, which only calls
                // super. After granting, the user must tap the scan icon again.
                requestPermissions(permission.toArray(new String[permission.size()]),1004);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

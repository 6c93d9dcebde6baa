/*
 * Lets the user pick workers to add to a work order and split that order's work-time percentages
 * among them, then submits the result. The presenter fills addPersonList, which feeds a department
 * list on the left and an AddPersonFragment for the chosen entry. The chosen workers are kept as
 * JSON under the shared-preferences key "spSelectWorkerData", which this screen clears on open,
 * back and close. The bottom dialog lists those workers with editable percentages. Its dismissal
 * and submit() both run checkWorkPrefronce, which turns the dialog rows into the comma-joined
 * workerIdArray and performanceArray sent by commitWorker.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.BadgeView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IAddPersonView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.AddPersonDeptAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.MyAddPersonAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.AddPersonBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.fragement.AddPersonFragment;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.AddPersonPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.AddPersonWorkTimePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IAddPersonPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IAddPersonWorkTimePresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择人员
 */
@Layout(R.layout.activity_myapplay_matres)
@Head(R.layout.activity_head)
public class AddPersonActivity extends BaseActivity implements IAddPersonView{

    /** 标题 */
    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Click
    @Id(R.id.submit)
    TextView submit;
    @Id(R.id.main_layout)
    public RelativeLayout main_layout;
    /** 搜索关键字 */
    @Id(R.id.search_edittext)
    EditText search_edittext;
    @Id(R.id.listview)
    private ListView listView;
    /**
     * Replaced by a fresh instance each time initFragment runs, so it always points at the
     * fragment currently in R.id.fragment_container.
     */
    private AddPersonFragment addPersonFragment;
    /**
     * Bottom dialog showing the selected workers; it is re-created on every open by showPopDialog
     * and is null until the first open.
     */
    private Dialog pop;
    private AddPersonDeptAdapter adapter;
    @Id(R.id.badgeView)
    BadgeView badgeView;
    MyAddPersonAdapter mSelectAdapter;
    @Id(R.id.bottom_rv)
    RelativeLayout bottom_rv;
    @Id(R.id.iv)
    public ImageView bottom_iv;
    @Click
    @Id(R.id.iv)
    ImageView iv;
    @Id(R.id.total_num_tv)
    TextView total_num_tv;
    @Id(R.id.total_fee_tv)
    TextView total_fee_tv;
    /**
     * Work order id from the launching Intent; it is required for both loading the candidate list
     * and submitting.
     */
    String formId;
    String workerId;
    ListView proessListView;

    /**
     * Created in initPresenterComple, which has to run before initView because initView calls
     * getAddPersonList straight away.
     */
    IAddPersonPresenter mIAddPersonPresenter;
    IAddPersonWorkTimePresenter mIAddPersonWorkTimePresenter;
    /**
     * Backing list of the department adapter; initData refills it in place so the adapter keeps
     * the same list reference.
     */
    List<AddPersonBean> addPersonList = new ArrayList<>();
    /**
     * Replaced with the deserialized stored selection each time selectWorkerData finds non-empty
     * JSON.
     */
    ArrayList<AddPersonBean.Worker> selectWorkerArrayList = new ArrayList<>();
    @Id(R.id.search_rv)
    RelativeLayout search_rv;
    //按钮是否可以点击，有选择人员时才能点击
    private boolean buttonIsCanUse = false;
    /**
     * Comma-joined worker ids and, in performanceArray, their percentages, matched by position:
     * with "7,9" and "30,50", worker 7 gets 30 and worker 9 gets 50.
     */
    String workerIdArray = "";
    String performanceArray = "";
    /**
     * When false, the percentage-range and total checks in checkWorkPrefronce fail silently;
     * showPopDialog sets it false and submit sets it back to true.
     */
    public boolean isCheckTimePrefrence = true;

    /**
     * Wipes any stored selection first, so workers chosen on an earlier visit do not show up as
     * already added.
     */
    @Override
    public void initView() {

        //先清空已经选择的人员
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"spSelectWorkerData","");

        id_title.setText("选择人员");
        search_edittext.setHint("搜索人员");
        bottom_iv.setImageResource(R.drawable.icon_orders2);
        total_num_tv.setText("增员人数:");
        total_fee_tv.setText("共0人");
        badgeView.setVisibility(View.INVISIBLE);

        // The adapter is set before the request is sent, so initData only needs to refill the list
        // and notify.
        adapter = new AddPersonDeptAdapter(this,addPersonList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(lvw_list_onItemClick);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            formId = bundle.getString("formId");
            workerId = bundle.getString("workerId");
        }
        // An empty keyword asks the presenter for the unfiltered candidate list; without a formId
        // nothing is loaded and only a toast is shown.
        if (!StringUtil.isEmpty(formId)) {
            mIAddPersonPresenter.getAddPersonList(formId,"");
        }
        else{
            ToastUtil.show(this,"工单错误");
        }

        //显示全部已经选择的人员的适配器
        mSelectAdapter = new MyAddPersonAdapter(this,selectWorkerArrayList);

        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query, and a blank keyword sends no
                // request, so clearing the box does not reload the full list.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = search_edittext.getText().toString().trim();
                    if (!StringUtil.isEmpty(key)) {
                        mIAddPersonPresenter.getAddPersonList(formId,key);
                    }
                }
                // Returning false leaves the editor action unconsumed, so the default keyboard
                // handling still runs.
                return false;
            }
        });

        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Reads formId here too, because the presenters are built before initView fills the fields.
     */
    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            formId = bundle.getString("formId");
        }
        mIAddPersonPresenter = new AddPersonPresenter(AddPersonActivity.this, this);
        mIAddPersonWorkTimePresenter =new AddPersonWorkTimePresenter();
    }

    @Override
    public void onClick(View v) {
        // The dialog toggle and submit both stay blocked with a toast until updatePersonNum has
        // set buttonIsCanUse.
        switch (v.getId()) {

            case R.id.id_title_menu:
                clear();
                this.finish();
                break;
            case R.id.iv:
                if(buttonIsCanUse){
                    if (pop !=null && pop.isShowing()) {
                        dismissPopWindow();
                    } else {
                        initPopwindow();
                    }
                }else{
                    ToastUtil.show(this, "请先申请增员");
                }

                break;
            case R.id.submit:
                if(buttonIsCanUse){
                    submit();
                }else{
                    ToastUtil.show(this, "请先申请增员");
                }

                break;


        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * The progress dialog appears only when the caller asks for it, but onRequestEnd cancels
     * unconditionally.
     */
    @Override
    public void onRequestStart(boolean isShowDialog) {
        if (isShowDialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", isShowDialog);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }


    /**
     * 获得某个View高
     * @param view
     * @return
     */
    private int getViewheight(View view) {
        // Gives 0 until the view has been laid out, because top and bottom are both 0 before
        // layout.
        return view.getBottom() - view.getTop();
    }

    public void initPopwindow() {

        showPopDialog();
    }


    /**
     *  选择单个条目事件响应
     */
    private AdapterView.OnItemClickListener lvw_list_onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Every entry whose trade name equals the tapped one is marked checked, so duplicate
            // trade names highlight together, while the fragment gets only the tapped position.
            AddPersonBean addPersonBean = addPersonList.get(position);
            for (int i = 0; i < addPersonList.size(); i++) {
                if (addPersonList.get(i).getTradeName().equals(addPersonBean.getTradeName())) {
                    addPersonList.get(i).setCheck(true);
                } else {
                    addPersonList.get(i).setCheck(false);
                }
            }

            adapter.notifyDataSetChanged();
            initFragment(position);

        }
    };

    // 关闭popWindow
    public void dismissPopWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            setAlapha(1f);
        }
    }

    public void setAlapha(float values) {
        WindowManager.LayoutParams params = this.getWindow()
                .getAttributes();
        params.alpha = values;
        this.getWindow().setAttributes(params);
    }


    @Override
    public void initData(List<AddPersonBean> addPersonList) {
        // Copies the items into the existing list instead of replacing the field, keeping the
        // adapter bound to it.
        this.addPersonList.clear();
        this.addPersonList.addAll(addPersonList);
        adapter.notifyDataSetChanged();
        //默认选择第一个
        if (null != addPersonList && addPersonList.size() > 0) {
            // The first item is checked after notifyDataSetChanged, so its highlight depends on a
            // later redraw.
            this.addPersonList.get(0).setCheck(true);
        } else {
            //没有可以选择的人员时
            ToastUtil.show(this, "暂无待增员的候选人员");
        }

        int i = 0;
        // Runs even for an empty list; initFragment then hands the fragment an empty Bundle with
        // no "info".
        initFragment(i);

    }

    private void initFragment(int position) {
        /** 显示fragment  */
        addPersonFragment =new AddPersonFragment();
        // replace removes the previous fragment, so only one department's workers are shown at a
        // time.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(
                R.id.fragment_container, addPersonFragment);

        Bundle bundle =new Bundle();
        if (null != addPersonList && addPersonList.size() > 0) {
            bundle.putSerializable("info",addPersonList.get(position));
        }
        addPersonFragment.setArguments(bundle);
        // commitAllowingStateLoss lets this run after onSaveInstanceState, for example when a
        // network reply arrives late, instead of throwing IllegalStateException.
        transaction.commitAllowingStateLoss();

    }


    /**
     * 获取已经选择的人员数据集合
     */
    public void selectWorkerData(){

        // Returns without changes when nothing is stored, leaving the previous adapter and list in
        // place.
        String json = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,"spSelectWorkerData");
        if(!StringUtil.isEmpty(json)){

            Type type = new TypeToken<ArrayList<AddPersonBean.Worker>>() {}.getType();
            selectWorkerArrayList = new Gson().fromJson(json,type);
            //将填写的百分比同时设置到给item里面的worker
            if(null != selectWorkerArrayList && selectWorkerArrayList.size() >0){
                if(!StringUtil.isEmpty(workerIdArray)&& !StringUtil.isEmpty(performanceArray)){
                    // The two split arrays are read at the same index j, so performance needs at
                    // least as many entries as worker_id; a worker id with no match keeps its
                    // stored progress.
                    String [] worker_id = workerIdArray.split(",");
                    String [] performance = performanceArray.split(",");

                    if(null != worker_id && worker_id.length >0){
                        for (AddPersonBean.Worker worker:selectWorkerArrayList) {
                            for (int j = 0; j < worker_id.length; j++) {
                                if(worker.id.equals(worker_id[j])){
                                    worker.setProgress(performance[j]);
                                }
                            }
                        }
                    }
                }
                // A new adapter is built over the new list; showPopDialog attaches it right after
                // this call.
                mSelectAdapter = new MyAddPersonAdapter(this,selectWorkerArrayList);
            }
        }
    }


    /**
     * 删除pop
     */
    public void removePopwindow() {
        // Resets the screen to the no-selection state: dialog closed, actions disabled, count back
        // to 0 and the badge hidden.
        dismissPopWindow();
        buttonIsCanUse = false;
        total_fee_tv.setText("共0人");
        badgeView.setVisibility(View.GONE);
    }

    /**
     * 跟新参与增员人数
     * @param count
     */
    public void updatePersonNum(int count){
        // Any call, even with count 0, makes the badge visible and enables the dialog and submit
        // actions.
        badgeView.setText(count+"");
        badgeView.setVisibility(View.VISIBLE);
        buttonIsCanUse = true;
        total_fee_tv.setText("共"+count+"人");
    }

    /**
     * 清空数据
     */
    public void clear(){
        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,"spSelectWorkerData","");
    }



    /**
     * 按键时同时清除已经选择的人员
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key clears the stored selection.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clear();
        }
        // The event is still passed to the superclass, so the default back handling that closes
        // the screen goes ahead after the clear.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 提交增员信息
     */
    public void submit() {
        //设置可以进行检查工时
        isCheckTimePrefrence = true;
        if (!StringUtil.isEmpty(formId)) {
            if (checkWorkPrefronce()) {
                // Sends only when validation passes; the final "0" is a fixed argument of this
                // call.
                mIAddPersonPresenter.commitWorker(formId,workerId,workerIdArray,performanceArray,"0");
            }
        } else {
            ToastUtil.show(this, "工单编号错误");
        }
    }

    /**
     * 显示列表选择dialog
     */
    public void showPopDialog() {
        //当点击弹出dialog时不可以检验
        isCheckTimePrefrence = false;
        View view = null;
        view = LayoutInflater.from(this).inflate(R.layout.popwindow, null);
        // A new Dialog and view are inflated on every open, so the rows always reflect the latest
        // stored selection.
        pop = new Dialog(this , R.style.user_define_dialog);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setContentView(view, layoutParams);
        //设置点击外部Dialog消失
        pop.setCanceledOnTouchOutside(true);

        proessListView = (ListView) view.findViewById(R.id.listView);
        LinearLayout lv = (LinearLayout) view.findViewById(R.id.lv);
        //已经选择的人员
        selectWorkerData();

        // Must follow selectWorkerData, because that call may replace mSelectAdapter.
        proessListView.setAdapter(mSelectAdapter);

        Window window = pop.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        //设置宽度
        wl.width = ScreenUtils.getScreenWidth(this);
        //设置顶部写死的高度
        wl.y = ScreenUtils.dp2px(35f);
        //设置显示位置
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);//不能少

        // Closing the dialog, including by tapping outside it, re-reads the rows into
        // workerIdArray and performanceArray; the returned boolean is ignored here.
        pop.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkWorkPrefronce();

            }
        });
        pop.show();
    }

    /**
     * 点击提交时发播广让上一个界面改变状态
     */
    @Override
    public void sendRefreshBroadCastReceiver(){
        // Sends an implicit broadcast with the action "refresh_workerDetail"; any receiver
        // registered for that action is notified.
        Intent intent = new Intent();
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }

    /**
     * 结束当前界面
     */
    @Override
    public void finishActivity(){
        this.finish();
    }

    /**
     * 更新工时分配数据
     */
    public void updateProgress(String workerIdArray,String performanceArray){
        // Stores the two strings as given; they must share the same order and count for the
        // by-index matching elsewhere.
        this.workerIdArray = workerIdArray;
        this.performanceArray = performanceArray;
    }

    /**
     * Returns the same list it was given, changed in place; with no workerIdArray it is returned
     * untouched.
     */
    public ArrayList<AddPersonBean.Worker> getPersonProgress(ArrayList<AddPersonBean.Worker> arrayList){

        if(StringUtil.isEmpty(workerIdArray)){
            return arrayList;
        }else{
            for (int i = 0; i < arrayList.size(); i++) {
                if (StringUtil.isEmpty(arrayList.get(i).getProgress())) {
                    arrayList.get(i).setProgress("0");
                }
                String[] worker_id = workerIdArray.split(",");
                String[] performance = performanceArray.split(",");

                if (null != worker_id && worker_id.length > 0) {
                    for (int j = 0; j < worker_id.length; j++) {
                        // The inner loop sets progress to "" on each non-matching id and stops at
                        // the first match. With ids "7,9" and "30,50", worker 9 gets "" then "50",
                        // and worker 5 ends with "".
                        if(arrayList.get(i).id.equals(worker_id[j])){
                            arrayList.get(i).setProgress(performance[j]);
                            break;
                        }else{
                            arrayList.get(i).setProgress("");
                        }
                    }
                }
            }
            return arrayList;
        }

    }

    /**
     * 检验进度条dialog里面的进度值是否填写正确
     * @return
     */
    public boolean checkWorkPrefronce(){

        //判断一下是都有保存的数据，如果没有保存就不进行判断
        String json = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,"spSelectWorkerData");
        // With no stored selection there is nothing to split, and the method returns true without
        // any checks.
        if(!StringUtil.isEmpty(json)){

            //当dialog里面的listview已经有去数据时
            if (null != proessListView) {
                // Rebuilt only from the row views currently attached to the list, since
                // getChildCount counts on-screen children, not all adapter items.
                workerIdArray = "";
                performanceArray = "";
                for (int i = 0; i < proessListView.getChildCount(); i++) {
                    EditText item_pro_process_tv = (EditText) proessListView.getChildAt(i).findViewById(R.id.item_pro_process_tv);
                    TextView process_tv = (TextView) proessListView.getChildAt(i).findViewById(R.id.process_tv);

                    // Each row's process_tv text is taken as its worker id and joined with a
                    // trailing comma. The length check below strips that comma, so "7,9," becomes
                    // "7,9".
                    workerIdArray += process_tv.getText().toString().trim() + ",";
                    performanceArray = item_pro_process_tv.getText().toString().trim();

                }
                if (workerIdArray.length() > 2) {
                    workerIdArray = workerIdArray.substring(0, workerIdArray.length()-1);
                }
            }
            // This empty-input toast is not gated by isCheckTimePrefrence, so it also appears when
            // the dialog is dismissed.
            if(StringUtil.isEmpty(workerIdArray)|| StringUtil.isEmpty(performanceArray)){
                ToastUtil.show(this,"请分配工时");
                return false;
            }else{
                //当工时填写了不为空时检查时间是否正确
                if(!StringUtil.isEmpty(performanceArray)){
                    // Each non-blank part is parsed with Integer.parseInt, which throws
                    // NumberFormatException on non-numeric text.
                    String [] perforAll = performanceArray.split(",");
                    int progress = 0;
                    for (String perStr:perforAll) {
                        //当不为空时
                        if(!StringUtil.isEmpty(perStr)){
                            //当单个工时为0或不小于100时
                            if(Integer.parseInt(perStr) == 0){
                                //当需要检验时显示Toast
                                if(isCheckTimePrefrence){
                                    ToastUtil.show(this,"请分配正确的工时比例");
                                }
                                // A single share of exactly 0, or 100 and above, is rejected, so
                                // valid shares run from 1 to 99.
                                return false;
                            }else if(Integer.parseInt(perStr) >= 100){
                                //当需要检验时显示Toast
                                if(isCheckTimePrefrence){
                                    ToastUtil.show(this,"请分配正确的工时比例");
                                }
                                return false;
                            }
                            //将每个百分比相加
                            progress = progress + Integer.parseInt(perStr);
                        }
                    }
                    //当合计总和大于100时
                    if(progress >100){
                        //当需要检验时显示Toast
                        if(isCheckTimePrefrence){
                            // The shares may total at most 100: "30,50" sums to 80 and passes,
                            // "60,50" sums to 110 and fails.
                            ToastUtil.show(this,"请分配正确的工时比例");
                        }
                        return false;
                    }
                }
            }
        }
        // Also reached when stored data exists, so the ratio checks above are the only ways to get
        // false once the arrays are filled.
        return true;
    }

}

/*
 * Shows one run-plan task's details and lets the user report whether it ran normally, with a fault
 * description when it did not. initPresenterComple creates RunTaskDetailPresenter, reads the "id"
 * and "currentStatus" extras and requests the detail. The presenter then calls fillData, which
 * fills the header fields, sets the radio buttons either read-only from the saved result or
 * editable, and builds the two tabs. Each tab change builds a new RunTaskContentFragement from the
 * tab code and the loaded bean and puts it in the content container. Submit checks the description
 * and passes the id, result and text to the presenter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.SelectTagView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IRunTaskDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.RunformDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.fragment.RunTaskContentFragement;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.RunTaskDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IRunTaskDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行计划任务任务详情
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_run_task_detail)
public class RunTaskDetailActivity extends BaseActivity implements IRunTaskDetailView {

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.task_name)
    private TextView task_name;//任务名字
    @Id(R.id.done_time)
    private TextView done_time;//完成时间
    @Id(R.id.xj_person)
    private TextView xj_person;//负责人
    @Id(R.id.task_start_time)
    private TextView task_start_time;//计划开始时间
    @Id(R.id.content)
    private LinearLayout content;//fragement内容
    @Id(R.id.act_rg)
    private RadioGroup mRadioGroup;

    @Id(R.id.act_cb1)
    RadioButton act_cb1;//正常
    @Id(R.id.act_cb2)
    RadioButton act_cb2;//有问题
    @Id(R.id.report_content)
    EditText report_content;//故障描述
    @Click
    @Id(R.id.submit)
    Button submit;

    @Id(R.id.ll_content)
    LinearLayout ll_content;
    @Id(R.id.problem_lv)
    LinearLayout problem_lv;
    @Id(R.id.problem_line)
    View problem_line;

    /**
     * Kept in step with the radio group by its listener and sent as "0" or "1". The default of 1
     * means a submit without touching the radios reports no problem.
     */
    public int checkResult = 1;//0：有问题，1：无问题

    /**
     * Read only when the intent carries a non-empty id; otherwise it stays false and the screen is
     * editable.
     */
    boolean currentStatus;//true 为 只账呈现数据，无法操作

    public int tab = 0;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    private List<Integer> tab_state_list;

    private List<String> tab_string_list;

    /**
     * Only 0 and 1 make initFragementView add a fragment; any other value leaves the content area
     * empty.
     */
    public int jumpStatePosition = 0;//跳转指定的tab

    IRunTaskDetailPresenter mIRunTaskDetailPresenter;

    /**
     * Null until fillData runs. While it is null, submit does nothing and the fragments get no
     * bean.
     */
    public RunformDetailBean runformDetailBean = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        id_title.setText("运行计划任务详情");
        // Reads the group's checked id rather than the checkedId argument. Keeps checkResult, the
        // problem section and both buttons consistent.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int type = group.getCheckedRadioButtonId();
                switch (type) {
                    case R.id.act_cb1:
                        checkResult = 1;
                        problem_lv.setVisibility(View.GONE);
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                        break;
                    case R.id.act_cb2:
                        checkResult = 0;
                        problem_lv.setVisibility(View.VISIBLE);
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                        break;
                }
            }
        });

    }

    @Override
    public void initPresenterComple() {
        mIRunTaskDetailPresenter = new RunTaskDetailPresenter(this);
        // The presenter receives this view and the content container before any request is made.
        mIRunTaskDetailPresenter.init(this, content);

        Bundle bundle = getIntent().getExtras();
        // The detail is requested only for a non-empty id. Without one, fillData never runs, so no
        // tabs or fragments are built.
        if (bundle != null && !StringUtil.isEmpty(bundle.getString("id"))) {
            currentStatus = bundle.getBoolean("currentStatus");
            // Read-only mode is applied before the request, so the controls are already disabled
            // when data arrives.
            if (currentStatus) {
                updateViewOpt();
            }
            mIRunTaskDetailPresenter.getRunTaskDetail(bundle.getString("id"));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    @Override
    public void onRequestStart(boolean isShowLoading) {
        if (isShowLoading)
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String error) {
        ToastUtil.show(this, error);
    }

    @Override
    public void fillData(RunformDetailBean bean) {
        runformDetailBean = bean;
        // With a null bean the header keeps its layout text, but initData below still builds the
        // tabs.
        if (bean != null) {
            task_name.setText(bean.getName());
            done_time.setText(bean.getCompleteTime());
            task_start_time.setText(bean.getRunStartDate());
            xj_person.setText(bean.getLeadUser());

            // Read-only mode shows the stored run result, and submit is hidden in both branches. A
            // problem result also shows the saved description in a disabled field.
            if (currentStatus){//当查看任务时
                //运行情况
                if (bean.isRunStatus()) {//无问题
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                    problem_lv.setVisibility(View.GONE);
                    submit.setVisibility(View.GONE);
                }else{
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    report_content.setEnabled(false);
                    report_content.setText(bean.getRunSituation());
                    problem_lv.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.GONE);
                }

            }else {
                //运行情况
                act_cb1.setEnabled(true);
                // Editable mode re-enables the controls. The problem section follows whichever
                // radio is checked; if neither is checked, its visibility is left unchanged.
                act_cb2.setEnabled(true);
                if (act_cb2.isChecked()) {
                    problem_lv.setVisibility(View.VISIBLE);
                } else if (act_cb1.isChecked()) {
                    problem_lv.setVisibility(View.GONE);
                }
                report_content.setEnabled(true);
                submit.setEnabled(true);
                mRadioGroup.setEnabled(true);
            }
        }
        // Tabs are built only after the bean is stored, so the first fragment receives it.
        initData();
    }

    /**
     * 提交
     */
    public void submit() {
        if (runformDetailBean != null) {
            // A description is required only when a problem is reported. Whitespace-only text
            // counts as empty because it is trimmed first.
            if (checkResult == 0 && StringUtil.isEmpty(report_content.getText().toString().trim())) {
                showErrorMsg("请输入故障描述");
                return;
            }
            // The result goes as a string, for example checkResult 0 gives "0", together with the
            // trimmed description.
            mIRunTaskDetailPresenter.submit(runformDetailBean.getId(), checkResult + "", report_content.getText().toString().trim());
        }
    }


    private void initData() {
        // Rebuilt on every fillData call. Position i of the tabs maps to the fragment code
        // tab_state_list[i].
        tab_state_list = new ArrayList<Integer>() {
            {
                add(0);
                add(1);
            }
        };
        tab_string_list = new ArrayList<String>() {
            {
                add("任务内容");
                add("运行设备");
            }
        };
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_string_list);
        select_tag_view.setShowTab(jumpStatePosition);
        initFragementView();
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            int status = tab_state_list.get(position);
            // The content tab restores the report area, shows submit only in editable mode, and
            // sets the problem section from the radio state.
            if (position == 0) {
                if (currentStatus){
                    submit.setVisibility(View.GONE);
                }else {
                    submit.setVisibility(View.VISIBLE);
                }
                ll_content.setVisibility(View.VISIBLE);
                problem_line.setVisibility(View.VISIBLE);
                if (act_cb1.isChecked())
                    problem_lv.setVisibility(View.GONE);
                if (act_cb2.isChecked())
                    problem_lv.setVisibility(View.VISIBLE);
            } else {
                // The device tab hides the whole report area, including submit.
                submit.setVisibility(View.GONE);
                ll_content.setVisibility(View.GONE);
                problem_line.setVisibility(View.GONE);
                problem_lv.setVisibility(View.GONE);
            }
            addFragement(status);
        }
    };

    public void initFragementView() {
        if (jumpStatePosition == 0) {
            addFragement(tab_state_list.get(0));
        } else if (jumpStatePosition == 1) {
            addFragement(tab_state_list.get(1));
        }
    }


    public void addFragement(int status) {
        // commitAllowingStateLoss lets the replace go through even after state is saved, at the
        // cost of the transaction possibly being lost on restore.
        content.removeAllViews();
        RunTaskContentFragement fragment = new RunTaskContentFragement();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);// 0 任务内容 1 运行设备
        if (runformDetailBean != null) {
            bundle.putSerializable("runformDetailBean", runformDetailBean);
        }
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    /**
     * Disables every control that changes the report; fillData also hides submit in read-only
     * mode.
     */
    public void updateViewOpt() {
        submit.setEnabled(false);
        act_cb1.setEnabled(false);
        act_cb2.setEnabled(false);
        mRadioGroup.setEnabled(false);
    }

}

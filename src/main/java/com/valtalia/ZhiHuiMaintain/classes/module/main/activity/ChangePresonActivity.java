/*
 * Lets the user replace either the repair worker or the checker on a form, chosen by the "type"
 * extra ("0" or "1"). initPresenterComple reads the form id and type and sets the titles to match.
 * Tapping the name row opens a picker for a result. onActivityResult stores the picked person's id
 * in preId and shows their name. submit checks that a person was picked and a reason typed, then
 * sends a ChangeWorker or ChangeChecker, as Gson JSON, to the presenter.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IChangePresonView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ChangeChecker;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.ChangeWorker;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.ChangePresonPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IChangePresonPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SelectWorkerActivity;

/**
 * 更换维修工、验收人
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_change_preson)
public class ChangePresonActivity extends BaseActivity implements IChangePresonView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.tv_title)
    private TextView tv_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.tv_name)
    private TextView tv_name;

    @Id(R.id.edt_content)
    private EditText edt_content;

    @Click
    @Id(R.id.ll_name)
    private LinearLayout ll_name;

    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;


    /**
     * Form id from the "id" extra; it is sent as ChangeWorker.id or ChangeChecker.maintainFormId,
     * and as "formId" to the worker picker.
     */
    private String id;

    /**
     * Id of the newly picked person; it stays null until onActivityResult stores one, and submit
     * refuses to send while it is empty.
     */
    private String preId;

    /**
     * Compared only through "0".equals / "1".equals, so a null type (no extras) matches neither
     * branch instead of throwing.
     */
    private String type;//0-维修工 1-验收人

    private IChangePresonPresenter iChangePresonPresenter;

    @Override
    public void initView() {

    }

    @Override
    public void initPresenterComple() {
        // With no extras, id and type stay null, and neither title branch below runs.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            id = b.getString("id");
            type = b.getString("type");
        }

        iChangePresonPresenter = new ChangePresonPresenter(this);

        if ("0".equals(type)) {
            id_title.setText("更换维修工");
            tv_title.setText("维修工");
        } else if ("1".equals(type)) {
            id_title.setText("更换验收人");
            tv_title.setText("验收人");
        }
    }

    @Override
    public void showErroeMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart(boolean start) {
        if (start) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                    "请稍后...", true);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_name:
                // The worker picker is opened with request code 103 and the checker picker with
                // 100; onActivityResult accepts a pick only when the result code equals the same
                // number.
                if ("0".equals(type)) {
                    Intent intent = new Intent(ChangePresonActivity.this, SelectWorkerActivity.class);
                    Bundle bundel = new Bundle();
                    // The worker picker receives the current form id under the key "formId".
                    bundel.putString("formId", id);
                    intent.putExtras(bundel);
                    startActivityForResult(intent, 103);
                } else if ("1".equals(type)) {
                    Intent intent = new Intent(ChangePresonActivity.this, CheckerActivity.class);
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // The person check comes first, so its message names the missing role; the reason is
        // checked only after a person is chosen.
        if (StringUtil.isEmpty(preId)) {
            if ("0".equals(type)) {
                showErroeMsg("请选择维修工");
                return;
            } else if ("1".equals(type)) {
                showErroeMsg("请选择验收人");
                return;
            }
        }

        // Trimmed, so a reason made only of spaces counts as empty.
        if (StringUtil.isEmpty(edt_content.getText().toString().trim())) {
            showErroeMsg("请输入更换原因");
            return;
        }

        // Example: type "0", preId "w1", name "Li", reason "sick" gives a ChangeWorker with
        // id=form id, workerId "w1", workerName "Li", workReport "sick", serialized and passed to
        // changWorker.
        if ("0".equals(type)) {
            ChangeWorker changeWorker = new ChangeWorker();
            changeWorker.setId(id);
            changeWorker.setWorkerId(preId);
            changeWorker.setWorkerName(tv_name.getText().toString().trim());
            changeWorker.setWorkReport(edt_content.getText().toString().trim());
            iChangePresonPresenter.changWorker(new Gson().toJson(changeWorker));
        } else if ("1".equals(type)) {
            // The checker payload carries no name, only checkerId, the form id and the trimmed
            // reason as remark.
            ChangeChecker changeChecker = new ChangeChecker();
            changeChecker.setCheckerId(preId);
            changeChecker.setMaintainFormId(id);
            changeChecker.setRemark(edt_content.getText().toString().trim());
            iChangePresonPresenter.changChecker(new Gson().toJson(changeChecker));
        }
    }

    @Override
    public void sendRefreshBroadCastReceiver() {
        // Broadcast with the action "refresh_workerDetail" and no extras; only receivers
        // registered for that action see it.
        Intent intent = new Intent();
        intent.setAction("refresh_workerDetail");
        sendBroadcast(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs the request and result codes to match, and reads the "id" and "name"
        // extras; any other result leaves preId and the shown name unchanged.
        if (requestCode == 101 && resultCode == 101) {
            preId = data.getStringExtra("id");
            String choseWorkBean = data.getStringExtra("name");
            tv_name.setText(choseWorkBean);

        } else if (requestCode == 100 && resultCode == 100) {//选择验收人
            preId = data.getStringExtra("id");
            String choseWorkBean = data.getStringExtra("name");
            tv_name.setText(choseWorkBean);
        } else if (requestCode == 103 && resultCode == 103) {//选择维修工
            preId = data.getStringExtra("id");
            String choseWorkBean = data.getStringExtra("name");
            tv_name.setText(choseWorkBean);
        }

    }
}

/*
 * Loads one work order's detail and lets the user audit or cancel the audit of its materials, and
 * approve or reject requests to add workers. initXrfreshView starts a pull refresh whose listener
 * calls getWorkingDetail. That response reaches onCall under id 2000011, is parsed from JSON, and
 * rebuilds three containers: the header card, the order-info card and the material list. Each
 * request is built with getParameter(id, this), using a number that matches an @Id annotation on
 * one of the URL fields, and onCall dispatches on that same number. Dialogs are cached in fields
 * and reset to null when closed through their own buttons. onAfter calls xRefreshView, so
 * initXrfreshView must run before any request finishes.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ArithUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.CallPhoneManage;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.VoicePlayNoProgressHandle;
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.AddPersonActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyWordOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.RepairItemActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.VideoShowActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.adapter.ImageAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyWordOrderDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.SelectWlBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WordListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.WordOrderDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.CheckMaterialOrderDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICheckMaterialOrderDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICheckMaterialOrderDetailPresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

import me.iwf.photopicker.PhotoPreview;

public class CheckMaterialOrderDetailPresenter extends BasePresenterCompl implements ICheckMaterialOrderDetailPresenter {
    /**
     * Endpoint for the order detail; id 2000011 is requested by getWorkingDetail and handled first
     * in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000011)
    @Method(AppBaseConfig.Method.GET)
    private String WORKER_DETAIL_URL = "/cyberway-property-maintain/api/maintainApp/getMaintainFormDetailApp";
    /**
     * Audit endpoint, id 600017. Unlike the other URL fields, audit() rewrites this value on every
     * call to append that call's query string.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600017)
    @Method(AppBaseConfig.Method.POST)
    private String audit_formMaterial = "/cyberway-property-maintain/api/maintainApp/auditFormMaterial";

    /**
     * Cancel-audit endpoint, id 600018; its form id and remark go in the body.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600018)
    @Method(AppBaseConfig.Method.POST)
    private String cancel_audit_formMaterial = "/cyberway-property-maintain/api/maintainApp/cancelAuditFormMaterial";

    /**
     * Worker-list endpoint, id 600020; its response rebuilds the content container with one row
     * per worker request.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600020)
    @Method(AppBaseConfig.Method.POST)
    private String get_newAddWorkerList = "/maintainApp/newAddWorkerList";

    /**
     * Endpoint that saves an add-worker decision, id 600021; success reloads the worker list.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600021)
    @Method(AppBaseConfig.Method.POST)
    private String save_newAddWorker = "/cyberway-property-maintain/api/maintainApp/auditAddWorker";

    /**
     * Used to inflate views and start activities. onCall also casts it to
     * CheckMaterialOrderDetailActivity to finish the screen, so it must be that activity.
     */
    private Context context;
    /**
     * Replaced with the parsed detail on each successful 2000011 response; nothing in this class
     * reads it back.
     */
    private MyWordOrderDetail workerOrderDetail;
    private ICheckMaterialOrderDetailView iCheckMaterialOrderDetailView;
    /**
     * Form id given at construction. It is sent by the detail and worker-list requests, by
     * rejections from the comment dialog, and in the extras of the activities started from here.
     */
    private String id;
    /**
     * Shared by the material list and the worker list. Both builders call removeAllViews on it, so
     * whichever response arrives last decides what it shows.
     */
    private LinearLayout content;
    private LinearLayout content_repaid_lv;
    private LinearLayout content_working_no;
    private LayoutInflater inflater;

    /**
     * Each dialog field is null until first shown. It is set back to null when the dialog's back,
     * close or submit button dismisses it, so the next show builds a fresh dialog.
     */
    private Dialog showAuditDialog;
    private Dialog showCancelAuditDialog;
    private Dialog showCommentDialog; // 评论框
    /**
     * Audit choice sent as the "pass" value. Each new dialog starts it at "true"; picking the
     * second radio button sets it to "false".
     */
    private String checkResult = "true";

    /**
     * Filled by createWokingNoView from the detail's attachments. It is reassigned only when
     * attachments exist, so a detail without them leaves the earlier list in place.
     */
    private ArrayList<WordOrderDetail.FileType> filePaths;
    /**
     * A new list is created for every audio (or, below, video) attachment, so after the loop each
     * list holds only the last matching attachment; the click handlers play index 0.
     */
    private ArrayList<WordOrderDetail.Audio> mAudiosList;
    private ArrayList<WordOrderDetail.Audio> mVediosList;

    private XRefreshView xRefreshView;

    /**
     * Only stores references and creates the inflater; nothing is requested until initXrfreshView
     * starts the first refresh.
     */
    public CheckMaterialOrderDetailPresenter(Context context, ICheckMaterialOrderDetailView iCheckMaterialOrderDetailView,
                                             LinearLayout linearLayout, LinearLayout content_repaid_lv,
                                             LinearLayout content_working_no,
                                             String id) {
        this.context = context;
        content = linearLayout;
        this.id = id;
        inflater = LayoutInflater.from(context);
        this.content_repaid_lv = content_repaid_lv;
        this.content_working_no = content_working_no;
        this.iCheckMaterialOrderDetailView = iCheckMaterialOrderDetailView;
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    /**
     * Passes the framework error's message text to the view, which shows it through the same
     * showErroeMsg used for success toasts.
     */
    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        iCheckMaterialOrderDetailView.showErroeMsg(errorBean.getErrorMessage());
    }

    /**
     * Enables pull-to-refresh only, with load-more and auto-load disabled. startRefresh then fires
     * the listener's onRefresh, so this call is what loads the detail for the first time.
     */
    @Override
    public void initXrfreshView(XRefreshView refreshView) {
        xRefreshView = refreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        xRefreshView.startRefresh();
    }

    @Override
    public void getWorkerList(String s) {
        // Sends the form id under "id". The 600020 response replaces the content container with
        // the worker rows.
        Parameter parameter = getParameter(600020, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", s);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void addWorkerSave(String workFormId, String workerId, String maintainWorkerId, String remark, String pass) {
        // Body carries the form id, the worker request id, a maintain-worker id, the decision as
        // auditResultSelect and the remark. showCommentDialog calls it with an empty
        // maintain-worker id and decision "1".
        Parameter parameter = getParameter(600021, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", workFormId);
        parameter.addBodyParameter("workerId", workerId);
        parameter.addBodyParameter("maintainWorkerId", maintainWorkerId);
        parameter.addBodyParameter("auditResultSelect", pass);
        parameter.addBodyParameter("remark", remark);
        OKHttpImple.getInstance().execute(parameter);
    }

    private void getWorkingDetail() {
        // Asks for the detail of the stored form id, sent as "formId". The refresh listener is the
        // only caller.
        Parameter parameter = getParameter(2000011, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", id);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void audit(String formId, String pass, String remark) {
        // Splitting on the first "?" strips the query left by the last call before appending the
        // new one. For example, ".../auditFormMaterial?formId=7&pass=true&remark=ok" becomes
        // ".../auditFormMaterial", and then this call's formId, pass and remark are added. The
        // field is updated before the 600017 request is built.
        audit_formMaterial = audit_formMaterial.split("\\?")[0] + "?formId=" + formId + "&pass=" + pass + "&remark=" + remark;
        Parameter parameter = getParameter(600017, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The body is the literal "1"; formId, pass and remark travel only in the URL built above.
        parameter.setContent("1");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void cancelAudit(String formId, String remark) {
        // The form id and the required remark go in the body. Success shows a toast and finishes
        // the activity.
        Parameter parameter = getParameter(600018, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", formId);
        parameter.addBodyParameter("remark", remark);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        // The superclass runs first. After that, each known id is handled once and any other id is
        // ignored.
        super.onCall(responseBean);
        if (responseBean.getId() == 2000011) {
            // The detail bean arrives as a JSON string. When it is empty or parses to null, no
            // view is touched and the previous content stays on screen.
            String js = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(js)) {
                Type type = new TypeToken<MyWordOrderDetail>() {
                }.getType();
                MyWordOrderDetail data = new Gson().fromJson(js, type);
                if (data != null) {
                    // The view's init runs before the containers are rebuilt. The header and info
                    // cards are always rebuilt, but a null material array leaves the old material
                    // rows in place.
                    iCheckMaterialOrderDetailView.init();
                    workerOrderDetail = data;
                    createRepaidView(content_repaid_lv, data);
                    createWokingNoView(content_working_no, data);
                    if (data.getMaterialArray() != null)
                        createProListView(content, data.getMaterialArray());
                }
            }
        } else if (responseBean.getId() == 600017) {
            audit_formMaterial = audit_formMaterial;
            // An audit success shows a toast and closes the screen. The cast requires the context
            // to be CheckMaterialOrderDetailActivity.
            iCheckMaterialOrderDetailView.showErroeMsg("审核成功");
            ((CheckMaterialOrderDetailActivity) context).finish();
        } else if (responseBean.getId() == 600018) {
            // A cancel-audit success follows the same path: toast, then the activity closes.
            iCheckMaterialOrderDetailView.showErroeMsg("反审核成功");
            ((CheckMaterialOrderDetailActivity) context).finish();
        } else if (responseBean.getId() == 600020) {
            // The worker list comes as JSON wrapping auditWorkerArray. Only the wrapper is
            // null-checked, so the array itself must be present before createWorkListView iterates
            // it.
            String listJs = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(listJs)) {
                Type type = new TypeToken<WordListBean>() {
                }.getType();
                WordListBean list = new Gson().fromJson(listJs, type);
                if (list != null) {
                    createWorkListView(content, list.auditWorkerArray);
                }
            }
        } else if (responseBean.getId() == 600021) {
            // After a save, the list is reloaded for the stored form id, not the id passed to
            // addWorkerSave, and then a success toast is shown.
            getWorkerList(id);
            iCheckMaterialOrderDetailView.showErroeMsg("操作成功");
        }


    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);

    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        // The view shows its request-started state for every request id, including audits and
        // worker actions.
        iCheckMaterialOrderDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // Ends the refresh and load-more states after every request, then lets the view clear its
        // request state. If xRefreshView is still null here, this line throws.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCheckMaterialOrderDetailView.onRequestEnd();
    }

    /**
     * 底部 更多输入区域
     */
    @Override
    public void showAuditDialog(String sid) {
        // 底部弹出评论框
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_audit_dialog, null);
        // The view is inflated on every call but used only when a new dialog is built. A dialog
        // that is still cached, for example after a tap outside (which cancels it without clearing
        // the field), reopens with its earlier text, earlier choice and the sid captured when it
        // was built.
        if (showAuditDialog == null) {
            showAuditDialog = new Dialog(context, R.style.user_define_dialog);
            // A new dialog shows "通过" checked, so the choice starts there again.
            checkResult = "true";
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showAuditDialog.setContentView(contentView, params);
            // A tap outside dismisses the dialog without resetting showAuditDialog, because no
            // cancel listener is set here.
            showAuditDialog.setCanceledOnTouchOutside(true);
            final EditText comment_content = (EditText) showAuditDialog.findViewById(R.id.comment_content_edt);

            comment_content.setHint("请输入审核理由～");
            TextView back_tv = (TextView) showAuditDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showAuditDialog.findViewById(R.id.title_tv);
            RadioButton radioButton = (RadioButton) showAuditDialog.findViewById(R.id.act_cb1);
            RadioButton radioButton2 = (RadioButton) showAuditDialog.findViewById(R.id.act_cb2);
            RadioGroup radioGroup = (RadioGroup) showAuditDialog.findViewById(R.id.act_rg);
            title_tv.setText("审核理由");
            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button dismisses and clears the field, so the next call builds a
                    // new dialog and resets checkResult.
                    if (showAuditDialog != null) {
                        showAuditDialog.dismiss();
                        showAuditDialog = null;

                    }
                }
            });

            TextView submit_tv = (TextView) showAuditDialog.findViewById(R.id.submit_tv);

            // Keeps checkResult in step with the selected button: act_cb1 gives "true" and act_cb2
            // gives "false". The explicit setChecked calls repeat the group's own state on both
            // buttons.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int radioButtonId = group.getCheckedRadioButtonId();
                    if (radioButtonId == R.id.act_cb1) {
                        checkResult = "true";
                        radioButton.setChecked(true);
                        radioButton2.setChecked(false);
                    } else if (radioButtonId == R.id.act_cb2) {
                        checkResult = "false";
                        radioButton.setChecked(false);
                        radioButton2.setChecked(true);
                    }
                }
            });

            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed and cleared before validation. A failed check
                    // therefore leaves no dialog open, and the user must reopen a fresh one.
                    if (showAuditDialog != null) {
                        showAuditDialog.dismiss();
                        showAuditDialog = null;
                    }
                    String financialOneLevelName = comment_content.getText().toString().trim();
                    // Only a "false" decision needs a reason. With "true" and an empty box, audit
                    // is sent with an empty remark.
                    if ("false".equals(checkResult) && StringUtil.isEmpty(financialOneLevelName)) {
                        ToastUtil.show(MApplication.mContext, "请输入审核理由");
                        return;
                    }
                    audit(sid, checkResult, financialOneLevelName);
                }
            });

            // Stretches the window to the full screen width and pins it to the bottom; this runs
            // once, when the dialog is built.
            Window window = showAuditDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        showAuditDialog.show();
    }

    @Override
    public void showCancelAuditDialog(String s) {
        // Same caching rule as the audit dialog: a new dialog is built only while the field is
        // null, and a tap outside leaves the old one (and its captured s) in place.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_return_order, null);
        if (showCancelAuditDialog == null) {
            showCancelAuditDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showCancelAuditDialog.setContentView(contentView, params);
            showCancelAuditDialog.setCanceledOnTouchOutside(true);
            final EditText comment_content = (EditText) showCancelAuditDialog.findViewById(R.id.comment_content_edt);

            // Unlike the audit dialog, there is no pass or fail choice, and a non-empty reason is
            // always required.
            comment_content.setHint("请输入反审核理由～");

            TextView back_tv = (TextView) showCancelAuditDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showCancelAuditDialog.findViewById(R.id.title_tv);
            title_tv.setText("反审核理由");
            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCancelAuditDialog != null) {
                        showCancelAuditDialog.dismiss();
                        showCancelAuditDialog = null;

                    }
                }
            });

            TextView submit_tv = (TextView) showCancelAuditDialog.findViewById(R.id.submit_tv);

            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissed and cleared before the reason is checked, so an empty reason
                    // closes the dialog and shows a toast without sending anything.
                    if (showCancelAuditDialog != null) {
                        showCancelAuditDialog.dismiss();
                        showCancelAuditDialog = null;
                    }
                    String financialOneLevelName = comment_content.getText().toString().trim();
                    if (StringUtil.isEmpty(financialOneLevelName)) {
                        ToastUtil.show(MApplication.mContext, "请输入反审核理由");
                        return;
                    }
                    // Uses the s captured when the dialog was built, which may differ from the s
                    // of a later call that reused the cached dialog.
                    cancelAudit(s, financialOneLevelName);
                }
            });

            Window window = showCancelAuditDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        showCancelAuditDialog.show();
    }

    private void createWorkListView(LinearLayout linearLayout, final List<WordListBean.WordListItemBean> dataList) {
        // The content container is made visible and cleared, then one row is added per worker
        // request. A null item still gets a row, but with no text and no button handlers.
        content.setVisibility(View.VISIBLE);
        linearLayout.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            View view = inflater.inflate(R.layout.list_add_worker_item, null);
            TextView tv_reason = (TextView) view.findViewById(R.id.tv_reason_detail);
            Button bt_refuse = (Button) view.findViewById(R.id.bt_refuse);
            Button bt_audit = (Button) view.findViewById(R.id.bt_audit);
            final WordListBean.WordListItemBean wordListItemBean = dataList.get(i);
            if (wordListItemBean != null) {
                tv_reason.setText(wordListItemBean.workerReason);
                bt_refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rejecting opens the comment dialog with this request's id; that dialog
                        // sends the rejection through addWorkerSave.
                        showCommentDialog(wordListItemBean.id);
                    }
                });

                bt_audit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Approving moves to AddPersonActivity with the form id and the worker
                        // request id. Nothing is sent from here.
                        Intent intent = new Intent(context, AddPersonActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("formId", id);
                        bundle.putString("workerId", wordListItemBean.id);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
            linearLayout.addView(view);
        }

    }

    /**
     * Rejection dialog for one add-worker request. Like the other dialogs, it is cached and
     * rebuilt only while the field is null.
     */
    public void showCommentDialog(String s) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.topic_comment_dialog, null);
        if (showCommentDialog == null) {
            showCommentDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            showCommentDialog.setContentView(contentView, params);
            showCommentDialog.setCanceledOnTouchOutside(true);
            // A tap outside cancels the dialog, and this listener then clears the field. The
            // identity check makes sure only the dialog it belongs to is cleared.
            showCommentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (showCommentDialog == dialog) {
                        showCommentDialog = null;
                    }
                }
            });
            final EditText comment_content = (EditText) showCommentDialog.findViewById(R.id.comment_content_edt);

            comment_content.setHint("请输入拒绝原因");
            ImageView close_iv = (ImageView) showCommentDialog.findViewById(R.id.close_iv);
            TextView title_tv = (TextView) showCommentDialog.findViewById(R.id.prompt_tv);
            title_tv.setText("拒绝增员");
            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCommentDialog != null) {
                        showCommentDialog.dismiss();
                        showCommentDialog = null;

                    }
                }
            });

            Button push_btn = (Button) showCommentDialog.findViewById(R.id.push_btn);
            push_btn.setText("确定");
            push_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the audit dialogs, validation runs before dismissing: an empty reason
                    // shows a toast and keeps the dialog open.
                    String financialOneLevelName = comment_content.getText().toString().trim();
                    if (StringUtil.isEmpty(financialOneLevelName)) {
                        ToastUtil.show(context, "请输入拒绝原因");
                    } else {
                        if (showCommentDialog != null) {
                            showCommentDialog.dismiss();
                            showCommentDialog = null;
                        }
                        // Sends the rejection for the stored form id and the captured request id,
                        // with an empty maintain-worker id and decision "1".
                        addWorkerSave(id, s, "", financialOneLevelName, "1");
                    }
                }
            });

            Window window = showCommentDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 90% of the screen, truncated to int. For example, 1080 px gives 972 px.
            // Gravity is left as the style's default.
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.9);
            window.setAttributes(lp);
        }
        showCommentDialog.show();
    }

    private void createProListView(LinearLayout linearLayout, ArrayList<SelectWlBean.MaiterialList> dataList) {
        // Rebuilds the material rows inside content, replacing any worker rows that were there
        // before.
        content.setVisibility(View.VISIBLE);
        linearLayout.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            View view = inflater.inflate(R.layout.activity_material_order_item, null);
            TextView mItem = (TextView) view.findViewById(R.id.item);
            TextView mWareHouseName = (TextView) view.findViewById(R.id.warehouseName);
            TextView mNum = (TextView) view.findViewById(R.id.num);
            TextView mPrice = (TextView) view.findViewById(R.id.price);
            TextView mTotalPrice = (TextView) view.findViewById(R.id.total_price);
            TextView mStatus = (TextView) view.findViewById(R.id.status);
            View line = (View) view.findViewById(R.id.line);
            SelectWlBean.MaiterialList maiterialList = dataList.get(i);

            // A row's title joins name and spec model with "-", and the quantity gets a unit
            // suffix.
            mItem.setText(maiterialList.getName() + "-" + maiterialList.getSpecModel());
            mNum.setText(maiterialList.getNum() + "个");
            mWareHouseName.setText(maiterialList.getWarehouseName());
            mPrice.setText(ArithUtil.formate2(Double.valueOf(maiterialList.getPrice())) + maiterialList.getPriceUnit());
            // Total is num × price through ArithUtil.mul, formatted by formate2 and given the
            // price unit. For example, num 3 and price 2.5 give a product of 7.5 before
            // formatting.
            mTotalPrice.setText(ArithUtil.formate2(ArithUtil.mul(Double.valueOf(maiterialList.getNum()), Double.valueOf(maiterialList.getPrice()))) + maiterialList.getPriceUnit());
            // The divider is hidden only on the last row, so a one-item list shows none.
            if (i == dataList.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            linearLayout.addView(view);
        }
    }

    private void createRepaidView(LinearLayout linearLayout, MyWordOrderDetail data) {
        // Builds the header card. The maintain-item list and its collapse toggle live inside this
        // card.
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.removeAllViews();
        View view = inflater.inflate(R.layout.activity_working_repaid_state, null);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView status = (TextView) view.findViewById(R.id.status);
        TextView mZyTv = (TextView) view.findViewById(R.id.zy_tv);
        LinearLayout ll_maintain_item = (LinearLayout) view.findViewById(R.id.ll_maintain_item);
        LinearLayout ll_close_item = (LinearLayout) view.findViewById(R.id.ll_close_item);
        final ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        ImageView bt_add_item = (ImageView) view.findViewById(R.id.bt_add_item);
        final TextView tv_close = (TextView) view.findViewById(R.id.tv_close);

        // The tag holds the toggle state and starts false. The first click therefore takes the
        // else branch, hiding the items and storing true. The next click shows them again and
        // stores false.
        ll_close_item.setTag(R.id.id_first, false);

        // formType "0" selects one title; any other value, including null, selects the other.
        if ("0".equals(data.getFormType())) {
            title.setText("入户维修");
        } else {
            title.setText("公区维修");
        }
        maintainItemList(ll_maintain_item, data);
        time.setText(data.getReportTime());
        status.setText(data.getEmergencyLevelStr());
        // A gMOpenDay of "true" or "1" overrides the emergency level with a fixed label. Otherwise
        // the listed levels choose a background, and any other level hides the badge.
        if (!StringUtil.isEmpty(data.getgMOpenDay()) && (data.getgMOpenDay().equals("true") || data.getgMOpenDay().equals("1"))) {
            status.setBackgroundResource(R.drawable.bg_yiban);
            status.setText("专项事宜");
        } else {
            if ("普通".equals(data.getEmergencyLevelStr()) || "非紧急".equals(data.getEmergencyLevelStr())) {
                status.setBackgroundResource(R.drawable.bg_yiban);
            } else if ("紧急".equals(data.getEmergencyLevelStr()) || "特急".equals(data.getEmergencyLevelStr())) {
                status.setBackgroundResource(R.drawable.repaid_yellow);
            } else {
                status.setVisibility(View.GONE);
            }
        }
        ll_close_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isClose = (boolean) v.getTag(R.id.id_first);
                if (isClose) {
                    tv_close.setText("收起项目");
                    img_close.setImageResource(R.drawable.ico_drop_up);
                    ll_maintain_item.setVisibility(View.VISIBLE);

                } else {
                    tv_close.setText("更多项目");
                    img_close.setImageResource(R.drawable.ico_drop_down);
                    ll_maintain_item.setVisibility(View.GONE);

                }
                ll_close_item.setTag(R.id.id_first, !isClose);
            }
        });
        bt_add_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens RepairItemActivity with fixed formType and type values of "0" and the form
                // id as itemId.
                Intent intent = new Intent(context, RepairItemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("formType", "0");
                bundle.putString("type", "0");
                bundle.putString("itemId", id);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
        linearLayout.addView(view);
    }

    private void maintainItemList(LinearLayout linearLayout, MyWordOrderDetail data) {
        // getMaintainItemList must be non-null. Each item is dereferenced after the first check,
        // so items must be non-null too.
        linearLayout.removeAllViews();
        for (int i = 0; i < data.getMaintainItemList().size(); i++) {
            final View view = inflater.inflate(R.layout.item_maintain_item, null);
            TextView mTvProblem = (TextView) view.findViewById(R.id.problem);
            TextView mTvWorkTime = (TextView) view.findViewById(R.id.work_time);
            TextView mTvWorkTimeTitle = (TextView) view.findViewById(R.id.tv_work_time);
            TextView mTvWorkFee = (TextView) view.findViewById(R.id.work_fee);
            TextView mTvWorkTitle = (TextView) view.findViewById(R.id.tv_work_fee);
            ImageView bt_del = (ImageView) view.findViewById(R.id.bt_del);
            TextView tv_explain = (TextView) view.findViewById(R.id.tv_explain);
            MyWordOrderDetail.MaintainItemList maintainItemList = data.getMaintainItemList().get(i);
            if (maintainItemList != null && !StringUtil.isEmpty(maintainItemList.getMaintainItemName())) {
                mTvProblem.setText(maintainItemList.getMaintainItemName());
            }

            // The hour and fee fields and their titles are shown only when the value is non-empty,
            // as judged by isEmptys. Each value gets its unit appended.
            if (!StringUtil.isEmptys(maintainItemList.getWorkHourPrice())) {
                mTvWorkTimeTitle.setVisibility(View.VISIBLE);
                mTvWorkTime.setVisibility(View.VISIBLE);
                mTvWorkTime.setText(maintainItemList.getWorkHourPrice() + "小时");
            } else {
                mTvWorkTimeTitle.setVisibility(View.GONE);
                mTvWorkTime.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmptys(maintainItemList.getWorkerPay())) {
                mTvWorkFee.setVisibility(View.VISIBLE);
                mTvWorkTitle.setVisibility(View.VISIBLE);
                mTvWorkFee.setText(maintainItemList.getWorkerPay() + "元");
            } else {
                mTvWorkFee.setVisibility(View.GONE);
                mTvWorkTitle.setVisibility(View.GONE);

            }
            // The delete icon is shown only for items with status 0; no click handler is attached
            // here.
            if (maintainItemList.getStatus() == 0) {
                bt_del.setVisibility(View.VISIBLE);
            } else {
                bt_del.setVisibility(View.GONE);
            }
            linearLayout.addView(view);
        }
    }

    private void createWokingNoView(LinearLayout linearLayout, MyWordOrderDetail data) {
        // Rebuilds the order-info card. It also refills the attachment fields, and the video and
        // voice click handlers read those fields.
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.removeAllViews();
        View view = inflater.inflate(R.layout.activity_working_no_info, null);
        LinearLayout mLlAppointmentTime = (LinearLayout) view.findViewById(R.id.appointment_time_lv);//预约时间
        TextView mOrderNumber = (TextView) view.findViewById(R.id.order_number);
        TextView mRepairMan = (TextView) view.findViewById(R.id.repair_man);
        ImageView mCall = (ImageView) view.findViewById(R.id.call);
        TextView mRepairAdress = (TextView) view.findViewById(R.id.repair_address);
        TextView mAppointmentTime = (TextView) view.findViewById(R.id.appointment_time);
        TextView mRepairContent = (TextView) view.findViewById(R.id.repair_content);
        TextView mPersonName = (TextView) view.findViewById(R.id.personName);
        TextView mWorkerName = (TextView) view.findViewById(R.id.workName);
        TextView mOwner = (TextView) view.findViewById(R.id.tv_owner);
        ImageView mPersonPhone = (ImageView) view.findViewById(R.id.personPhoneIv);
        ImageView mWorkerPhone = (ImageView) view.findViewById(R.id.iv_worker_phone);
        ImageView mPersonChat = (ImageView) view.findViewById(R.id.chatIv);//督导 业主chat
        ImageView mWorkerChat = (ImageView) view.findViewById(R.id.iv_worker_chat);
        ImageView mIvVideo = (ImageView) view.findViewById(R.id.video); //视频图片
        ImageView mIvVoice = (ImageView) view.findViewById(R.id.voice); // 音频图片
        LinearLayout mLlCheckMan = (LinearLayout) view.findViewById(R.id.ll_check_man);
        LinearLayout mLlWorker = (LinearLayout) view.findViewById(R.id.ll_worker_man);
        MyGridView gridView = (MyGridView) view.findViewById(R.id.gridview);

        mOrderNumber.setText(data.getFormNo());
        mRepairMan.setText(data.getReporterName());
        if (!StringUtil.isEmpty(data.getCheker())) {
            mPersonName.setText(data.getCheker());
        }
        mPersonName.setText(data.getCheker());

        // The checker's phone icon appears only when a number is present. The click handler still
        // checks again, because it reads the number from data at click time.
        if (!StringUtil.isEmpty(data.getChekerMobileTel())) {
            mPersonPhone.setVisibility(View.VISIBLE);
        } else {
            mPersonPhone.setVisibility(View.GONE);
        }

        mPersonPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = data.getChekerMobileTel();
                if (!StringUtil.isEmpty(phone)) {
                    // The call helper receives the context cast to MyWordOrderDetailActivity.
                    CallPhoneManage.getInstance().requestSinglePression((MyWordOrderDetailActivity) context, phone);
                } else {
                    ToastUtil.show(context, "暂无号码");
                }
            }
        });
        List<MyWordOrderDetail.AttachInfosBeans> beansList = data.getAttachInfos();
        // Sorts attachments by their type string: jpg, png or img go to filePaths; mp4 or video
        // replace mVediosList; wav, mp3 or audio replace mAudiosList. Other types are skipped.
        if (beansList != null && beansList.size() > 0) {
            filePaths = new ArrayList<>();
            for (int i = 0; i < beansList.size(); i++) {
                MyWordOrderDetail.AttachInfosBeans bean = beansList.get(i);
                if ("jpg".equals(bean.getType()) || "png".equals(bean.getType()) || "img".equals(bean.getType())) {
                    WordOrderDetail.FileType fileType = new WordOrderDetail.FileType();
                    fileType.setFileName(bean.getName());
                    fileType.setFilePath(bean.getUrl());
                    filePaths.add(fileType);
                }
                if ("mp4".equals(bean.getType()) || "video".equals(bean.getType())) {
                    mVediosList = new ArrayList<>();
                    WordOrderDetail.Audio audio = new WordOrderDetail.Audio();
                    audio.setFileName(bean.getName());
                    audio.setFilePath(bean.getUrl());
                    mVediosList.add(audio);
                }
                if ("wav".equals(bean.getType()) || "mp3".equals(bean.getType()) || "audio".equals(bean.getType())) {
                    mAudiosList = new ArrayList<>();
                    WordOrderDetail.Audio audio = new WordOrderDetail.Audio();
                    audio.setFileName(bean.getName());
                    audio.setFilePath(bean.getUrl());
                    mAudiosList.add(audio);
                }
            }
        }

        // Grid visibility is set only when images exist. With none, the grid keeps the visibility
        // from its layout.
        if (filePaths != null && filePaths.size() > 0) {
            if (filePaths != null && filePaths.size() > 0) {
                ArrayList<String> pathsList = new ArrayList<>();
                for (WordOrderDetail.FileType fileType : filePaths) {
                    pathsList.add(fileType.getFilePath());
                }
                if (pathsList.size() > 0) {
                    addImage(gridView, pathsList);
                }
                gridView.setVisibility(View.VISIBLE);
            } else {
                gridView.setVisibility(View.GONE);
            }
        }

        // The voice and video icons are shown only when their lists hold at least one entry.
        if (mAudiosList != null && mAudiosList.size() > 0) {
            mIvVoice.setVisibility(View.VISIBLE);
        } else {
            mIvVoice.setVisibility(View.GONE);
        }

        if (mVediosList != null && mVediosList.size() > 0) {
            mIvVideo.setVisibility(View.VISIBLE);
        } else {
            mIvVideo.setVisibility(View.GONE);
        }

        // Both this icon and the call icon below dial the reporter's phone, or show a message when
        // no number is present.
        mWorkerPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(data.getReporterPhone())) {
                    CallPhoneManage.getInstance().requestSinglePression((MyWordOrderDetailActivity) context, data.getReporterPhone());
                } else {
                    iCheckMaterialOrderDetailView.showMessage("暂无电话");
                }
            }
        });

        mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(data.getReporterPhone())) {
                    CallPhoneManage.getInstance().requestSinglePression((MyWordOrderDetailActivity) context, data.getReporterPhone());
                } else {
                    iCheckMaterialOrderDetailView.showMessage("暂无电话");
                }
            }
        });

        mIvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens VideoShowActivity with the first video path, or shows a message when that
                // path is empty.
                if (mVediosList != null && mVediosList.size() > 0) {
                    String path = mVediosList.get(0).getFilePath();
                    if (!StringUtil.isEmpty(path)) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("filePath", path);
                        Intent intent = new Intent(context, VideoShowActivity.class);
                        intent.putExtras(bundle1);
                        context.startActivity(intent);
                    } else {
                        iCheckMaterialOrderDetailView.showMessage("暂无视频");
                    }

                }
            }
        });

        mIvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the first audio path through a new player instance on each click.
                if (mAudiosList != null && mAudiosList.size() > 0) {
                    String path = mAudiosList.get(0).getFilePath();
                    VoicePlayNoProgressHandle voicePlayNoProgressHandle = new VoicePlayNoProgressHandle();
                    voicePlayNoProgressHandle.playUrl(path);
                }
            }
        });
        mRepairAdress.setText(data.getAddress());
        // formType "1" shows the checker row and hides the appointment row; other types do the
        // opposite. The planDay check below then sets the appointment row's visibility again.
        if ("1".equals(data.getFormType())) {
            mLlCheckMan.setVisibility(View.VISIBLE);
            mLlAppointmentTime.setVisibility(View.GONE);
        } else {
            mLlAppointmentTime.setVisibility(View.VISIBLE);
            mLlCheckMan.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(data.getPlanDay())) {
            mLlAppointmentTime.setVisibility(View.VISIBLE);
            String galleryName = data.getPlanDay();
            // Keeps only the text before the first whitespace and appends the plan time name. For
            // example, "<day> <time>" becomes "<day>" followed by a space and the name. If split
            // returns no parts, the whole string is used.
            String[] ss = galleryName.split("\\s");
            if (ss.length > 0) {
                mAppointmentTime.setText(ss[0] + " " + data.getPlanTimeName());
            } else {
                mAppointmentTime.setText(galleryName + " " + data.getPlanTimeName());
            }
        } else {
            mLlAppointmentTime.setVisibility(View.GONE);
        }

        mRepairContent.setText(data.getContentText());
        linearLayout.addView(view);
    }

    /**
     * Each tap opens PhotoPreview at the tapped position over the same path list. The start call
     * needs the view to be CheckMaterialOrderDetailActivity.
     */
    public void addImage(GridView gridview, final ArrayList<String> imagePaths) {
        gridview.setAdapter(new ImageAdapter(context, imagePaths));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPreview.builder()
                        .setCurrentType(1)
                        .setPhotos(imagePaths)
                        .setCurrentItem(position)
                        .start((CheckMaterialOrderDetailActivity) iCheckMaterialOrderDetailView);
            }
        });
    }

    /**
     * Logs into the IM client. Only response code 0 continues: it caches the password and the
     * avatar path (null when there is no avatar file), saves a UserEntry for this user name and
     * app key if none exists, and then opens the chat. Any other code does nothing.
     */
    public void loginJGIM(final String mobile, final String Pw, final WordOrderDetail data) {
        JMessageClient.login(mobile, Pw, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String LoginDesc) {
                if (responseCode == 0) {
                    SharePreferenceManager.setCachedPsw(Pw);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        String avatarPath = avatarFile.getAbsolutePath();
                        SharePreferenceManager.setCachedAvatarPath(avatarPath);
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                    String NickName = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    UserEntry user = UserEntry.getUser(NickName, appKey);
                    if (user == null) {
                        UserEntry userEntry = new UserEntry(NickName, appKey);
                        userEntry.save();
                    }
                    chat(data);
                }
            }
        });
    }

    /**
     * Opens ChatActivity targeted at the checker's talk id and app key, titled with the checker's
     * name.
     */
    private void chat(WordOrderDetail data) {
        Intent intent = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", data.getChekerTalkId());
        bundle.putString("targetAppKey", data.getChekerTalkAppKey());
        bundle.putString("conv_title", data.getCheker());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Only onRefresh does any work: every pull, and the startRefresh in initXrfreshView, reloads
     * the detail. The other callbacks are no-ops because load-more is disabled.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {
            // 刷新数据
            getWorkingDetail();
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onRelease(float direction) {
        }
    };

}

/*
 * Drives a coach's appointment-records screen. It loads records page by page, draws each one as a
 * row inside a LinearLayout, and sends the coach's actions on a record: approve or reject, start
 * class, end class with optional photos, confirm with at least one photo, and cancel. The page
 * number, the isEnd status string and the accumulated record list are shared between the refresh
 * listener, the request methods and onCall. Each action's success response makes the refresh view
 * refresh again, which reloads from page 1. initXrfreshView must run before init, because init and
 * every response handler use the refresh view it stores.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.CallPhoneManage;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DateUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ImgCompass;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.PhotoAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.nearbycircle.activity.RecyclerItemClickListener;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.OppointRecodeActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IOppointRecodeView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CoachAuditBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IOppointRecodePresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.database.UserEntry;
import jiguang.chat.utils.SharePreferenceManager;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * Requests built here are answered through onCall, onFalue, onBefore and onAfter, and each
 * callback tells requests apart by the numeric id passed to getParameter.
 */
public class OppointRecodePresenter extends BasePresenterCompl implements IOppointRecodePresenter{
    /**
     * Used as the activity throughout: it is cast to OppointRecodeActivity for the photo adapter,
     * photo picker, phone calls and user info. Any other Context fails with a ClassCastException.
     */
    private Context context;
    /**
     * Receives error messages, empty-state updates, request start/end signals and the
     * cancel-confirmation request.
     */
    private IOppointRecodeView iOppointRecodeView;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600006)
    @Method(AppBaseConfig.Method.POST)
    private String GET_auditList = "/clubApp/coachAuditList";

    /**
     * Id 600001: approve or reject. Sent by agreeOrRefuse, with the decision in the flag body
     * field.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600001)
    @Method(AppBaseConfig.Method.POST)
    private String do_auditApprove = "/clubApp/auditApprove";

    /**
     * Id 600004: start class, sent with only a bespeakId.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600004)
    @Method(AppBaseConfig.Method.POST)
    private String do_start_class = "/clubApp/startCoachLesson";

    /**
     * Id 600005 uses UPLOAD, so endClass sends it through executeUploadFile with the compressed
     * photos, which may be an empty list.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600005)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String do_end_class = "/clubApp/endCoachLesson";

    /**
     * Id 600014 is also an upload. confirmByCoach sends it only after the confirm dialog has
     * checked that at least one photo is selected.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600014)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String confirm_byCoach = "/clubApp/confirmPrivateBespeakByCoach";

    /**
     * Id 600015: cancel. cancelAppoint sends it with the bespeakId.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(600015)
    @Method(AppBaseConfig.Method.POST)
    private String cancelAppointUrl = "/clubApp/cancelBespeak";


    /**
     * The isEnd value given to init and sent with every list request. createProListView also
     * compares it to the literal "true" to decide whether confirmed records show their real-hours
     * panel.
     */
    private String status;
    XRefreshView xrefresh;
    private LinearLayout content;
    /**
     * 1-based page number. Refresh resets it to 1, load-more increments it, and a failed list
     * request at page 2 or above steps it back.
     */
    private int page = 1;
    /**
     * Page size, sent as the text "10" on every list request.
     */
    private int size = 10;
    /**
     * Set only by initXrfreshView. Until then init, onCall and onAfter would hit a null reference.
     */
    private XRefreshView xRefreshView;
    /**
     * Each of these three dialogs is built lazily on first show, reused while open, and set to
     * null on every close path, so the next show builds it again.
     */
    private Dialog refuseDialog;
    private Dialog showEndClassDialog;
    private Dialog showConfirmDialog;

    /**
     * The one photo selection list shared by the end-class dialog, the confirm dialog, the photo
     * adapter and the picker's preselection. updatePhotoArrayList refills it in place, so every
     * holder keeps seeing the same list object.
     */
    public ArrayList<String> selectedPhotos = new ArrayList<>();
    public PhotoAdapter photoAdapter;


    /**
     * Rows are drawn from this list. A page-1 response replaces the reference, and later pages
     * append to it, so it must be non-null before any load-more result arrives.
     */
    ArrayList<CoachAuditBean.CoachRecordList> mCoachAuditBeanArrayList;




    public OppointRecodePresenter(Context context, IOppointRecodeView iOppointRecodeView, LinearLayout content) {
        this.context = context;
        this.content = content;
        this.iOppointRecodeView = iOppointRecodeView;
        // The adapter gets the selectedPhotos list itself, which is why updatePhotoArrayList
        // changes that list's contents instead of assigning a new one.
        photoAdapter = new PhotoAdapter((OppointRecodeActivity) context, 	selectedPhotos);

    }

    /**
     * Stores the status, starting page and initial list, then triggers a refresh. The refresh's
     * onRefresh sets page back to 1, so the page argument is overwritten before the first request
     * goes out.
     */
    @Override
    public void init(String status,int page,ArrayList<CoachAuditBean.CoachRecordList> mCoachAuditBeanArrayList) {
        this.status = status;
        this.page = page;
        this.mCoachAuditBeanArrayList = mCoachAuditBeanArrayList;
        // Needs initXrfreshView to have run first; otherwise xRefreshView is null here.
        xRefreshView.startRefresh();
    }

    /**
     * 获取预约记录
     * @param isEnd
     */
    @Override
    public void getCoachAuditList(String isEnd) {
        // On the first page the old rows are removed before the request, so a refresh never shows
        // stale rows under the new ones. Later pages keep the rows until createProListView
        // rebuilds them.
        if(page == 1){
            content.removeAllViews();
        }

        // 600006 matches the @Id on GET_auditList. onCall uses the same number to route the
        // response to the list-rendering branch.
        Parameter parameter = getParameter(600006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Besides the isEnd filter, page and size go in as decimal strings. For example, the
        // second load-more after a refresh sends page "3" with size "10".
        parameter.addBodyParameter("isEnd", isEnd);
        parameter.addBodyParameter("page", page+"");
        parameter.addBodyParameter("size", size+"");
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 同意或拒绝
     * @param auditId
     * @param flag  no拒绝，yes同意
     * @param cause
     */
    @Override
    public void agreeOrRefuse(String auditId, String flag, String cause) {
        // 600001 ties this request to do_auditApprove. Its success branch in onCall refreshes the
        // list from page 1.
        Parameter parameter = getParameter(600001, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("auditId",auditId);
        parameter.addBodyParameter("flag",flag);
        // The cause field is left out when empty. The approve path passes "" and so never sends
        // one, while the reject dialog always supplies a non-empty trimmed reason.
        if(!StringUtil.isEmpty(cause)){
            parameter.addBodyParameter("cause",cause);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    //开始上课
    @Override
    public void startClass(String bespeakId) {
        // Starting a class needs only the bespeakId. A successful response refreshes the list, so
        // the row then shows the end-class button in place of the start button.
        Parameter parameter = getParameter(600004, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("bespeakId",bespeakId);
        OKHttpImple.getInstance().execute(parameter);
    }

    //结束上课
    @Override
    public void endClass(String bespeakId, String remark,List<File>files) {
        // The remark goes in as typed, without trimming, and may be empty. Files are uploaded
        // under the field name "file" with a jpg type.
        Parameter parameter = getParameter(600005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("bespeakId",bespeakId);
        parameter.addBodyParameter("remark",remark);
        OKHttpImple.getInstance().executeUploadFile("file", "jpg", files, parameter);
    }

    /**
     * Reached only from the confirm dialog's submit, after it checks that selectedPhotos is
     * non-empty.
     */
    private void confirmByCoach(String bespeakId,List<File>files){
        Parameter parameter = getParameter(600014, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("bespeakId",bespeakId);
        OKHttpImple.getInstance().executeUploadFile("file", "jpg", files, parameter);
    }

    //取消预约
    @Override
    public void cancelAppoint(String bespeakId) {
        // The body parameter is added before the headers here, unlike the other requests; both end
        // up on the same Parameter before execute.
        Parameter parameter = getParameter(600015, this);
        parameter.addBodyParameter("bespeakId",bespeakId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int backCode, ErrorBean mErrorBean) {
        // Only the error message text reaches the view; the backCode is not passed on.
        iOppointRecodeView.showErroeMsg(mErrorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int backCode) {

    }

    //xfreshviewlistener
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Stores the view for later use by init, onCall and onAfter. It enables pull-to-refresh
        // and pull-up loading, with automatic loading at the bottom turned off, so more pages load
        // only on an explicit pull.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Pull-down resets to page 1 and reloads. Pull-up asks for the next page. Both reuse the
     * status saved by init as the isEnd value.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            page = 1;
            getCoachAuditList(status);
        }

        @Override
        public void onLoadMore(boolean isSlience) {
            // The page is advanced before the request is sent. If that request fails, onFalue
            // steps it back so the next pull-up asks for this page again.
            page++;
            // At this point page is already above 1, so getCoachAuditList keeps the existing rows
            // and onCall appends the result.
            getCoachAuditList(status);
        }

        @Override
        public void onHeaderMove(double v, int i) {

        }

        @Override
        public void onRelease(float v) {

        }
    };

    /**
     * The base class handles the response first. Then the id decides the work: 600006 renders
     * records, and every action id triggers a full refresh so row states match the server.
     */
    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        int id = bean.getId();
        if(id == 600006){
            // The list response body is read as a raw JSON string and parsed with Gson into
            // CoachAuditBean.
            String beanStr = (String) bean.getBean();
            if(!StringUtil.isEmpty(beanStr)){
                Type type = new TypeToken<CoachAuditBean>() {}.getType();
                CoachAuditBean mCoachAuditBean = new Gson().fromJson(beanStr, type);
                // A body that parses but has no payList changes nothing on screen. Only an empty
                // body clears the rows.
                ArrayList<CoachAuditBean.CoachRecordList> payList = mCoachAuditBean.getPayList();
                if(payList!=null){
                    // Page 1 replaces the list reference. Any later page appends to the existing
                    // list, and every row is then redrawn.
                    if(page == 1){
                        updateDataSet(payList);
                    } else {
                        addAll(payList);
                    }
                }
            } else {
                // An empty or null response body hides the content area and reports an empty state
                // to the view.
                clearViews();
            }
        } else if(id == 600004
                ||id == 600001){
            // Start, approve/reject, end, confirm and cancel responses all lead to the same full
            // reload from page 1.
            xRefreshView.startRefresh();
        } else if(id == 600005){
            xRefreshView.startRefresh();
        } else if(id == 600014){
            xRefreshView.startRefresh();
        } else if(id == 600015){
            xRefreshView.startRefresh();
        }

    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // Only the list request rolls the page back, and never below 1. For example, a failed
        // pull-up that had moved page from 2 to 3 resets it to 2, so the next pull-up asks for
        // page 3 again.
        if (id == 600006 && page > 1) {
            page--;
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only list requests signal a start to the view. Action requests are not announced,
        // although onAfter still ends them.
        if(id == 600006){
            iOppointRecodeView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Runs after every request id, whether or not it succeeded, so both the refresh and
        // load-more indicators always stop and the view always gets onRequestEnd.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iOppointRecodeView.onRequestEnd();
    }


    /**
     * Takes over the given list as the current data set, so a later addAll appends into this same
     * list object.
     */
    public void updateDataSet(ArrayList<CoachAuditBean.CoachRecordList> mCoachAuditBeanArrayList) {
        this.mCoachAuditBeanArrayList = mCoachAuditBeanArrayList;
        createProListView(content, this.mCoachAuditBeanArrayList);
    }

    /**
     * Appends to the current list and redraws every row, not just the new ones.
     */
    public void addAll(ArrayList<CoachAuditBean.CoachRecordList> list){
        mCoachAuditBeanArrayList.addAll(list);
        createProListView(content, mCoachAuditBeanArrayList);
    }

    /**
     * Callers pass the content field as content2. The rows are fully rebuilt from the list on each
     * call, and the view is told about the list first so it can decide on its empty state.
     */
    private void createProListView(LinearLayout content2, ArrayList<CoachAuditBean.CoachRecordList> mCoachAuditBeanArrayList) {
        content.setVisibility(View.VISIBLE);
        content2.removeAllViews();
        iOppointRecodeView.showEmptyView(mCoachAuditBeanArrayList);


        // One oppoint_recode_item is inflated per record. The status area of each row is then
        // filled by at most a few helpers, and each helper clears it first, so the last one called
        // wins.
        for(int i = 0;i<mCoachAuditBeanArrayList.size();i++){
            View view = LayoutInflater.from(context).inflate(R.layout.oppoint_recode_item, null);
            ImageView img_recode = (ImageView) view.findViewById(R.id.img_recode);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_card_name = (TextView) view.findViewById(R.id.card_name);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_oppoint_time = (TextView) view.findViewById(R.id.tv_oppoint_time);
            TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
            LinearLayout status_content = (LinearLayout) view.findViewById(R.id.status_content);

            // Declared final so the confirm button's listener can use this record's bespeakId.
            final CoachAuditBean.CoachRecordList coachAuditBean = mCoachAuditBeanArrayList.get(i);
            tv_name.setText(coachAuditBean.getMemberName());
            tv_card_name.setText(coachAuditBean.getProductName());
            tv_time.setText(coachAuditBean.getProductEndDate());
            tv_oppoint_time.setText(coachAuditBean.getBespeakDate()+"  "+coachAuditBean.getBespeakTime());
            PicassoHelper.load(context, PicassoHelper.imgPath(coachAuditBean.getPicUrl()), img_recode, R.drawable.defualt, R.drawable.defualt);

            // The confirm button shows only when the student has not confirmed and a real end date
            // is present. For example, a class that has ended with the student still unconfirmed
            // shows it, while a class not yet ended hides it.
            if(coachAuditBean.isStudentConfirm()||coachAuditBean.getRealEndDate()==null||StringUtil.isEmpty(coachAuditBean.getRealEndDate())){
                tv_confirm.setVisibility(View.GONE);
            } else {
                tv_confirm.setVisibility(View.VISIBLE);
            }


            // Status 0, 2 and 3 all get the contact-and-action panel from initCheck, where
            // initCheck labels the two buttons approve and reject.
            if(0 == coachAuditBean.getStatus()||2 == coachAuditBean.getStatus()||3 == coachAuditBean.getStatus()){
                initCheck(status_content,coachAuditBean);
            } else if(1 == coachAuditBean.getStatus()){
                initCheck(status_content,coachAuditBean);
                if(coachAuditBean.getBespeakStatus()==1&&"true".equals(status)){
                    initAgree(status_content,coachAuditBean);
                }

                if(coachAuditBean.getBespeakStatus()==4){
                    initRefuse(status_content,coachAuditBean);
                }
            } else if(-1 == coachAuditBean.getStatus()){
                initCheck(status_content,coachAuditBean);
                if(coachAuditBean.getBespeakStatus()==4) {
                    initRefuse(status_content, coachAuditBean);
                }
            } else if(-9 == coachAuditBean.getStatus()){
                expired(status_content,coachAuditBean);
            }

            // Checked after all status branches, so bespakStatus 2 replaces whatever panel was
            // chosen above with the cancelled label.
            if(coachAuditBean.getBespeakStatus()==2){
                initCancel(status_content,coachAuditBean);
            }

            // Wired on every row, but the button is visible only under the condition above.
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConFirmDialog(coachAuditBean.getBespeakId());
                }
            });
            content2.addView(view);
        }

    }

    /**
     * Reuses the reject layout. It clears the reason text and puts a fixed cancelled label in the
     * heading in its place.
     */
    private void initCancel(LinearLayout status_content,final CoachAuditBean.CoachRecordList coachAuditBean) {
        status_content.removeAllViews();
        View cancel_view = LayoutInflater.from(context).inflate(R.layout.activity_refuse_item, null);
        TextView tv_refuse = (TextView) cancel_view.findViewById(R.id.tv_refuse);
        TextView refuse_reason = (TextView) cancel_view.findViewById(R.id.refuse_reason);
        // Cleared explicitly, so this panel shows no reason even though it reuses the reject
        // layout.
        refuse_reason.setText("");
        tv_refuse.setText("已取消");
        status_content.addView(cancel_view);
    }

    /**
     * Shows the record's cause text in the reject layout; the layout's own heading is left
     * unchanged.
     */
    private void initRefuse(LinearLayout status_content,final CoachAuditBean.CoachRecordList coachAuditBean) {
        status_content.removeAllViews();
        View refuse_view = LayoutInflater.from(context).inflate(R.layout.activity_refuse_item, null);
        TextView refuse_reason = (TextView) refuse_view.findViewById(R.id.refuse_reason);
        refuse_reason.setText(coachAuditBean.getCause());
        status_content.addView(refuse_view);
    }


    /**
     * Shows the record's real hours. The start–end range is filled in only when both real dates
     * are non-empty; otherwise that field keeps its layout default.
     */
    private void initAgree(LinearLayout status_content,final CoachAuditBean.CoachRecordList coachAuditBean) {
        status_content.removeAllViews();
        View agree_view = LayoutInflater.from(context).inflate(R.layout.activity_agree_item, null);
        TextView tv_reaser_time = (TextView) agree_view.findViewById(R.id.time);
        TextView tv_class_hour = (TextView) agree_view.findViewById(R.id.class_hour);
        tv_reaser_time.setText(coachAuditBean.getRealHours());
        // Both dates must be present before DateUtils formats them into a "start   -   end" line.
        if(!StringUtil.isEmpty(coachAuditBean.getRealStartDate())
                &&!StringUtil.isEmpty(coachAuditBean.getRealEndDate())){
            tv_class_hour.setText(DateUtils.getCurrentDate(coachAuditBean.getRealStartDate())+"   -   "+DateUtils.getCurrentDate(coachAuditBean.getRealEndDate()));
        }

        status_content.addView(agree_view);

    }

    /**
     * Builds the call, chat and action panel. Button labels and visibility depend on status and
     * bespeakStatus, and any case not set here keeps the layout's default visibility.
     */
    private void initCheck(LinearLayout status_content,final CoachAuditBean.CoachRecordList coachAuditBean) {
        status_content.removeAllViews();
        View check_view = LayoutInflater.from(context).inflate(R.layout.oppoint_check_item, null);
        ImageView call = (ImageView) check_view.findViewById(R.id.call);
        ImageView chat = (ImageView) check_view.findViewById(R.id.chat);
        TextView agree = (TextView) check_view.findViewById(R.id.agree);
        TextView refuse = (TextView) check_view.findViewById(R.id.refuse);
        TextView cancel = (TextView) check_view.findViewById(R.id.cancel);

        // Chat is offered only when the record has a talkId to chat with.
        if(!StringUtil.isEmpty(coachAuditBean.getTalkId())){
            chat.setVisibility(View.VISIBLE);
        } else {
            chat.setVisibility(View.GONE);
        }

        // Cancel is shown for status 0, -1 and 3, and also further down for status 1 before the
        // class has started. No other case here makes it visible.
        if(coachAuditBean.getStatus()==0||coachAuditBean.getStatus()==-1||coachAuditBean.getStatus()==3){
            cancel.setVisibility(View.VISIBLE);
        }

        // For a confirmed booking the two buttons become start class and end class, driven by the
        // real start and end dates.
        if(coachAuditBean.getStatus()==1){

            // Worked cases: with no real start date, start and cancel show and end hides. With a
            // start date but no end date, start hides and end shows. With both dates, both hide.
            if(coachAuditBean.getBespeakStatus()==0||coachAuditBean.getBespeakStatus()==1){
                agree.setText("开始上课");
                refuse.setText("结束上课");
                agree.setVisibility(View.VISIBLE);
                refuse.setVisibility(View.VISIBLE);

                // An empty real start date means the class has not begun, so starting, and also
                // cancelling, is still possible.
                if(StringUtil.isEmpty(coachAuditBean.getRealStartDate())){
                    agree.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.VISIBLE);
                } else {
                    agree.setVisibility(View.GONE);
                }
                // End class is offered only while the end date is empty and the start button is
                // hidden, that is, after the class has started.
                if(StringUtil.isEmpty(coachAuditBean.getRealEndDate())){
                    if(agree.getVisibility()==View.VISIBLE){
                        refuse.setVisibility(View.GONE);
                    } else {
                        refuse.setVisibility(View.VISIBLE);
                    }
                } else {
                    refuse.setVisibility(View.GONE);
                }

            } else if(coachAuditBean.getBespeakStatus()==4){
                // bespeakStatus 4 relabels the buttons but hides both, leaving only call, chat and
                // the cancel button's layout default.
                agree.setText("开始上课");
                refuse.setText("结束上课");
                agree.setVisibility(View.GONE);
                refuse.setVisibility(View.GONE);
            }

        } else if(coachAuditBean.getStatus()==-1){
            // For status -1 both action buttons are hidden; cancel was already made visible above.
            agree.setVisibility(View.GONE);
            refuse.setVisibility(View.GONE);
        } else if(coachAuditBean.getStatus()==0||coachAuditBean.getStatus()==2||coachAuditBean.getStatus()==3){
            // Status 0, 2 and 3 get approve and reject, both visible. Of these, only 2 does not
            // also get cancel above.
            agree.setText("同意");
            refuse.setText("拒绝");
            agree.setVisibility(View.VISIBLE);
            refuse.setVisibility(View.VISIBLE);
        }

        // Calls go through CallPhoneManage with the activity. A record without a member phone only
        // shows a toast.
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time from the final record captured for this row.
                String studentPhone = coachAuditBean.getMemberPhone();
                if(!StringUtil.isEmpty(studentPhone)){
                    CallPhoneManage.getInstance().requestSinglePression(((OppointRecodeActivity)context),  studentPhone);
                } else {
                    ToastUtil.show(context, "暂无号码");
                }
            }
        });

        // Needs a talkId. When JMessage already has a logged-in user the chat opens directly;
        // otherwise the coach's own talk credentials from the activity are used to log in first.
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!StringUtil.isEmpty(coachAuditBean.getTalkId())){
                    // A non-null getMyInfo is taken as an active IM session, so no login is
                    // needed.
                    if (JMessageClient.getMyInfo()!=null){
                        chat(coachAuditBean);
                    } else {
                        // With no stored user info the click does nothing: no login is tried and
                        // no message is shown.
                        UserInfoBean mUserInfoBean = ((OppointRecodeActivity)context).loadUserInfo();
                        if(mUserInfoBean!=null){
                            // The chat opens only from inside the login callback, and only when
                            // the login succeeds.
                            loginJGIM(mUserInfoBean.getTalkId(), mUserInfoBean.getTalkPwd(), coachAuditBean);
                        }
                    }
                }
            }
        });
        

        // The same button means start class for status 1, sent with the bespeakId, and approve
        // otherwise, sent with the record's audit id from getId.
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This check must match the labels set above, because the same TextView is
                // labelled and routed by status.
                if(coachAuditBean.getStatus()==1){
                    startClass(coachAuditBean.getBespeakId());
                } else {
                    agreeOrRefuse(coachAuditBean.getId(), "yes", "");
                }
            }
        });


        // For status 1 this button ends the class through the photo dialog. Otherwise it opens the
        // reject-reason dialog.
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ending a class and confirming a class use different dialogs with different photo
                // limits and rules.
                if(coachAuditBean.getStatus()==1){
                    //结束上课需要图片
                    showEndClassDialog(coachAuditBean.getBespeakId());
                } else {
                    showRefuseDialog(coachAuditBean);
                }
            }
        });


        // Cancel does not send a request from here. It hands the bespeakId to the view, which
        // shows its own dialog and can then call cancelAppoint.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iOppointRecodeView.showDialog(coachAuditBean.getBespeakId());
            }
        });

        // Added last, after all listeners and visibility are set, so the panel appears fully
        // configured.
        status_content.addView(check_view);

    }

    /**
     * The dialog is built once and reused until back, submit or a cancel sets it to null. Its
     * listeners capture the coachAuditBean from when it was built, so every way of closing it
     * drops the dialog and the next call builds one for the new record.
     */
    public void showRefuseDialog(CoachAuditBean.CoachRecordList coachAuditBean){
        // Inflated on every call, but attached only when a new dialog is built; a reused dialog
        // keeps its earlier view.
        View layout2 = LayoutInflater.from(context).inflate(R.layout.item_return_order, null);
        // A dialog already open is shown again as it is, so the reason typed so far is kept while
        // it stays open.
        if (refuseDialog == null) {
            refuseDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParamsOne = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            refuseDialog.setContentView(layout2, layoutParamsOne);
            refuseDialog.setCanceledOnTouchOutside(true);
            refuseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    refuseDialog = null;
                }
            });
            // The reason field is looked up once; the submit listener reads it at click time and
            // trims it before checking for empty input.
            EditText comment_content = (EditText) refuseDialog.findViewById(R.id.comment_content_edt);
            TextView back_tv = (TextView) refuseDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) refuseDialog.findViewById(R.id.title_tv);
            title_tv.setText("拒绝理由");
            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消
                    if (refuseDialog != null) {
                        refuseDialog.dismiss();
                        refuseDialog = null;
                    }
                }
            });

            TextView submit_tv = (TextView) refuseDialog.findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String reason = comment_content.getText().toString().trim();
                    if(StringUtil.isEmpty(reason)){
                        // An empty or blank reason keeps the dialog open and shows a toast instead
                        // of sending a request.
                        ToastUtil.show(MApplication.mContext, "请输入拒绝理由");
                    } else {
                        if (refuseDialog != null) {
                            refuseDialog.dismiss();
                            refuseDialog = null;
                        }
                        // The dialog is closed and set to null before the request, so a second tap
                        // cannot reach this dialog again.
                        agreeOrRefuse(coachAuditBean.getId(), "no", reason);
                    }

                }
            });

            // Makes the dialog as wide as the screen and places it at the bottom, like a sheet.
            Window window = refuseDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width comes from ScreenUtils in pixels, while the height keeps the wrap-content
            // value set with the content view.
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
        // Shows either the dialog just built or the one still held from an earlier call.
        refuseDialog.show();

    }

    /**
     * Guards against a second submit. It is shared by the end-class and confirm dialogs, and each
     * of them sets it to false when shown.
     */
    boolean isSigninClick = false;

    /**
     * The bespeakId is fixed when the dialog is built. Because back, cancel and submit each set
     * the dialog to null, a later call for another record builds a new dialog with that record's
     * id.
     */
    public  void showEndClassDialog(final String id){

        // Reset on every show, so an earlier submit from either dialog does not block this one.
        isSigninClick = false;

        View layout2 = LayoutInflater.from(context).inflate(R.layout.item_end_class, null);
        // Everything below runs only when no end-class dialog is held; a dialog already held is
        // just shown again.
        if (showEndClassDialog == null) {
            showEndClassDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParamsOne = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            showEndClassDialog.setContentView(layout2, layoutParamsOne);
            showEndClassDialog.setCanceledOnTouchOutside(true);
            showEndClassDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    showEndClassDialog = null;
                }
            });
            TextView back_tv = (TextView) showEndClassDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showEndClassDialog.findViewById(R.id.title_tv);
            // Final because the submit listener reads the remark text when tapped.
            final EditText comment_content_edt = (EditText) showEndClassDialog.findViewById(R.id.comment_content_edt);
            final RelativeLayout rl_content = (RelativeLayout) showEndClassDialog.findViewById(R.id.rl_content);
            rl_content.setVisibility(View.VISIBLE);
            title_tv.setText("结束上课");
            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消
                    if (showEndClassDialog != null) {
                        showEndClassDialog.dismiss();
                        showEndClassDialog = null;
                    }
                }
            });

            // Forced to "确认" and enabled each time the dialog is built, whatever the layout
            // declares.
            final TextView submit_tv = (TextView) showEndClassDialog.findViewById(R.id.submit_tv);
            submit_tv.setText("确认");
            submit_tv.setEnabled(true);

            // The photo grid and the add button take turns: tapping add opens the picker, hides
            // the add button and shows the grid.
            final RecyclerView recyclerView = (RecyclerView) showEndClassDialog.findViewById(R.id.recycler_view);
            final ImageView add_iv = (ImageView) showEndClassDialog.findViewById(R.id.add_iv);
            add_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picker limit of 9 photos in a 3-column grid. The picked paths come back
                    // through updatePhotoArrayList, which refreshes this grid's adapter.
                    PhotoPicker.builder().setPhotoCount(9).setGridColumnCount(3).start(((OppointRecodeActivity)context));
                    recyclerView.setVisibility(View.VISIBLE);
                    add_iv.setVisibility(View.GONE);
                }
            });
            // A 5-span vertical staggered grid, backed by the shared photoAdapter and
            // selectedPhotos.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
            // The same adapter instance is also attached by the confirm dialog, so both show the
            // same selection.
            recyclerView.setAdapter(photoAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener((OppointRecodeActivity)context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping the add item reopens the picker with the current selection
                    // preselected and the camera offered. Tapping any other item previews the
                    // selection starting at the tapped position.
                    int type = photoAdapter.getItemViewType(position);
                    // view type 1 is the "add photo" item
                    if (type == 1) {
                        PhotoPicker.builder()
                                .setPhotoCount(9)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(((OppointRecodeActivity)context));
                    } else {
                        PhotoPreview.builder()
                                .setPhotos(selectedPhotos)
                                .setCurrentItem(position)
                                .start(((OppointRecodeActivity)context));
                    }
                }
            }));
            // Photos are optional here: an empty selection still sends the end-class request with
            // an empty file list.
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String remark = comment_content_edt.getText().toString();

                    // When the flag is already set, a message is shown and no request is made.
                    if(isSigninClick){
                        iOppointRecodeView.showErroeMsg("不能重复提交");
                    } else {
                        if (showEndClassDialog != null) {
                            showEndClassDialog.dismiss();
                            showEndClassDialog = null;
                        }
                        // The list is filled by ImgCompass from selectedPhotos, and its return
                        // value replaces the local reference before the upload.
                        List<File> files = new ArrayList<File>();
                        //压缩图片
                        files = ImgCompass.comparssImg(files, selectedPhotos);

                        // The remark is sent as typed, without trimming. The success response
                        // refreshes the list.
                        endClass(id,remark,files);
                        // Set after sending, so any further submit before the next show only gets
                        // the repeat message.
                        isSigninClick = true;
                    }

                }
            });

            // Full screen width at the bottom. Unlike the confirm dialog, the height is left to
            // its content.
            Window window = showEndClassDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
        showEndClassDialog.show();

    }


    /**
     * Used when the list response body is empty. It hides the whole content area and passes null
     * to the view's empty-state check.
     */
    public void clearViews(){
        content.removeAllViews();
        content.setVisibility(View.GONE);
        iOppointRecodeView.showEmptyView(null);
    }

    /**
     * Builds the same panel layout as initCheck, keeping call and chat and adding the expired
     * label. The agree and refuse buttons are hidden in both branches below.
     */
    private void expired(LinearLayout status_content,final CoachAuditBean.CoachRecordList coachAuditBean) {
        status_content.removeAllViews();
        View check_view = LayoutInflater.from(context).inflate(R.layout.oppoint_check_item, null);
        ImageView call = (ImageView) check_view.findViewById(R.id.call);
        ImageView chat = (ImageView) check_view.findViewById(R.id.chat);
        TextView agree = (TextView) check_view.findViewById(R.id.agree);
        TextView refuse = (TextView) check_view.findViewById(R.id.refuse);
        TextView expried = (TextView) check_view.findViewById(R.id.expried_tv);


        // Chat visibility follows the same talkId rule as in initCheck.
        if(!StringUtil.isEmpty(coachAuditBean.getTalkId())){
            chat.setVisibility(View.VISIBLE);
        } else {
            chat.setVisibility(View.GONE);
        }

        // Same call behaviour as initCheck: it dials the member's phone through CallPhoneManage,
        // or shows a toast when there is none.
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String studentPhone = coachAuditBean.getMemberPhone();
                if(!StringUtil.isEmpty(studentPhone)){
                    CallPhoneManage.getInstance().requestSinglePression(((OppointRecodeActivity)context),  studentPhone);
                } else {
                    ToastUtil.show(context, "暂无号码");
                }
            }
        });

        // Same login-then-chat flow as initCheck.
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both operands test the same condition, so this is just a non-empty talkId check.
                if(!StringUtil.isEmpty(coachAuditBean.getTalkId())&&!StringUtil.isEmpty(coachAuditBean.getTalkId())){
                    if (JMessageClient.getMyInfo()!=null){
                        chat(coachAuditBean);
                    } else {
                        UserInfoBean mUserInfoBean = ((OppointRecodeActivity)context).loadUserInfo();
                        if(mUserInfoBean!=null){
                            loginJGIM(mUserInfoBean.getTalkId(), mUserInfoBean.getTalkPwd(), coachAuditBean);
                        }
                    }
                }
            }
        });


        // Wired with the same routing as initCheck, though the button is hidden below.
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(coachAuditBean.getStatus()==1){
                    startClass(coachAuditBean.getBespeakId());
                } else {
                    agreeOrRefuse(coachAuditBean.getId(), "yes", "");
                }
            }
        });


        // Same routing as in initCheck: end-class dialog for status 1, reject dialog otherwise.
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(coachAuditBean.getStatus()==1){
                    showEndClassDialog(coachAuditBean.getBespeakId());
                } else {
                    showRefuseDialog(coachAuditBean);
                }
            }
        });


       // With or without a real start date, both action buttons end up GONE. Only the relabel to
       // end class differs between the branches.
       if(StringUtil.isEmpty(coachAuditBean.getRealStartDate())){
           agree.setVisibility(View.GONE);
           refuse.setVisibility(View.GONE);
       }else {
           refuse.setText("结束上课");
           agree.setVisibility(View.GONE);
           refuse.setVisibility(View.GONE);
       }

        // The expired label is visible only in this panel.
        expried.setVisibility(View.VISIBLE);


        status_content.addView(check_view);
    }

    /**
     * Confirmation of a class by the coach. It requires at least one photo, caps the picker at 4,
     * and uses the same build-once, null-on-close dialog handling.
     */
    public void showConFirmDialog(final String id){

        // Shares the submit guard with the end-class dialog and clears it each time it is shown.
        isSigninClick = false;

        View layout2 = LayoutInflater.from(context).inflate(R.layout.item_sign, null);
        // Built only when no confirm dialog is held. A held one is shown again with its earlier id
        // and listeners.
        if (showConfirmDialog == null) {
            showConfirmDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParamsOne = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            showConfirmDialog.setContentView(layout2, layoutParamsOne);
            showConfirmDialog.setCanceledOnTouchOutside(true);
            showConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    showConfirmDialog = null;
                }
            });
            TextView back_tv = (TextView) showConfirmDialog.findViewById(R.id.back_tv);
            TextView title_tv = (TextView) showConfirmDialog.findViewById(R.id.title_tv);
            title_tv.setText("确认上课");

            back_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消
                    if (showConfirmDialog != null) {
                        showConfirmDialog.dismiss();
                        showConfirmDialog = null;
                    }
                }
            });

            // The submit button is relabelled and enabled on every build.
            final TextView submit_tv = (TextView) showConfirmDialog.findViewById(R.id.submit_tv);
            submit_tv.setText("确认");
            submit_tv.setEnabled(true);

            // The same add-then-grid swap as in the end-class dialog, with the picker limited to 4
            // photos.
            final RecyclerView recyclerView = (RecyclerView) showConfirmDialog.findViewById(R.id.recycler_view);
            final ImageView add_iv = (ImageView) showConfirmDialog.findViewById(R.id.add_iv);
            add_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Limit of 4 photos; the result returns through updatePhotoArrayList like the
                    // end-class picker.
                    PhotoPicker.builder().setPhotoCount(4).setGridColumnCount(3).start(((OppointRecodeActivity)context));
                    recyclerView.setVisibility(View.VISIBLE);
                    add_iv.setVisibility(View.GONE);
                }
            });
            // Binds the shared photoAdapter, so photos picked in one dialog also appear in the
            // other.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
            recyclerView.setAdapter(photoAdapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener((OppointRecodeActivity)context, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Type 1 reopens the 4-photo picker preselected with the current photos. Any
                    // other type previews the selection at the tapped position.
                    int type = photoAdapter.getItemViewType(position);
                    // view type 1 is the "add photo" item
                    if (type == 1) {
                        PhotoPicker.builder()
                                .setPhotoCount(4)
                                .setShowCamera(true)
                                .setPreviewEnabled(false)
                                .setSelected(selectedPhotos)
                                .start(((OppointRecodeActivity)context));
                    } else {
                        PhotoPreview.builder()
                                .setPhotos(selectedPhotos)
                                .setCurrentItem(position)
                                .start(((OppointRecodeActivity)context));
                    }
                }
            }));
            // Order matters: the repeat guard is checked first, then the photo count, and only
            // then is the dialog closed and the request sent.
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A repeat tap shows a message and sends nothing.
                    if(isSigninClick){
                        iOppointRecodeView.showErroeMsg("不能重复提交");
                    } else {
                        // With no photos selected the dialog stays open and the view shows a
                        // message asking for photos.
                        if (selectedPhotos != null && selectedPhotos.size() > 0) {
                            if (showConfirmDialog != null) {
                                showConfirmDialog.dismiss();
                                showConfirmDialog = null;
                            }
                            // The files are compressed from selectedPhotos through ImgCompass, and
                            // its result is what gets uploaded.
                            List<File> files = new ArrayList<File>();
                            //压缩图片
                            files = ImgCompass.comparssImg(files, selectedPhotos);

                            // Uploaded as id 600014. The success response refreshes the list,
                            // where a confirmed record's confirm button then disappears.
                            confirmByCoach(id, files);
                            isSigninClick = true;
                        } else {
                            // Nothing is sent and the guard stays clear, so the coach can add
                            // photos and submit again.
                            iOppointRecodeView.showErroeMsg("请选择照片");

                        }
                    }

                }
            });

            // Unlike the other two dialogs, the height is fixed as well as the width.
            Window window = showConfirmDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            // The height is 35% of the screen, truncated to an int. For example, a 2000-pixel-high
            // screen gives a 700-pixel dialog.
            layoutParams.height =(int) (ScreenUtils.getScreenHeight(context)*0.35);
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
        showConfirmDialog.show();
    }

    /**
     * 选择图片回调
     */
    @Override
    public void updatePhotoArrayList(List<String> photos) {
        // Cleared and refilled rather than replaced, because the adapter and both pickers hold
        // this exact list. A null result leaves the selection empty.
        selectedPhotos.clear();
        if (photos != null) {
            selectedPhotos.addAll(photos);
        }
        // Redraws whichever dialog's grid is currently showing the shared adapter.
        photoAdapter.notifyDataSetChanged();
    }


    /**
     * Logs into JMessage with the coach's talk id and password. The chat for the given record
     * opens only inside the callback, and only when the result code is 0.
     */
    public void loginJGIM(final String talkId, final String password, final CoachAuditBean.CoachRecordList coachAuditBean) {
        // Any non-zero result code is ignored: no message is shown and no chat opens.
        JMessageClient.login(talkId, password, new BasicCallback() {
            @Override
            public void gotResult(int code, String msg) {
                if (code == 0) {
                    // After login succeeds, the password and the avatar path are cached. A user
                    // without an avatar file gets a null cached path instead of an old one.
                    SharePreferenceManager.setCachedPsw(password);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    File avatarFile = myInfo.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }

                    // A UserEntry is saved only when none exists for this user name and app key,
                    // so repeated logins do not create duplicates.
                    String userName = myInfo.getUserName();
                    String appKey = myInfo.getAppKey();
                    UserEntry user = UserEntry.getUser(userName, appKey);
                    if (null == user) {
                        UserEntry userEntry = new UserEntry(userName, appKey);
                        userEntry.save();
                    }

                        // Opens the chat with the record the user tapped, captured when the
                        // listener was built.
                        chat(coachAuditBean);
                }
            }
        });
    }

    /**
     * Opens ChatActivity for the record's member, passing the member's talk id, talk app key and
     * member name as the conversation title.
     */
    private void chat(CoachAuditBean.CoachRecordList mCoachRecordList) {

        // Started from the application context, not the activity.
        Intent intent = new Intent(MApplication.mContext, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", mCoachRecordList.getTalkId());
        bundle.putString("targetAppKey", mCoachRecordList.getTalkAppKey());
        bundle.putString("conv_title", mCoachRecordList.getMemberName());
        intent.putExtras(bundle);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise Android refuses the start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MApplication.mContext.startActivity(intent);
    }



}

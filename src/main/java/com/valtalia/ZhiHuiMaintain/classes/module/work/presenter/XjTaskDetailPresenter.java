/*
 * Presenter for an inspection-form detail screen. It sends four POST requests: form detail,
 * equipment lookup by QR code, receiving the form, and an offline-data sync. onCall routes each
 * response by its request id to the view, to a new screen, or to local storage. The item list is
 * built into the shared LinearLayout either from the server detail or, through initUnderLine, from
 * local LitePal tables. init must run before any response or click is handled, because context,
 * content and inflater are only set there. context is cast to XjTaskDetailActivity in several
 * places, so it must be that activity.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Filter;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DataSupportUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DateUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceInspectionResultActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XjRunTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XjTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IXjTaskDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.UnderLineBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjUnderLineDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXjTaskDetailPresenter;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Acts both as the presenter behind IXjTaskDetailView and as the HTTP callback, since it passes
 * itself to getParameter for every request.
 */
public class XjTaskDetailPresenter extends BasePresenterCompl implements IXjTaskDetailPresenter {

    /**
     * Request id 400002 matches the value getXjDetail passes to getParameter and the first branch
     * checked in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400002)
    @Method(AppBaseConfig.Method.POST)
    private String nspectionform_DETAIL = "/inspectionApp/inspectionform/get";

    /**
     * Request id 400014 is used by getByQrcode; its response opens the equipment result screen.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400014)
    @Method(AppBaseConfig.Method.POST)
    private String get_getByQrcode="/inspectionApp/equipmentRecord/getByQrcode";

    /**
     * Request id 400013 is used by getReceivedForm; its response only updates view state.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400013)
    @Method(AppBaseConfig.Method.POST)
    private String get_receivedForm="/inspectionApp/inspectionform/receivedForm";

    /**
     * Request id 1006 is used by getUnderLinelist; its response is written to local storage.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String get_underLineInfo = "/inspectionApp/inspectionform/underLineInfo";

    /**
     * View callback, set once in the constructor and used by every response and click handler.
     */
    IXjTaskDetailView mIXjTaskDetailView;
    /**
     * Stays null until init is called.
     */
    Context context;

    /**
     * Container that both list builders clear and refill, so a later build replaces the earlier
     * rows.
     */
    LinearLayout content;
    LayoutInflater inflater;
    /**
     * Set in init and read by the offline-row click handler; the parameter of initUnderLine does
     * not change it.
     */
    private String inspectionFormId;
    /**
     * Compared with "98" when a row is clicked; that value blocks navigation in both list types.
     */
    private String status;
    /**
     * Passed unchanged into the bundle for offline rows only.
     */
    private String underline;
    /**
     * Starts false, so rows cannot be opened until initStatus(true) is called. It is read when a
     * row is clicked, not when it is built, so a later change also affects existing rows.
     */
    private boolean isReceived=false;
    /**
     * Forwarded as the "type" extra when a row is opened; the 400014 branch sends a fixed "2"
     * instead.
     */
    private String type;

    /**
     * Sets only the values fixed for the screen's lifetime; init supplies everything that depends
     * on the Context.
     */
    public XjTaskDetailPresenter(IXjTaskDetailView mIXjTaskDetailView, String underline, String type) {
        this.mIXjTaskDetailView = mIXjTaskDetailView;
        this.underline = underline;
        this.type = type;
    }

    @Override
    public void init(Context context, LinearLayout content, String inspectionFormId, String status) {
        this.context = context;
        this.content = content;
        this.inspectionFormId = inspectionFormId;
        this.status = status;
        // Built from the same context so that inflated rows use the activity's resources.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getXjDetail(String id) {
        // The id passed here ties this request to its annotated path field and to its branch in
        // onCall.
        Parameter parameter = getParameter(400002, this);

        // Headers are added before the body parameters on every request in this class.
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void getByQrcode(String inspectionFormId,String qrcode) {
        Parameter parameter = getParameter(400014, this);

        AddRequestHeader.addHeaderParamer(parameter);
        // The scanned QR value is sent as the equipment id.
        parameter.addBodyParameter("equipmentId", qrcode);
        parameter.addBodyParameter("inspectionFormId", inspectionFormId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getReceivedForm(String inspectionFormId) {
        Parameter parameter = getParameter(400013, this);

        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("inspectionFormId", inspectionFormId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Not part of the interface. It always asks for currentStatus "2" and takes no form id.
     */
    public void getUnderLinelist() {
        Parameter parameter = getParameter(1006, this);

        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("currentStatus", "2");
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Left empty; failures reach the user through onFalue.
     */
    @Override
    public void showErrorMsg(int requestId, ErrorBean error) {

    }

    @Override
    public void initStatus(boolean isReceived) {
        // Only stores the flag; the row click handlers read it.
        this.isReceived=isReceived;
    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Runs before each of the four requests, so any of them starts the view's loading state.
        mIXjTaskDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Ends the loading state for every request id, whatever the result.
        mIXjTaskDetailView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        // Base handling runs first; the branches below then pick the work by request id.
        super.onCall(responseBean);
        try {
            if (responseBean.getId() == 400002) {
                String data = (String) responseBean.getBean();
                // An empty body ends handling without changing the screen.
                if(!StringUtil.isEmpty(data)) {
                    Type type = new TypeToken<XjDetail>() {
                    }.getType();
                    XjDetail result = new Gson().fromJson(data, type);
                    // If Gson yields no object, nothing is shown or rebuilt.
                    if (result == null) {
                        return;
                    }
                    mIXjTaskDetailView.fillData(result);

                    ArrayList<XjDetail.Item> items = result.getItems();
                    // The dates are set and the list is rebuilt only when there is at least one
                    // item. With no items, rows already in content stay as they were.
                    if (items != null && items.size() > 0) {
                        mIXjTaskDetailView.setEndData(result.getInspectionStartDate(),result.getInspectionEndDate());
                        // The start date is kept by each row's click handler to decide whether the
                        // task has begun.
                        createProListView(content, items,result.getInspectionStartDate());
                    }
                }
            } else if (responseBean.getId() == 400013) {
                // Receiving the form shows a message, marks the view as received and enables the
                // button; the presenter's own isReceived is not changed here.
                mIXjTaskDetailView.showErrorMsg("领取成功");
                mIXjTaskDetailView.initStatus(true);
                mIXjTaskDetailView.initButton(true);
            } else if (responseBean.getId() == 400014) {
                String data=(String)responseBean.getBean();
                if(!StringUtil.isEmpty(data)){
                    // Each getString or getInt throws JSONException if its key is missing. The
                    // catch below then prints it, and no screen is opened.
                    JSONObject jsonObject=new JSONObject(data);
                    String inspectionFormIdStr=jsonObject.getString("inspectionFormId");
                    String equipmentId=jsonObject.getString("equipmentId");
                    String inspectionFormItemId=jsonObject.getString("inspectionFormItemId");
                    String equipmentH5=jsonObject.getString("equipmentH5");
                    int writerStatus=jsonObject.getInt("writerStatus");
                    Intent intent = new Intent(context, DeviceInspectionResultActivity.class);
                    // NEW_TASK is added because the intent is built from the stored context rather
                    // than from inside an activity method.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", equipmentId);
                    bundle.putString("inspectionFormId", inspectionFormIdStr);
                    bundle.putString("inspectionFormItemId", inspectionFormItemId);
                    bundle.putString("h5Str", equipmentH5);
                    bundle.putInt("xjStatus",writerStatus);
                    bundle.putString("type", "2");
                    intent.putExtras(bundle);
                    ((XjTaskDetailActivity) context).startActivityForResult(intent, 0);
                }

            } else if(responseBean.getId()==1006){
                // Sync branch: the parsed offline data is written to the database through
                // initData.
                String data=(String)responseBean.getBean();
                if(!StringUtil.isEmpty(data)) {
                    Type type = new TypeToken<UnderLineBean>() {
                    }.getType();
                    UnderLineBean result = new Gson().fromJson(data, type);
                    if (result != null) {
                        initData(result);
                        // The success message is shown even when initData returned early because
                        // no user was loaded.
                        mIXjTaskDetailView.showErrorMsg("同步成功");
                    }

                }
            }
        } catch(JSONException e){
        // A JSON error is only logged; the view gets no message, but onAfter still ends loading.
        e.printStackTrace();
    }
}

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
        // The button is re-enabled on any failed request. A message appears only when an ErrorBean
        // is supplied.
        mIXjTaskDetailView.initButton(true);
        if (error != null) {
                mIXjTaskDetailView.showErrorMsg(error.getErrorMessage());
        }
    }

    private void initData(UnderLineBean result){
        // Without a logged-in user the sync result is dropped, because stored rows are keyed by
        // user id.
        UserInfoBean bean = ((XjTaskDetailActivity) context).loadUserInfo();
        if (bean == null) {
            return;
        }
        DataSupportUtils.updateForm(result,bean.getId());
    }

    @Override
    public void initUnderLine(String inspectionFormId){
        // Builds the list from local tables instead of the network. It needs a logged-in user and
        // does nothing without one.
        UserInfoBean bean = ((XjTaskDetailActivity) context).loadUserInfo();
        if (bean == null) {
            return;
        }
        List<XjUnderLineDetail> list=new ArrayList<>();
        // Joins form items to EamItem rows of the current user for this form. The ordering puts
        // lower status first, then saved rows before unsaved ones, then the newest start time.
        // Both values are bound through the ? placeholders.
        Cursor cursor = DataSupport.findBySQL("select * from InspectionFormItem as a,EamItem as b where a.inspectionformid=? and a.itemid=b.eamitemid and b.userid=? order by a.status asc,a.issave desc,a.starttime desc",inspectionFormId,bean.getId());
        int size=cursor.getCount();
        double hour=0;
        // With no rows the view gets a total of 0 and content is not rebuilt, so earlier rows
        // remain.
        if(size==0){
            cursor.close();
            mIXjTaskDetailView.fillUnderLineData(hour);
            return;
        }
        // The do-while is only reached when size is above 0, so moveToFirst has a row to land on.
        cursor.moveToFirst();
        do{
            XjUnderLineDetail model=cursorToModel(cursor);
            list.add(model);
            // Sums the hour quota of every row; for example, rows with 1.5 and 0.5 give 2.0.
            hour+=model.getHourQuota();
        }while (cursor.moveToNext());
        // The cursor is closed on both paths before the view is updated.
        cursor.close();
        mIXjTaskDetailView.fillUnderLineData(hour);
        createItemListView(content, list);

    }

    /**
     * Columns are read by their lowercase names from the joined select *.
     */
    private XjUnderLineDetail cursorToModel(Cursor cursor){
        XjUnderLineDetail model=new XjUnderLineDetail();
        String startTime=cursor.getString(cursor.getColumnIndex("starttime"));
        model.setId(cursor.getString(cursor.getColumnIndex("inspectionformitemid")));
        model.setItemName(cursor.getString(cursor.getColumnIndex("name")));
        model.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        model.setHourQuota(cursor.getDouble(cursor.getColumnIndex("hourquota")));
        model.setIsSave(cursor.getString(cursor.getColumnIndex("issave")));
        // A row counts as signed when it has any non-empty start time; for example, a null start
        // time gives "0".
        if(!StringUtil.isEmpty(startTime)){
            model.setIsSign("1");
        }else{
            model.setIsSign("0");
        }
        return model;
    }

    private void createItemListView(LinearLayout content, List<XjUnderLineDetail> list) {
        // Visibility is set on the field while rows are added to the parameter; every caller
        // passes the field, so both refer to the same layout.
        this.content.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated calls from stacking duplicate rows.
        content.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            View view = inflater.inflate(R.layout.xj_pro_item, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView status = (TextView) view.findViewById(R.id.status);
            final XjUnderLineDetail item = list.get(i);
            tv_name.setText(item.getItemName());

            // A saved row shows as saved even when its status is 10, because this branch is
            // checked first. For example, status 10 with issave "1" gets the saved label and the
            // yellow background. An unsaved row whose status is neither 0 nor 10 keeps the
            // layout's default text.
            if (item.getStatus() == 0 || "1".equals(item.getIsSave())) {
                if ("1".equals(item.getIsSave())) {
                    status.setText("已保存");
                } else {
                    if ("1".equals(item.getIsSign())) {
                        status.setText("进行中");
                    } else {
                        status.setText("未开始");
                    }
                }
                status.setBackgroundResource(R.drawable.repaid_yellow);
            } else if (item.getStatus() == 10) {
                status.setText("已完成");
                status.setBackgroundResource(R.drawable.bg_yiban);
            }

            view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Checks run at click time: status first, then whether the form was
                            // received.
                            if (!"98".equals(XjTaskDetailPresenter.this.status)) {
                                if (isReceived) {
                                    Intent intent = new Intent(context, XjRunTaskDetailActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", type);
                                    bundle.putString("id", item.getId());
                                    // Offline rows also pass the form id and the underline value,
                                    // which the online rows do not.
                                    bundle.putString("inspectionFormId", inspectionFormId);
                                    bundle.putString("tittle", item.getItemName());
                                    bundle.putString("underline", underline);
                                    intent.putExtras(bundle);
                                    ((XjTaskDetailActivity)context).startActivityForResult(intent, 0);
                                } else {
                                    mIXjTaskDetailView.showErrorMsg("请先领取任务");
                                }
                            }else{
                                mIXjTaskDetailView.showErrorMsg("已过期");
                            }
                        }
                    }
            );
            content.addView(view);
        }
    }

    private void createProListView(LinearLayout content,ArrayList<XjDetail.Item> list,String startTime) {
        this.content.setVisibility(View.VISIBLE);
        content.removeAllViews();

        for (int i=0;i<list.size();i++) {
            View view = inflater.inflate(R.layout.xj_pro_item, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView status = (TextView) view.findViewById(R.id.status);
            final XjDetail.Item item = list.get(i);
            tv_name.setText(item.getItemName());

            // Online rows have no saved state. Status 0 splits on isSign only, and any other
            // status except 10 keeps the default text.
            if (item.getStatus() == 0) {
                if("1".equals(item.getIsSign())){
                    status.setText("进行中");
                }else{
                    status.setText("未开始");
                }
                status.setBackgroundResource(R.drawable.repaid_yellow);
            } else if (item.getStatus() == 10) {
                status.setText("已完成");
                status.setBackgroundResource(R.drawable.bg_yiban);
            }

            view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            boolean flag;
                            try {
                                // What compare returns is decided in DateUtils. A true result
                                // blocks the click with a message. A ParseException counts as
                                // false, so the click goes on to the receive check.
                                flag = DateUtils.compare(DateUtils.getCurrentTimes(), startTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                flag = false;
                            }
                            // Checks run in order: status "98", then start time, then received,
                            // and the first failure picks the message.
                            if (!"98".equals(XjTaskDetailPresenter.this.status)) {
                                if(!flag) {
                                    if (isReceived) {
                                        Intent intent = new Intent(context, XjRunTaskDetailActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("type", type);
                                        // Only the item id, title and type are passed; the form id
                                        // and underline value are not.
                                        bundle.putString("id", item.getId());
                                        bundle.putString("tittle", item.getItemName());
                                        intent.putExtras(bundle);
                                        ((XjTaskDetailActivity) context).startActivityForResult(intent, 0);
                                    } else {
                                        mIXjTaskDetailView.showErrorMsg("请先领取任务");
                                    }
                                }else{
                                    mIXjTaskDetailView.showErrorMsg("未到开始时间");
                                }
                            }else{
                                mIXjTaskDetailView.showErrorMsg("已过期");
                            }
                        }
                    }
            );
            // Rows are appended in server order, because this list is not re-sorted the way the
            // local query is.
            content.addView(view);
        }
    }
}

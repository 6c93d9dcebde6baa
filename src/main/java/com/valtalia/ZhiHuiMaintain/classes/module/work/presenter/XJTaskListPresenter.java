/*
 * Drives a paged inspection-task list screen by sending POST requests to four endpoints through
 * the shared OKHttpImple client and routing each reply in onCall by its numeric id. Each id passed
 * to getParameter matches the @Id on one of the path fields. The fields currgetPage and status are
 * written when a list request goes out. They are read back when the reply arrives, when a request
 * fails, and by the pull-to-refresh listener, which uses them to rebuild or extend the rows in the
 * content layout. A second path, initUnderLine, builds rows from inspection forms stored in the
 * local LitePal database instead of the network. initXrfreshView must run before any request
 * finishes or initUnderLine is called, because both use xRefreshView without a null check.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.CustomerFooter;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.SelectTaskListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XjListActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XjTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IXJTaskListView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceStatusNumBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionForm;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.UnderLineBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXJTaskListPresenter;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class XJTaskListPresenter extends BasePresenterCompl implements IXJTaskListPresenter {
    /**
     * Per-status task counts (id 400037), requested by getNum and parsed into a
     * DeviceStatusNumBean in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400037)
    @Method(AppBaseConfig.Method.POST)
    private String nspectionform_DETAIL = "/inspectionApp/statusNumber";

    /**
     * Task lookup by scanned code (id 400040); onCall opens a detail or selection screen depending
     * on how many tasks come back.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400040)
    @Method(AppBaseConfig.Method.POST)
    private String get_listByQrcode = "/inspectionApp/inspectionform/listByQrcode";

    /**
     * Paged task list (id 400001); the reply either replaces or extends the rows depending on
     * currgetPage.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400001)
    @Method(AppBaseConfig.Method.POST)
    private String getXjList = "/inspectionApp/inspectionform/list";

    /**
     * Offline task data (id 1006); the reply is written to the local database through initData and
     * is not drawn.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String get_underLineInfo = "/inspectionApp/inspectionform/underLineInfo";

    private IXJTaskListView ixjTaskListView ;
    private XRefreshView xRefreshView;
    /**
     * 1-based page of the last list request; load-more raises it, refresh resets it to 1, and a
     * failed list request lowers it again.
     */
    private int currgetPage = 1;
    private Context context ;
    /**
     * Rows currently drawn; page 1 replaces the list and later pages append to it.
     */
    private ArrayList<XjBean> mXjBeanArrayList = new ArrayList<>();
    private LinearLayout content;
    /**
     * Status filter of the last request, reused by refresh and load-more and passed to the detail
     * screen.
     */
    private String status ;
    /**
     * Formats the epoch-millisecond end dates of offline forms as year-month-day.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The context must be an XjListActivity, because initUnderLine and initData cast it to load
     * the user.
     */
    public XJTaskListPresenter(IXJTaskListView ixjTaskListView, Context context, LinearLayout content) {
        this.ixjTaskListView = ixjTaskListView ;
        this.context = context ;
        this.content = content;
    }

    /**
     * 初始化刷新控件
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Kept so that onAfter and initUnderLine can stop the refresh and load-more animations.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        // Loading more only starts on an explicit pull; the custom footer is attached but hidden.
        xRefreshView.setAutoLoadMore(false);
        CustomerFooter footer = new CustomerFooter(context);
        footer.show(false);
        footer.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(footer);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }
    /**
     * 各状态任务数量
     */
    @Override
    public void getNum() {
        Parameter parameter = getParameter(400037,this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }
    /**
     * 设备二维码获取任务
     */
    @Override
    public void getListByQrcode(String qrcode) {
        Parameter parameter = getParameter(400040,this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The scanned code is sent as the install position id.
        parameter.addBodyParameter("installPositionId", qrcode);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getUnderLinelist() {
        // Always asks for status "2"; the reply is only saved locally by onCall, so callers must
        // draw it with initUnderLine.
        Parameter parameter = getParameter(1006,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("currentStatus", "2");
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void getXjList(String currentStatus, int curPage) {
        // Page and status are recorded before sending so that onCall, onFalue and the refresh
        // listener act on the page that was requested.
        currgetPage = curPage;
        status = currentStatus;
        Parameter parameter = getParameter(400001, this);
        parameter.addBodyParameter("currentStatus", currentStatus);
        parameter.addBodyParameter("curPage", curPage+"");
        // The page size of 10 must match the size-10 checks in updateDataSet and addAll, which
        // decide whether more pages exist.
        parameter.addBodyParameter("pageSize", "10");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void initUnderLine(String currentStatus) {
        // Shows locally stored forms only, with no network call; the status is still saved so that
        // a later pull-to-refresh reloads the same filter.
        this.status = currentStatus;
        UserInfoBean userInfoBean = ((XjListActivity)context).loadUserInfo();
        if(userInfoBean!=null){
            // Keeps this user's forms whose isSave is not "1", with the newest inspection start
            // date first.
            List<InspectionForm> forms =  DataSupport.where("inspectionUserId=? and isSave!=? ",userInfoBean.getId(),"1").order("inspectionstartdate desc").find(InspectionForm.class);
            if(forms!=null){
                createUnderLineListView(content,forms);
            }
        }
        // Stops the refresh spinner even when no user is loaded and no rows were drawn.
        xRefreshView.stopRefresh();
    }

    @Override
    public <T> void onCall(ResponseBean<T> restful) {
        super.onCall(restful);
        // The response body arrives as a JSON string; an empty body skips every branch.
        String source = (String) restful.getBean();
        if(!StringUtil.isEmpty(source)){
            if(restful.getId()==400037){
                Type type = new TypeToken<DeviceStatusNumBean>(){
                }.getType();
                DeviceStatusNumBean bean = new Gson().fromJson(source,type);
                ixjTaskListView.initNUm(bean);

            }else if(restful.getId()==400040){
                if(!StringUtil.isEmpty(source)){
                    Type type = new TypeToken<ArrayList<XjBean>>(){}.getType();
                    ArrayList<XjBean> list =  new Gson().fromJson(source, type) ;
                    // Exactly one match opens its detail screen directly. An empty array, several
                    // matches or a null parse hand the raw JSON to the selection screen instead.
                    if(list!=null&&list.size()==1){
                        Intent intent = new Intent(context, XjTaskDetailActivity.class) ;
                        Bundle bundle = new Bundle() ;
                        bundle.putString("id", list.get(0).getId());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }else{
                        Intent intent = new Intent(context, SelectTaskListActivity.class) ;
                        Bundle bundle = new Bundle() ;
                        bundle.putString("bean", source );
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }
            }else if(restful.getId()==400001){
                if(!StringUtil.isEmpty(source)){
                    Type type =new TypeToken<ArrayList<XjBean>>(){
                    }.getType();
                    ArrayList<XjBean> datas = new Gson().fromJson(source, type);
                    if(datas!=null){
                        // Page 1 replaces the rows and any later page appends to them, so the same
                        // reply type serves both refresh and load-more.
                        if(currgetPage==1){
                            updateDataSet(datas);
                        }else{
                            addAll(datas);
                        }
                    }

                }
            }else if(restful.getId()==1006){
                if(!StringUtil.isEmpty(source)){
                    Type type =new TypeToken<UnderLineBean>(){
                    }.getType();
                    UnderLineBean bean = new Gson().fromJson(source, type);
                    if(bean!=null){
                        initData(bean);
                    }
                }
            }

        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Only a failed list request for page 2 or later is rolled back. For example, if page 3
        // fails the counter returns to 2, so the next load-more asks for page 3 again.
        if(id==400001&&currgetPage>1)
            currgetPage--;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean msg) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the list request tells the view that loading has started, but onAfter ends the
        // loading state for every request id.
        if(id==400001)
            ixjTaskListView.onRequestStart(true);

    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Runs after every request, so both animations stop whichever endpoint replied.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        ixjTaskListView.onRequestEnd();



    }

    @Override
    public void showEmptyView(int type) {

    }


    private void initData(UnderLineBean underLineBean) {
        // Saves the offline data under the logged-in user's id; if no user is loaded, nothing is
        // saved.
        UserInfoBean userInfoBean = ((XjListActivity)context).loadUserInfo();
        if(userInfoBean!=null)
            DataSupportUtils.updateForm(underLineBean,userInfoBean.getId());
    }


    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {
            // Refresh reloads the counts and page 1 of the list using the last status.
            currgetPage = 1;
            getNum();
            getXjList(status, currgetPage);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is raised before the request goes out; onFalue undoes this if the request
            // fails.
            currgetPage++;
            getXjList(status, currgetPage);
        }
    };

    public void updateDataSet(ArrayList<XjBean> dataList){
        this.mXjBeanArrayList = dataList;
        // A short page means there are no more pages. For example, 7 rows disable load-more, while
        // exactly 10 rows keep it enabled.
        if(dataList.size()<10){
            xRefreshView.setPullLoadEnable(false);
        }else{
            xRefreshView.setPullLoadEnable(true);
        }
        createProListView(content, mXjBeanArrayList);
    }

    public void addAll(ArrayList<XjBean> dataList){
        // Appends to the shared list and then redraws every row, not just the new ones.
        mXjBeanArrayList.addAll(dataList);
        createProListView(content,mXjBeanArrayList);
        // A page of fewer than 10 rows disables load-more and adds an end marker under the rows.
        if(dataList!=null&&dataList.size()<10){
            xRefreshView.setPullLoadEnable(false);
            loadFinish(content);
        }else{
            xRefreshView.setPullLoadEnable(true);
        }
    }

    private void createProListView(LinearLayout content, ArrayList<XjBean> dataList){
        this.content.setVisibility(View.VISIBLE);
        // Clears and re-inflates every row on each call, so the work grows with the total row
        // count.
        content.removeAllViews();
        // The view receives the full list so it can switch its empty state on or off.
        ixjTaskListView.isNoData(dataList);
        for(int i = 0 ; i < dataList.size() ; i++ ){
            View view = LayoutInflater.from(context).inflate(R.layout.xj_list_item, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title) ;
            TextView status = (TextView) view.findViewById(R.id.status) ;
            TextView plan_type = (TextView) view.findViewById(R.id.plan_type) ;
            TextView location = (TextView) view.findViewById(R.id.tv_location) ;
            TextView finishTime = (TextView) view.findViewById(R.id.tv_finish_time) ;
            final XjBean ixjBean = dataList.get(i);
            tvTitle.setText(ixjBean.getName());
            plan_type.setText(ixjBean.getType());
            finishTime.setText(ixjBean.getComplateTime());
            location.setText(ixjBean.getCommunityName());
            // The status label stays hidden on every row; its text and background are still set
            // for label 1 (normal) and 2 (overdue).
            status.setVisibility(View.GONE);
            if(ixjBean.getStatusLabel()==1){
                status.setText("正常");
                status.setBackgroundResource(R.drawable.bg_yiban);
            }else if(ixjBean.getStatusLabel()==2){
                status.setText("超时");
                status.setBackgroundResource(R.drawable.status);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, XjTaskDetailActivity.class) ;
                    Bundle bundle = new Bundle() ;
                    bundle.putString("id",ixjBean.getId());
                    // This is the presenter's status filter, not the row's status; the qualifier
                    // is needed because the local TextView named status hides the field.
                    bundle.putString("status",XJTaskListPresenter.this.status);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });

            content.addView(view);
        }

    }

    private void createUnderLineListView(LinearLayout content, List<InspectionForm> dataList){
        this.content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        // Offline rows report emptiness through a separate view callback from online rows.
        ixjTaskListView.isNoUnderLineData(dataList);
        for(int i = 0 ; i < dataList.size() ; i++ ){
            View view = LayoutInflater.from(context).inflate(R.layout.xj_list_item, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title) ;
            TextView status = (TextView) view.findViewById(R.id.status) ;
            TextView plan_type = (TextView) view.findViewById(R.id.plan_type) ;
            TextView location = (TextView) view.findViewById(R.id.tv_location) ;
            TextView finishTime = (TextView) view.findViewById(R.id.tv_finish_time) ;
            final InspectionForm ixjBean = dataList.get(i);
            tvTitle.setText(ixjBean.getName());
            plan_type.setText(ixjBean.getTypeName());
            if(!StringUtil.isEmpty(ixjBean.getEndDate())){
                // The end date is parsed as epoch milliseconds, so a non-numeric value throws
                // NumberFormatException.
                finishTime.setText(formatter.format(Long.parseLong(ixjBean.getEndDate())));
            }
            location.setText(ixjBean.getCommunityName());
            status.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, XjTaskDetailActivity.class) ;
                    Bundle bundle = new Bundle() ;
                    // Passes the form id, the whole serialized form and an offline marker, so the
                    // detail screen can work from local data.
                    bundle.putString("id",ixjBean.getFormId());
                    bundle.putSerializable("bean",ixjBean);
                    bundle.putString("underline","underLine");
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });

            content.addView(view);
        }

    }

    private void loadFinish(LinearLayout content){
        this.content.setVisibility(View.VISIBLE);
        // The end marker is removed by the next rebuild, because createProListView clears the
        // layout first.
        View view = LayoutInflater.from(context).inflate(R.layout.item_load_finish,null);
        content.addView(view);
    }


}

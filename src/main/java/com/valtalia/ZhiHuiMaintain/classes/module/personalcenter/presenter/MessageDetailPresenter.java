/*
 * Presenter for a message-detail screen. It requests a paged message list, message and notice
 * details, a lease-detail link, a mark-as-read call and a status update, and onCall routes each
 * reply by request id. Each request builds a Parameter from getParameter using the id that one of
 * the annotated path fields also carries, adds headers through AddRequestHeader and runs through
 * OKHttpImple. Two path fields are rewritten just before their request and restored in onCall or
 * onFalue. The page counter cur is shared by the refresh listener, getMessageList and onCall, and
 * decides whether rows replace or extend the view's list.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.IMessageDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.CommunityAnBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.MessageListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionPage;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IMessageDetailPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class MessageDetailPresenter extends BasePresenterCompl implements IMessageDetailPresenter {

    /**
     * Path for id 1005, sent by loadLeaseDetail; the reply carries a URL that onCall opens in
     * H5Activity.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String getLeaseDetailURL = "/asset/app/getLeaseDetailURL";

    /**
     * Path for id 300020, sent by loadDetail; onCall has no branch for this id, and onBefore skips
     * the loading state for it.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300020)
    @Method(AppBaseConfig.Method.POST)
    private String url_my_msg_detail = "/messageApp/appMessageDetail";

    /**
     * Path for id 300012; getMessageList appends a categoryId query before each request, so this
     * initializer is the base form that gets restored afterwards.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300012)
    @Method(AppBaseConfig.Method.POST)
    private String getMessageList = "/cyberway-msf-ms/api/message/list";

    /**
     * Path for id 300017, sent by loadDataDetail; onCall turns the reply into a CommunityAnBean.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300017)
    @Method(AppBaseConfig.Method.POST)
    private String url_data_detail = "/comm/appInterface/noticeDetail";


    /**
     * Path for id 300047, sent by read; a successful reply reloads page one of the list.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300047)
    @Method(AppBaseConfig.Method.POST)
    private String get_batchReaded = "/cyberway-msf-ms/api/message/readed";


    /**
     * PUT path ending in a slash; updatamessagestatus appends the message id, e.g. id 42 gives
     * "/cyberway-msf-ms/api/message/42", and onCall or onFalue for id 1006 puts the trailing-slash
     * form back.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.PUT)
    private String updatamessagestatus = "/cyberway-msf-ms/api/message/";






    private Context context;
    private XRefreshView xRefreshView;
    private String noticeCategoryId;
    private String communityId;
    private String businessType;
    private IMessageDetailView iMessageDetailView;
    /**
     * Category from the last getMessageList call, reused by the refresh listener, read and the
     * reloads after ids 300047 and 1006.
     */
    private String categoryId;

    /**
     * One-based page number sent as pageNum; onCall treats cur == 1 as a fresh list and any higher
     * value as an extra page.
     */
    private int cur = 1;
    private int size = 10;

    /**
     * The context is kept so onCall can start H5Activity when a lease-detail URL arrives.
     */
    public MessageDetailPresenter(IMessageDetailView iMessageDetailView, Context context) {
        this.iMessageDetailView = iMessageDetailView;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        iMessageDetailView.showErroeMsg(errorBean.getErrorMessage());
    }

    /**
     * Must be called before any request completes, because onAfter calls stopRefresh and
     * stopLoadMore on this view with no null check. Auto load-more is off, so a new page is only
     * requested when the listener's onLoadMore fires.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
            this.xRefreshView = xRefreshView;
            this.xRefreshView.setPullLoadEnable(true);
            this.xRefreshView.setPullRefreshEnable(true);
            this.xRefreshView.setAutoLoadMore(false);
            this.xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void loadLeaseDetail(String noticeId) {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id",noticeId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Stores the category so refresh, load-more and the follow-up reloads in onCall reuse it. The
     * field is set to the base path plus the query string; onCall and onFalue restore the base path.
     */
    @Override
    public void getMessageList(String categoryId) {
        this.categoryId = categoryId;
        getMessageList = "/cyberway-msf-ms/api/message/list" +"?categoryId=" + categoryId;
        Parameter parameter = getParameter(300012, this);
        VersionPage versionPage = new VersionPage();
        // Page size is always sent as "10", so with cur at 3 the body asks for rows 21 to 30.
        versionPage.setPageNum(cur+"");
        versionPage.setPageSize("10");
        parameter.addBodyParameter("body",new Gson().toJson(versionPage));
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }



    @Override
    public void read(String categoryId) {
        // The categoryId sent is the field set by the last getMessageList call; on success, onCall
        // resets cur to 1, reloads the list and calls initStatus.
        Parameter parameter = getParameter(300047, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("categoryId",this.categoryId);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void loadDataDetail(String noticeId) {
        Parameter parameter = getParameter(300017, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("noticeId",noticeId);
        OKHttpImple.getInstance().execute(parameter);

    }

    @Override
    public void updatamessagestatus(String body,String noticeId) {
        // The field holds this id-specific path until onCall or onFalue for id 1006 restores the
        // base form.
        updatamessagestatus = "/cyberway-msf-ms/api/message/" + noticeId;
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("body",body);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void loadDetail(String noticeId) {

        Parameter parameter = getParameter(300020, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id",noticeId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        // The base class handles every reply first, before the id branches below.
        super.onCall(responseBean);
        String json=(String) responseBean.getBean();
        // JSON parsing or view errors in any branch are caught below and ignored, leaving the
        // screen as it was.
        try {
            if (responseBean.getId() == 300012) {
                getMessageList = "/cyberway-msf-ms/api/message/list";
                // An empty body changes nothing on the view, so the list keeps its current rows.
                if (!StringUtil.isEmpty(json)) {
                    /**新数据**/
                    JSONObject jsonObject = new JSONObject(json) ;
                    Type typeToken = new TypeToken<MessageListBean>() {}.getType();
                    MessageListBean bean = new Gson().fromJson(jsonObject.toString(), typeToken);
                    ArrayList<MessageListBean.RowsBean> rows = bean.getRows();
                    if (rows != null && rows.size() > 0) {
                        // Non-empty rows replace the list on page one and are appended on later
                        // pages.
                        if (cur==1){
                            iMessageDetailView.updateData(rows);
                        }else {
                            iMessageDetailView.loadMoreData(rows);
                        }
                    }else {
                        // On page one, an empty or missing rows list is still passed to updateData
                        // so the view clears; on later pages it is dropped and cur stays advanced.
                        if (cur==1){
                            iMessageDetailView.updateData(rows);
                        }
                    }
                }
            }else if(responseBean.getId() == 300017){
                Type typeToken = new TypeToken<CommunityAnBean>() {}.getType();
                CommunityAnBean communityAnBean = new Gson().fromJson(responseBean.getBean().toString(),typeToken);
                if (communityAnBean != null) {
                    iMessageDetailView.goDetail(communityAnBean);
                }
            }else if(responseBean.getId() == 300047){
                // Marking messages read restarts paging from page one, so the reloaded list shows
                // the new read state.
                cur = 1;
                getMessageList(this.categoryId);
                iMessageDetailView.initStatus();
            }else if(responseBean.getId() == 1005){
                // Only a non-empty "URL" value opens the web page; the bundle sets its title and
                // flags that login is needed.
                JSONObject jsonObject = new JSONObject(json) ;
                String url = jsonObject.optString("URL");
                if (!StringUtil.isEmpty(url)) {
                    Intent intent = new Intent(context, H5Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("titleName", "详情");
                    bundle.putString("url", url);
                    bundle.putBoolean("isNotNeedLogin", false);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }else if(responseBean.getId() == 1006){

                StringUtil.isEmpty(responseBean.getBean().toString());
                // After a status update the list is reloaded with the current cur, not page one.
                getMessageList(this.categoryId);
                updatamessagestatus = "/cyberway-msf-ms/api/message/";
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
        // Any failure restores the list path, whichever request failed; the status path is
        // restored only for its own id.
        getMessageList = "/cyberway-msf-ms/api/message/list";
        if (requestId == 1006) {
            updatamessagestatus = "/cyberway-msf-ms/api/message/";
        }
    }


    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // A pull-down starts again from page one.
            cur = 1;
            getMessageList(categoryId);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Each load-more asks for the next page; e.g. after pages 1 and 2 are loaded, cur
            // becomes 3.
            cur++;
            getMessageList(categoryId);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // Runs after every request, so both the refresh and load-more indicators stop even when
        // only one was active.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMessageDetailView.onRequestEnd();
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        // Every request except the detail load at id 300020 starts the loading state with true.
        if(requestId != 300020){
            iMessageDetailView.onRequestStart(true);
        }
    }
}

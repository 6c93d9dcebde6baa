/*
 * Pages a notice list for a community and category into an XRefreshView and fetches one notice's
 * detail, passing results to an INoticeDetailView. Each request is tagged with the id from a URL
 * field's @Id annotation (300011 for the list, 300017 for the detail) and sent through
 * OKHttpImple, and the callbacks tell replies apart by that id. The page counter cur and the last
 * community and category ids are shared between the refresh listener and getNoticeList, so
 * pull-to-refresh and load-more repeat the last query. initXrfreshView must run before any request
 * finishes, because onAfter uses the refresh view without a null check.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.NoticeListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.INoticeDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.CommunityAnBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.VersionPage;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.INoticeDetailPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class NoticeDetailPresenter extends BasePresenterCompl implements INoticeDetailPresenter {
    private INoticeDetailView iNoticeDetailView;
    /**
     * getNoticeList appends a query string to this path, and onCall and onFalue set it back to
     * this literal.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300011)
    @Method(AppBaseConfig.Method.POST)
    private String getNoticeList = "/cyberway-property-customer/api/app/notice/list";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300017)
    @Method(AppBaseConfig.Method.POST)
    private String url_data_detail = "/comm/appInterface/noticeDetail";
    private int status = 0;
    private int cur = 1;//当前页数
    private XRefreshView xRefreshView;
    private String communityId;//小区id;
    private String noticeCategoryId;//分类id;
    public NoticeDetailPresenter(INoticeDetailView iNoticeDetailView) {
        this.iNoticeDetailView = iNoticeDetailView;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        iNoticeDetailView.showErroeMsg(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {
        iNoticeDetailView.isEmptyView(null);
    }

    /**
     * Gesture callbacks from the refresh view; only refresh and load-more send requests.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRefresh() {
            // Refresh starts again from page 1 with the ids saved by the last getNoticeList call,
            // so that call must have happened first.
            cur = 1;
            getNoticeList(communityId, noticeCategoryId);
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // The page number is advanced before the request; onFalue rolls it back if the request
            // fails, but it is not rolled back if the request returns no rows.
            cur++;
            getNoticeList(communityId, noticeCategoryId);
        }
    };

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(true);
        // Both pull gestures are enabled, but load-more runs only when the user pulls, not on
        // reaching the end of the list.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void loadDataDetail(String id) {
        Parameter parameter = getParameter(300017, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The detail reply comes back under id 300017 and is handled in onCall.
        parameter.addBodyParameter("noticeId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getNoticeList(String communityId, String noticeCategoryId) {
        // The query is appended to the field itself, so the field must be back at its bare path
        // before each call; onCall and onFalue restore it.
        getNoticeList += "?categoryId=" + noticeCategoryId + "&communityId=" + communityId;
        Parameter parameter = getParameter(300011, this);
        this.communityId = communityId;
        this.noticeCategoryId = noticeCategoryId;
        VersionPage page = new VersionPage();
        // With cur at 3, the body asks for page "3" with 10 rows per page.
        page.setPageNum(cur + "");
        page.setPageSize("10");//列表显示的条数
        parameter.addBodyParameter("body",new Gson().toJson(page));
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        String data =(String)  bean.getBean();
        try {
            if (bean.getId() == 300011) {//获取公告列表
                // Restores the bare path before parsing, so the next list request starts from a
                // clean URL.
                getNoticeList = "/cyberway-property-customer/api/app/notice/list";
                if (!StringUtil.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    Gson gson = new Gson();
                    // The reply is parsed to a JSONObject and serialized again before Gson maps
                    // it; a malformed string throws, the empty catch drops it, and the view is not
                    // updated.
                    NoticeListBean noticeListBean = gson.fromJson(jsonObject.toString(), new TypeToken<NoticeListBean>() {}.getType());
                    ArrayList<NoticeListBean.NoticeList> rows = noticeListBean.getRows();
                    iNoticeDetailView.updateData(rows);
                }
            }else if (bean.getId() == 300017) {
                Gson gson = new Gson();
                Type type = new TypeToken<CommunityAnBean>() {}.getType();
                // Unlike the list branch, this one reads the payload through toString() and never
                // checks it for emptiness.
                CommunityAnBean communityAnBean = gson.fromJson(bean.getBean().toString(), type);
                if (communityAnBean != null) {
                    iNoticeDetailView.goDetail(communityAnBean);
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // Only list failures past page 1 roll back. For example, a failed load of page 3 leaves
        // cur at 2, so the next pull asks for page 3 again.
        if (id == 300011 && cur > 1) {
            cur--;
        }
        getNoticeList = "/cyberway-property-customer/api/app/notice/list";
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both indicators are stopped after every request id, including the detail request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iNoticeDetailView.onRequestEnd();
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iNoticeDetailView.onRequestStart(true);
    }


}

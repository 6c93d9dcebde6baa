/*
 * Presenter for a message home screen that loads either notice categories or message categories,
 * checks for unread messages and dispatches each reply by request id in onCall. The status field
 * records which list was requested last, so the refresh and load-more gestures repeat that same
 * request instead of paging. All requests share the getParameter, AddRequestHeader and OKHttpImple
 * flow. Every completion stops both refresh indicators through the view set in initXrfreshView.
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.NoticeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.activity.iView.IMessageView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.MessageBean;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.presenter.iPresenter.IMessagePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessagePresenter extends BasePresenterCompl implements IMessagePresenter {
    private IMessageView iMessageView;

    /**
     * GET for id 300018, sent by hasNews; onCall reads the hasNew flag from the reply.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300018)
    @Method(AppBaseConfig.Method.GET)
    private String hasNews = "/cyberway-msf-ms/api/message/unRead/count";
    /**
     * GET for id 300009, sent by getNoticeList; the reply is parsed into NoticeBean items.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300009)
    @Method(AppBaseConfig.Method.GET)
    private String get_notice_list = "/cyberway-property-customer/api/app/category/list";

    /**
     * GET for id 300010, sent by getMessageList; the reply is parsed into MessageBean items.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300010)
    @Method(AppBaseConfig.Method.GET)
    private String get_message_list = "/cyberway-msf-ms/api/message/category/list";


    public MessagePresenter(IMessageView iMessageView) {
        this.iMessageView = iMessageView;
    }

    /**
     * 0 means notice categories and 1 means message categories; it starts at 0, so a refresh
     * before either list has loaded fetches notices.
     */
    private int status = 0;

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        iMessageView.showErroeMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestId) {
        // An empty result clears the list by passing a new empty list to updateData.
        iMessageView.updateData(new ArrayList<>());
    }

    /**
     * Must be called before any request finishes, since onAfter uses xRefreshView with no null
     * check.
     */
    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        this.xRefreshView.setPullLoadEnable(true);
        this.xRefreshView.setPullRefreshEnable(true);
        this.xRefreshView.setAutoLoadMore(false);
        this.xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }
    private XRefreshView xRefreshView;

    @Override
    public void hasNews() {
        Parameter parameter = getParameter(300018, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getNoticeList() {
        // Set before sending, so later gestures repeat this list even if this request fails.
        status = 0;
        Parameter parameter = getParameter(300009, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getMessageList() {
        status = 1;
        Parameter parameter = getParameter(300010, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        String json = (String) responseBean.getBean();
        // Parsing or view errors in any branch are caught below and ignored.
        try {
            if (responseBean.getId() == 300010) {
                // Replies are JSON arrays; an empty body or an empty array leaves the shown list
                // unchanged.
                if (!StringUtil.isEmpty(json)) {
                    JSONArray jsonArray = new JSONArray(json);
                    List<MessageBean> list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<MessageBean>>() {}.getType());
                    if (list != null && list.size() > 0) {
                        iMessageView.updateData(list);
                    }
                }
            } else if (responseBean.getId() == 300018) {
                String msg = responseBean.getBean().toString();
                JSONObject jsonObject = new JSONObject(msg);
                // Only hasNew reaches the view, through init; a missing key yields false.
                boolean hasNew = jsonObject.optBoolean("hasNew");
                int count = jsonObject.optInt("count");
                iMessageView.init(hasNew);
            }else if (responseBean.getId() == 300009){
                if (!StringUtil.isEmpty(json)) {
                    JSONArray jsonArray = new JSONArray(json);
                    List<NoticeBean> list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<NoticeBean>>() {}.getType());
                    if (list != null && list.size() > 0) {
                        iMessageView.updateNoticeData(list);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
    }


    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {

            // Only one branch runs, because status is only ever set to 0 or 1.
            if (status == 0) {
                getNoticeList();
            }

            if (status == 1) {
                getMessageList();
            }

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Load-more fetches the whole current list again; no page number is sent.
            if (status == 0) {
                getNoticeList();
            }

            if (status == 1) {
                getMessageList();
            }
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        // The unread-count check passes false to onRequestStart, while list loads pass true.
        if(requestId == 300018){
            iMessageView.onRequestStart(false);
        }else {
            iMessageView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // Both indicators stop after every request, including the unread-count check.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iMessageView.onRequestEnd();
    }
}

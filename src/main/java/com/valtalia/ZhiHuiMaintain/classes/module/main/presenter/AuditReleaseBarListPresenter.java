/*
 * Loads a paged list of release passes for one community from a POST endpoint, draws each row into
 * a LinearLayout inside an XRefreshView, and lets the user cancel a pass after typing a reason.
 * Pull-to-refresh and load-more callbacks call getReleaseBar, and the responses come back to
 * onCall, with id 1005 for the list and id 1006 for a cancellation. onAfter stops both refresh
 * indicators after each request. The page counter, data_list and the request path are state that
 * these callbacks share. initXrfreshView must run before any request, because onAfter and the row
 * rendering use the views it stores.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ReleaseBarDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IAuditReleaseBarListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.NotUsedBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IAuditReleaseBarListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.CustomerFooter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AuditReleaseBarListPresenter extends BasePresenterCompl implements IAuditReleaseBarListPresenter {

    public Context context;

    public IAuditReleaseBarListView iAuditReleaseBarListView;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String releasepassList = "/cyberway-property-customer/api/releasePass/datas";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.GET)
    private String deleteRelease = "/releasepass/api/cancelSave";

    private XRefreshView xRefreshView;
    private LinearLayout content;
    /**
     * The page counter starts at 1. In onCall, the first page replaces the rows and each later
     * page is appended to them.
     */
    private int page = 1;
    private int pageSize = 10;
    private LayoutInflater inflater;
    /**
     * The refresh listener sends this value as the tag query parameter, and each row puts it into
     * the detail Intent, so both carry "audit".
     */
    private String tag = "audit";
    private String communityId;
    /**
     * Holds the rows shown so far. updateDataSet swaps in the response's own list, and later pages
     * are appended to that same list object.
     */
    private ArrayList<NotUsedBean.ReleaseBarList> data_list = new ArrayList<>();
    private Dialog cancelDialog;
    /**
     * Holds the id of the row that most recently opened the cancel dialog. Submit reads this field
     * instead of a captured id, because a dialog closed by an outside touch is kept and reused for
     * another row.
     */
    private String cancelId;

    public AuditReleaseBarListPresenter(Context context,IAuditReleaseBarListView iAuditReleaseBarListView) {
        this.context = context;
        this.iAuditReleaseBarListView = iAuditReleaseBarListView;
    }

    /**
     * Stores the views and the community id that every later request and render uses, then turns
     * on pull refresh and manual load-more with a custom footer. No data loads until the user
     * pulls or triggers load-more.
     */
    @Override
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content,String communityId) {
        this.context = context;
        this.xRefreshView = xRefreshView;
        this.content = content;
        this.communityId = communityId;
        inflater = LayoutInflater.from(context);

        // 设置是否可以下拉刷新
        xRefreshView.setPullRefreshEnable(true);
        // 设置是否可以上拉加载
        xRefreshView.setPullLoadEnable(true);
        // 允许水平方向滑动
        xRefreshView.setMoveForHorizontal(true);
        // 刷新时内容固定不动
        xRefreshView.setPinnedContent(true);
        // 关闭滑到底部时自动加载更多
        xRefreshView.setAutoLoadMore(false);
        CustomerFooter footer = new CustomerFooter(context);
        footer.show(false);
        footer.setVisibility(View.VISIBLE);
        xRefreshView.setCustomFooterView(footer);

        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * Adds communityId, appType=staff and the tag to the list path as query parameters, then posts
     * body as a form field. The page and pageSize arguments are not added to the request. The page
     * reaches the server only through body, which the listener gets from the view's
     * getparameter(page). With communityId "7" and tag "audit", the path ends in
     * datas?communityId=7&appType=staff&tag=audit.
     */
    @Override
    public void getReleaseBar(String tag,int page, int pageSize,String body) {
        releasepassList = "/cyberway-property-customer/api/releasePass/datas?communityId="+communityId
                +"&"+ "appType=staff" +
                "&"+ "tag=" + tag;
        Parameter p = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(p);
        p.addBodyParameter("body",body);
        OKHttpImple.getInstance().execute(p);
    }

    /**
     * Sends the cancel request (id 1006) with the pass id and the user's reason. On success,
     * onCall refreshes the list.
     */
    @Override
    public void displayReleaseBar(String id,String content) {
        Parameter p = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(p);
        p.addBodyParameter("id",id);
        p.addBodyParameter("content",content);
        OKHttpImple.getInstance().execute(p);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iAuditReleaseBarListView.onRequestEnd();
        // Puts the base path back, so the query string built in getReleaseBar stays only for the
        // length of one request.
        releasepassList = "/cyberway-property-customer/api/releasePass/datas";
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // The list response arrives as a JSON string, which Gson parses into NotUsedBean. An empty
        // string leaves the rows and views unchanged.
        if (responseBean.getId() == 1005){
            String bean = (String)responseBean.getBean();
            if (!StringUtil.isEmpty(bean)){
                Gson gson = new Gson();
                Type type = new TypeToken<NotUsedBean>(){}.getType();
                NotUsedBean data = gson.fromJson(bean,type);
                if(data !=null){
                    // onLoadMore raises page before it sends the request, so page 1 here means a
                    // refresh and the rows are replaced. Any higher page is appended.
                    if(page == 1){
                        updateDataSet(data.getRows());
                    }else{
                        addAll(data.getRows());
                    }
                }
            }
        }else if (responseBean.getId() == 1006){
            iAuditReleaseBarListView.showMessage("取消成功");
            // Starting a refresh reloads the list from page 1, so the cancelled pass shows its new
            // state.
            xRefreshView.startRefresh();
        }
    }

    /**
     * Keeps the response's list object as data_list, so later addAll calls grow that object, then
     * redraws the rows.
     */
    public void updateDataSet(ArrayList<NotUsedBean.ReleaseBarList> resData) {
        this.data_list = resData;
        initOrderList(data_list);
    }

    /**
     * Each append redraws every row, not only the new ones. After a second page of 10 rows,
     * initOrderList inflates 20 views.
     */
    public void addAll(ArrayList<NotUsedBean.ReleaseBarList> array) {
        this.data_list.addAll(array);
        initOrderList(data_list);
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        if(errorBean !=null){
            String errorMessage = errorBean.getErrorMessage();
            iAuditReleaseBarListView.showMessage(errorMessage);
        }
        // A failed first page leaves page at 1, because the rollback applies only when page is
        // above 1.
        if (id == 1005 && page > 1) {
            page--;
        }
        releasepassList = "/cyberway-property-customer/api/releasePass/datas";
    }

    /**
     * Rebuilds the whole list from nothing. It clears content, lets the view choose its empty
     * state from mData, then inflates one row per item. A null or empty list leaves content
     * visible but with no children.
     */
    private void initOrderList(final ArrayList<NotUsedBean.ReleaseBarList> mData) {
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();

        iAuditReleaseBarListView.showEmptyView(mData);

        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                final NotUsedBean.ReleaseBarList item = mData.get(i);

                View view = LayoutInflater.from(context).inflate(
                        R.layout.list_no_user_item, null);

                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_status = (TextView) view.findViewById(R.id.tv_status);

                TextView tv_release_start_time = (TextView) view
                        .findViewById(R.id.tv_release_start_time);
                TextView tv_release_end_time = (TextView) view
                        .findViewById(R.id.tv_release_end_time);
                TextView tv_release_goods = (TextView) view
                        .findViewById(R.id.tv_release_goods);
                Button btn_display = (Button) view.findViewById(R.id.btn_display);
                Button btn_code = (Button) view.findViewById(R.id.btn_code);
                // Every row shows the cancel button, which opens the reason dialog with that row's
                // id.
                btn_display.setVisibility(View.VISIBLE);
                btn_display.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCancelDialog(item.getId());
                    }
                });

                // Concatenating with an empty string turns whatever getStatusItem returns into
                // text.
                tv_status.setText(item.getStatusItem() + "");
                tv_release_start_time.setText(item.getStartTime());
                tv_release_end_time.setText(item.getEndTime());

                tv_release_goods.setText(item.getContent());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The detail screen receives the row id and the fixed tag, the same tag
                        // that the list request sent.
                        intent.putExtra("id",item.getId());
                        intent.putExtra("tag",tag);
                        intent.setClass(context,ReleaseBarDetailActivity.class);
                        context.startActivity(intent);
                    }
                });

                content.addView(view);
            }
        }

    }

    public void showCancelDialog(final String id){
        // A layout is inflated on each call but is used only when a new dialog is built. A dialog
        // closed with back or submit is set to null, so the next call builds a fresh one. A dialog
        // closed by an outside touch stays and is reused, still holding the text typed earlier.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_show_reason, null);
        if (cancelDialog == null) {
            cancelDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cancelDialog.setContentView(inflate, params);
            cancelDialog.setCanceledOnTouchOutside(true);
            final EditText comment_content = (EditText) cancelDialog
                    .findViewById(R.id.comment_content_edt);
            comment_content.setHint("请输入取消原因～");
            TextView backTv = (TextView) cancelDialog.findViewById(R.id.back_tv);
            TextView titleTv = (TextView) cancelDialog.findViewById(R.id.title_tv);
            titleTv.setText("原因");
            backTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelDialog != null) {
                        cancelDialog.dismiss();
                        cancelDialog = null;
                    }
                }
            });
            TextView submit_tv = (TextView)cancelDialog.findViewById(R.id.submit_tv);
            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the reason is checked. With an empty reason, the
                    // user sees a message and must open the dialog again from the row.
                    if (cancelDialog != null) {
                        cancelDialog.dismiss();
                        cancelDialog = null;
                    }
                    String content = comment_content.getText().toString().trim();
                    if (StringUtil.isEmpty(content)){
                        iAuditReleaseBarListView.showMessage("请输入取消原因");
                    }else {
                        displayReleaseBar(cancelId,content);
                    }
                }
            });
            Window dialogWindow = cancelDialog.getWindow();
            // Setting the window to the full screen width with bottom gravity makes the dialog sit
            // along the bottom edge of the screen.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int screenWidth = ScreenUtils.getScreenWidth(context);
            lp.width = screenWidth;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        // Set on every open, including when the dialog is reused, so submit cancels the row that
        // opened it most recently.
        cancelId = id;
        cancelDialog.show();
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onLoadMore(boolean isSilence) {
            // page is incremented before the request and is rolled back in onFalue if the request
            // fails, so a retry asks for the same page.
            page++;
            getReleaseBar(tag,page, pageSize,iAuditReleaseBarListView.getparameter(page));
        }

        @Override
        public void onRefresh() {
            // A refresh goes back to page 1 and empties the rows and views before the request. If
            // the refresh fails, the screen stays empty.
            page = 1;
            data_list.clear();
            content.removeAllViews();
            getReleaseBar(tag,page, pageSize,iAuditReleaseBarListView.getparameter(page));
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    @Override
    public void showEmptyView(int OrderState) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }
}

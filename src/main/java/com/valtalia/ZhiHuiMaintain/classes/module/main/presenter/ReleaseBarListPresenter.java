/*
 * Loads release-pass records page by page from the server and renders each one as an inflated row
 * inside a LinearLayout. The pull-to-refresh listener drives paging: onRefresh resets to page 1,
 * onLoadMore advances the page, and both call getReleaseBar. Its response arrives in onCall, which
 * either replaces or extends data_list before initOrderList rebuilds every row. Cancelling a pass
 * goes through displayReleaseBar and, on success, starts a refresh. The page counter, tag and list
 * are shared by the listener, the callbacks and the row click handlers, and initXrfreshView must
 * run before any response arrives because onAfter and the cancel branch of onCall use the refresh
 * view.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.ReleaseBarDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IReleaseBarListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IReleaseBarListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.NotUsedBean;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.CustomerFooter;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 放行条列表
 */
public class ReleaseBarListPresenter extends BasePresenterCompl implements IReleaseBarListPresenter {

    /**
     * Request 1005, the paged list. getReleaseBar replaces this value with the path plus
     * communityId, appType and tag query parameters, and onAfter and onFalue set it back to the
     * bare path.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String releasepassList = "/cyberway-property-customer/api/releasePass/datas";

    /**
     * Request 1006 cancels a pass; displayReleaseBar sends the pass id and content as body
     * parameters.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.GET)
    private String deleteRelease = "/releasepass/api/cancelSave";


    private IReleaseBarListView mIReleaseBarListView;

    /**
     * Replaced by initXrfreshView; used to inflate rows and to start the detail activity.
     */
    private Context context;
    /** 当前页码(从1开始) */
    private int page = 1;
    /** 每页显示条数(默认为10) */
    private int pageSize = 10;

    /**
     * Set by init and empty until then; the listener passes it to getReleaseBar as the query tag,
     * and row clicks pass it to the detail screen.
     */
    private String tag="";


    /**
     * 用于下拉刷新及上拉加载
     */
    private XRefreshView xRefreshView;

    private LayoutInflater inflater;
    private LinearLayout content;//内容
    /**
     * 小区Id
     **/
    private String communityId;
    private Dialog cancelDialog;

  /**
   * Rows currently rendered. A page 1 response replaces this reference, and later pages append to
   * it.
   */
  private ArrayList<NotUsedBean.ReleaseBarList> data_list=new ArrayList<>();


    /**
     * Stores only the view and the container. initXrfreshView must still supply the refresh view
     * and community id before anything is loaded.
     */
    public ReleaseBarListPresenter(Context context, IReleaseBarListView mIReleaseBarListView, LinearLayout content) {
        this.context = context;
        this.mIReleaseBarListView = mIReleaseBarListView;
        this.content=content;

    }


    /**
     * Enables both pull directions and turns automatic load-more off, so further pages load only
     * when the user pulls up. It registers the listener below to drive requests, and stores the
     * communityId that getReleaseBar puts into the query.
     */
    @Override
    public void initXrfreshView(Context context, XRefreshView xRefreshView, LinearLayout content, String communityId) {
        this.context=context;
        this.xRefreshView=xRefreshView;
        this.content=content;
        this.communityId=communityId;
        inflater = LayoutInflater.from(context);
        //下拉刷新是否可用
        xRefreshView.setPullRefreshEnable(true);
        //上拉加载是否可用
        xRefreshView.setPullLoadEnable(true);
        //设置滑动冲突
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        //关闭自动加载
        xRefreshView.setAutoLoadMore(false);
        //底部加载更多View
        CustomerFooter customFooter = new CustomerFooter(context);
        //隐藏脚布局
        customFooter.show(false);
        //显示脚布局
        customFooter.setVisibility(View.VISIBLE);
        xRefreshView.setCustomFooterView(customFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

    }

    /**
     * 获取放行列表信息
     */
    @Override
    public void getReleaseBar(String tag,int page,int pageSize,String body) {

        // The URL is built from the literal path on each call, e.g. communityId c1 and tag t give
        // ...datas?communityId=c1&appType=staff&tag=t. The page and pageSize arguments are not put
        // into the URL; paging travels in body, which the view builds.
        releasepassList="/cyberway-property-customer/api/releasePass/datas?communityId="+communityId+"&appType=staff"+"&tag="+tag;

        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The whole request payload goes in as a single body parameter named body.
        parameter.addBodyParameter("body", body);
        OKHttpImple.getInstance().execute(parameter);
    }



    @Override
    public void init(String tag) {
        this.tag=tag;
    }

    /**
     * 作废放行条
     */
    @Override
    public void displayReleaseBar(String id,String content) {
        // Success comes back in onCall under id 1006, which triggers a refresh.
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("content", content);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);

    }

    /**
     * Stops both the load-more and the refresh indicator whichever request finished, tells the
     * view the request is over, and restores the bare list path.
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        mIReleaseBarListView.onRequestEnd();
        releasepassList="/cyberway-property-customer/api/releasePass/datas";
    }


    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // The field page, not the argument given to getReleaseBar, decides the merge: page 1
        // replaces the list, as after a refresh, and any later page appends.
        if( bean.getId() == 1005 ){
            String json = (String) bean.getBean();
            // A blank response is ignored and leaves the current rows on screen.
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<NotUsedBean>() {}.getType();
                Gson gson = new Gson();
                NotUsedBean notUsedBean  = gson.fromJson(json, type);
                if (notUsedBean!=null) {
                    if(page==1){
                        updateDataSet(notUsedBean.getRows());

                    }else{
                        addAll(notUsedBean.getRows());
                    }
                }
            }
        } else if( bean.getId()==1006 ){
            // startRefresh starts the refresh view's refresh, which the registered listener
            // answers by reloading page 1, so the cancelled pass is shown in its new state.
            mIReleaseBarListView.showMessage("取消成功");
            //作废放行条成功刷新页面
            xRefreshView.startRefresh();
        }

    }

    /**
     * 更新填充数据
     */
    public void updateDataSet(ArrayList<NotUsedBean.ReleaseBarList> data) {
        // Keeps the response's own list object as data_list, so the next page appends into it.
        this.data_list = data;
        initOrderList(data_list);
    }


    /**
     * 加载更多列表
     */
    public void addAll(ArrayList<NotUsedBean.ReleaseBarList> moreList) {
         // Every row is rebuilt from the merged list, not only the new ones, e.g. three pages of
         // 10 re-inflate 30 views.
         data_list.addAll(moreList);
        initOrderList(data_list);

    }


    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        if( bean!=null ){
            String errorMessage = bean.getErrorMessage();
            mIReleaseBarListView.showMessage(errorMessage);
        }
        // Only a failed list request with page above 1 rolls back, so a failed refresh leaves page
        // at 1.
        if (id == 1005 && page > 1) {
            page--;
        }
        releasepassList="/cyberway-property-customer/api/releasePass/datas";

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {

    }


    /**
     * Clears the container and inflates one list_no_user_item row per entry, in list order. The
     * list is passed to the view's showEmptyView even when it is null or empty, and in that case
     * no rows are added.
     */
    private void initOrderList(final ArrayList<NotUsedBean.ReleaseBarList> notUsedList ) {
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        mIReleaseBarListView.showEmptyView(notUsedList);
        if(notUsedList!=null&&notUsedList.size()>0) {
            for(int i=0;i<notUsedList.size();i++){
                final NotUsedBean.ReleaseBarList notUsedBean = notUsedList.get(i);
                final View rootView = LayoutInflater.from(
                        context).inflate(
                        R.layout.list_no_user_item, null);
                TextView mTitle= (TextView) rootView.findViewById(R.id.tv_title);
                TextView mStatus= (TextView) rootView.findViewById(R.id.tv_status);
                TextView mStartTime= (TextView) rootView.findViewById(R.id.tv_release_start_time);
                TextView mEndTime= (TextView) rootView.findViewById(R.id.tv_release_end_time);
                TextView mGoods= (TextView) rootView.findViewById(R.id.tv_release_goods);

                Button mDisplay= (Button) rootView.findViewById(R.id.btn_display);

                Button mCode= (Button) rootView.findViewById(R.id.btn_code);
                // The pass QR holds what the scan screens read: "id=<id>&type=barCode".
                mCode.setVisibility(View.VISIBLE);
                mCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notUsedBean is a final local for each iteration, so each button shows
                        // the code for its own row.
                        mIReleaseBarListView.ShowCodeWindow("id=" + notUsedBean.getId() + "&type=barCode");
                    }
                });

                // Appending the empty string turns whatever getStatusItem returns into a String
                // for setText.
                mStatus.setText(notUsedBean.getStatusItem()+"");

                mStartTime.setText(notUsedBean.getStartTime());//设置开始时间
                mEndTime.setText(notUsedBean.getEndTime());//设置结束时间
                mGoods.setText(notUsedBean.getContent());//设置物品

                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //放行条详情页面
                        Intent intent = new Intent();
                        // The detail screen gets this row's id and the presenter's current tag.
                        intent.putExtra("id", notUsedBean.getId());
                        intent.putExtra("tag", tag);
                        intent.setClass(context, ReleaseBarDetailActivity.class);
                        context.startActivity(intent);
                    }
                });

                content.addView(rootView);

            }

        }
    }

    /**
     * Created as a field initializer, so it already exists when initXrfreshView registers it.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            page = 1;
            // Clearing the list and views before the request means the screen is empty until page
            // 1 arrives.
            data_list.clear();
            content.removeAllViews();
            // The request body comes from the view for the given page.
            getReleaseBar(tag,page,pageSize,mIReleaseBarListView.getparameter(page));
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // page is incremented before the request and onFalue rolls it back if it fails, so the
            // next load-more asks for the same page again.
            page++;
            // Once incremented, page is above 1, so onCall appends this response to data_list.
            getReleaseBar(tag,page,pageSize,mIReleaseBarListView.getparameter(page));
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };
    /**
     * Makes a new SimpleDateFormat on each call with the device's default locale and time zone, so
     * the same millis can give different text on different devices. Adding 0 leaves the value
     * unchanged.
     */
    public static String getFormatedDateTime(String pattern, long dateTime){
        SimpleDateFormat sDateFormat    =   new    SimpleDateFormat(pattern);   //设置格式
        String             date          =   sDateFormat.format(new Date(dateTime   +   0));       //日期格式化

        return    date;
    }
}

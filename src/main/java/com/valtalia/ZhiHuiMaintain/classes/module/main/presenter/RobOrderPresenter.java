/*
 * Shows a paged list of work orders that can be grabbed and lets the user grab one. Pull gestures
 * on the XRefreshView set curPage and call grabFormPool with the view's parameters for that page.
 * The response comes back through onCall with id 1005 and is parsed with Gson; it either replaces
 * data_list (page 1) or extends it (later pages), and initData then rebuilds every row view in
 * ll_content. Each row's button calls grabForm, whose id-1006 response only shows a message.
 * onFalue and onAfter restore the pool URL and stop the refresh animations. initXrfreshView must
 * run before any response arrives, since those callbacks use xRefreshView.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IRobOrderView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MineWorkOrderBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IRobOrderPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RobOrderPresenter extends BasePresenterCompl implements IRobOrderPresenter{
    private Context mContext;
    private IRobOrderView mIRobOrderView;
    private String communityId;
    private XRefreshView xRefreshView;
    /**
     * Container that initData empties and refills with one inflated item per row on every
     * response, and that loadFinish appends a footer to.
     */
    LinearLayout ll_content;
    /**
     * Id 1005 is passed to getParameter in grabFormPool and is the id that onCall and onFalue
     * check for pool responses. grabFormPool changes this field itself, so onFalue and onAfter put
     * it back to this literal path.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String grabformpool="/ic-work-form/api/app/workForm/grabFormPool";
    /**
     * Id 1006 pairs with grabForm and with the grab branch of onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String grabForm="/ic-work-form/api/app/workForm/grab";
    /**
     * Page last requested. The refresh listener sets it, and onFalue steps it back when a
     * load-more request fails.
     */
    private int curPage = 1;
    /**
     * Every row shown so far. It is replaced on page 1 and appended to on later pages.
     */
    private ArrayList<MineWorkOrderBean.RowBean> data_list = new ArrayList<>();

    /**
     * communityId stays fixed for this presenter's lifetime and is sent as a query on every pool
     * request.
     */
    public RobOrderPresenter(Context context, IRobOrderView iRobOrderView, String communityId,LinearLayout ll_content) {
        this.mContext = context;
        this.mIRobOrderView = iRobOrderView;
        this.communityId=communityId;
        this.ll_content=ll_content;
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
        // Pull-load starts enabled; onCall, updateData and loadMoreData switch it off once a page
        // comes back short.
        this.xRefreshView.setPullLoadEnable(true);
        this.xRefreshView.setPullRefreshEnable(true);
        this.xRefreshView.setAutoLoadMore(false);
        this.xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void grabFormPool(String body) {
        // 地址在onAfter/onFalue中重置
        grabformpool=grabformpool+"?communityId="+communityId;
        Parameter parameter=getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The whole filter payload built by the view goes in a single body parameter named body.
        parameter.addBodyParameter("body",body);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void grabForm(String body) {
        Parameter parameter=getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The argument is the row's id, sent as formId.
        parameter.addBodyParameter("formId",body);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        // Both ids read getBean() through toString(), so the payload is used as JSON text.
        super.onCall(responseBean);
        if (responseBean.getId() == 1005) {
            String data = responseBean.getBean().toString();
            if(!StringUtil.isEmpty(data)){
                Gson gson = new Gson();
                Type type = new TypeToken<MineWorkOrderBean>() {
                }.getType();
                MineWorkOrderBean mineWorkOrderBean = gson.fromJson(data, type);
                if(mineWorkOrderBean!=null){
                    ArrayList<MineWorkOrderBean.RowBean> rows=mineWorkOrderBean.getRows();
                    if(rows!=null&&rows.size()>0){
                        // This pre-check is overridden by updateData or loadMoreData below, which
                        // use their own 10-row rules. With exactly 10 rows on page 1 it is
                        // disabled here, then updateData re-enables it because 10 is not below 10.
                        if (rows.size() > 10) {
                            xRefreshView.setPullLoadEnable(true);
                        } else {
                            xRefreshView.setPullLoadEnable(false);
                        }
                        if(curPage==1){
                            updateData(rows);
                        }else{
                            loadMoreData(rows);
                        }
                    }else{
                        // An empty later page changes nothing: the list stays as it is and no end
                        // footer is added.
                        if(curPage==1){
                            xRefreshView.setPullLoadEnable(false);
                            mIRobOrderView.initNodata(null);
                        }
                    }
                }
            }else{
                // An empty body leads to the no-data state whatever the page.
                mIRobOrderView.initNodata(null);
                xRefreshView.setPullLoadEnable(false);

            }
        }else if(responseBean.getId() == 1006){
            String data = responseBean.getBean().toString();
            // Only a message is shown; the pool list is not reloaded after a grab.
            mIRobOrderView.showMsg("抢单成功");
        }
    }


    /**
     * Replaces the list for page 1. Fewer than 10 rows disables pull-load, while 10 or more keeps
     * it on. stopLoadMore runs in both branches so any pending load animation ends.
     */
    private void updateData(ArrayList<MineWorkOrderBean.RowBean>data) {
        data_list.clear();
        if(data!=null&&data.size()>0){
            data_list.addAll(data);
        }
        if (data_list.size() < 10) {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
        } else {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        }
        initData(data_list);
    }

    /**
     * Appends a later page and redraws all rows, not just the new ones. A page under 10 rows, e.g.
     * 7, disables pull-load and adds the footer. loadFinish must follow initData because initData
     * removes all views first.
     */
    private void loadMoreData(ArrayList<MineWorkOrderBean.RowBean> data) {
        data_list.addAll(data);
        initData(data_list);
        if (data != null && data.size() >= 10) {
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(true);
        } else {
            // 滑动到底部
            xRefreshView.stopLoadMore();
            xRefreshView.setPullLoadEnable(false);
            loadFinish();
        }
    }



    /**
     * Rebuilds ll_content from scratch, so every page costs one inflate per row. The view gets the
     * list first to decide on its empty state. Text is set only for non-empty values, so the
     * layout's default text stays otherwise.
     */
    private void initData(ArrayList<MineWorkOrderBean.RowBean> data_list) {
        ll_content.removeAllViews();
        mIRobOrderView.initNodata(data_list);
        for (int i=0;i<data_list.size();i++){
            View view= LayoutInflater.from(mContext).inflate(R.layout.activity_mine_work_order_item,null);
            TextView tv_order_type=view.findViewById(R.id.tv_order_type);
            TextView tv_order_name=view.findViewById(R.id.tv_order_name);
            TextView order_number=view.findViewById(R.id.order_number);
            TextView tv_green_cruise=view.findViewById(R.id.tv_green_cruise);
            TextView tv_comprehensive=view.findViewById(R.id.tv_comprehensive);
            TextView finish_time=view.findViewById(R.id.finish_time);
            TextView distribution_time=view.findViewById(R.id.distribution_time);
            TextView urgency=view.findViewById(R.id.urgency);
            TextView time_quota=view.findViewById(R.id.time_quota);
            TextView tv_return=view.findViewById(R.id.tv_return);
            TextView btn_excute=view.findViewById(R.id.btn_excute);
            TextView tv_status=view.findViewById(R.id.tv_status);
            TextView location=view.findViewById(R.id.location);
            final MineWorkOrderBean.RowBean rowBean = data_list.get(i);
            // A null row still adds an unfilled item view below.
            if (rowBean != null) {
                if(!StringUtil.isEmpty(rowBean.getWorkTypeName())){
                    tv_order_type.setText(rowBean.getWorkTypeName());
                    tv_order_type.setVisibility(View.VISIBLE);
                }
                if(!StringUtil.isEmpty(rowBean.getName())){
                    tv_order_name.setText(rowBean.getName());
                }
                if(!StringUtil.isEmpty(rowBean.getFormNo())){
                    order_number.setText(rowBean.getFormNo());
                }
                tv_return.setVisibility(View.GONE);
                // In grab mode the return action is hidden and the action button is relabeled.
                btn_excute.setText("我要抢");
                MineWorkOrderBean.RowBean.WorkFormItemVo workFormItemVo = rowBean.getWorkFormItemVo();
                if (workFormItemVo != null) {
                    if (!StringUtil.isEmpty(workFormItemVo.getCategoryName())){
                        tv_green_cruise.setText(workFormItemVo.getCategoryName());
                    }
                    if(!StringUtil.isEmpty(workFormItemVo.getProfessionName())){
                        tv_comprehensive.setText(workFormItemVo.getProfessionName());
                    }
                    if(!StringUtil.isEmpty(workFormItemVo.getTimeQuota())){
                        time_quota.setText(workFormItemVo.getTimeQuota()+"分钟");

                    }
                    if(!StringUtil.isEmpty(workFormItemVo.getPlaceName())){
                        location.setText(workFormItemVo.getPlaceName());
                    }
                }
                if(!StringUtil.isEmpty(rowBean.getEndDate())){
                    finish_time.setText(rowBean.getEndDate());
                }
                if(!StringUtil.isEmpty(rowBean.getStartDate())){
                    distribution_time.setText(rowBean.getStartDate());
                }
                if(!StringUtil.isEmpty(rowBean.getEmergencyLevel())){
                    // Maps level codes 0, 1 and 2 to their labels; any other code leaves the
                    // default text.
                    switch (rowBean.getEmergencyLevel()){
                        case "0":
                            urgency.setText("一般");
                            break;
                        case "1":
                            urgency.setText("重要");

                            break;
                        case "2":
                            urgency.setText("紧急");

                            break;

                    }
                }
                if(!StringUtil.isEmpty(rowBean.getStatusName())){
                    tv_status.setText(rowBean.getStatusName());
                }
                btn_excute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // rowBean is a per-iteration final local, so this listener grabs the row
                        // it was built for.
                        grabForm(rowBean.getId());
                    }
                });



            }
            ll_content.addView(view);
        }

    }

    /**
     * Inflated with no parent and appended after the rows as an end-of-list marker.
     */
    public void loadFinish(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_load_finish, null);
        ll_content.addView(view);
    }


    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {
            // A refresh always restarts at page 1, so onCall takes the updateData path.
            curPage = 1;
            grabFormPool(mIRobOrderView.getparameter(curPage));

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Incremented before the request, and onFalue rolls it back if the request fails. For
            // example, a failed request for page 3 leaves curPage at 2, so the next load-more asks
            // for page 3 again.
            curPage = curPage + 1;
            grabFormPool(mIRobOrderView.getparameter(curPage));
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRelease(float direction) {

        }
    };

    @Override
    public void showEmptyView(int id) {
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Reset to the bare path so the next grabFormPool adds a single communityId query.
        grabformpool="/ic-work-form/api/app/workForm/grabFormPool";
        // Page 1 is never decremented, and grab failures (1006) leave the page alone.
        if (id == 1005 && curPage > 1) {
            curPage = curPage - 1;
        }
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Same reset as in onFalue.
        grabformpool="/ic-work-form/api/app/workForm/grabFormPool";

        // 相应完毕后，需要重置状态
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }
}

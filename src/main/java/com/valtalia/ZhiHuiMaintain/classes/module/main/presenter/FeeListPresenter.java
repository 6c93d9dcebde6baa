/*
 * Fetches a work order's fee list, renders it into layouts supplied by the caller, and pushes a
 * fee form to the receivable endpoint. initView must run first: it stores the context, the four
 * containers and the refresh widget, and creates the inflater that the row builders need.
 * getFeeList (request id 2000017) returns JSON that onCall parses into a FeeOrder. That FeeOrder
 * is passed on to the view (totals, bottom button, call-out charge) and to two builders that
 * inflate one row per material cost and one per maintain item. sendYzFeeForm (id 2000020) posts
 * the fee form; on success a message is shown and the view is told to go back. Pull-down and
 * pull-up both only ask the view to refresh.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.graphics.Paint;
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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IFeeListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.FeeOrder;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IFeeListPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.CustomerFooter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeListPresenter extends BasePresenterCompl implements IFeeListPresenter {

    public  Context context;
    XRefreshView xRefreshView;
    LayoutInflater inflater;
    /**
     * content_lv receives the material rows and ll_maters_fee is shown only when there are any;
     * ll_hour receives the work-pay rows and ll_hour_fee is shown only when there are any.
     */
    LinearLayout ll_hour,content_lv,ll_hour_fee,ll_maters_fee;
    public IFeeListView mIFeeListView;
    /**
     * Formats amounts with exactly two decimals: for example, 12.5 becomes "12.50" and 3 becomes
     * "3.00".
     */
    DecimalFormat df=new DecimalFormat("0.00");
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000017)
    @Method(AppBaseConfig.Method.POST)
    private String getWorkerFeeList = "/cyberway-property-maintain/api/maintainApp/formCost";//获取费用清单
    /**
     * Only the view is set here; the context, containers, inflater and refresh widget stay null
     * until initView, and onAfter, onFalue and onCall all use them.
     */
    public FeeListPresenter(IFeeListView iFeeListView){
        mIFeeListView=iFeeListView;
    }
    /**
     * Same endpoint and id as in FeeSanPresenter; onCall treats a response with id 2000020 as a
     * successful push.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000020)
    @Method(AppBaseConfig.Method.POST)
    private String getQrcode = "/cyberway-property-maintain/api/maintainApp/appMaintainFromSaveReceivable";
    @Override
    public void initView(Context context, LinearLayout content_lv, LinearLayout ll_hour, LinearLayout ll_hour_fee, LinearLayout ll_maters_fee, XRefreshView xRefreshView) {
        this.context=context;
        this.content_lv=content_lv;
        this.ll_hour=ll_hour;
        this.ll_hour_fee=ll_hour_fee;
        this.ll_maters_fee=ll_maters_fee;
        this.xRefreshView=xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);
        // Pull-up loading stays enabled while the custom footer is created hidden and set to GONE.
        CustomerFooter customerFooter = new CustomerFooter(context);
        customerFooter.show(false);
        customerFooter.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(customerFooter);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
        // The inflater is created last and both row builders depend on it, so they can only run
        // after initView.
        inflater= LayoutInflater.from(context);
    }

    @Override
    public void getFeeList(String id) {
        Parameter parameter = getParameter(2000017, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId",id);
        // Paging values are fixed at "1" and "10", so each call sends the same page request for
        // the given form id.
        parameter.addBodyParameter("strCur","1");
        parameter.addBodyParameter("strSize","10");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void sendYzFeeForm(String id,String work,String mater) {
        Parameter parameter = getParameter(2000020, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("maintainFormId",id);
        // customFee and workPay both carry the work value and are added only when it is non-empty;
        // remark carries mater under the same empty check.
        if(!StringUtil.isEmpty(work)){
            parameter.addBodyParameter("customFee",work);
        }
        if(!StringUtil.isEmpty(work)){
            parameter.addBodyParameter("workPay",work);
        }
        if(!StringUtil.isEmpty(mater)){
            parameter.addBodyParameter("remark",mater);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        mIFeeListView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Stops both refresh directions, because either gesture can start a request, then ends the
        // view's loading state with the stored context.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        mIFeeListView.onRequestEnd(context);
    }
    /**
     * Refresh and load-more act the same way, asking the view to reload the list, so this
     * presenter keeps no page counter.
     */
    XRefreshView.XRefreshViewListener xRefreshViewListener=new XRefreshView.XRefreshViewListener() {

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRefresh() {
            mIFeeListView.refreshFeeList();
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onLoadMore(boolean isSilence) {
            mIFeeListView.refreshFeeList();
        }
    };
    @Override
    public void onFalue(int id, ErrorBean bean) {
        // On failure only the refresh widget is reset here; showErrorMsg passes the error text on
        // to the view.
        super.onFalue(id, bean);
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        mIFeeListView.showMessage(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if(responseBean.getId()==2000017){
            T t = responseBean.getBean();
            // The response bean is cast directly to String, so this branch needs the body to
            // arrive as text.
            String data = (String) t;
            if(!StringUtil.isEmpty(data)){
                Gson gson = new Gson();
                FeeOrder feeOrder=gson.fromJson(data,new TypeToken<FeeOrder>(){}.getType());
                if (feeOrder!=null){
                    mIFeeListView.setFeeOrder(feeOrder);
                    mIFeeListView.updateTotalFee(feeOrder.getAllCost());

                    // Only these three exact spellings hide the bottom button: "0.00" hides it,
                    // while "0.000", "00" or a null cost show it.
                    if ("0".equals(feeOrder.getAllCost())||"0.0".equals(feeOrder.getAllCost())||"0.00".equals(feeOrder.getAllCost())){
                        mIFeeListView.isShowBottomBtn(false);
                    }else {
                        mIFeeListView.isShowBottomBtn(true);
                    }

                    // A null material list reports that there is no fee list and leaves content_lv
                    // untouched; an empty list goes to createPersonListView, which also reports
                    // none.
                    if(null!=feeOrder.getMaiterialCostList()){
                        createPersonListView(content_lv,feeOrder.getMaiterialCostList());
                    }else{
                        mIFeeListView.isHaveFeeList(false);
                    }

                    // A null maintain-item list leaves ll_hour and any rows from an earlier
                    // response as they were.
                    if(null!=feeOrder.getMaintainItemList()){
                        createWorkPayListView(feeOrder.getMaintainItemList(),feeOrder.getReductionPrice());
                    }
                    // String concatenation turns the call-out charge into text, whatever type the
                    // getter returns.
                    mIFeeListView.updateHourFee(""+feeOrder.getCallOutCharge());
                    feeOrder.getPayStatus();
                }
            }else{
                // An empty body reports that there is no fee list but keeps the views and totals
                // from any earlier response.
                mIFeeListView.isHaveFeeList(false);
            }
        }else if(responseBean.getId()==2000020){
            mIFeeListView.showMessage("费用单推送成功");
            mIFeeListView.back();

        }
    }


    @Override
    public void loginTimeOut(int id) {

    }
    //填充配件表格数据
    private void createPersonListView(LinearLayout linearLayout, ArrayList<FeeOrder.ItemCost> list){
        // Old rows are removed first so that a refresh replaces the rows instead of appending to
        // them; isHaveFeeList is true exactly when the list has one or more items.
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.removeAllViews();
        if (list.size()>0){
            ll_maters_fee.setVisibility(View.VISIBLE);
            mIFeeListView.isHaveFeeList(true);
        }else{
            mIFeeListView.isHaveFeeList(false);
            ll_maters_fee.setVisibility(View.GONE);
        }
        for(int i=0;i<list.size();i++){
            View view=inflater.inflate(R.layout.fee_list_item,null);
            TextView item_name =(TextView)view.findViewById(R.id.item_name);
            TextView price =(TextView)view.findViewById(R.id.price);
            TextView num =(TextView)view.findViewById(R.id.num);
            TextView item_price =(TextView)view.findViewById(R.id.item_price);

            FeeOrder.ItemCost items =list.get(i);
            item_name.setText(items.getName());
            // The price is parsed into a Double before formatting, so a price of 8 shows as
            // "8.00元".
            price.setText(df.format(Double.valueOf(items.getPrice()))+"元");

            // The unit is appended with no space: num 2 and unit m show "2m", and without a unit
            // only the number is shown.
            if (!StringUtil.isEmpty(items.getUnit())){
                num.setText(items.getNum()+items.getUnit());
            }else{
                num.setText(""+items.getNum());
            }

            String total=df.format(Double.valueOf(items.getTotal()));
            // The line total follows the same pattern: a total of 24 with priceUnit /h shows
            // "24.00/h".
            if (!StringUtil.isEmpty(items.getPriceUnit())){
                item_price.setText(total+items.getPriceUnit());
            }else{
                item_price.setText(total);
            }

            linearLayout.addView(view);
        }

    }

    //填充工时单数据
    private void createWorkPayListView(ArrayList<FeeOrder.MaintainItemList> list,String priceReduction){
        // ll_hour is made visible and cleared even when the list is empty; only the ll_hour_fee
        // header depends on the size.
        ll_hour.setVisibility(View.VISIBLE);
        ll_hour.removeAllViews();
        if (list.size()>0){
            ll_hour_fee.setVisibility(View.VISIBLE);
        }else{
            ll_hour_fee.setVisibility(View.GONE);
        }
        // With no rows, reductionPrice is never called. Example: rows whose pay is equal, then
        // different, then equal call reductionPrice with "", then with priceReduction, and make no
        // call for the third row.
        boolean hasReduction=false;
        for(int i=0;i<list.size();i++){
            View view=inflater.inflate(R.layout.work_pay_item,null);
            TextView item_name =(TextView)view.findViewById(R.id.item_name);
            TextView num =(TextView)view.findViewById(R.id.num);
            TextView price =(TextView)view.findViewById(R.id.price);
            TextView tv_org_price =(TextView)view.findViewById(R.id.tv_org_price);
            TextView item_price =(TextView)view.findViewById(R.id.item_price);

            FeeOrder.MaintainItemList items =list.get(i);
            num.setText(items.getWorkNum());

            //总价是否有优惠,显示原单价
            double orgWorkPay=items.getOrginalWorkPay();//原价
            double workPay =items.getWorkPay();
            // Exact double comparison: any difference between the original and current pay reports
            // the reduction, and once any row reports it, later rows do not clear it.
            if(orgWorkPay!=workPay){
                tv_org_price.setVisibility(View.GONE);
                // The original price is formatted with two decimals and struck through: 40 becomes
                // "40.00元".
                tv_org_price.setText(df.format(Double.valueOf(items.getOrginalWorkPay()))+"元");
                tv_org_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mIFeeListView.reductionPrice(priceReduction);
                hasReduction=true;
            }else{
                tv_org_price.setVisibility(View.GONE);
                if(!hasReduction){
                    mIFeeListView.reductionPrice("");
                }
            }

            price.setText(df.format(Double.valueOf(items.getWorkPay()))+"元");
            item_name.setText(items.getName());
            // item_price shows the row's work money, separate from the work pay shown in price.
            item_price.setText(df.format(Double.valueOf(items.getWorkMoney()))+"元");

            ll_hour.addView(view);
        }
    }
}

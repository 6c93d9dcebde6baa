/*
 * Loads a paged list of fee payment records from the server, draws each record as an inflated row
 * in a LinearLayout, and lets the user request or view electronic invoices for a record. Pulling
 * the XRefreshView resets or advances the page counter strCur and sends request 1005, whose body
 * comes from getData. onCall parses the reply, then either replaces or appends to data_list, and
 * redraws every row. A row's button may send request 1006, whose reply opens a QR window or the
 * invoice list screen for the record stored in paymentRecodeBean. initXrfreshView must run before
 * any reply arrives, because onAfter and onFalue stop the stored refresh view.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.DateUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IChargeRecordView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.GetFeeReceivedBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PaymentRecodeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IChargeRecordPresenter;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeRecordPresenter extends BasePresenterCompl implements IChargeRecordPresenter {

    private Context mContext;

    private LinearLayout content;

    /**
     * Endpoint for the paged record list, tagged as request id 1005, sent as POST, and run through
     * MJFilter.
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(1005)
    private String url_data = "/cyberway-property-finance/api/feeApp/appGetFeeReceivedList";

    /**
     * Endpoint that asks for an invoice QR code, tagged as request id 1006 and sent as PUT. It has
     * no filter annotation, unlike 1005.
     */
    @HttpRespon
    @Method(AppBaseConfig.Method.PUT)
    @Id(1006)
    private String sendrequest = "/cyberway-property-finance/api/eleInvoiceApp/sendRequest";

    /**
     * The current page, starting at 1. A value of 1 tells onCall to replace the list instead of
     * appending to it.
     */
    private int strCur = 1;

    private IChargeRecordView iChargeRecordView;

    /**
     * Query filters that getData puts into every list request. Only billType and orderType have
     * defaults here; fields left null are dropped by Gson's default serialization.
     */
    private String billType = "1";
    private String methodType;
    private String paymentDateStart;
    private String paymentDateEnd;
    private String houseId;
    private String orderType = "desc";

    /**
     * The record last passed to createCode. It is kept so the 1006 reply can pass it on to the
     * invoice list screen.
     */
    PaymentRecodeBean.DataList paymentRecodeBean;

    /**
     * The comma-split PDF paths and QR codes of the row being drawn. Their lengths are compared to
     * decide whether the extra apply button shows.
     */
    private String[] pdfArray;
    private String[] receiptQrcodeArray;

    private XRefreshView xRefreshView;

    private List<PaymentRecodeBean.DataList> data_list = new ArrayList<>();
    /**
     * Formats amounts with exactly two decimals, so 12.5 becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    private boolean isClik = false;

    private XRefreshView.XRefreshViewListener xRefreshViewListener =  new XRefreshView.XRefreshViewListener() {

        @Override
        public void onRefresh() {
            // Pulling down starts again at page 1 with page size 10, so the reply replaces the
            // list.
            strCur = 1;
            getPayRecode(getData(strCur + "", "10"));
        }

        @Override
        public void onLoadMore(boolean silent) {
            // The page number goes up before the request is sent, for example from 1 to 2, so that
            // onCall appends the reply.
            strCur++;
            getPayRecode(getData(strCur + "", "10"));
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    public ChargeRecordPresenter(Context mContext, IChargeRecordView iChargeRecordView, LinearLayout lineLayout) {
        this.mContext = mContext;
        this.iChargeRecordView = iChargeRecordView;
        this.content = lineLayout;
    }

    /**
     * Handles page-1 replies: the old records are dropped and all rows are redrawn.
     */
    @Override
    public void updateData(List<PaymentRecodeBean.DataList> newData) {
        data_list.clear();
        data_list.addAll(newData);
        initAppointList(content, data_list);
    }

    /**
     * Adds a page to the list and redraws every row, old and new, because initAppointList clears
     * the layout first.
     */
    @Override
    public void loadMoreData(List<PaymentRecodeBean.DataList> list) {
        data_list.addAll(list);
        initAppointList(content, data_list);
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // The stored view is what onAfter and onFalue stop. Auto load-more is off, so the next
        // page loads only when the user pulls up.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    /**
     * 查询缴费记录
     * @param data
     */
    @Override
    public void getPayRecode(String data) {
        // The id 1005 matches the @Id on url_data and is the id that onBefore, onAfter and onCall
        // test for.
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The whole JSON query from getData is sent as one body parameter named "body".
        parameter.addBodyParameter("body", data);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 生成二维码
     * @param id
     * @param paymentRecodeDataBean
     */
    @Override
    public void createCode(String id, PaymentRecodeBean.DataList paymentRecodeDataBean) {
        // This must be stored before the request is sent, so that onCall can attach the record to
        // the 1006 reply.
        this.paymentRecodeBean = paymentRecodeDataBean;
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("receivedId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Builds the JSON for the list query. For example, getData("2", "10") gives pageNum "2",
     * pageSize "10", billType "1", orderByType "desc" and appType "wuguanApp".
     */
    public String getData (String pageNum, String pageSize) {
        GetFeeReceivedBean getFeeReceivedBean = new GetFeeReceivedBean();
        getFeeReceivedBean.setAppType("wuguanApp");
        GetFeeReceivedBean.PageModel pageModel = new GetFeeReceivedBean.PageModel();
        getFeeReceivedBean.setBillType(billType);
        getFeeReceivedBean.setMethodType(methodType);
        getFeeReceivedBean.setPaymentDateStart(paymentDateStart);
        getFeeReceivedBean.setPaymentDateEnd(paymentDateEnd);
        getFeeReceivedBean.setOrderByType(orderType);
        pageModel.setPageNum(pageNum);
        pageModel.setPageSize(pageSize);
        getFeeReceivedBean.setPageModel(pageModel);

        return new Gson().toJson(getFeeReceivedBean);
    }

    /**
     * Rebuilds the whole layout. It clears the layout, passes the list to the view's empty check,
     * then inflates one row per record, sets its status text and button visibility, and attaches
     * two click handlers.
     */
    private void initAppointList (LinearLayout content, List<PaymentRecodeBean.DataList> list){
        content.removeAllViews();
        View view;
        iChargeRecordView.isNoData(list);
        for (int i = 0; i < list.size(); i++) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_charge_record_item,null);
            TextView tv_vivitior = (TextView) view.findViewById(R.id.tv_vivitor);
            TextView status = (TextView) view.findViewById(R.id.status);
            TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
            TextView tv_detail_time = (TextView) view.findViewById(R.id.tv_detail_time);
            TextView tv_house_msg = (TextView) view.findViewById(R.id.tv_house_msg);
            TextView tv_payment_msg = (TextView) view.findViewById(R.id.tv_payment_msg);
            TextView tv_pay_money_msg = (TextView) view.findViewById(R.id.tv_pay_money_msg);

            TextView btn_commit = (TextView) view.findViewById(R.id.btn_commit);

            RelativeLayout rl_button = (RelativeLayout) view.findViewById(R.id.rl_button);
            RelativeLayout rl_apply_button = (RelativeLayout) view.findViewById(R.id.rl_apply_button);

            // This is final so both click listeners capture this row's own record.
            final PaymentRecodeBean.DataList paymentRecodeBean = list.get(i);

            if (paymentRecodeBean != null) {
                tv_vivitior.setText(paymentRecodeBean.feeItemNames);
                String statusStr = paymentRecodeBean.status;
                String type = paymentRecodeBean.type;
                // A type of "0" overrides status: the row shows a fixed receipt-issued label and
                // no button.
                if (!StringUtil.isEmpty(type) && type.equals("0")) {
                    rl_button.setVisibility(View.GONE);
                    status.setText("已开票据");
                } else {
                    // With an empty status the row shows no label and no button. Status values
                    // other than "0", "1" and "2" keep the label and visibility from the layout.
                    if (StringUtil.isEmpty(statusStr)) {
                        status.setText("");
                        rl_button.setVisibility(View.GONE);
                    } else {
                        // Status "0" means no electronic invoice yet, and the apply button is
                        // always shown.
                        if ("0".equals(statusStr)) {
                            status.setText("未开电子票");
                            btn_commit.setText("申请电子发票");
                            rl_button.setVisibility(View.VISIBLE);
                        } else if (statusStr.equals("1")) {
                            status.setText("开票中");
                            btn_commit.setText("申请电子发票");
                            if (!StringUtil.isEmpty(paymentRecodeBean.receiptQrcode)) {
                                rl_button.setVisibility(View.VISIBLE);
                            } else {
                                rl_button.setVisibility(View.GONE);
                            }
                        } else if (statusStr.equals("2")) {
                            status.setText("已开电子发票");
                            btn_commit.setText("查看电子发票");
                            if (!StringUtil.isEmpty(paymentRecodeBean.pdfPath)) {
                                pdfArray = paymentRecodeBean.pdfPath.split(",");
                                rl_button.setVisibility(View.VISIBLE);
                            } else {
                                rl_button.setVisibility(View.GONE);
                            }
                            if (!StringUtil.isEmpty(paymentRecodeBean.receiptQrcode)) {
                                receiptQrcodeArray = paymentRecodeBean.receiptQrcode.split(",");
                            }
                            // The extra apply button shows only when the counts differ. For
                            // example, pdfPath "a,b" and receiptQrcode "x,y,z" give 2 against 3,
                            // so it appears; equal counts hide it.
                            if (!StringUtil.isEmpty(paymentRecodeBean.pdfPath) && !StringUtil.isEmpty(paymentRecodeBean.receiptQrcode)) {
                                if (pdfArray.length == receiptQrcodeArray.length) {
                                    rl_apply_button.setVisibility(View.GONE);
                                } else {
                                    rl_apply_button.setVisibility(View.VISIBLE);
                                }
                            } else {
                                rl_apply_button.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                tv_number.setText(paymentRecodeBean.billNo);
                tv_detail_time.setText(paymentRecodeBean.paymentDate);
                tv_house_msg.setText(paymentRecodeBean.houseName);
                tv_payment_msg.setText(paymentRecodeBean.methodType);
                // amount has to be a numeric string; for example, "100" is shown as "￥100.00".
                tv_pay_money_msg.setText("￥" + df.format(Double.parseDouble(paymentRecodeBean.amount)));
            }

            rl_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty status, "0" or "1" goes through the apply checks below. Status "2"
                    // opens the invoice list in check mode, and any other value does nothing.
                    if (StringUtil.isEmpty(paymentRecodeBean.status) || paymentRecodeBean.status.equals("0") || paymentRecodeBean.status.equals("1")) {

                        String currentTime = DateUtils.getCurrentTime();

                        // billType "5" and "4" are refused with a toast, and no request is sent.
                        if (!StringUtil.isEmpty(paymentRecodeBean.billType) && paymentRecodeBean.billType.equals("5")) {
                            ToastUtil.show(mContext,"押金类费用不能开具电子发票");
                        } else if (!StringUtil.isEmpty(paymentRecodeBean.billType) && paymentRecodeBean.billType.equals("4")) {
                            ToastUtil.show(mContext,"预缴充抵类费用不能开具电子发票");
                        } else {
                            // Refused when DateUtils.getDaySub reports more than 90 days between
                            // the payment date and now; exactly 90 still passes.
                            if (DateUtils.getDaySub(paymentRecodeBean.paymentDate, currentTime) > 90) {
                                ToastUtil.show(mContext,"已超过90天开票有效期");
                            } else {
                                // With no QR code yet, a new one is requested through createCode,
                                // and the answer arrives as reply 1006.
                                if (StringUtil.isEmpty(paymentRecodeBean.receiptQrcode)) {
                                    createCode(paymentRecodeBean.id, paymentRecodeBean);
                                } else {
                                    String[] qrCodeArray = paymentRecodeBean.receiptQrcode.split(",");
                                    // String.split drops trailing empty strings, so "abc,def"
                                    // gives 2 parts and opens the list, while "abc," gives 1 part
                                    // and reaches the comma-stripping branch, which shows "abc".
                                    if (qrCodeArray.length > 1) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("bean", paymentRecodeBean);
                                        bundle.putString("code", "");
                                        bundle.putString("type", "apply");
                                        iChargeRecordView.goToActivity(CheckInvoiceListActivity.class, bundle);
                                    } else {
                                        if (paymentRecodeBean.receiptQrcode.indexOf(",")!=-1){
                                            String code = paymentRecodeBean.receiptQrcode.replace(",","");
                                            iChargeRecordView.ShowCodeWindow(code, "");
                                        }else {
                                            iChargeRecordView.ShowCodeWindow(paymentRecodeBean.receiptQrcode, "");
                                        }

                                    }
                                }
                            }
                        }

                    } else if (!StringUtil.isEmpty(paymentRecodeBean.status) && paymentRecodeBean.status.equals("2")) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", paymentRecodeBean);
                        bundle.putString("code", "");
                        bundle.putString("type", "check");
                        iChargeRecordView.goToActivity(CheckInvoiceListActivity.class, bundle);
                    }
                }
            });

            // The extra button always opens the invoice list in apply mode for this row's record.
            rl_apply_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", paymentRecodeBean);
                    bundle.putString("code", "");
                    bundle.putString("type", "apply");
                    iChargeRecordView.goToActivity(CheckInvoiceListActivity.class, bundle);
                }
            });
            // Rows are added in list order, so the server's sort order is kept on screen.
            content.addView(view);
        }
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only invoice request 1006 shows the blocking progress dialog. List loads rely on the
        // refresh view's own indicator.
        if (id == 1006){
            iChargeRecordView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Both refresh animations are stopped after every request, whatever its id.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        if (id == 1006){
            iChargeRecordView.onRequestEnd();
        }
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);

        // The 1005 reply is a raw JSON string. An empty or missing dataList leaves the rows on
        // screen unchanged.
        if (responseBean.getId() == 1005) {
            String string = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(string)){
                Type type = new TypeToken<PaymentRecodeBean>() {}.getType();
                PaymentRecodeBean paymentRecodeBean = new Gson().fromJson(string, type);
                List<PaymentRecodeBean.DataList> dataLists = paymentRecodeBean.dataList;
                if (dataLists != null && dataLists.size() > 0) {
                    // strCur, set by the refresh listener before the request, decides between
                    // replacing and appending.
                    if (strCur == 1) {
                        updateData(dataLists);
                    } else {
                        loadMoreData(dataLists);
                    }
                }
            }
        } else if (responseBean.getId() == 1006) {
            if (!StringUtil.isEmpty(responseBean.getBean().toString())) {
                try {
                    JSONObject jsonObject = new JSONObject((String) responseBean.getBean());

                    // A resultCode of "00000" is the success case. Any other code shows
                    // resultMessage as a message.
                    String resultCode = jsonObject.optString("resultCode");
                    String resultMessage = jsonObject.optString("resultMessage");
                    if (resultCode.equals("00000")) {
                        // On success the code text comes from resultMessage. Text with a comma
                        // opens the invoice list with that code and the stored record; otherwise a
                        // single QR popup is shown.
                        String code = jsonObject.optString("resultMessage");
                        if (!StringUtil.isEmpty(code)) {
                            if (code.indexOf(",") != -1) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bean", paymentRecodeBean);
                                bundle.putString("code", code);
                                bundle.putString("type", "apply");
                                iChargeRecordView.goToActivity(CheckInvoiceListActivity.class, bundle);
                            } else {
                                iChargeRecordView.ShowCodeWindow(code,"");
                            }
                        }
                    } else {
                            iChargeRecordView.showMessage(resultMessage);
                        }
                } catch (JSONException e) {
                    // Unparseable reply JSON is only logged, and the user sees no change.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        if (errorBean != null && StringUtil.isEmpty(errorBean.getErrorMessage().toString())){
            ToastUtil.show(mContext,errorBean.getErrorMessage().toString());
        }
        // The refresh animations and the progress dialog are closed on failure, for every request
        // id.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();

        iChargeRecordView.onRequestEnd();
        if (id == 1006){
            iChargeRecordView.onRequestEnd();
        }

        if (errorBean != null) {
            ToastUtil.show(mContext,errorBean.getErrorMessage().toString());
        }
    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int id) {

    }
}

/*
 * Builds one row per electronic invoice inside the supplied LinearLayout and sends each row's
 * button to a callback on the view. The type passed in picks the source. For "apply" the rows come
 * from the record's receiptQrcode, or from the code passed in when that is empty. For "check" they
 * come from pdfPath. Each source is a comma-separated string split into one url per row.
 * initXrfreshView must run before loadInvoice, because loadInvoice stops the refresh on the stored
 * XRefreshView. The reply to GET request 1005 either opens the code window with the returned url
 * or shows the server's error message.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.HttpRespon;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Method;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ResponseBean;
import com.cn.zendalio.cyberwayframework2_0.classes.config.AppBaseConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.http.bean.Parameter;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICheckInvoiceListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PaymentRecodeBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICheckInvoiceListPresener;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInvoiceListPresenter extends BasePresenterCompl implements ICheckInvoiceListPresener {
    private Context context;
    private LinearLayout mLinearLayout;
    private String type;
    private PaymentRecodeBean.DataList paymentRecodeBean;
    private ICheckInvoiceListView iCheckInvoiceListView;
    private String code;
    private XRefreshView xRefreshView;
    private int strCur;
    /**
     * Endpoint path for request 1005, sent as a GET. The same id is passed to getParameter in
     * createCode and checked in onCall.
     */
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    private String sendrequest = "/cyberway-property-finance/api/eleInvoiceApp/sendRequest";
    public CheckInvoiceListPresenter(Context context,
                                     LinearLayout mLinearLayout,
                                     ICheckInvoiceListView iCheckInvoiceListView,
                                     PaymentRecodeBean.DataList paymentRecodeBean,
                                     String type,
                                     String code) {
        this.context = context;
        this.mLinearLayout = mLinearLayout;
        this.iCheckInvoiceListView = iCheckInvoiceListView;
        this.paymentRecodeBean = paymentRecodeBean;
        this.type = type;
        this.code = code;
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iCheckInvoiceListView.onRequestStart(true);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Only request 1005 is handled here. The bean is treated as a raw JSON string whose
        // "error" object carries err_code and err_msg.
        if(responseBean.getId() == 1005){
            if(!StringUtil.isEmpty(responseBean.getBean().toString()) ){
                try {
                    JSONObject object = new JSONObject((String) responseBean.getBean());
                    JSONObject object2 = object.optJSONObject("error");
                    String code = object2.optString("err_code");
                    String msg = object2.optString("err_msg");
                    // err_code "0" means success: the url in "obj" opens the code window with an
                    // empty mode string, the same mode createInvoice uses. Any other code shows
                    // err_msg as it was sent.
                    if(code.equals("0")){
                        String url = object.optString("obj");
                        iCheckInvoiceListView.ShowCodeWindow(url,"");
                    }else{
                        iCheckInvoiceListView.showMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Matches onBefore, so the view's request-start state is closed again once the request
     * finishes.
     */
    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        iCheckInvoiceListView.onRequestEnd();
    }

    @Override
    public void onFalue(int reqCode, ErrorBean errorBean) {
        super.onFalue(reqCode, errorBean);
    }

    /**
     * Both pull-down refresh and load-more rebuild the whole list from the same fields. Pull-load
     * is turned off in initXrfreshView, so in practice refresh is the path that reaches here.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            loadInvoice();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            loadInvoice();
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Stored first because loadInvoice calls stopRefresh on it. After that, only pull-down
        // refresh is enabled, a refresh is started and the reload listener is attached.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.startRefresh();
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void loadInvoice() {
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        mLinearLayout.removeAllViews();
        // num starts at 1 and listCode is a one-slot array, so one row is built even when no
        // source string is set; that row's url is then null.
        int num = 1;
        String[] listCode = new String[1];
        // Example: receiptQrcode "a,b,c" gives three rows with urls a, b and c, while "a" alone
        // gives one row. The constructor code is used only when receiptQrcode is empty.
        if(type.equals("apply")){
            if(!StringUtil.isEmpty(paymentRecodeBean.receiptQrcode)){
                if(paymentRecodeBean.receiptQrcode.indexOf(",") != -1){
                    listCode = paymentRecodeBean.receiptQrcode.split(",");
                    num = listCode.length;
                }else{
                    listCode = new String[1];
                    listCode[0] = paymentRecodeBean.receiptQrcode;
                }
            }else{
                if(!StringUtil.isEmpty(code)){
                    if(code.indexOf(",") != -1){
                        listCode = code.split(",");
                        num = listCode.length;
                    }else{
                        listCode[0] = code;
                    }
                }
            }
        }else if(type.equals("check")){
            if(!StringUtil.isEmpty(paymentRecodeBean.pdfPath)){
                if(paymentRecodeBean.pdfPath.indexOf(",") != -1){
                    listCode = paymentRecodeBean.pdfPath.split(",");
                    num = listCode.length;
                }else{
                    listCode = new String[1];
                    listCode[0] = paymentRecodeBean.pdfPath;
                }
            }
        }
        for(int i = 0; i < num; i++){
            View v = LayoutInflater.from(context).inflate(R.layout.list_invoice_item,null);
            TextView tv_invoice = v.findViewById(R.id.tv_invoice);
            RelativeLayout rl_button = v.findViewById(R.id.rl_button);
            TextView btn_commit = v.findViewById(R.id.btn_commit);
            // Rows are labelled by their 1-based position. Each click handler captures its own
            // url, so the handler opens that row's entry.
            tv_invoice.setText("第" + (i+1) + "张发票");
            String url = listCode[i];
            if(type.equals("apply")){
                btn_commit.setText("申请电子发票");
                rl_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createInvoice(paymentRecodeBean,url);
                    }
                });
            }else if(type.equals("check")){
                btn_commit.setText("查看电子发票");
                rl_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInvoice(paymentRecodeBean,url);
                    }
                });
            }
            mLinearLayout.addView(v);
            // stopRefresh runs once per row, so the refresh indicator ends after the first row is
            // added and later calls repeat it.
            xRefreshView.stopRefresh();
        }
    }

    /**
     * The url argument is what gets shown. item.pdfPath only has to be non-empty for the window to
     * open.
     */
    public void showInvoice(PaymentRecodeBean.DataList item,String url){
        if(!StringUtil.isEmpty(item.pdfPath)){
            iCheckInvoiceListView.ShowCodeWindow(url,"check");
        }
    }

    /**
     * A record with a receiptQrcode opens the url at once. Otherwise status "1" shows a message
     * instead. Any other status opens the window only when a constructor code was supplied, and
     * does nothing otherwise.
     */
    public void createInvoice(PaymentRecodeBean.DataList item,String url){
        if(!StringUtil.isEmpty(item.receiptQrcode)){
            iCheckInvoiceListView.ShowCodeWindow(url,"");
        }else{
            if(item.status.equals("1")){
                iCheckInvoiceListView.showMessage("开票中");
            }else{
                if(!StringUtil.isEmpty(code)){
                    iCheckInvoiceListView.ShowCodeWindow(url,"");
                }
            }
        }
    }

    /**
     * Sends request 1005 with the standard headers and the given id as receivedId. The reply is
     * handled in onCall.
     */
    private void createCode(String invoiceId) {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("receivedId", invoiceId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Empty, so errors reported through this hook show nothing.
     */
    @Override
    public void showErrorMsg(int reqCode, ErrorBean error) {

    }

    @Override
    public void showEmptyView(int type) {

    }
}

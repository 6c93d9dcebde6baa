/*
 * Runs the repair work order detail screen: it fetches the order detail, sends urge and cancel
 * requests, and passes the results to IRepairDetailView. Each request is built with getParameter
 * using an id that matches the @Id on one of the URL fields, gets headers from AddRequestHeader,
 * and is run by OKHttpImple. Results come back through onBefore, onCall or onFalue, and onAfter,
 * and onCall branches on the same ids. Cancelling starts in showCancelOrderDialog, which collects
 * a reason in a bottom dialog before the private cancelOrder request is sent.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IRepairDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MyWordOrderDetail;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IRepairDetailPresenter;

import java.lang.reflect.Type;

public class RepairDetailPresenter extends BasePresenterCompl implements IRepairDetailPresenter {

    /**
     * The view that gets parsed detail data, messages, the loading start and end calls, and the
     * back navigation.
     */
    IRepairDetailView iRepairDetailView;

    /**
     * Cached cancel dialog; both of its buttons dismiss it and set this back to null, so the next
     * showCancelOrderDialog builds a fresh one.
     */
    private Dialog cancelOrderDialog;

    /**
     * Used to inflate the dialog layout, create the Dialog and read the screen width.
     */
    private Context context;

    public RepairDetailPresenter(IRepairDetailView iRepairDetailView, Context context) {
        this.iRepairDetailView = iRepairDetailView;
        this.context = context;
    }

    /**
     * Id 300013 pairs this detail URL with getRepairDetail and with the detail branch in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300013)
    @Method(AppBaseConfig.Method.GET)
    private String get_repair_detail = "/cyberway-property-maintain/api/maintainApp/getMaintainFormDetailApp";

    /**
     * Id 1006 belongs to urgeOrder; onCall has no branch for it, so a successful urge only runs
     * the base handling and the loading callbacks.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String urgeOrder = "/maintainApp/urgeOrder";

    /**
     * Id 1007 is the cancel request; its success branch in onCall shows a message and closes the
     * screen.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1007)
    @Method(AppBaseConfig.Method.POST)
    private String cancelOrder = "/cyberway-property-maintain/api/maintainApp/maintainFormCancel";

    /**
     * 获取详细信息
     * @param formId
     */
    @Override
    public void getRepairDetail(String formId) {
        // The response to this request is parsed into MyWordOrderDetail in onCall.
        Parameter parameter = getParameter(300013, this);

        parameter.addBodyParameter("formId",formId);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }

    @Override
    public void urgeOrder(String formId) {
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId",formId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Only reached from the submit button of the cancel dialog, after the reason has passed the
     * empty check; needFeedback is always sent as the text "false".
     */
    private void cancelOrder(String formId, String workReport){
        Parameter parameter = getParameter(1007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId",formId);
        parameter.addBodyParameter("workReport",workReport);
        parameter.addBodyParameter("needFeedback","false");

        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // The payload is turned into text before the id check; the detail branch expects it to
        // hold the JSON of one MyWordOrderDetail.
        String response = bean.getBean().toString();

        if (bean.getId() == 300013) {
            // An empty response skips parsing, so the view keeps whatever it showed before.
            if (!StringUtil.isEmpty(response)) {
                Type entityType = new TypeToken<MyWordOrderDetail>() {
                }.getType();
                MyWordOrderDetail MyWordOrderDetail = new Gson().fromJson(response, (Type) entityType);
                // initData is called only when Gson produced an object.
                if (MyWordOrderDetail != null) {
                    iRepairDetailView.initData(MyWordOrderDetail);
                }
            }
        } else if (bean.getId() == 1007) {
            // After a successful cancel the message is shown, then back() leaves the detail
            // screen.
            iRepairDetailView.showErroeMsg("撤销成功");
            iRepairDetailView.back();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);

        // The error message is shown only when an ErrorBean is supplied; a null bean produces no
        // message.
        if (bean != null) {
            iRepairDetailView.showErroeMsg(bean.getErrorMessage());
        }

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Every request id shows the loading state here; onAfter ends it.
        iRepairDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iRepairDetailView.onRequestEnd();
    }

    @Override
    public void showCancelOrderDialog(final String orderId) {
        // A new view is inflated on every call, but it is only attached when the dialog is being
        // created.
        View view = LayoutInflater.from(context).inflate(R.layout.item_return_order, null);

        if (cancelOrderDialog == null) {
            cancelOrderDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cancelOrderDialog.setContentView(view, params);
            cancelOrderDialog.setCanceledOnTouchOutside(true);

            // Views are found through the dialog, which works only after setContentView has
            // attached the inflated layout.
            final EditText comment_content = (EditText) cancelOrderDialog.findViewById(R.id.comment_content_edt);
            comment_content.setHint("请输入撤单原因～");

            final TextView backTv = (TextView) cancelOrderDialog.findViewById(R.id.back_tv);

            final TextView titleTv = (TextView) cancelOrderDialog.findViewById(R.id.title_tv);
            titleTv.setText("撤单原因");

            backTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancelOrderDialog != null){
                        cancelOrderDialog.dismiss();
                        cancelOrderDialog = null;
                    }
                }
            });

            TextView submitTv = (TextView) cancelOrderDialog.findViewById(R.id.submit_tv);
            submitTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before validation, so an empty reason closes it and
                    // shows a prompt; the user must open it again to retry.
                    if (cancelOrderDialog != null) {
                        cancelOrderDialog.dismiss();
                        cancelOrderDialog = null;
                    }

                    // Trimmed so that input made only of spaces becomes empty text before the
                    // check.
                    String comment = comment_content.getText().toString().trim();
                    if (StringUtil.isEmpty(comment)) {
                        iRepairDetailView.showErroeMsg("请输入撤单原因");
                    } else {
                        cancelOrder(orderId, comment);
                    }

                }
            });

            // The window is stretched to the full screen width and anchored to the bottom, so the
            // dialog appears as a bottom sheet.
            final Window window = cancelOrderDialog.getWindow();
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ScreenUtils.getScreenWidth(context);
            attributes.gravity = Gravity.BOTTOM ;
            window.setAttributes(attributes);
        }

        cancelOrderDialog.show();
    }

}

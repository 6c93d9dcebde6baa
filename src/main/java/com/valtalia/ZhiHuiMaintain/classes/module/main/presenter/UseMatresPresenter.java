/*
 * Loads a work form's cost breakdown, lists its material and labour rows with editable counts,
 * keeps a running total, and submits the counts. initView must run before the fee reply arrives,
 * because onCall builds rows with the inflater and layouts it stores. getFeeList sends request
 * 2000017; its reply fills parallel per-row arrays (id, count, line total) and attaches watchers
 * that update them and call total(). changeMatresList turns those arrays into comma-joined strings
 * through updateDataSet and sends request 2000027; on success the view broadcasts a refresh and
 * the activity closes.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ArithUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.UseMatersActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IUseMatresView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.FeeOrder;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IUseMatresPresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UseMatresPresenter extends BasePresenterCompl implements IUseMatresPresenter {

    /**
     * Id 2000017 links this POST path to getFeeList and to the first branch of onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(2000017)
    private String getWorkerFeeList = "/cyberway-property-maintain/api/maintainApp/formCost";
    /**
     * Id 2000027 links this POST path to changeMatresList and to the second branch of onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(2000027)
    private String changeMatresList = "/cyberway-property-maintain/api/maintainApp/changeUsedMateriel";

    /**
     * These views are set only by initView; content_lv holds material rows and ll_hour holds
     * labour rows, while ll_maters_fee and ll_hour_fee are the sections made visible when those
     * lists are non-empty.
     */
    public Context context;
    LayoutInflater inflater;
    LinearLayout content_lv;
    LinearLayout ll_hour;
    LinearLayout ll_hour_fee;
    LinearLayout ll_maters_fee;

    public IUseMatresView iUseMatresView;
    /**
     * Formats amounts with exactly two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Material rows use three arrays indexed by row position; counts and line totals are kept as
     * text and parsed back when used.
     */
    private String[] numArrayList;
    private String[] itemTotal;
    private String[] idArrayList;
    /**
     * These two strings hold the comma-joined material ids and counts that updateDataSet builds
     * for submission.
     */
    String workerIdArray = "";
    String performanceArray = "";

    /**
     * Labour rows use the same layout of position-indexed arrays and comma-joined strings as the
     * material rows.
     */
    private String[] payIdArrayList;
    private String[] payNumArrayList;
    private String[] payItemTotal;
    String workPayIdArray = "";
    String workPayNumArray = "";

    public UseMatresPresenter(IUseMatresView iUseMatresView) {
        this.iUseMatresView = iUseMatresView;
    }


    @Override
    public void initView(Context context,
                         LinearLayout content_lv,
                         LinearLayout ll_hour,
                         LinearLayout ll_hour_fee,
                         LinearLayout ll_maters_fee) {
        this.context = context;
        this.content_lv = content_lv;
        this.ll_hour = ll_hour;
        this.ll_hour_fee = ll_hour_fee;
        this.ll_maters_fee = ll_maters_fee;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getFeeList(String id) {
        Parameter parameter = getParameter(2000017, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", id);
        // strCur and strSize are sent as the strings "1" and "10".
        parameter.addBodyParameter("strCur", "1");
        parameter.addBodyParameter("strSize", 10 + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void changeMatresList(String id) {
        Parameter parameter = getParameter(2000027, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        // The joined strings are rebuilt from the current arrays first, so counts edited since the
        // fee list loaded are included.
        updateDataSet();
        // An id list and its count list are sent only as a pair, when both are non-empty; if no
        // rows were loaded, only "id" goes out.
        if (!StringUtil.isEmpty(workerIdArray) && !StringUtil.isEmpty(performanceArray)) {
            parameter.addBodyParameter("formMaterielIdArray", workerIdArray);
            parameter.addBodyParameter("formMaterielNumArray", performanceArray);
        }
        if (!StringUtil.isEmpty(workPayIdArray) && !StringUtil.isEmpty(workPayNumArray)) {
            parameter.addBodyParameter("formItemIdArray", workPayIdArray);
            parameter.addBodyParameter("formItemNumArray", workPayNumArray);
        }
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        iUseMatresView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        // The loading state is switched on here and off in onAfter.
        iUseMatresView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        iUseMatresView.onRequestEnd(context);
    }

    @Override
    public void loginTimeOut(int requestId) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        if (response.getId() == 2000017) {
            // The response body is cast to String, so this branch expects the framework to deliver
            // text.
            String result = (String) response.getBean();
            if (StringUtil.isEmpty(result)) {
                return;
            }
            Gson gson = new Gson();
            FeeOrder feeOrder = gson.fromJson(result,
                    new TypeToken<FeeOrder>() {
                    }.getType());
            if (feeOrder != null) {
                // The call-out charge is shown on its own; the total shown next is ArithUtil.sub
                // of allCost and that charge.
                iUseMatresView.updateCallOutCharge(feeOrder.getCallOutCharge() + "");
                double totalFee = ArithUtil.sub(Double.valueOf(feeOrder.getAllCost()), Double.valueOf(feeOrder.getCallOutCharge()));
                iUseMatresView.updateTotalFee(totalFee + "");
                // Each section is rebuilt only when its list is non-empty; otherwise its arrays
                // keep whatever they held before, or stay null.
                if (feeOrder.getMaiterialCostList() != null && feeOrder.getMaiterialCostList().size() > 0) {
                    ll_maters_fee.setVisibility(View.VISIBLE);
                    createPersonListView(content_lv, feeOrder.getMaiterialCostList(), feeOrder.getAllCost());
                }
                if (feeOrder.getMaintainItemList() != null && feeOrder.getMaintainItemList().size() > 0) {
                    ll_hour_fee.setVisibility(View.VISIBLE);
                    createWorkPayListView(feeOrder.getMaintainItemList(), feeOrder.getAllCost());
                }
            }
        } else if (response.getId() == 2000027) {
            iUseMatresView.sendRefreshBroadCastReceiver();
            ((UseMatersActivity)iUseMatresView).finish();
        }
    }

    private void createPersonListView(LinearLayout contentLv, ArrayList<FeeOrder.ItemCost> itemArrayList, String summary) {
        // The container is cleared and the arrays are reallocated, so a second load replaces the
        // rows instead of adding to them.
        contentLv.setVisibility(View.VISIBLE);
        contentLv.removeAllViews();
        idArrayList = new String[itemArrayList.size()];
        numArrayList = new String[itemArrayList.size()];
        itemTotal = new String[itemArrayList.size()];
        for (int i = 0; i < itemArrayList.size(); i++) {
            // A final copy of the index lets each row's listeners update the entry for that row.
            final int selectPosition = i;
            View item = inflater.inflate(R.layout.use_material_item, null);
            TextView item_num = (TextView) item.findViewById(R.id.item_num);
            TextView price = (TextView) item.findViewById(R.id.price);
            TextView add = (TextView) item.findViewById(R.id.bt_add);
            TextView del = (TextView) item.findViewById(R.id.bt_del);
            EditText num = (EditText) item.findViewById(R.id.num);
            TextView item_price = (TextView) item.findViewById(R.id.item_price);
            final FeeOrder.ItemCost itemCost = itemArrayList.get(i);
            item_num.setText(itemCost.getName());
            // Double.valueOf needs numeric price text; "12.5" shows as "12.50元".
            price.setText(df.format(Double.valueOf(itemCost.getPrice())) + "元");
            // The count is set before the TextWatcher is attached, so filling the row does not
            // trigger total().
            num.setText(itemCost.getNum());
            double total = ArithUtil.mul(Double.valueOf(itemCost.getNum()), Double.valueOf(itemCost.getPrice()));
            item_price.setText(df.format(total) + "元");
            itemTotal[i] = total + "";
            idArrayList[i] = itemCost.getFormMaterialId();
            numArrayList[i] = itemCost.getNum();
            // The plus button reads the count from numArrayList, which the watcher keeps in sync
            // with the field, so that text must be a whole number. It raises the count only up to
            // getRequestNum(): with a limit of 3 and a count of 3, the next value 4 is refused and
            // a toast is shown.
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int number = Integer.valueOf(numArrayList[selectPosition]);
                    number++;
                    if(itemCost.getRequestNum() >= number){
                        num.setText(number + "");
                    }else{
                        ToastUtil.show(context,"已达到最大领用数量");
                    }
                }
            });
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The minus button only lowers positive counts, so the button never takes the
                    // count below zero.
                    if(Integer.valueOf(numArrayList[selectPosition] ) > 0){
                        int number = Integer.valueOf(numArrayList[selectPosition]);
                        number--;
                        num.setText(number + "");
                    }
                }
            });
            // Setting the field text from the buttons fires this watcher, which updates the arrays
            // and totals in one place.
            num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().trim().length() > 0) {
                        numArrayList[selectPosition] = s.toString().trim();
                        // The local itemTotal hides the field of the same name, so the array is
                        // reached through UseMatresPresenter.this.
                        double itemTotal = ArithUtil.mul(Double.valueOf(s.toString().trim()), Double.valueOf(itemCost.getPrice()));
                        UseMatresPresenter.this.itemTotal[selectPosition] = itemTotal + "";
                        // 刷新价格
                        total();
                        item_price.setText(df.format(itemTotal) + "元");
                    }else{
                        numArrayList[selectPosition] = "0";
                        // Here itemTotal means the array field again, because the local double
                        // exists only inside the if branch.
                        itemTotal[selectPosition] = "0";
                        // 刷新价格
                        total();
                        item_price.setText("0.00元");
                    }
                }
            });

            // Rows are added in list order, so a row's index in the container matches its index in
            // the arrays.
            contentLv.addView(item);
        }
    }

    /**
     * Adds every material and labour line total and shows the sum; a section that never loaded is
     * null and is skipped. For example, {"20.0","5.0"} and {"30.0"} give 55.0, shown as "55.0".
     * The call-out charge is not part of this sum.
     */
    private void total() {
        double total = 0;
        if (itemTotal != null) {
            for (int i = 0; i < itemTotal.length; i++) {
                total = ArithUtil.add(total, Double.valueOf(itemTotal[i]));
            }
        }
        if (payItemTotal != null) {
            for (int i = 0; i < payItemTotal.length; i++) {
                total = ArithUtil.add(total, Double.valueOf(payItemTotal[i]));
            }
        }
        iUseMatresView.updateTotalFee(total + "");
    }

    /**
     * Appends each id followed by a comma to the existing string, so the string must be cleared
     * first, as updateDataSet does; the trailing comma is dropped only when the joined text is
     * longer than two characters.
     */
    public void getIdListString() {
        if (idArrayList == null || idArrayList.length <= 0) {
            return;
        }
        for (String val : idArrayList) {
            workerIdArray += val + ",";
        }
        if (workerIdArray.length() > 2) {
            workerIdArray = workerIdArray.substring(0, workerIdArray.length() - 1);
        }
    }

    /**
     * Joins counts the same way and drops any trailing comma, e.g. {"2","0"} becomes "2,0".
     */
    public void getNumListString() {
        if (numArrayList == null || numArrayList.length <= 0) {
            return;
        }
        for (String val : numArrayList) {
            performanceArray += val + ",";
        }
        if (performanceArray.length() > 0) {
            performanceArray = performanceArray.substring(0, performanceArray.length() - 1);
        }
    }

    /**
     * Joins labour ids with the same rule as getIdListString: the trailing comma is dropped only
     * above two characters.
     */
    public void getPayIdListString() {
        if (payIdArrayList == null || payIdArrayList.length <= 0) {
            return;
        }
        for (String val : payIdArrayList) {
            workPayIdArray += val + ",";
        }
        if (workPayIdArray.length() > 2) {
            workPayIdArray = workPayIdArray.substring(0, workPayIdArray.length() - 1);
        }
    }

    /**
     * Joins labour counts with the same rule as getNumListString.
     */
    public void getPayNumListString() {
        if (payNumArrayList == null || payNumArrayList.length <= 0) {
            return;
        }
        for (String val : payNumArrayList) {
            workPayNumArray += val + ",";
        }
        if (workPayNumArray.length() > 0) {
            workPayNumArray = workPayNumArray.substring(0, workPayNumArray.length() - 1);
        }
    }

    /**
     * Clearing all four strings before rebuilding is needed because the join methods append to
     * what is already there.
     */
    public void updateDataSet() {
        workPayIdArray = "";
        workPayNumArray = "";
        workerIdArray = "";
        performanceArray = "";

        getIdListString();
        getNumListString();

        getPayIdListString();
        getPayNumListString();
    }


    private void createWorkPayListView(ArrayList<FeeOrder.MaintainItemList> subMaintains, String summary) {
        ll_hour.setVisibility(View.VISIBLE);
        ll_hour.removeAllViews();
        // The labour rows rebuild their own three arrays, which total() and updateDataSet read
        // alongside the material arrays.
        payIdArrayList = new String[subMaintains.size()];
        payNumArrayList = new String[subMaintains.size()];
        payItemTotal = new String[subMaintains.size()];
        for (int i = 0; i < subMaintains.size(); i++) {
            final int selectPosition = i;
            View item = inflater.inflate(R.layout.edt_work_pay_item, null);
            TextView item_num = (TextView) item.findViewById(R.id.item_num);
            TextView price = (TextView) item.findViewById(R.id.price);
            TextView add = (TextView) item.findViewById(R.id.bt_add);
            TextView del = (TextView) item.findViewById(R.id.bt_del);
            EditText num = (EditText) item.findViewById(R.id.num);
            TextView item_price = (TextView) item.findViewById(R.id.item_price);
            final FeeOrder.MaintainItemList bean = subMaintains.get(i);

            // The line total stored in payItemTotal is workPay × workNum, but the row label shows
            // getWorkMoney.
            double total = ArithUtil.mul(Double.valueOf(bean.getWorkPay()), Double.valueOf(bean.getWorkNum()));
            price.setText(df.format(Double.valueOf(bean.getWorkPay())) + "元");
            num.setText(bean.getWorkNum() + "");
            // The count field and both buttons are set to GONE, so the listeners below are
            // attached to hidden views.
            num.setVisibility(View.GONE);
            add.setVisibility(View.GONE);
            del.setVisibility(View.GONE);
            item_num.setText(bean.getName());
            item_price.setText(df.format(Double.valueOf(bean.getWorkMoney())) + "元");
            payItemTotal[i] = total + "";
            payIdArrayList[i] = bean.getId();
            payNumArrayList[i] = bean.getWorkNum() + "";
            // These listeners mirror the material rows, except that the plus button has no upper
            // limit.
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int number = Integer.valueOf(payNumArrayList[selectPosition]);
                    number++;
                    num.setText(number + "");
                }
            });
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Integer.valueOf(payNumArrayList[selectPosition] ) > 0){
                        int number = Integer.valueOf(payNumArrayList[selectPosition]);
                        number--;
                        num.setText(number + "");
                    }
                }
            });
            num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same update as the material watcher: blank text counts as 0, and each change
                    // refreshes the combined total.
                    if (s.toString().trim().length() > 0) {
                        payNumArrayList[selectPosition] = s.toString().trim();
                        double itemTotal = ArithUtil.mul(Double.valueOf(s.toString().trim()), Double.valueOf(bean.getWorkPay()));
                        payItemTotal[selectPosition] = itemTotal + "";
                        // 刷新价格
                        total();
                        item_price.setText(df.format(itemTotal) + "元");
                    }else{
                        payNumArrayList[selectPosition] = "0";
                        payItemTotal[selectPosition] = "0";
                        // 刷新价格
                        total();
                        item_price.setText("0.00元");
                    }
                }
            });
            ll_hour.addView(item);
        }
    }
}

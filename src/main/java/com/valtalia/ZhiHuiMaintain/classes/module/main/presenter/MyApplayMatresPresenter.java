/*
 * Drives a screen that browses material categories and paged material lists, builds one row view
 * per material inside a LinearLayout, and keeps the user's picks as JSON in shared preferences.
 * Each request goes out through getParameter with a numeric id that matches an annotated path
 * field. Replies come back through onBefore, onCall, onFalue and onAfter, which branch on that
 * same id. initXrfreshView must run before any list reply arrives, because row building uses the
 * context, container and inflater it stores. Tapping a row's add icon adds or increments a stored
 * pick, then recomputes the totals and pushes them to the activity, and requestMatresList submits
 * the picks and finishes the activity on success.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.IPresenter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ArithUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.MyApplayMatresActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IManageListView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMyApplayMatresView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MatresCategoryBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MatresListModel;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MySelectWlBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMyApplayMatresPresenter;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyApplayMatresPresenter extends BasePresenterCompl implements IMyApplayMatresPresenter {

    public IMyApplayMatresView iMyApplayMatresView;
    public IManageListView mIManageListView;

    /**
     * Path for request id 2000023, the category load; onBefore and onCall check for the same id to
     * route its callbacks.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000023)
    @Method(AppBaseConfig.Method.POST)
    private String getMaternialCategoryList = "/cyberway-property-stock/api/stockApp/materialCategoryList";

    /**
     * Path for request id 2000024, the paged material list that fills the row container.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000024)
    @Method(AppBaseConfig.Method.POST)
    private String getMatresList = "/cyberway-property-stock/api/stockApp/materialList";


    /**
     * Page number and size of the latest list request; onCall reads currentPage to decide whether
     * a reply replaces the rows (page 1) or appends them.
     */
    private int currentPage = 1;
    private int currentPageSize = 10;

    /**
     * Not final, because requestMatresList rewrites it with a query string before each submit.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(2000025)
    @Method(AppBaseConfig.Method.POST)
    private String requestMatresList = "/cyberway-property-maintain/api/maintainApp/saveFormMaterial";

    LinearLayout content;
    Context context;
    LayoutInflater inflater;
    ListView lvw_list;
    /**
     * Rows currently shown; a first-page reply replaces this reference with the reply list, and
     * later pages append into it.
     */
    ArrayList<MatresListModel.MaterialList> maternialList = new ArrayList<>();
    /**
     * Renders prices with exactly two decimals, e.g. a price of "12.5" is shown as "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Set through jumpType; it picks the flag passed to sendRefreshBroadCastReceiver after a
     * successful submit.
     */
    boolean isFromWl;

    public MyApplayMatresPresenter(IMyApplayMatresView iMyApplayMatresView) {
        super();
        this.iMyApplayMatresView = iMyApplayMatresView;
    }

    @Override
    public void getMyApplayMatresList() {
        // The category request carries only the added headers and no body fields.
        Parameter parameter = getParameter(2000023, this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void getMatresList(int currentPage, int currentPageSize, String strUseId, String strFormId, String strMatresName) {
        Parameter parameter = getParameter(2000024, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Page and size are sent as strings, and categoryId and formId are always sent; the name
        // filter is added only when it is non-empty, so an empty search lists the whole category.
        parameter.addBodyParameter("strCur", currentPage + "");
        parameter.addBodyParameter("strSize", currentPageSize + "");
        parameter.addBodyParameter("categoryId", strUseId);
        parameter.addBodyParameter("formId", strFormId);
        if (!StringUtil.isEmpty(strMatresName)) {
            parameter.addBodyParameter("name", strMatresName);
        }

        // Stored before execute so the reply handler compares against the page this request asked
        // for; a second call before the first reply arrives overwrites these values.
        this.currentPage = currentPage;
        this.currentPageSize = currentPageSize;
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void requestMatresList(String strFormId, String matres, String strNum) {

        // This reassigns the field, so any earlier query string is dropped and the new one is
        // appended onto the bare path.
        requestMatresList = requestMatresList.split("\\?")[0] + "?formId=" + strFormId + "&stockIds=" + matres + "&useNums=" + strNum;
        Parameter parameter = getParameter(2000025, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The body is the literal "1"; the form id, stock ids and quantities travel in the query
        // string built above.
        parameter.setContent("1");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Category loads pass true to onRequestStart and list loads pass false; the submit request
        // (2000025) gets no start callback here.
        if (id == 2000023) {
            iMyApplayMatresView.onRequestStart(true);
        } else if (id == 2000024) {
            iMyApplayMatresView.onRequestStart(false);
        }

    }

    @Override
    public void initXrfreshView(Context context, LinearLayout content) {
        this.context = context;
        this.content = content;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void jumpType(boolean isFromWl) {
        // Only records the flag; it takes effect when the submit reply arrives in onCall.
        this.isFromWl = isFromWl;
    }

    @Override
    public void onAfter(int id) {
        // Runs for every request id, so onRequestEnd fires after category, list and submit calls
        // alike, whether they succeed or fail.
        super.onAfter(id);
        iMyApplayMatresView.onRequestEnd(context);
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void loginTimeOut(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> call) {
        super.onCall(call);
        if (call.getId() == 2000023) {
            // The body arrives as a raw JSON string and is parsed with Gson; an empty string or an
            // empty category list leaves the view unchanged. This local list shadows the row field
            // of the same name.
            String strMatresList = (String) call.getBean();
            if (!StringUtil.isEmpty(strMatresList)) {
                MatresCategoryBean matresCategoryBean = new Gson().fromJson(strMatresList, new TypeToken<MatresCategoryBean>() {
                }.getType());
                ArrayList<MatresCategoryBean.MaterielCategory> maternialList = matresCategoryBean.getMaterielCategoryList();
                if (maternialList != null && maternialList.size() > 0) {
                    iMyApplayMatresView.initData(maternialList);
                }
            }

        } else if (call.getId() == 2000024) {
            String strMarterilList = (String) call.getBean();
            if (!StringUtil.isEmpty(strMarterilList)) {
                MatresListModel matresListModels = new Gson().fromJson(strMarterilList, new TypeToken<MatresListModel>() {
                }.getType());
                ArrayList<MatresListModel.MaterialList> maternialList = matresListModels.getMaterialList();
                if (maternialList != null && maternialList.size() > 0) {
                    // A page with fewer than 10 items is taken as the last one. The threshold is
                    // fixed at 10 whatever currentPageSize is, e.g. a reply of 7 items turns
                    // load-more off, while exactly 10 keeps it on.
                    if (maternialList.size() < 10) {
                        iMyApplayMatresView.setHasMore(false);
                    } else {
                        iMyApplayMatresView.setHasMore(true);
                    }
                    // Page 1 replaces the shown rows; any later page is appended to them.
                    if (currentPage == 1) {
                        updateDataSet(maternialList);
                    } else {
                        addAll(maternialList);
                    }

                } else {
                    // An empty first page clears all rows; an empty later page only stops paging.
                    if (currentPage == 1) {
                        clearViews();
                    } else {
                        iMyApplayMatresView.setHasMore(false);
                    }
                }

            } else {
                // An empty reply body hides the list whatever page was requested.
                clearViews();
            }
        } else if (call.getId() == 2000025) {
            // Both branches finish the activity by casting the view, so the view must be a
            // MyApplayMatresActivity; only the broadcast flag differs.
            if (isFromWl) {
                iMyApplayMatresView.sendRefreshBroadCastReceiver(true);
                ((MyApplayMatresActivity) iMyApplayMatresView).finish();
            } else {
                iMyApplayMatresView.sendRefreshBroadCastReceiver(false);
                ((MyApplayMatresActivity) iMyApplayMatresView).finish();
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean e) {
        super.onFalue(id, e);
        // Only two exact error strings show a message here, one for a socket failure and one for a
        // timeout; any other failure text shows nothing from this method.
        if (e.getErrorMessage() != null && !StringUtil.isEmpty(e.getErrorMessage())) {
            if (e.getErrorMessage().equals("socket failed: errno 0 (Success)")) {
                iMyApplayMatresView.showMessage("网络异常");
            }
            if (e.getErrorMessage().equals("timeout")) {
                iMyApplayMatresView.showMessage("请求超时");
            }
        }

    }

    public void updateDataSet(ArrayList<MatresListModel.MaterialList> params) {
        // Keeps the reply list object itself as the row list, so a later addAll appends into that
        // same object.
        this.maternialList = params;
        createProListView(content, maternialList);
    }

    public void addAll(ArrayList<MatresListModel.MaterialList> params) {
        maternialList.addAll(params);
        createProListView(content, maternialList);
    }


    @Override
    public void showErrorMsg(int id, ErrorBean e) {
        iMyApplayMatresView.showMessage(e.getErrorMessage());
    }


    /**
     * Rebuilds every row from scratch on each call, so appending a page re-inflates all earlier
     * rows as well.
     */
    private void createProListView(LinearLayout content, ArrayList<MatresListModel.MaterialList> maternialList) {
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        for (int i = 0; i < maternialList.size(); i++) {
            View view = inflater.inflate(R.layout.list_wl_pro_type_item, null);
            TextView typeName = (TextView) view.findViewById(R.id.typeName);
            TextView price_tv = (TextView) view.findViewById(R.id.price_tv);
            TextView warehouseName = (TextView) view.findViewById(R.id.warehouseName);
            TextView num = (TextView) view.findViewById(R.id.num);
            ImageView add_iv = (ImageView) view.findViewById(R.id.add_iv);
            // Captured for each pass of the loop so that every click listener reports its own row
            // index.
            int currentPosition = i;
            final MatresListModel.MaterialList matresBean = maternialList.get(currentPosition);
            typeName.setText(matresBean.getName());
            if (!StringUtil.isEmpty(matresBean.getPriceUnit())) {
                // The price string is parsed to a double and formatted, then the unit is appended
                // when present, e.g. price "3" with unit "/m" shows "3.00/m".
                price_tv.setText(df.format(Double.valueOf(matresBean.getPrice())) + matresBean.getPriceUnit());
            } else {
                price_tv.setText(df.format(Double.valueOf(matresBean.getPrice())) + "");
            }

            // Concatenating with "" converts the value to text before setText.
            warehouseName.setText(matresBean.getWarehouseName() + "");
            if (!StringUtil.isEmpty(matresBean.getUnit())) {
                num.setText(matresBean.getNum() + matresBean.getUnit());
            } else {
                num.setText(matresBean.getNum() + "");
            }

            add_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the row's own material, the tapped view and its index to parseData.
                    parseData(matresBean, v, currentPosition);
                }
            });
            content.addView(view);
        }
        content.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearViews() {
        // Empties and hides the container; onCall uses it for an empty first page or an empty
        // reply body.
        content.removeAllViews();
        content.setVisibility(View.GONE);
    }

    /**
     * Returns the first stored pick whose id equals the material's id, or null for a null or empty
     * list, a null material, or no match. The result is the list element itself, so changing it
     * changes the list that parseData saves afterwards.
     */
    public MySelectWlBean checkRecordIsExist(ArrayList<MySelectWlBean> myselectBean, MatresListModel.MaterialList matresBean) {
        MySelectWlBean recingBean2 = null;
        if (myselectBean == null || myselectBean.size() == 0 || matresBean == null) {
            return null;
        } else {
            for (int i = 0; i < myselectBean.size(); i++) {
                if (matresBean.getId().equals(myselectBean.get(i).getId())) {
                    recingBean2 = myselectBean.get(i);
                    return recingBean2;
                }
            }
            return null;
        }
    }

    /**
     * 添加
     */
    public void parseData(MatresListModel.MaterialList detaileBean, View view, int currentPosition) {
        // Takes one of three paths: nothing stored, stored text that parses to null or an empty
        // list, or a non-empty list. Every path calls add on the view and saveCurrentWorkIdInfo
        // and writes the list back under the same key. A new pick starts at quantity 1, takes max
        // from the material's num, and goes to the front of the list.
        String shoppingInfo = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlData");

        if (!StringUtil.isEmpty(shoppingInfo)) {
            Type type = new TypeToken<ArrayList<MySelectWlBean>>() {
            }.getType();
            ArrayList<MySelectWlBean> mselectDataArray = new Gson().fromJson(shoppingInfo, type);
            if (mselectDataArray != null && mselectDataArray.size() > 0) {
                MySelectWlBean recingBean = null;
                // A matching pick is incremented in place, and no match inserts a new pick at
                // index 0.
                recingBean = checkRecordIsExist(mselectDataArray, detaileBean);
                if (recingBean == null) {
                    iMyApplayMatresView.add(view, currentPosition);
                    MySelectWlBean cureentBean = new MySelectWlBean();
                    cureentBean.setId(detaileBean.getId());
                    cureentBean.setName(detaileBean.getName());
                    cureentBean.setMax(detaileBean.getNum());
                    cureentBean.setStockId(detaileBean.getStockId());
                    cureentBean.setNum(1);
                    // Here the price is concatenated with "" before parsing, while the other two
                    // paths parse it directly.
                    cureentBean.setPrice(Double.parseDouble(detaileBean.getPrice() + ""));
                    cureentBean.setPriceUnit(detaileBean.getPriceUnit());
                    mselectDataArray.add(0, cureentBean);
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", IPresenter.gson.toJson(mselectDataArray));
                    iMyApplayMatresView.saveCurrentWorkIdInfo();
                } else {
                    iMyApplayMatresView.add(view, currentPosition);
                    // Increments the element held inside mselectDataArray, so serializing that
                    // list below stores the new count, e.g. 2 becomes 3; the count is not compared
                    // with max here.
                    recingBean.setNum(recingBean.getNum() + 1);
                    iMyApplayMatresView.saveCurrentWorkIdInfo();
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", IPresenter.gson.toJson(mselectDataArray));
                }
            } else {
                // A stored value that parses to null or an empty list is replaced by a fresh list
                // holding only this pick.
                iMyApplayMatresView.add(view, currentPosition);
                Gson gson = new Gson();
                ArrayList<MySelectWlBean> mselectDataArray2 = new ArrayList<MySelectWlBean>();
                MySelectWlBean mcurrentSelectDataBean = new MySelectWlBean();
                mcurrentSelectDataBean.setId(detaileBean.getId());
                mcurrentSelectDataBean.setMax(detaileBean.getNum());
                mcurrentSelectDataBean.setStockId(detaileBean.getStockId());
                mcurrentSelectDataBean.setName(detaileBean.getName());
                mcurrentSelectDataBean.setNum(1);
                mcurrentSelectDataBean.setPrice(Double.parseDouble(detaileBean.getPrice()));
                mcurrentSelectDataBean.setPriceUnit(detaileBean.getPriceUnit());
                mselectDataArray2.add(0, mcurrentSelectDataBean);
                iMyApplayMatresView.saveCurrentWorkIdInfo();
                SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", gson.toJson(mselectDataArray2));
            }
        } else {
            iMyApplayMatresView.add(view, currentPosition);
            Gson gson = new Gson();
            ArrayList<MySelectWlBean> mselectDataArray = new ArrayList<MySelectWlBean>();
            MySelectWlBean mcurrentSelectDataBean2 = new MySelectWlBean();
            mcurrentSelectDataBean2.setId(detaileBean.getId());
            mcurrentSelectDataBean2.setName(detaileBean.getName());
            mcurrentSelectDataBean2.setMax(detaileBean.getNum());
            mcurrentSelectDataBean2.setStockId(detaileBean.getStockId());
            mcurrentSelectDataBean2.setNum(1);
            mcurrentSelectDataBean2.setPrice(Double.parseDouble(detaileBean.getPrice()));
            mcurrentSelectDataBean2.setPriceUnit(detaileBean.getPriceUnit());
            mselectDataArray.add(0, mcurrentSelectDataBean2);
            iMyApplayMatresView.saveCurrentWorkIdInfo();
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", gson.toJson(mselectDataArray));
        }
        // Re-reads the saved JSON instead of reusing an in-memory list, so the totals reflect
        // exactly what was written on whichever path ran.
        String shoppingInfo1 = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlData");
        Type type = new TypeToken<ArrayList<MySelectWlBean>>() {
        }.getType();
        ArrayList<MySelectWlBean> mselectDataArray2 = new Gson().fromJson(shoppingInfo1, type);
        if (mselectDataArray2 != null) {
            // Passes the number of distinct picks first, then the total quantity and total price
            // strings.
            String[] totalPriceAndNum = getTotalPriceAndNum(mselectDataArray2);
            ((MyApplayMatresActivity) context).updateMatresNum(mselectDataArray2.size(), totalPriceAndNum[0], totalPriceAndNum[1]);
        }
    }

    /**
     * Walks every pick, combining num and price through ArithUtil.mul and accumulating with
     * ArithUtil.add, while summing num as an int. It returns {quantity, price} in that order, e.g.
     * picks with nums 2 and 1 give quantity "3". The price text comes from plain double-to-string,
     * not the two-decimal format used for the rows.
     */
    public String[] getTotalPriceAndNum(ArrayList<MySelectWlBean> selectBean) {
        String totalprice = "";
        double doubleprice = 0;
        String totalnum = "";
        int intnum = 0;
        for (MySelectWlBean mySelectWlBean : selectBean) {
            doubleprice = ArithUtil.add(doubleprice, ArithUtil.mul(mySelectWlBean.getNum(), mySelectWlBean.getPrice()));
            intnum = intnum + mySelectWlBean.getNum();
        }
        totalprice = doubleprice + "";
        totalnum = intnum + "";
        return new String[]{totalnum, totalprice};
    }

    /**
     * 沙盒取购物车列表摘要信息
     */
    @Override
    public void getDefaultShoppingInfo() {
        // When the stored text parses to null, the activity gets 0 picks, an empty quantity string
        // and a price of "0"; otherwise it gets the count and the two totals in the same order
        // parseData uses.
        String shoppingInfo = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences, "spSelectWlData");
        Type type = new TypeToken<ArrayList<MySelectWlBean>>() {
        }.getType();
        ArrayList<MySelectWlBean> mselectDataArray = new Gson().fromJson(shoppingInfo, type);

        if (mselectDataArray != null) {
            String[] totalPriceAndNum = getTotalPriceAndNum(mselectDataArray);

            ((MyApplayMatresActivity) context).updateMatresNum(mselectDataArray.size(), totalPriceAndNum[0], totalPriceAndNum[1]);
        } else {
            ((MyApplayMatresActivity) context).updateMatresNum(0, "", "0");
        }
    }
}

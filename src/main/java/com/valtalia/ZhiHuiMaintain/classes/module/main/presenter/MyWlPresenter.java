/*
 * Shows the materials recorded against one form as a paged list of inflated rows, and lets the
 * user revoke them. initView stores the form id, content layout and refresh view. Pulling down or
 * up calls getWlList with the page counter, and revokeWlList sends a cancel for the form. onCall
 * tells the two replies apart by request id. Cost-list pages replace or extend maiterialList,
 * which createProListView redraws in full, totals and saves to shared preferences in cart form. A
 * revoke reply shows a message and closes the screen.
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.IPresenter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ArithUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IMyWlView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.MySelectWlBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.SelectWlBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IMyWlPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.CustomerFooter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyWlPresenter extends BasePresenterCompl implements IMyWlPresenter {

    @HttpRespon
    @Id(2000026)
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    private String getFormCCostList = "/cyberway-property-maintain/api/maintainApp/formCost";

    @HttpRespon
    @Id(2000035)
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    private String cancelformmaterialUrl = "/cyberway-property-maintain/api/maintainApp/cancelFormMaterial";


    public IMyWlView iMyWlView;
    public Context context;
    LinearLayout content;
    LayoutInflater inflater;
    XRefreshView xRefreshView;

    /**
     * 1-based page counter; onCall reads it to decide between replace and append, so it must match
     * the page of the request in flight.
     */
    private int currentPage = 1;
    private int size = 10;

    /**
     * Form id; the refresh listener sends whatever is stored here, so it stays empty until
     * initView sets it.
     */
    private String id = "";

    /**
     * Rows from all pages loaded so far; it stays null until page 1 returns rows, so addAll relies
     * on page 1 having been shown first.
     */
    ArrayList<SelectWlBean.MaiterialList> maiterialList;   //合计数目集合

    /**
     * Formats to two decimal places, e.g. 7 becomes "7.00" and 3.456 becomes "3.46".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public MyWlPresenter(IMyWlView iMyWlView) {
        this.iMyWlView = iMyWlView;
    }

    /**
     * Must run before any request finishes, because onAfter, onFalue and createProListView use the
     * refresh view, content layout and inflater stored here.
     */
    @Override
    public void initView(Context context, XRefreshView xRefreshView, LinearLayout content, String id) {
        this.context = context;
        this.content = content;
        this.id = id;

        inflater = LayoutInflater.from(context);
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setAutoLoadMore(false);
        // The default footer is replaced by a hidden CustomerFooter, so loading more shows no
        // footer view.
        CustomerFooter face = new CustomerFooter(context);
        face.show(false);
        face.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(face);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);

    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            currentPage = 1;
            // Refresh reuses the id stored by initView and the fixed page size of 10.
            getWlList(id, currentPage, size);
        }

        @Override
        public void onLoadMore(boolean b) {
            // Advanced before the request; onCall and onFalue step it back on an empty result or
            // failure, so the next load-more asks for the same page again.
            currentPage++;
            getWlList(id, currentPage, size);
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    @Override
    public void getWlList(String id, int currentPage, int size) {
        // Page number and size are sent as strings under strCur and strSize, next to formId.
        Parameter parameter = getParameter(2000026, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", id);
        parameter.addBodyParameter("strCur", currentPage + "");
        parameter.addBodyParameter("strSize", size + "");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void revokeWlList(String id) {
        // Only the form id is sent; the reply is handled in the 2000035 branch of onCall.
        Parameter parameter = getParameter(2000035, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("formId", id);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // Both endpoints report here, so the request id decides how the bean is read.
        if (responseBean.getId() == 2000026) {
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Gson gson = new Gson();
                SelectWlBean selectWlBean = gson.fromJson(json, new TypeToken<SelectWlBean>() {
                }.getType());
                // The rows come from the parsed object's material cost list; any other fields of
                // the reply are not used here.
                ArrayList<SelectWlBean.MaiterialList> maiterialLists = selectWlBean.getMaiterialCostList();
                if (maiterialLists != null && maiterialLists.size() > 0) {
                    if (currentPage == 1) {
                        // Page 1 replaces the stored rows, while later pages append and redraw
                        // everything.
                        updateDataSet(maiterialLists);
                    } else {
                        addAll(maiterialLists);
                    }
                } else if (currentPage > 1) {
                    // An empty page on load-more keeps the rows already shown and steps the page
                    // back.
                    currentPage--;
                } else {
                    clearViews();
                }
            } else if (currentPage > 1) {
                // An empty reply body is handled like an empty page: step back on load-more, or
                // clear the rows on page 1.
                currentPage--;
            } else {
                clearViews();
            }
        } else if (responseBean.getId() == 2000035) {
            String bean = responseBean.getBean().toString();
            // A successful revoke shows a fixed message and then closes the screen through the
            // view.
            iMyWlView.showMessage("撤销成功");
            iMyWlView.finishActivity();
        }
    }

    @Override
    public void showErrorMsg(int i, ErrorBean errorBean) {
        iMyWlView.showMessage(errorBean.getErrorMessage());
    }

    @Override
    public void loginTimeOut(int i) {

    }

    @Override
    public void showEmptyView(int i) {

    }


    @Override
    public void onAfter(int i) {
        super.onAfter(i);
        // Both animations are stopped after every request, list or revoke, since either pull
        // direction may have started it.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }

    public void updateDataSet(ArrayList<SelectWlBean.MaiterialList> list) {
        // Keeps the given list itself, so later addAll calls append into that same list object.
        maiterialList = list;
        createProListView(content, maiterialList);

    }

    public void addAll(ArrayList<SelectWlBean.MaiterialList> list) {
        // After appending, the whole layout is rebuilt from the first row, so each redraw inflates
        // one view per loaded row.
        maiterialList.addAll(list);
        createProListView(content, maiterialList);
    }

    @Override
    public void onFalue(int i, ErrorBean errorBean) {
        super.onFalue(i, errorBean);
        // Only the list request moves the page counter; a failed revoke leaves it as it was.
        if (i == 2000026 && currentPage > 1) {
            currentPage--;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
    }


    /**
     * 创建物料界面
     */
    private void createProListView(LinearLayout layout, ArrayList<SelectWlBean.MaiterialList> maiterialList) {
        // Rows are rebuilt from scratch on every call. Visibility is set on the content field
        // while rows go into layout, and every caller passes content as layout.
        content.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        double total_fee = 0;
        for (int i = 0; i < maiterialList.size(); i++) {
            View view = inflater.inflate(R.layout.activity_material_order_item, null);
            TextView item = (TextView) view.findViewById(R.id.item);//物料名称
            TextView warehouse_name = (TextView) view.findViewById(R.id.warehouseName);//库房名称
            TextView num = (TextView) view.findViewById(R.id.num);//数量
            TextView price = (TextView) view.findViewById(R.id.price);//单价
            TextView total_price = (TextView) view.findViewById(R.id.total_price);//总价
            TextView status = (TextView) view.findViewById(R.id.status);//状态
            View line = (View) view.findViewById(R.id.line);
            SelectWlBean.MaiterialList maiterialList1 = maiterialList.get(i);
            item.setText(maiterialList1.getName() + "-" + maiterialList1.getSpecModel());//物料名称
            num.setText(maiterialList1.getNum() + maiterialList1.getUnit());//数量
            warehouse_name.setText(maiterialList1.getWarehouseName());//库房名称
            price.setText(df.format(Double.valueOf(maiterialList1.getPrice())) + maiterialList1.getPriceUnit());//单价

            // Example: num "2" and price "3.5" give 7.0, shown as "7.00" followed by the price
            // unit.
            double flee = ArithUtil.mul(Double.valueOf(maiterialList1.getNum()), Double.valueOf(maiterialList1.getPrice()));
            total_price.setText(df.format(flee) + maiterialList1.getPriceUnit());//总价
            // Only the last row hides its divider line, so there is no rule under the final item.
            if (i == maiterialList.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // Running sum of the row totals; rows of 7.00 and 1.25 give 8.25, which is passed to
            // totalFee after the loop.
            total_fee = ArithUtil.add(total_fee, ArithUtil.mul(Double.valueOf(maiterialList1.getNum()), Double.valueOf(maiterialList1.getPrice())));
            layout.addView(view);
        }
        iMyWlView.totalFee(total_fee);
        // Saved after every redraw, so the stored data always covers all rows loaded so far, not
        // just the latest page.
        saveSelectWlInfo(maiterialList);

    }

    public void clearViews() {
        content.removeAllViews();
        content.setVisibility(View.GONE);
    }

    public void saveSelectWlInfo(ArrayList<SelectWlBean.MaiterialList> list) {
        // An empty or null list writes nothing, so any previously saved data stays in place.
        if (list != null && list.size() > 0) {
            ArrayList<MySelectWlBean> mySelectWlBeans = new ArrayList<MySelectWlBean>();
            for (SelectWlBean.MaiterialList maiterialList : list) {
                MySelectWlBean mySelectWlBean = new MySelectWlBean();
                mySelectWlBean.setStockId(maiterialList.getStockId());
                mySelectWlBean.setName(maiterialList.getName());
                mySelectWlBean.setId(maiterialList.getMaterialId());
                // An empty num is skipped. The cart counts whole units, so a fractional num such
                // as "1.5" is stored as its whole part, 1.
                if (!StringUtil.isEmpty(maiterialList.getNum())) {
                    mySelectWlBean.setNum((int) Double.parseDouble(maiterialList.getNum()));
                }
                // Price is parsed without the empty check that num gets.
                mySelectWlBean.setPrice(Double.parseDouble(maiterialList.getPrice()));
                mySelectWlBean.setPriceUnit(maiterialList.getPriceUnit());
                mySelectWlBeans.add(mySelectWlBean);
            }
            // The view's hook runs first, and then the JSON is written under the key
            // spSelectWlData.
            iMyWlView.saveCurrentWorkIdInfo();
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "spSelectWlData", IPresenter.gson.toJson(mySelectWlBeans));
        }
    }
}

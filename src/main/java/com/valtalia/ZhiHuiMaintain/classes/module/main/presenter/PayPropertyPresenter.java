/*
 * Loads a house's receivable fees from the server and shows them as a two-level checklist: fee
 * objects, each holding fee rows with expandable memo details. It also tracks which fees the user
 * has selected, so the view can show a running total and pass them on to payment. loadRoom sends
 * request 1006; its response feeds the first room id into loadData, which sends request 1005, and
 * that response rebuilds the rows inside content. Selection state lives in three places that must
 * move together: tags on each checkbox image, the check flag on each fee bean in objectLists, and
 * the feeLists selection list. Pull-to-refresh, the filter popup and the sort dialog all re-run
 * loadData with the stored house id, sort key and month.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ArithUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.PaymentCenterActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IPayPropertyView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.HouseFeeObjListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.HouseMonPaymentListBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PayPropertyBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IPayPropertyPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.PayForPropertyFilterPopwin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * HTTP callbacks (onBefore, onCall, onFalue, onAfter) arrive here keyed by request id, and each
 * one is relayed to iPayPropertyView.
 */
public class PayPropertyPresenter extends BasePresenterCompl implements IPayPropertyPresenter {
    IPayPropertyView iPayPropertyView;
    /**
     * Container that initFirstList clears and refills with one row per fee object on every 1005
     * response.
     */
    LinearLayout content;
    private Context context;
    /**
     * Fee list request, sent as GET under id 1005; loadData builds it, and onCall and onFalue
     * branch on that id.
     */
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    @Filter(MJFilter.class)
    private String load_data_url = "/cyberway-property-finance/api/feeApp/appGetFeeReceivableList";
    /**
     * Set by check() to the name it reports when the selection breaks its ordering rule.
     */
    private String tip;
    /**
     * Last house id queried; the sort dialog only reloads when it is non-empty.
     */
    private String house_id = "";
    private String month = "";
    /**
     * Raw month text from the filter popup, handed back to the popup the next time it opens.
     */
    private String mons = "";
    /**
     * Screen mode: "rent" adds a feeType body parameter, "pay" with isPay false hides every
     * checkbox, and the value is forwarded to PaymentCenterActivity.
     */
    private String mType;
    private PayForPropertyFilterPopwin popupWindow;
    /**
     * Current accountingDate filter; empty means no month parameter is sent.
     */
    private String date = "";
    /**
     * Sort key sent as orderByName; check() also uses it to pick which ordering rule to apply.
     */
    private String orderByName = "accountingDate";
    private boolean isPay;
    /**
     * Top-level object rows, kept so select_all and cancel_all can walk every parent checkbox.
     */
    List<View> views = new ArrayList<>();
    /**
     * Fees currently selected, with no two sharing an id; every change is reported through
     * totalFee.
     */
    List<PayPropertyBean.ObjectList.FeeList> feeLists = new ArrayList<>();
    /**
     * Objects from the latest 1005 response, whose fee beans carry the check flags that addData
     * and removeData update.
     */
    List<PayPropertyBean.ObjectList> objectLists = new ArrayList<>();

    /**
     * Room query, sent as POST under id 1006; onCall uses its first result to load fees.
     */
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    @Filter(MJFilter.class)
    private String load_room_url="/property/fee/feeReceivedApp/appQueryFeeCondition";

    public PayPropertyPresenter(Context context, IPayPropertyView iPayPropertyView, LinearLayout content, String type, boolean isPay) {
        this.iPayPropertyView = iPayPropertyView;
        this.content = content;
        this.context = context;
        this.mType = type;
        this.isPay = isPay;
    }

    @Override
    public void showEmptyView(int otable) {

    }

    @Override
    public void showErrorMsg(int oTable, ErrorBean errorBean) {
        iPayPropertyView.showErrmsg(errorBean.getErrorMessage());
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView, String id, String month) {
        // onAfter calls stopRefresh on this view, so initXrfreshView must run before any request
        // completes.
        this.xRefreshView = xRefreshView;
        this.house_id = id;
        // The month chosen on the room screen is the first accountingDate filter.
        this.date = month;
        xRefreshView.setPullRefreshEnable(true);
        // Only pull-to-refresh is enabled; onLoadMore does nothing.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }
    @Override
    public void loadRoom(){
        // No body parameters are added here, only the shared headers from AddRequestHeader.
        Parameter parameter=getParameter(1006,this);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void loadData(String id, String type, String month) {
        Parameter prarmer = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(prarmer);
        // The query is stored so a pull-to-refresh repeats exactly this request.
        house_id = id;
        date = month;
        orderByName = type;
        // orderByName is always sent; houseId and accountingDate are added only when non-empty.
        prarmer.addBodyParameter("orderByName", type);
        if (!StringUtil.isEmpty(id)) {
            prarmer.addBodyParameter("houseId", id);
        }
        if (!StringUtil.isEmpty(month)) {
            prarmer.addBodyParameter("accountingDate", month);
        }
        // Only the "rent" mode narrows the query by feeType.
        if ("rent".equals(mType)) {
            prarmer.addBodyParameter("feeType", "1");
        }
        OKHttpImple.getInstance().execute(prarmer);
    }

    @Override
    public void confirm(List<HouseFeeObjListBean> list) {
        Bundle bundle = new Bundle();
        // The list must be serializable at runtime for the Bundle to carry it.
        bundle.putSerializable("fee_list", (Serializable) list);
        bundle.putString("type", mType);
        // PaymentCenterActivity receives the chosen fees under "fee_list" and the screen mode
        // under "type".
        getToActivity(PaymentCenterActivity.class, bundle);
    }

    public void getToActivity(Class<? extends BaseActivity> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 加载数据
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }

        @Override
        public void onRefresh() {
            // Refresh re-sends the last stored house id, sort key and month.
            loadData(house_id, orderByName, date);
        }

        @Override
        public void onLoadMore(boolean isSilence) {

        }

        @Override
        public void onRelease(float direction) {

        }
    };
    XRefreshView xRefreshView;

    //筛选
    @Override
    public void showFilter(View view) {
        // Any open popup is closed before a new one is built, so only one is on screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // The popup is seeded with the current house id and the month text last confirmed.
        popupWindow = new PayForPropertyFilterPopwin(context, house_id, mons);
        popupWindow.setConfirmListener(confirmListener);
        popupWindow.setResetListener(resetListener);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private PayForPropertyFilterPopwin.ConfirmListener confirmListener = new PayForPropertyFilterPopwin.ConfirmListener() {
        @Override
        public void confirm(String id, String months) {
            // Turns text shaped like year年month月 into year-month, the form loadData sends as
            // accountingDate.
            String date = months.replace("年", "-").replace("月", "");
            mons = months;
            // mons is updated even when no house id comes back, but then no request is sent.
            if (!StringUtil.isEmpty(id)) {
                loadData(id, orderByName, date);
            }
        }
    };
    private PayForPropertyFilterPopwin.ResetListener resetListener = new PayForPropertyFilterPopwin.ResetListener() {
        @Override
        public void reset() {

        }
    };

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        // The base class handles the response before the id-specific work below.
        super.onCall(responseBean);
        // Any exception thrown while parsing or building rows is caught and ignored, so the view
        // receives no error message for it.
        try {
            if (responseBean.getId() == 1005) {
                // The 1005 body arrives as a JSON string and is parsed with Gson into
                // PayPropertyBean.
                PayPropertyBean payPropertyBean = new Gson().fromJson((String) responseBean.getBean(), new TypeToken<PayPropertyBean>() {
                }.getType());
                // Clearing both lists on every fee response resets the user's selection before new
                // rows are drawn.
                feeLists.clear();
                objectLists.clear();
                if (payPropertyBean != null) {
                    iPayPropertyView.init(payPropertyBean.houseName);
                    // objectLists now points at the response's list, so the check flags edited
                    // later belong to these beans.
                    objectLists = payPropertyBean.objectList;
                    initFirstList(payPropertyBean.objectList);
                    iPayPropertyView.initTotal(payPropertyBean);
                }
            }else if(responseBean.getId()==1006){
                // The 1006 body is parsed as a JSON array of rooms; an empty body skips the
                // follow-up request.
                if(!StringUtil.isEmpty(responseBean.getBean().toString())){
                    JSONArray jsonArray=new JSONArray(responseBean.getBean().toString());
                    List<HouseMonPaymentListBean> houseMonPaymentListBeanList= new Gson().fromJson(jsonArray.toString(), new TypeToken<List<HouseMonPaymentListBean>>(){}.getType());
                    if(houseMonPaymentListBeanList!=null && houseMonPaymentListBeanList.size()>0) {
                        // Only the first room is used, keeping the current sort key and month.
                        loadData(houseMonPaymentListBeanList.get(0).id, orderByName, date);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFalue(int otable, ErrorBean errorBean) {
        super.onFalue(otable, errorBean);
        // A toast appears only when the error carries a non-empty message.
        if (errorBean != null && !StringUtil.isEmpty(errorBean.getErrorMessage())) {
            ToastUtil.show(context, errorBean.getErrorMessage().toString());
        }
        // Only a failed fee request hides the layout; a failed room request does not.
        if (otable == 1005)
            iPayPropertyView.hideLayout();
    }

    @Override
    public void onBefore(int otable) {
        super.onBefore(otable);
        iPayPropertyView.onRequestStart(true);
    }

    @Override
    public void onAfter(int otable) {
        super.onAfter(otable);
        iPayPropertyView.onRequestEnd();
        // Both refresh and load-more animations are stopped after every request, whether it
        // succeeded or failed.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
    }

    private void initFirstList(List<PayPropertyBean.ObjectList> objectLists) {
        // Old rows and the views list are dropped so select_all only sees the rows drawn now.
        content.removeAllViews();
        views.clear();
        for (int i = 0; i < objectLists.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.first_item, null);
            TextView itemName = (TextView) view.findViewById(R.id.item_name);
            ImageView act_check = (ImageView) view.findViewById(R.id.act_check);
            LinearLayout content = (LinearLayout) view.findViewById(R.id.sec_content);
            // Tag id_second holds whether this checkbox is checked, id_third holds the object name
            // that addData and removeData match against, and id_first, set by initSecList, holds
            // the child rows.
            act_check.setTag(R.id.id_second, false);
            // In "pay" mode without isPay, the checkbox is hidden but its tags and listener are
            // still set.
            if ("pay".equals(mType) && !isPay) {
                act_check.setVisibility(View.GONE);
            }
            PayPropertyBean.ObjectList bean = objectLists.get(i);
            itemName.setText(bean.objectName);
            act_check.setTag(R.id.id_third, bean.objectName);
            initSecList(content, act_check, bean.feeList, bean.objectName);
            act_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bl is the state before the click; select_change_img flips it, then a parent
                    // that was checked clears all its children and one that was unchecked selects
                    // all of them.
                    boolean bl = (boolean) v.getTag(R.id.id_second);
                    select_change_img(bl, act_check);
                    if (bl) {
                        iPayPropertyView.initAllCheck(bl);
                        item_cancel_all(act_check);
                    } else {
                        item_select_all(act_check);
                    }
                }
            });
            views.add(view);
            this.content.addView(view);
        }
    }

    /**
     * 待支付列表
     */
    private void initSecList(LinearLayout content, ImageView act_check, List<PayPropertyBean.ObjectList.FeeList> feeList, String name) {
        // Child rows are also collected into a list that ends up on the parent checkbox, so parent
        // actions can reach them.
        content.removeAllViews();
        List<View> list = new ArrayList<>();
        for (int i = 0; i < feeList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.sec_item, null);
            ImageView img_switch = (ImageView) view.findViewById(R.id.img_switch);
            TextView itemName = (TextView) view.findViewById(R.id.item_name);
            TextView fee = (TextView) view.findViewById(R.id.fee);
            ImageView act_check_sec = (ImageView) view.findViewById(R.id.act_check);
            LinearLayout thd_content = (LinearLayout) view.findViewById(R.id.thd_content);
            PayPropertyBean.ObjectList.FeeList bean = feeList.get(i);
            if ("pay".equals(mType) && !isPay) {
                act_check_sec.setVisibility(View.GONE);
            }
            itemName.setText(bean.objectName);
            // amount is a string and is parsed with Double.valueOf before formatting.
            fee.setText(ArithUtil.formate2(Double.valueOf(bean.amount)));
            img_switch.setTag(R.id.id_first, false);
            thd_content.setVisibility(View.GONE);
            img_switch.setImageResource(R.drawable.ico_list_arrow_gray_off);
            if (!StringUtil.isEmpty(bean.memo)) {
                // The memo holds detail lines split on "|", e.g. "a:1|b:2" gives two detail rows.
                String[] strings = bean.memo.split("\\|");
                initThdList(thd_content, strings);
            }
            // The fee bean rides on the child checkbox so item_select_all and item_cancel_all can
            // recover it from the view.
            act_check_sec.setTag(R.id.id_first, bean);
            img_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tag id_first on the arrow records whether the memo details are expanded;
                    // each click toggles it and the arrow icon.
                    boolean isShow = (boolean) img_switch.getTag(R.id.id_first);
                    img_switch.setTag(R.id.id_first, !isShow);
                    if (isShow) {
                        thd_content.setVisibility(View.GONE);
                        img_switch.setImageResource(R.drawable.ico_list_arrow_gray_off);
                    } else {
                        thd_content.setVisibility(View.VISIBLE);
                        img_switch.setImageResource(R.drawable.ico_list_arrow_gray_on);
                    }
                }
            });
            act_check_sec.setTag(R.id.id_second, false);
            act_check_sec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking a child also unchecks its parent; checking a child leaves the
                    // parent unchanged.
                    boolean bl = (boolean) v.getTag(R.id.id_second);
                    select_change_img(bl, act_check_sec);
                    if (bl) {
                        select_change_img(bl, act_check);
                        iPayPropertyView.initAllCheck(bl);
                        removeData(bean, name);
                    } else {
                        addData(bean, name);
                    }
                }
            });
            list.add(view);
            content.addView(view);
        }
        // Parent checkbox now holds this object's child rows under id_first.
        act_check.setTag(R.id.id_first, list);
    }

    private void initThdList(LinearLayout content, String[] strings) {
        content.removeAllViews();
        for (int i = 0; i < strings.length; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.thd_item, null);
            TextView item_name = (TextView) view.findViewById(R.id.item_name);
            TextView item_value = (TextView) view.findViewById(R.id.item_value);
            // Splits at the first colon only, so "k:v:w" shows name "k" and value "v:w"; a line
            // with no colon has no second part.
            String[] str2 = strings[i].split(":", 2);
            item_name.setText(str2[0]);
            item_value.setText(str2[1]);
            content.addView(view);
        }
    }

    /**
     * 多选
     */
    private void item_select_all(ImageView item) {
        List<View> viewList = (List<View>) item.getTag(R.id.id_first);
        // The parent's object name is the key used to find the matching entry in objectLists.
        String date = (String) item.getTag(R.id.id_third);
        if (viewList != null) {
            for (View v : viewList) {
                ImageView act_seccheck = (ImageView) v.findViewById(R.id.act_check);
                PayPropertyBean.ObjectList.FeeList bean = (PayPropertyBean.ObjectList.FeeList) act_seccheck.getTag(R.id.id_first);
                // Passing false means "currently off", so each child ends up checked whatever its
                // previous state.
                select_change_img(false, act_seccheck);
                addData(bean, date);
            }
        }
    }

    private void item_cancel_all(ImageView item) {
        List<View> viewList = (List<View>) item.getTag(R.id.id_first);
        String date = (String) item.getTag(R.id.id_third);
        if (viewList != null) {
            for (View v : viewList) {
                ImageView act_seccheck = (ImageView) v.findViewById(R.id.act_check);
                PayPropertyBean.ObjectList.FeeList bean = (PayPropertyBean.ObjectList.FeeList) act_seccheck.getTag(R.id.id_first);
                select_change_img(true, act_seccheck);
                removeData(bean, date);
            }
        }
    }

    /**
     * 合计
     */
    private void removeData(PayPropertyBean.ObjectList.FeeList fee, String date) {
        // The check flag is cleared only on fees under an object with the same name and a fee with
        // the same id.
        if (objectLists != null) {
            for (int i = 0; i < objectLists.size(); i++) {
                if (date.equals(objectLists.get(i).objectName) && objectLists.get(i).feeList != null) {
                    for (int j = 0; j < objectLists.get(i).feeList.size(); j++) {
                        if (objectLists.get(i).feeList.get(j).id.equals(fee.id)) {
                            objectLists.get(i).feeList.get(j).check = false;
                        }
                    }
                }
            }
        }
        // The fee is dropped from the selection, then the view is told the new total.
        if (feeLists != null) {
            for (int i = 0; i < feeLists.size(); i++) {
                if (feeLists.get(i).id.equals(fee.id)) {
                    feeLists.remove(fee);
                }
            }
            iPayPropertyView.totalFee(feeLists);
        }
    }

    /**
     * Mirrors removeData: the matching fee bean is flagged as checked, then the selection and
     * total are updated.
     */
    private void addData(PayPropertyBean.ObjectList.FeeList fee, String date) {
        if (objectLists != null) {
            for (int i = 0; i < objectLists.size(); i++) {
                if (date.equals(objectLists.get(i).objectName) && objectLists.get(i).feeList != null) {
                    for (int j = 0; j < objectLists.get(i).feeList.size(); j++) {
                        if (objectLists.get(i).feeList.get(j).id.equals(fee.id)) {
                            objectLists.get(i).feeList.get(j).check = true;
                        }
                    }
                }
            }
        }
        if (feeLists != null) {
            // The fee is added only if no selected fee already has its id, so selecting it twice
            // leaves one copy.
            boolean isFrist = true;
            for (int i = 0; i < feeLists.size(); i++) {
                if (feeLists.get(i).id.equals(fee.id)) {
                    isFrist = false;
                }
            }
            if (isFrist) {
                feeLists.add(fee);
            }
            iPayPropertyView.totalFee(feeLists);
        }
    }


    @Override
    public void select_all() {
        // Every parent is forced to checked, then every child under it is selected.
        if (views != null) {
            for (View v : views) {
                ImageView act_check = (ImageView) v.findViewById(R.id.act_check);
                select_change_img(false, act_check);
                item_select_all(act_check);
            }
        }
    }

    @Override
    public void cancel_all() {
        if (views != null) {
            for (View v : views) {
                ImageView act_check = (ImageView) v.findViewById(R.id.act_check);
                // Every parent is forced to unchecked, then every child under it is removed from
                // the selection.
                select_change_img(true, act_check);
                item_cancel_all(act_check);
            }
        }
    }

    @Override
    public void select_change_img(boolean tag, ImageView item) {
        // tag is the current state: true turns the box off and stores false, false turns it on and
        // stores true.
        if (tag) {
            item.setImageResource(R.drawable.checkbox_off);
            item.setTag(R.id.id_second, false);
        } else {
            item.setImageResource(R.drawable.checkbox_on);
            item.setTag(R.id.id_second, true);
        }
    }

    Dialog showTypeDialog;

    @Override
    public void showTypeDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.fee_select_type_item, null);
        // The dialog is built once and reused while it exists; each button sets it to null, so the
        // next call builds a fresh one.
        if (showTypeDialog == null) {
            showTypeDialog = new Dialog(context, R.style.user_define_dialog);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            showTypeDialog.setContentView(view, layoutParams);
            showTypeDialog.setCanceledOnTouchOutside(true);
            TextView project = (TextView) showTypeDialog.findViewById(R.id.project);
            TextView date = (TextView) showTypeDialog.findViewById(R.id.date);
            TextView cancel = (TextView) showTypeDialog.findViewById(R.id.cancel);
            project.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showTypeDialog != null) {
                        showTypeDialog.dismiss();
                        showTypeDialog = null;
                    }
                    iPayPropertyView.initheart("按收费项目");
                    // Sorting by fee item clears the month filter and reloads only if a house id
                    // is known.
                    orderByName = "feeItem.name";
                    PayPropertyPresenter.this.date = "";
                    if (!StringUtil.isEmpty(house_id)) {
                        loadData(house_id, orderByName, "");
                    }
                }
            });
            date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showTypeDialog != null) {
                        showTypeDialog.dismiss();
                        showTypeDialog = null;
                    }
                    iPayPropertyView.initheart("按应收日期");
                    // Sorting by accounting date also clears the month filter before reloading.
                    orderByName = "accountingDate";
                    PayPropertyPresenter.this.date = "";
                    if (!StringUtil.isEmpty(house_id)) {
                        loadData(house_id, orderByName, "");
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showTypeDialog != null) {
                        showTypeDialog.dismiss();
                        showTypeDialog = null;
                    }
                }
            });

            // The dialog is pinned to the bottom of the screen at 90% of the screen width.
            Window dialogWindow = showTypeDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.9);
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        showTypeDialog.show();
    }

    /**
     * 检查数据
     */
    private boolean check() {
        // With date sorting, a checked fee month is rejected when an object whose name sorts
        // before its own has the same month unchecked; tip then holds that month's name.
        if ("accountingDate".equals(orderByName)) {
            if (objectLists != null) {
                for (int i = 0; i < objectLists.size(); i++) {
                    //收费对象
                    for (int j = 0; j < objectLists.get(i).feeList.size(); j++) {
                        //月份
                        if (objectLists.get(i).feeList.get(j).check) {
                            // Compares the checked fee against every object whose name sorts lower
                            // than object i's name.
                            for (int k = 0; k < objectLists.size(); k++) {
                                //收费对象
                                if (objectLists.get(i).objectName.compareTo(objectLists.get(k).objectName) > 0) {
                                    for (int m = 0; m < objectLists.get(k).feeList.size(); m++) {
                                        //月份
                                        if (objectLists.get(k).feeList.get(m).objectName.equals(objectLists.get(i).feeList.get(j).objectName)) {
                                            if (!objectLists.get(k).feeList.get(m).check) {
                                                tip = objectLists.get(k).feeList.get(m).objectName;
                                                return false;
                                            }
                                        }
                                    }
                                }
                            }
                        }


                    }
                }
            }
        } else {
            // With item sorting, the first checked fee of each object must have every fee whose
            // name sorts lower checked as well. For example, with "01" and "02" and only "02"
            // checked, the result is false and tip holds the object's name.
            if (objectLists != null) {
                for (int i = 0; i < objectLists.size(); i++) {
                    // Each feeList is read without a null check, so check() expects every object
                    // to have one.
                    for (int j = 0; j < objectLists.get(i).feeList.size(); j++) {
                        if (objectLists.get(i).feeList.get(j).check) {
                            for (int k = 0; k < objectLists.get(i).feeList.size(); k++) {
                                if (objectLists.get(i).feeList.get(j).objectName.compareTo(objectLists.get(i).feeList.get(k).objectName) > 0) {
                                    if (!objectLists.get(i).feeList.get(k).check) {
                                        tip = objectLists.get(i).objectName;
                                        return false;
                                    }
                                }
                            }
                            // Only the first checked fee of each object is tested before moving on
                            // to the next object.
                            break;
                        }
                    }
                }
            }
        }

        return true;
    }
}

/*
 * Loads three lists for the working-standard screen from the server and shows them: categories,
 * departments, and a paged category root list. The paged list is turned into a three-level tree of
 * category rows, department rows and item rows that can be expanded and collapsed. Each request is
 * built by getParameter with a numeric id and sent through OKHttpImple. The framework callbacks
 * onBefore, onCall, onFalue and onAfter then branch on that same id. The community and sort
 * filters and the page counter are shared between the request builder and these callbacks.
 * initXrfreshView must run before any request finishes, because the callbacks use the refresh
 * view, container and inflater it stores.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.valtalia.ZhiHuiMaintain.classes.module.panlife.ui.CustomerFooter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IworkingStandradView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CardBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.CategoryQueryBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DepartmentQueryBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ItemCategoryRootList;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IworkingStandradPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class WorkingStandradPresenter extends BasePresenterCompl implements IworkingStandradPresenter {
    /**
     * Holds the categories currently rendered. It is replaced on page 1 and appended to on later
     * pages, and the whole tree is rebuilt from it each time.
     */
    ArrayList<ItemCategoryRootList.Category> mCategoryArrayList = new ArrayList<>();
    IworkingStandradView iworkingStandradView;
    private int currentSelectPosition = -1;
    ArrayList<CardBean.CardBeanModel> mMCardBeanArrayList;

    /**
     * Filters for getCategoryRootList. They come from setCommunityInfo and setSortInfo, and each
     * is sent only when non-empty.
     */
    private String communityId;
    private String departmentName;
    private String categoryId;


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500010)
    @Method(AppBaseConfig.Method.POST)
    private String getItemCategoryQueryList = "/patrol/appInterface/itemCategoryQueryList";

    /**
     * Department list request, id 500011. Its result is handled in the 500011 branch of onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500011)
    @Method(AppBaseConfig.Method.POST)
    private String getItemDepartmentList = "/cyberway-property-patrol/api/item/selections";

    /**
     * Paged root-list request, id 500009. Only this id drives the loading indicator and the page
     * rollback.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(500009)
    @Method(AppBaseConfig.Method.POST)
    private String getPatrolItemCategoryRootList = "/patrol/appInterface/itemCategoryRootList";


    public WorkingStandradPresenter(IworkingStandradView iworkingStandradView) {
        this.iworkingStandradView = iworkingStandradView;
    }

    @Override
    public void setCommunityInfo(String communityId) {
        // Only getCategoryRootList reads this field. The other two requests take the community id
        // as an argument instead.
        this.communityId = communityId;
    }

    @Override
    public void setSortInfo(String categoryId, String departmentName) {
        // Only stores the filters and does not reset curPage. A new query therefore needs a
        // refresh or an explicit getCategoryRootList call.
        this.categoryId = categoryId;
        this.departmentName = departmentName;
    }

    @Override
    public void getCategoryQueryList(String communityId) {
        // Builds the request for id 500010 and adds the shared headers. The community id is left
        // out of the body when empty.
        Parameter parameter = getParameter(500010, this);
        AddRequestHeader.addHeaderParamer(parameter);
        if (!StringUtil.isEmpty(communityId)) {
            parameter.addBodyParameter("communityId", communityId);
        }
        // The call returns at once; the JSON arrives later in the 500010 branch of onCall.
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getDepartmentList(String communityId) {
        Parameter parameter = getParameter(500011, this);
        AddRequestHeader.addHeaderParamer(parameter);
        if (!StringUtil.isEmpty(communityId)) {
            parameter.addBodyParameter("communityId", communityId);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getCategoryRootList() {
        Parameter parameter = getParameter(500009, this);
        AddRequestHeader.addHeaderParamer(parameter);
        if (!StringUtil.isEmpty(communityId)) {
            parameter.addBodyParameter("communityId", communityId);
        }
        // Paging values go as strings, for example page 2 with size 10 sends "2" and "10".
        parameter.addBodyParameter("curPage", curPage + "");
        parameter.addBodyParameter("pageSize", pageSize + "");
        if (!StringUtil.isEmpty(categoryId)) {
            parameter.addBodyParameter("categoryId", categoryId);
        }
        if (!StringUtil.isEmpty(departmentName)) {
            parameter.addBodyParameter("departmentName", departmentName);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {
        // Forwards only the message text from the error bean to the view.
        iworkingStandradView.showErrorMsg(bean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        // The base class handles the response first, then this method branches on the request id.
        super.onCall(bean);
        if (bean.getId() == 500010) {
            // For these ids the bean is the raw JSON text, which is parsed here with Gson.
            String json = (String) bean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<CategoryQueryBean>() {
                }.getType();
                CategoryQueryBean result = new Gson().fromJson(json, type);
                ArrayList<CategoryQueryBean.Category> departmentList = result.getDepartmentList();
                // An empty or missing list leaves the view as it was, so earlier content stays on
                // screen.
                if (departmentList != null && departmentList.size() > 0) {
                    iworkingStandradView.fillCategory(departmentList);
                }
            }
        } else if (bean.getId() == 500011) {
            String json = (String) bean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<DepartmentQueryBean>() {
                }.getType();
                DepartmentQueryBean result = new Gson().fromJson(json, type);
                ArrayList<DepartmentQueryBean.Category> departmentList = result.getDepartmentList();
                if (departmentList != null && departmentList.size() > 0) {
                    iworkingStandradView.fillDept(departmentList);
                }
            }
        } else if (bean.getId() == 500009) {
            String json = (String) bean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<ItemCategoryRootList>() {
                }.getType();
                ItemCategoryRootList result = new Gson().fromJson(json, type);
                if (result != null) {
                    // Page 1 replaces the rendered categories and later pages append. The view
                    // receives the whole parsed result in both cases.
                    if (curPage == 1) {
                        iworkingStandradView.fillCategoryRootList(result);
                        updateDataSet(result.getCategoryList());
                    } else {
                        iworkingStandradView.fillCategoryRootList(result);
                        addAll(result.getCategoryList());
                    }
                } else {
                    // A body that parses to null clears the tree and shows the empty view, even on
                    // a later page.
                    removeAllViews();
                }
            } else {
                // An empty body shows the empty view only on page 1. An empty later page changes
                // nothing.
                if (curPage == 1) {
                    iworkingStandradView.isShowEmptyView(true);
                }
            }
        }
    }

    /**
     * Keeps a reference to the parsed list rather than a copy, so addAll later grows that same
     * list. A null list clears the screen.
     */
    public void updateDataSet(ArrayList<ItemCategoryRootList.Category> mCategoryArrayList) {
        if (mCategoryArrayList != null) {
            this.mCategoryArrayList = mCategoryArrayList;
            createProListView(lv, this.mCategoryArrayList);
            iworkingStandradView.isShowEmptyView(false);
        } else {
            removeAllViews();
        }
    }

    /**
     * Appends and then rebuilds every row. After three pages of 10 categories, all 30 rows are
     * inflated again.
     */
    public void addAll(ArrayList<ItemCategoryRootList.Category> list) {
        if (list != null) {
            mCategoryArrayList.addAll(list);
            createProListView(lv, mCategoryArrayList);
            iworkingStandradView.isShowEmptyView(false);
        }
    }

    /**
     * Builds one row per category and nests the department rows and item rows inside it. Does
     * nothing while the container is null, before initXrfreshView.
     */
    private void createProListView(LinearLayout layout, ArrayList<ItemCategoryRootList.Category> list) {
        if (layout != null) {
            layout.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                View view = inflater.inflate(R.layout.item_working_standard, null);
                TextView nameView = (TextView) view.findViewById(R.id.pro_name);
                // This lv is the row's own child container, not the field of the same name.
                final LinearLayout lv = (LinearLayout) view.findViewById(R.id.lv);
                nameView.setText(list.get(i).getCategoryName());
                // Every rebuild marks each category open and shows its children, so earlier
                // collapse choices are lost.
                list.get(i).setOpen(true);
                lv.setVisibility(View.VISIBLE);
                final ItemCategoryRootList.Category category = list.get(i);
                final ArrayList<ItemCategoryRootList.ItemList> itemListArrayList = category.getItemList();
                createContentProListView(lv, itemListArrayList);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only categories with items toggle. Without items a click shows a message
                        // and keeps the child container hidden.
                        if (itemListArrayList != null && itemListArrayList.size() > 0) {
                            if (category.isOpen()) {
                                category.setOpen(false);
                                lv.setVisibility(View.GONE);
                            } else {
                                lv.setVisibility(View.VISIBLE);
                                category.setOpen(true);
                            }
                        } else {
                            iworkingStandradView.showErrorMsg("暂无数据");
                            lv.setVisibility(View.GONE);
                        }
                    }
                });
                layout.addView(view);
            }
        }
    }


    /**
     * Outer container passed to initXrfreshView; it stays null until then.
     */
    LinearLayout lv;
    XRefreshView xRefreshView;
    /**
     * curPage starts at 1, onRefresh sets it back to 1 and onLoadMore adds 1 before requesting. A
     * failed load-more rolls it back, so the next load-more asks for the same page again.
     */
    private int curPage = 1;
    /**
     * Fixed page size, sent with every root-list request.
     */
    private int pageSize = 10;

    @Override
    public void initXrfreshView(final XRefreshView xRefreshView, Context context, LinearLayout lv) {
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        this.context = context;
        this.lv = lv;
        inflater = LayoutInflater.from(context);
        CustomerFooter footer = new CustomerFooter(context);
        footer.show(false);
        footer.setVisibility(View.GONE);
        xRefreshView.setCustomFooterView(footer);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to 1 sends the response through the replace path in onCall.
            curPage = 1;
            getCategoryRootList();
        }

        @Override
        public void onLoadMore(boolean b) {
            curPage += 1;
            getCategoryRootList();
        }

        @Override
        public void onRelease(float v) {

        }

        @Override
        public void onHeaderMove(double v, int i) {

        }
    };

    Context context;
    LayoutInflater inflater;

    /**
     * 请求失败后调用
     *
     * @param id
     * @param error
     */
    @Override
    public void onFalue(int id, ErrorBean error) {
        // Stops both refresh and load-more for any failed id. The page rollback applies only to
        // the root list and only above page 1, so a failed refresh stays on page 1.
        super.onFalue(id, error);
        if (id == 500009 && curPage > 1) {
            curPage -= 1;
        }
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iworkingStandradView.onRequestEnd();
    }

    /**
     * 请求开始前调用
     *
     * @param id
     */
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Only the root-list request signals a start to the view. The category and department
        // requests run without it.
        if (id == 500009) {
            iworkingStandradView.onRequestStart(true);
        }
    }

    /**
     * Hides the outer container itself. The next rebuild of the category rows makes it visible
     * again.
     */
    public void removeAllViews() {
        // Also shows the empty view, so callers need not do it themselves.
        lv.removeAllViews();
        lv.setVisibility(View.GONE);
        iworkingStandradView.isShowEmptyView(true);
    }

    /**
     * 请求结束后调用
     *
     * @param id
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Runs after any request and, like onFalue, ends both pull states and tells the view the
        // request has finished.
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        iworkingStandradView.onRequestEnd();
    }

    /**
     * Builds one row per department for a category. Each row starts open, and only a tap on the
     * name text toggles it, whereas category rows listen on the whole row.
     */
    private void createContentProListView(LinearLayout layout, ArrayList<ItemCategoryRootList.ItemList> list) {
        if (layout != null && list != null) {
            layout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                View view = inflater.inflate(R.layout.item_working_standard_content, null);
                TextView nameView = (TextView) view.findViewById(R.id.pro_name);
                final LinearLayout lv = (LinearLayout) view.findViewById(R.id.lv);
                // An empty department name falls back to a fixed label.
                if (StringUtil.isEmpty(list.get(i).getDepartmentName())) {
                    nameView.setText("其它");
                } else {
                    nameView.setText(list.get(i).getDepartmentName());
                }
                final ItemCategoryRootList.ItemList itemList = list.get(i);
                itemList.setOpen(true);
                lv.setVisibility(View.VISIBLE);
                // Fills this department's child container with its item rows.
                createContentDetailProListView(lv, itemList.getItems());
                nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemList.isOpen()) {
                            itemList.setOpen(false);
                            lv.setVisibility(View.GONE);
                        } else {
                            lv.setVisibility(View.VISIBLE);
                            itemList.setOpen(true);
                        }
                    }
                });
                layout.addView(view);
            }
        }
    }

    /**
     * Builds one clickable row per item; tapping a row opens that item's page.
     */
    private void createContentDetailProListView(LinearLayout layout, ArrayList<ItemCategoryRootList.Item> list) {
        if (layout != null && list != null) {
            layout.removeAllViews();
            // Like the other two builders, a null list leaves the container untouched.
            for (int i = 0; i < list.size(); i++) {
                View view = inflater.inflate(R.layout.item_working_standard_detail_content, null);
                TextView nameView = (TextView) view.findViewById(R.id.pro_name);
                // setFlags replaces the paint's flags, so only underline and anti-aliasing stay
                // set.
                nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                final ItemCategoryRootList.Item item = list.get(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the context stored by initXrfreshView. It passes the item name as
                        // the title and its H5 string as the url, and sets isNotNeedLogin to true.
                        Intent intent = new Intent(context, H5Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("titleName", item.getItemName());
                        bundle.putString("url", item.getH5str());
                        bundle.putBoolean("isNotNeedLogin", true);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                nameView.setText(item.getItemName());
                layout.addView(view);
            }
        }
    }
}

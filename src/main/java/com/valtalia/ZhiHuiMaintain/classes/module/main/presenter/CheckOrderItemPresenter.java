/*
 * Loads a tree of repair items, draws it as expandable rows inside the content layout, and
 * collects the user's picks to return to the calling screen. A pull-down refresh posts a JSON body
 * with itemType "0" as request 1006. onCall parses the reply array into RepairItem objects, and
 * initList rebuilds the rows, recursing through inititemList for nested children. A row with
 * children toggles its hidden child container; any other row toggles a checkbox that adds or
 * removes the item's id and name in two lists. submit joins those lists into comma-separated
 * strings and returns them to CheckOrderItemActivity with result code 101.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.CheckOrderItemActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.ICheckOrderItemView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairItem;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairItemBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.ICheckOrderItemPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CheckOrderItemPresenter extends BasePresenterCompl implements ICheckOrderItemPresenter {
    private ICheckOrderItemView iCheckOrderItemView;
    private Context context;
    private LinearLayout content;
    /**
     * Endpoint for request 1006, sent as a POST with MJFilter attached. The id matches the one
     * passed to getParameter in getRepairItemList and the one checked in onCall.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String commit_data_url = "/cyberway-property-maintain/api/maintainItem/tree";
    private String formType;
    /**
     * ids and names are appended in click order, so the joined strings list the picks in the order
     * they were chosen.
     */
    private List<String> ids = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private XRefreshView xRefreshView;

    public CheckOrderItemPresenter(ICheckOrderItemView iCheckOrderItemView, Context context, LinearLayout content) {
        this.content = content;
        this.context = context;
        this.iCheckOrderItemView = iCheckOrderItemView;
    }

    @Override
    public void showEmptyView(int type) {

    }

    @Override
    public void showErrorMsg(int reqCode, ErrorBean error) {
        // Forwards the framework's error text to the view unchanged.
        iCheckOrderItemView.showErrorMsg(error.getErrorMessage());
    }

    @Override
    public void initXrfreshView(XRefreshView xRefreshView) {
        // Stored because onAfter stops both indicators on it. No refresh is started here, so the
        // list stays empty until a pull-down refresh or a direct call to getRepairItemList.
        this.xRefreshView = xRefreshView;
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(xRefreshViewListener);
    }

    @Override
    public void getRepairItemList(String type) {
        formType = formType;
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // The type argument is already a JSON string and is sent as the single body parameter
        // "body". onRefresh builds it from a RepairItemBean.
        parameter.addBodyParameter("body",type);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submit() {
        String id = getIds();
        String name = getNames();
        // An empty joined id string means nothing is checked, so submit stops with a prompt
        // instead of returning an empty result.
        if(StringUtil.isEmpty(id)){
            iCheckOrderItemView.showErrorMsg("请选择项目");
            return;
        }
        // The picks go back as extras "id" and "name" under result code 101. context is cast to
        // CheckOrderItemActivity, so this presenter must be built with that activity as its
        // context.
        Intent intent=new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putString("name",name);
        intent.putExtras(bundle);
        ((CheckOrderItemActivity)context).setResult(101,intent);
        iCheckOrderItemView.back();
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // The bean is cast to String before the id check, so every reply is expected as raw text.
        String responseStr = (String)responseBean.getBean();
        try {
            if(responseBean.getId() == 1006){
                if(!StringUtil.isEmpty(responseStr)){
                    // Parsing through JSONArray first rejects any reply that is not a top-level
                    // array. Gson then maps the array's text to a List of RepairItem.
                    JSONArray jsonArray = new JSONArray(responseStr);
                    Gson gson = new Gson();
                    List<RepairItem> bean = gson.fromJson(jsonArray.toString(),new TypeToken<List<RepairItem>>(){}.getType());
                    if(bean != null){
                        initList(bean);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFalue(int reqCode, ErrorBean errorBean) {
        super.onFalue(reqCode, errorBean);
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iCheckOrderItemView.onRequestStart(true);
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // Both indicators are ended even when the reply could not be parsed, so the spinner never
        // stays up after a finished request.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        iCheckOrderItemView.onRequestEnd();
    }

    /**
     * Each refresh requests the whole tree again. The body is a RepairItemBean with only itemType
     * set to "0", serialized by Gson. Load-more does nothing.
     */
    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {
            RepairItemBean repairItemBean = new RepairItemBean();
            repairItemBean.setItemType("0");
            Gson gson = new Gson();
            getRepairItemList(gson.toJson(repairItemBean));
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };

    private void initList(List<RepairItem> bean){
        // Rebuilding also clears ids and names, because every new row starts unchecked and the old
        // selection would no longer match the screen.
        content.removeAllViews();
        ids.clear();
        names.clear();
        for(int i = 0; i < bean.size(); i++){
            View v = LayoutInflater.from(context).inflate(R.layout.item_item,null);
            LinearLayout ll_item = v.findViewById(R.id.ll_item);
            LinearLayout ll_select = v.findViewById(R.id.ll_select);
            ImageView img_select = v.findViewById(R.id.img_select);
            ImageView img_more = v.findViewById(R.id.img_more);
            TextView item_name = v.findViewById(R.id.item_name);
            LinearLayout ll_content = v.findViewById(R.id.ll_content);
            RepairItem item = bean.get(i);
            item_name.setText(item.getName());
            // Each toggle starts as false in a tag under R.id.id_first. For img_more false means
            // collapsed; for img_select false means unchecked.
            ll_content.setVisibility(View.GONE);
            img_select.setTag(R.id.id_first,false);
            img_more.setTag(R.id.id_first,false);
            // A parent with at least one child shows only the arrow, and its children are drawn
            // now into the hidden ll_content. A childless parent or a plain item shows only the
            // checkbox.
            if(item.isParent()){
                if(item.getChildren().size() > 0){
                    inititemList(ll_content,item.getChildren());
                    img_more.setImageResource(R.drawable.ico_list_arrow_gray_off);
                    img_more.setVisibility(View.VISIBLE);
                    img_select.setVisibility(View.GONE);
                }else{
                    img_select.setImageResource(R.drawable.checkbox_off);
                    img_more.setVisibility(View.GONE);
                    img_select.setVisibility(View.VISIBLE);
                }
            }else{
                img_select.setImageResource(R.drawable.checkbox_off);
                img_more.setVisibility(View.GONE);
                img_select.setVisibility(View.VISIBLE);
            }
            ll_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click branches on isParent and whether the item has children. A parent row
                    // with children therefore toggles expansion and is never added to the selection.
                    if(item.isParent() && item.getChildren().size() > 0){
                        boolean t = (boolean) img_more.getTag(R.id.id_first);
                        if(t){
                            img_more.setImageResource(R.drawable.ico_list_arrow_gray_off);
                            ll_content.setVisibility(View.GONE);
                        }else{
                            img_more.setImageResource(R.drawable.ico_list_arrow_gray_on);
                            ll_content.setVisibility(View.VISIBLE);
                        }
                        img_more.setTag(R.id.id_first,!t);
                    }else{
                        // Checking appends the id and name. Unchecking uses List.remove(Object),
                        // which removes the first equal value from each list.
                        boolean t = (boolean) img_select.getTag(R.id.id_first);
                        if(t){
                            img_select.setImageResource(R.drawable.checkbox_off);
                            ids.remove(item.getId());
                            names.remove(item.getName());
                        }else{
                            img_select.setImageResource(R.drawable.checkbox_on);
                            ids.add(item.getId());
                            names.add(item.getName());
                        }
                        img_select.setTag(R.id.id_first,!t);
                    }
                }
            });
            content.addView(v);
        }
    }

    /**
     * Uses the same row layout and click rules as initList but for RepairItem.ItemList. It calls
     * itself for every child that has children, so a tree of any depth is drawn in full before any
     * row is expanded.
     */
    private void inititemList(LinearLayout layout,List<RepairItem.ItemList> bean){
        layout.removeAllViews();
        for(int i = 0; i < bean.size(); i++){
            View v = LayoutInflater.from(context).inflate(R.layout.item_item,null);
            LinearLayout ll_item = v.findViewById(R.id.ll_item);
            LinearLayout ll_select = v.findViewById(R.id.ll_select);
            ImageView img_select = v.findViewById(R.id.img_select);
            ImageView img_more = v.findViewById(R.id.img_more);
            TextView item_name = v.findViewById(R.id.item_name);
            LinearLayout ll_content = v.findViewById(R.id.ll_content);
            RepairItem.ItemList item = bean.get(i);
            item_name.setText(item.getName());
            ll_content.setVisibility(View.GONE);
            img_select.setTag(R.id.id_first,false);
            img_more.setTag(R.id.id_first,false);
            if(item.isParent()){
                if(item.getChildren().size() > 0){
                    inititemList(ll_content,item.getChildren());
                    img_more.setImageResource(R.drawable.ico_list_arrow_gray_off);
                    img_more.setVisibility(View.VISIBLE);
                    img_select.setVisibility(View.GONE);
                }else{
                    img_select.setImageResource(R.drawable.checkbox_off);
                    img_more.setVisibility(View.GONE);
                    img_select.setVisibility(View.VISIBLE);
                }
            }else{
                img_select.setImageResource(R.drawable.checkbox_off);
                img_more.setVisibility(View.GONE);
                img_select.setVisibility(View.VISIBLE);
            }
            // Picks at every depth go into the same ids and names lists, so submit returns items
            // from all levels together.
            ll_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item.isParent() && item.getChildren().size() > 0){
                        boolean t = (boolean) img_more.getTag(R.id.id_first);
                        if(t){
                            img_more.setImageResource(R.drawable.ico_list_arrow_gray_off);
                            ll_content.setVisibility(View.GONE);
                        }else{
                            img_more.setImageResource(R.drawable.ico_list_arrow_gray_on);
                            ll_content.setVisibility(View.VISIBLE);
                        }
                        img_more.setTag(R.id.id_first,!t);
                    }else{
                        boolean t = (boolean) img_select.getTag(R.id.id_first);
                        if(t){
                            img_select.setImageResource(R.drawable.checkbox_off);
                            ids.remove(item.getId());
                            names.remove(item.getName());
                        }else{
                            img_select.setImageResource(R.drawable.checkbox_on);
                            ids.add(item.getId());
                            names.add(item.getName());
                        }
                        img_select.setTag(R.id.id_first,!t);
                    }
                }
            });
            layout.addView(v);
        }
    }

    /**
     * Joins ids with commas and no trailing separator. For example, ["12","15"] gives "12,15", and
     * an empty list gives the empty string that submit checks for.
     */
    private String getIds(){
        String result  = "";
        if(ids != null){
            for(int i = 0; i < ids.size(); i++){
                if(i == ids.size() - 1){
                    result += ids.get(i);
                }else{
                    result += ids.get(i) + ",";
                }
            }
        }
        return result;
    }

    /**
     * Joins names the same way getIds joins ids.
     */
    private String getNames(){
        String result  = "";
        if(names != null){
            for(int i = 0; i < names.size(); i++){
                if(i == names.size() - 1){
                    result += names.get(i);
                }else{
                    result += names.get(i) + ",";
                }
            }
        }
        return result;
    }
}

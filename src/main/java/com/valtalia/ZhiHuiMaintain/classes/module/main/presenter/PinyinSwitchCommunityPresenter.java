/*
 * Loads a city list and a company's communities for a letter-indexed picker, and hands both to the
 * view. getCityList sends request 2000026 and getCommunityList sends request 2000005. onCall tells
 * the replies apart by id and parses each body as JSON text with Gson. Cities go straight to
 * fillCity. Each community is wrapped into a PinyinCommunityBean that holds a single entry. An
 * empty community reply gives the view an empty list through getData, either from onCall or from
 * showEmptyView. initListView only stores the list it is given.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.widget.ListView;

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
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IPinyinSwitchCommunity;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PinyinCommunityBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IPinyinswitchCommunityPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.CityModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PinyinSwitchCommunityPresenter extends BasePresenterCompl implements IPinyinswitchCommunityPresenter {
    IPinyinSwitchCommunity iPinyinSwitchCommunity;
    ListView listView;
    /**
     * GET request 2000005. onBefore shows the loading state for it with true.
     */
    @Id(2000005)
    @Method(AppBaseConfig.Method.GET)
    @Filter(MJFilter.class)
    @HttpRespon
    private String community_list = "/cyberway-property-resource/api/estate/community/list";
    /**
     * Only ever set to a fresh empty list, which is handed to getData when no communities are
     * available.
     */
    private List<PinyinCommunityBean> communityList;
    //获取城市集合
    @Id(2000026)
    @Method(AppBaseConfig.Method.GET)
    @Filter(MJFilter.class)
    @HttpRespon
    private String getCityUrl = "/comm/appInterface/citys";

    public PinyinSwitchCommunityPresenter(IPinyinSwitchCommunity iPinyinSwitchCommunity) {
        this.iPinyinSwitchCommunity = iPinyinSwitchCommunity;
    }

    /**
     * The city request is sent without AddRequestHeader, unlike the community request.
     */
    @Override
    public void getCityList() {
        Parameter parameter2 = getParameter(2000026, this);
        OKHttpImple.getInstance().execute(parameter2);
    }

    @Override
    public void getCommunityList(String companyId) {
        // The companyId sent is read from the view through getCompanyId, not taken from the method
        // argument.
        Parameter param = getParameter(2000005, this);
        AddRequestHeader.addHeaderParamer(param);
        param.addBodyParameter("companyId", iPinyinSwitchCommunity.getCompanyId());
        OKHttpImple.getInstance().execute(param);
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        // The community request starts with true and the city request with false. Any other id
        // leaves onRequestStart uncalled.
        if (requestId == 2000005) {
            iPinyinSwitchCommunity.onRequestStart(true);
        } else if (requestId == 2000026) {
            iPinyinSwitchCommunity.onRequestStart(false);
        }
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // Ends the view's request state for any request id.
        iPinyinSwitchCommunity.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 2000005) {
            // For both ids the response bean is cast to String, so it must hold the raw JSON text.
            String obj = (String) bean.getBean();
            if (!StringUtil.isEmpty(obj)) {
                Type type = new TypeToken<ArrayList<CommunitysBean>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<CommunitysBean> result = gson.fromJson(obj, type);
                // A null or empty parse result skips both branches, so getData is not called.
                if (result != null && result.size() > 0) {
                    ArrayList<PinyinCommunityBean> list = new ArrayList<>();
                    // Letters are not merged. Two communities indexed "A" become two separate
                    // groups with index "A", each holding one community.
                    for (int i = 0; i < result.size(); i++) {
                        PinyinCommunityBean be = new PinyinCommunityBean();
                        be.setIdx(result.get(i).getLetterIndex());
                        ArrayList<PinyinCommunityBean.CommunityBeanList> list1 = new ArrayList<>();
                        PinyinCommunityBean.CommunityBeanList bee1 = new PinyinCommunityBean.CommunityBeanList();
                        bee1.setId(result.get(i).getId());
                        bee1.setName(result.get(i).getName());

                        list1.add(bee1);
                        be.setList(list1);
                        list.add(be);
                    }
                    iPinyinSwitchCommunity.getData(list);
                }
            }else{
                // Reached only when the reply text itself is empty. A parsed empty array does not
                // get here.
                iPinyinSwitchCommunity.showMession("暂无数据");
                communityList = new ArrayList<>();
                iPinyinSwitchCommunity.getData(communityList);
            }
        } else if (bean.getId() == 2000026) {
            String obj = (String) bean.getBean();
            if (!StringUtil.isEmpty(obj)) {
                Type type = new TypeToken<ArrayList<CityModel>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<CityModel> result = gson.fromJson(obj, type);
                // The parsed city list is passed on without the null or size check that the
                // community branch applies.
                iPinyinSwitchCommunity.fillCity(result);
            }
        }
    }

    /**
     * No action is taken on a login timeout for either request.
     */
    @Override
    public void loginTimeOut(int requestId) {

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        // Shows the error message through showMession, whichever request failed.
        iPinyinSwitchCommunity.showMession(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int requestId) {
        // Runs regardless of requestId, so an empty city reply also hands the view an empty
        // community list.
        communityList = new ArrayList<>();
        iPinyinSwitchCommunity.getData(communityList);
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        // Adds nothing beyond the base class handling of a failure.
        super.onFalue(requestId, errorBean);
    }

    @Override
    public void initListView(ListView listView) {
        // The list view is stored in the field.
        this.listView = listView;
    }

}

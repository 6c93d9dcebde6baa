/*
 * Looks up the community, building and house lists and the customers of a house. It also runs two
 * more lookups keyed by cid and bid, and forwards screen clicks to the view. Each lookup method
 * builds a parameter from the id on its URL field, adds headers and one body parameter, and
 * executes it. onCall picks the branch by the same id, parses the JSON text with Gson into a typed
 * list and hands it to the matching view fill method. onBefore marks the view as loading, and
 * onAfter and onFalue end that state.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.view.View;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IScreeningRoomView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.BuildingBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.LdBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RoomBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IScreeningRoomPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ScreeningRoomPresenter extends BasePresenterCompl implements IScreeningRoomPresenter {
    private Context context;
    private IScreeningRoomView iScreeningRoomView;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    private String community_list = "/cyberway-property-resource/api/estate/community/list";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.GET)
    private String building_list = "/cyberway-property-resource/api/estate/building/list";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1007)
    @Method(AppBaseConfig.Method.GET)
    private String room_list = "/cyberway-property-resource/api/estate/house/list";
    /**
     * Id 1008 is used by getCustomerList with a houseId, and its response is parsed as RoomBean
     * rows.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1008)
    @Method(AppBaseConfig.Method.GET)
    private String getCommunity_list = "/cyberway-property-customer/api/houseMember/getCustomerList";
    /**
     * When the list is empty, 300007 and 300008 show a no-data message, unlike 1005 to 1007.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300007)
    @Method(AppBaseConfig.Method.GET)
    private String userLdNoUrl = "/comm/appInterface/getBuilding";

    //根据楼栋返回房间号
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300008)
    @Method(AppBaseConfig.Method.GET)
    private String userRoomNoUrl = "/comm/appInterface/getHouse";

    public ScreeningRoomPresenter(Context context, IScreeningRoomView iScreeningRoomView) {
        this.context = context;
        this.iScreeningRoomView = iScreeningRoomView;
    }

    /**
     * Routes taps by view id to the view; any id not listed is ignored. All decisions stay in the
     * view's methods.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ld_edt:
                iScreeningRoomView.getLd();
                break;
            case R.id.room_no_edt:
                iScreeningRoomView.getRoomNo();
                break;
            case R.id.bt_submit:
                iScreeningRoomView.result();
                break;
            case R.id.tv_month:
                iScreeningRoomView.chooseTime();
                break;
            case R.id.pro_edt:
                iScreeningRoomView.switchCommunity();
                break;
            case R.id.id_title_menu:
                iScreeningRoomView.back();
                break;
        }
    }

    /**
     * Sends companyId; the response arrives in onCall under 1005 and goes to fillCommunity.
     */
    @Override
    public void communityList(String company_id) {
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("companyId", company_id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Takes a community id; the result under 1006 goes to fillBuilding.
     */
    @Override
    public void building_list(String id) {
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Takes a building id; the result under 1007 goes to fillRooming.
     */
    @Override
    public void room_List(String id) {
        Parameter parameter = getParameter(1007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("buildingId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Takes a house id; the result under 1008 goes to fillOwner.
     */
    @Override
    public void getCustomerList(String id) {
        Parameter parameter = getParameter(1008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("houseId", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * The result under 300007 goes to fillLdList.
     */
    @Override
    public void getLd(String cid) {
        Parameter parameter = getParameter(300007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("cid", cid);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * The result under 300008 goes to fillRoomNoList.
     */
    @Override
    public void getRoomNo(String bid) {
        Parameter parameter = getParameter(300008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("bid", bid);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean errorBean) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Passes true to the view's start hook for every request, so every lookup shows the same
        // loading state.
        iScreeningRoomView.onRequestStart(true);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);

        if (responseBean.getId() == 300007) {
            // The cast requires the bean to be a String; any other type throws ClassCastException
            // here. An empty body skips the branch with no message.
            String data = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(data)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<LdBean>>() {
                }.getType();
                ArrayList<LdBean> ldBeans = gson.fromJson(data, type);
                // A null or empty list shows a no-data message instead of filling.
                if (ldBeans != null && ldBeans.size() > 0) {
                    iScreeningRoomView.fillLdList(ldBeans);
                } else {
                    iScreeningRoomView.showMessage("暂无相关数据");
                }
            }
        } else if (responseBean.getId() == 300008) {
            String data = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(data)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<RoomBean>>() {
                }.getType();
                ArrayList<RoomBean> bean = gson.fromJson(data, type);
                if (bean != null && bean.size() > 0) {
                    iScreeningRoomView.fillRoomNoList(bean);
                } else {
                    iScreeningRoomView.showMessage("暂无相关数据");

                }
            }
        } else if (responseBean.getId() == 1005) {
            String data = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(data)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<CommunitysBean>>() {
                }.getType();
                ArrayList<CommunitysBean> communitysBeans = gson.fromJson(data, type);
                // Empty lists for 1005, 1006 and 1007 are dropped silently; the view is not called
                // at all.
                if (communitysBeans != null && communitysBeans.size() > 0) {
                    iScreeningRoomView.fillCommunity(communitysBeans);
                }
            }
        } else if (responseBean.getId() == 1006) {
            String data = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(data)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<BuildingBean>>() {
                }.getType();
                ArrayList<BuildingBean> buildingBeans = gson.fromJson(data, type);
                if (buildingBeans != null && buildingBeans.size() > 0) {
                    iScreeningRoomView.fillBuilding(buildingBeans);
                }
            }
        } else if (responseBean.getId() == 1007) {
            String data = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(data)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<RoomBean>>() {
                }.getType();
                ArrayList<RoomBean> roomBeans = gson.fromJson(data, type);
                if (roomBeans != null && roomBeans.size() > 0) {
                    iScreeningRoomView.fillRooming(roomBeans);
                }
            }
        } else if (responseBean.getId() == 1008) {
            String data = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(data)) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<RoomBean>>() {
                }.getType();
                ArrayList<RoomBean> roomBeans = gson.fromJson(data, type);
                // There is no size check here: a null or empty parse result is still passed to
                // fillOwner, so the view must handle both.
                iScreeningRoomView.fillOwner(roomBeans);
            }
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Ends the loading state; onFalue does the same, so a failed request also ends it.
        iScreeningRoomView.onRequestEnd();
    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        iScreeningRoomView.onRequestEnd();
    }
}

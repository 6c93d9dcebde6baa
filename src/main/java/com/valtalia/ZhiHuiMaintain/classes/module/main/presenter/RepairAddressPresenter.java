/*
 * Backs the repair-address screen: it turns clicks into view callbacks and fetches the address
 * hierarchy of community, building, house and owner, each lookup keyed by its parent's id. Every
 * request method puts headers and one body parameter on a Parameter for its request id and sends
 * it through OKHttpImple. The response comes back in onCall, where the id picks the Gson target
 * type and the view method that receives the result. onBefore and the end callbacks bracket each
 * request with the view's loading state. There are two sets of lookups on different paths: ids
 * 1005 to 1008 and ids 300007, 300008 and 300050.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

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
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IRepairaddressView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.BuildingBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CompanyBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.LdBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RoomBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IRepairAddressPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RepairAddressPresenter extends BasePresenterCompl implements IRepairAddressPresenter {

    //小区列表
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    private String community_list="/cyberway-property-resource/api/estate/community/list";

    //楼栋列表
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.GET)
    private String building_list="/cyberway-property-resource/api/estate/building/list";

    //根据楼栋id查房产列表
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1007)
    @Method(AppBaseConfig.Method.GET)
    private String room_list="/cyberway-property-resource/api/estate/house/list";

    //根据房产id查业主列表
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1008)
    @Method(AppBaseConfig.Method.GET)
    private String getCommunity_list="/cyberway-property-customer/api/houseMember/getCustomerList";

    //根据小区ID获取楼栋列表
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300007)
    @Method(AppBaseConfig.Method.GET)
    private String userLdNoUrl = "/comm/appInterface/getBuilding";

    //根据楼栋ID获取房间列表
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300008)
    @Method(AppBaseConfig.Method.GET)
    private String userRoomNoUrl = "/comm/appInterface/getHouse";

    //根据房产ID获取业主信息
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(300050)
    @Method(AppBaseConfig.Method.GET)
    private String onwerName = "/comm/appInterface/getOnwer";

    /**
     * The only link back to the screen; every response, click and loading change is forwarded
     * here.
     */
    IRepairaddressView iRepairaddressView;


    /**
     * Needs only the view; there is no state to set up before the request methods are called.
     */
    public RepairAddressPresenter(IRepairaddressView iRepairaddressView) {
        this.iRepairaddressView = iRepairaddressView;
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {
        // Reads error directly, so it expects a non-null bean and shows its message text.
        iRepairaddressView.showMessage(error.getErrorMessage());
    }

    @Override
    public void onClick(View v) {
        // View ids not listed here fall through the switch and do nothing.
        switch (v.getId()){
            //标题返回
            case R.id.id_title_menu:
                iRepairaddressView.back();
                break;
            //点击选择小区
            case R.id.pro_edt:
                iRepairaddressView.switchCommunity();
                break;
            //点击选择楼栋
            case R.id.ld_edt:
                iRepairaddressView.getLd();
                break;
            //点击选择房号
            case R.id.room_no_edt:
                iRepairaddressView.getRoomNo();
                break;
            //点击确认
            case R.id.bt_submit:
                iRepairaddressView.result();
                break;
        }
    }

    /**
     * 获取小区
     */
    @Override
    public void communityList(String companyId) {
        // Lists the communities of a company; the answer comes back in onCall as id 1005 and goes
        // to fillCommunity.
        Parameter parameter = getParameter(1005,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("companyId",companyId);
        OKHttpImple.getInstance().execute(parameter);

    }
    /**
     * 获取楼栋
     */
    @Override
    public void building_list(String communityId) {
        // Lists the buildings of one community; the answer comes back as id 1006 and goes to
        // fillBuilding.
        Parameter parameter = getParameter(1006,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("communityId",communityId);
        OKHttpImple.getInstance().execute(parameter);

    }

    /**
     * 获取房间列表
     */
    @Override
    public void room_List(String buildingId) {
        // Lists the houses of one building; the answer comes back as id 1007 and goes to
        // fillRooming.
        Parameter parameter = getParameter(1007,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("buildingId",buildingId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取业主信息
     */
    @Override
    public void getCustomerList(String houseId) {
        // Lists the members of one house; the answer comes back as id 1008 and goes to fillOwner.
        Parameter parameter = getParameter(1008,this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("houseId",houseId);
        OKHttpImple.getInstance().execute(parameter);
    }

/*
*
* 获取楼栋信息
* */

@Override
public void getLd(String cid) {
    // Other building lookup, sending the community as cid. Its answer, id 300007, goes to
    // fillLdList, and an empty list shows a no-data message instead.
    Parameter parameter = getParameter(300007, this);
    AddRequestHeader.addHeaderParamer(parameter);
    parameter.addBodyParameter("cid", cid);
    OKHttpImple.getInstance().execute(parameter);
}

/*
*
* 获取房间号
* */

@Override
public void getRoomNo(String bid) {
    // Other house lookup, sending the building as bid. Its answer, id 300008, goes to
    // fillRoomNoList, or shows a no-data message when the list is empty.
    Parameter parameter = getParameter(300008, this);
    AddRequestHeader.addHeaderParamer(parameter);
    parameter.addBodyParameter("bid", bid);
    OKHttpImple.getInstance().execute(parameter);
}

    /*
   *
   * 根据房产ID获取业主信息
   * */

    @Override
    public void getCompanyNo(String houseId) {
        // Owner lookup by house. Its answer, id 300050, is parsed as a single CompanyBean rather
        // than a list and goes to fillCompanyData.
        Parameter parameter = getParameter(300050, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("houseId", houseId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // In every branch a blank body is skipped entirely, so in that case neither data nor a
        // message reaches the view.
        if( bean.getId() == 300007 ){
            String json = (String) bean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<ArrayList<LdBean>>() {}.getType();
                Gson gson = new Gson();
                ArrayList<LdBean> list_lds  = gson.fromJson(json, type);
                // e.g. a body of [] parses to an empty list, which shows the no-data message and
                // leaves fillLdList uncalled.
                if (list_lds!=null&&list_lds.size()>0) {
                    iRepairaddressView.fillLdList(list_lds);
                } else {
                    iRepairaddressView.showMessage("暂无相关数据");
                }
            }

        }else if( bean.getId() == 300008 ){

            String json = (String) bean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<ArrayList<RoomBean>>() {}.getType();
                Gson gson = new Gson();
                ArrayList<RoomBean> list_ = gson.fromJson(json, type);
                if (list_ != null && list_.size() > 0) {
                    iRepairaddressView.fillRoomNoList(list_);
                } else {
                    iRepairaddressView.showMessage("暂无相关数据");
                }
            }



        }else if( bean.getId()==300050 ){

            String json = (String) bean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<CompanyBean>() {}.getType();
                Gson gson = new Gson();
                CompanyBean companyBean = gson.fromJson(json, type);
                // Gson returns null for a body of the JSON literal null, which is how the else
                // branch and its owner message are reached.
                if (companyBean != null ) {
                    iRepairaddressView.fillCompanyData(companyBean);
                } else {
                    iRepairaddressView.showMessage("暂无相关业主数据");
                }
            }
        }else if( bean.getId() == 1005 ){
            String json = (String) bean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<ArrayList<CommunitysBean>>() {}.getType();
                Gson gson = new Gson();
                ArrayList<CommunitysBean> list_  = gson.fromJson(json, type);
                // Unlike the 3000xx lookups, an empty list here is dropped silently and the view
                // gets no callback.
                if (list_!=null&&list_.size()>0) {
                    iRepairaddressView.fillCommunity(list_);
                }
            }
        }else if( bean.getId() == 1006){
            String json = (String) bean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<ArrayList<BuildingBean>>() {}.getType();
                Gson gson = new Gson();
                ArrayList<BuildingBean> list_  = gson.fromJson(json, type);
                // Only a non-empty building list reaches the view; anything else leaves the
                // current list as it is.
                if (list_!=null&&list_.size()>0) {
                    iRepairaddressView.fillBuilding(list_);
                }
            }
        }else if( bean.getId()==1007 ){
            String json = (String) bean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type type = new TypeToken<ArrayList<RoomBean>>() {}.getType();
                Gson gson = new Gson();
                ArrayList<RoomBean> rooming_ = gson.fromJson(json, type);
                // Only a non-empty house list reaches fillRooming.
                if (rooming_!=null&&rooming_.size()>0) {
                    iRepairaddressView.fillRooming(rooming_);
                }
            }
        }else if( bean.getId() == 1008 ){
            String json = (String) bean.getBean();
            if (!StringUtil.isEmpty(json)) {
                // Owner rows are parsed with RoomBean, the same type used for house lists, before
                // being passed to fillOwner.
                Type type = new TypeToken<ArrayList<RoomBean>>() {}.getType();
                Gson gson = new Gson();
                ArrayList<RoomBean> owner = gson.fromJson(json, type);
                if (owner!=null&&owner.size()>0) {
                    iRepairaddressView.fillOwner(owner);
                }
            }
        }

    }
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Every request shows the loading state with the same argument, true, whatever its id.
        iRepairaddressView.onRequestStart(true);
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // A failed request also ends the loading state; no error text is shown from here.
        iRepairaddressView.onRequestEnd();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        // Ends the loading state after the response has been handled.
        iRepairaddressView.onRequestEnd();

    }

}

/*
 * Drives the door-opening screen through five POST requests told apart by id. GETDoorType stores
 * communityId and asks for the door types. If the response text contains "3" it requests the
 * remote door list, and if it contains "4" it requests the other list. The remote list is passed
 * to the view and drawn as clickable rows in ll_remote. Clicking a row calls open to send the open
 * request, and the reply's message goes back to the view. GETDoorType must run before open, which
 * reads the stored communityId.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BasePresenterCompl;
import com.valtalia.ZhiHuiMaintain.classes.genneral.filter.MJFilter;
import com.valtalia.ZhiHuiMaintain.classes.genneral.http.OKHttpImple;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.AddRequestHeader;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IOpenDoorView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.DoorBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IOpenDoorPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OpenDoorPresenter extends BasePresenterCompl implements IOpenDoorPresenter {
    private Context context;

    private IOpenDoorView iOpenDoorView;
    private LinearLayout ll_remote;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.POST)
    private String GET_doorType = "/cyberway-property-customer/api/doorApp/doorType";

    /**
     * Ids 1006 and 1007 share one path; only the openDoorType body value, 3 or 4, tells the two
     * lists apart.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.POST)
    private String GET_doorList = "/cyberway-property-customer/api/doorApp/doorList";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1007)
    @Method(AppBaseConfig.Method.POST)
    private String GET_wlandoorList = "/cyberway-property-customer/api/doorApp/doorList";

    /**
     * open changes this field and onAfter sets it back, so between open requests it holds the base
     * path.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1008)
    @Method(AppBaseConfig.Method.POST)
    private String remoteOpenDoor = "/cyberway-property-customer/api/doorApp/remoteOpenDoor";

    /**
     * onCall has no branch for id 1009, so only onBefore, onAfter and onFalue act on its response.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1009)
    @Method(AppBaseConfig.Method.POST)
    private String GETdoorLog = "/cyberway-property-customer/api/doorApp/log";

    /**
     * Set only by GETDoorType and read by the chained list requests and by open; it is null until
     * then.
     */
    private String communityId;

    private DoorBean curDoor;

    public OpenDoorPresenter(Context context, IOpenDoorView iOpenDoorView, LinearLayout ll_remote) {
        this.context = context;
        this.iOpenDoorView = iOpenDoorView;
        this.ll_remote = ll_remote;
    }

    @Override
    public void GETDoorType(String communityId) {
        // Stored before the request because onCall chains the list requests with it, and open
        // later adds it to the path.
        this.communityId = communityId;
        Parameter p = getParameter(1005,this);
        p.addBodyParameter("communityId",communityId);
        AddRequestHeader.addHeaderParamer(p);
        OKHttpImple.getInstance().execute(p);
    }

    @Override
    public void GETDoorList(String communityId) {
        Parameter p = getParameter(1006,this);
        p.addBodyParameter("communityId",communityId);
        p.addBodyParameter("appType","wuguanApp");
        p.addBodyParameter("openDoorType","3");
        AddRequestHeader.addHeaderParamer(p);
        OKHttpImple.getInstance().execute(p);
    }

    @Override
    public void GETWlanDoorList(String communityId) {
        Parameter p = getParameter(1007,this);
        p.addBodyParameter("communityId",communityId);
        p.addBodyParameter("appType","wuguanApp");
        p.addBodyParameter("openDoorType","4");
        AddRequestHeader.addHeaderParamer(p);
        OKHttpImple.getInstance().execute(p);
    }

    @Override
    public void GETLog(String communityId,String companyId,String deviceName,String mobilePhone,String openDoorType,String status) {
        // All log fields are packed into one JSON object that is sent as the single body
        // parameter, not as separate form fields.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("communityId",communityId);
        map.put("companyId",companyId);
        map.put("deviceName",deviceName);
        map.put("mobilePhone",mobilePhone);
        map.put("openDoorType",openDoorType);
        map.put("status",status);
        map.put("userId",loadUserInfo().getId());
        map.put("userName",loadUserInfo().getFullName());

        String mapJson = new Gson().toJson(map);
        Parameter p = getParameter(1009,this);
        p.addBodyParameter("body",mapJson);
        AddRequestHeader.addHeaderParamer(p);
        OKHttpImple.getInstance().execute(p);
    }

    @Override
    public void open(DoorBean door) {
        // The query goes onto the annotated path before getParameter(1008) runs; onAfter restores
        // the base path once the request ends.
        remoteOpenDoor += "?communityId=" + communityId;
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id",door.getId());
        map.put("ip",door.getIp());
        map.put("mac",door.getMac());
        map.put("name",door.getName());
        map.put("port",door.getPort());
        map.put("userName",loadUserInfo().getFullName());
        String mapJson = new Gson().toJson(map);
        Parameter p = getParameter(1008,this);
        p.addBodyParameter("body",mapJson);

        AddRequestHeader.addHeaderParamer(p);
        OKHttpImple.getInstance().execute(p);
    }


    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean error) {


    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        // One cast serves every id, since each branch expects the body as a String.
        String responseText = (String) responseBean.getBean();
        // Any exception thrown while parsing, such as a JSONException from malformed text for id
        // 1008, ends handling quietly, and the view gets no update.
        try {
            if(responseBean.getId()==1005){
                if(!StringUtil.isEmpty(responseText)){
                    // These are substring tests on the raw text, so both may fire. For example, a
                    // response holding both 3 and 4 starts the 1006 and 1007 requests, which then
                    // complete independently.
                    if(responseText.contains("3")){
                        GETDoorList(communityId);
                    }
                    if(responseText.contains("4")){
                        GETWlanDoorList(communityId);
                    }
                }
            }else if(responseBean.getId()==1006){
                if(!StringUtil.isEmpty(responseText)){
                    Type type = new TypeToken<ArrayList<DoorBean>>(){}.getType();
                    ArrayList<DoorBean> list = new Gson().fromJson(responseText,type);
                    // The view receives the list even when Gson returns null; only the row
                    // building is skipped for null.
                    iOpenDoorView.initremoteData(list);
                    if(list != null){
                        initRemoteItem(list);
                    }

                }
            }else if(responseBean.getId()==1007){
                if(!StringUtil.isEmpty(responseText)){
                    Type type = new TypeToken<ArrayList<DoorBean>>(){}.getType();
                    ArrayList<DoorBean> list = new Gson().fromJson(responseText,type);
                    iOpenDoorView.initBtData(list);
                }
            }else if(responseBean.getId() == 1008){
                if(!StringUtil.isEmpty(responseText)){
                    // Only the message field is read; if it is absent, optString gives an empty
                    // string, which is still passed to showMsg.
                    JSONObject jsonObject = new JSONObject(responseText);
                    String message = jsonObject.optString("message");
                    iOpenDoorView.showMsg(message);
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onFalue(int requestId, ErrorBean error) {
        super.onFalue(requestId,error);
        // Failures with no error object or with an empty message are not shown.
        if(error != null && !StringUtil.isEmpty(error.getErrorMessage())){
            iOpenDoorView.showMsg(error.getErrorMessage());
        }
    }
    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
    }
    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        // onRequestEnd is called for every request id, including the chained list requests.
        iOpenDoorView.onRequestEnd();
        if(requestId == 1008){
            // drop the communityId query appended in open()
            remoteOpenDoor = "/cyberway-property-customer/api/doorApp/remoteOpenDoor";
        }
    }
    /**
     * Rebuilds ll_remote from the list, with one inflated row per door showing its name; clicking
     * a row passes that row's door to open. It needs the context and container given to the
     * constructor.
     */
    public void initRemoteItem(final ArrayList<DoorBean> list){
        LayoutInflater inflater = LayoutInflater.from(context);
        ll_remote.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View itemView = inflater.inflate(R.layout.item_door,null);
            TextView tv_name = (TextView)itemView.findViewById(R.id.tv_name);

            DoorBean bean = list.get(i);
            tv_name.setText(bean.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is effectively final, so each listener keeps its own door.
                    open(bean);
                }
            });
            ll_remote.addView(itemView);
        }
    }
}

/*
 * Loads one inspection form item by id and lists its equipment as rows that each record a
 * per-device result. The caller constructs the presenter, calls init to supply the Context and
 * target layout, and then calls getXjFornItemDetail. The GET reply arrives in onCall, which hands
 * the parsed XjFormItem to the view and builds one row per equipment. Each row writes the chosen
 * result straight into its Equipment object, so the choices live in the xjFormItem held here. The
 * form's status locks or unlocks the choices, and each row opens either an H5 page or the result
 * entry screen.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceInspectionResultActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IXJCheckTaskDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjFormItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXJCheckTaskDetailPresenter;

import java.util.ArrayList;

public class XJCheckTaskDetailPresenter extends BasePresenterCompl implements IXJCheckTaskDetailPresenter {

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400005)
    @Method(AppBaseConfig.Method.GET)
    private String inspectionformItem = "/inspectionApp/inspectionFormItem/get";

    IXJCheckTaskDetailView ixjCheckTaskDetailView;
    Context context;
    LinearLayout content;
    LayoutInflater inflater;
    String id;
    XjFormItem xjFormItem;
    /**
     * Both stay empty strings unless a reply carries at least one equipment. They are then
     * forwarded to the result entry screen.
     */
    String inspectionFormId="";
    String inspectionFormItemId="";

    public XJCheckTaskDetailPresenter(IXJCheckTaskDetailView ixjCheckTaskDetailView) {
        this.ixjCheckTaskDetailView = ixjCheckTaskDetailView;
    }

    @Override
    public void init(Context context, LinearLayout content) {
        this.context=context;
        this.content=content;
        this.inflater= LayoutInflater.from(context);
    }

    @Override
    public void getXjFornItemDetail(String id) {
        this.id=id;
        Parameter parameter = getParameter(400005, this);
         AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id",id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Does nothing, so this presenter never shows an empty state.
     */
    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // The loading state starts here and ends in onAfter for any request id, not only 400005.
        ixjCheckTaskDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
     ixjCheckTaskDetailView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if(bean.getId()==400005){
            String s = (String) bean.getBean();
            if (!StringUtil.isEmpty(s)) {
                java.lang.reflect.Type type = new TypeToken<XjFormItem>() {
                }.getType();
                Gson gson = new Gson();
                // The parsed item is kept in a field because createProListView reads the form
                // status from it for every row.
                xjFormItem = gson.fromJson(s, type);
                ixjCheckTaskDetailView.fillData(xjFormItem);
                ArrayList<XjFormItem.Equipment> equipments = xjFormItem.getEquipments();
                // With a null or empty equipment list no rows are built and the form ids keep
                // their earlier values, so the layout keeps whatever it held.
                if(equipments!=null && equipments.size()>0){
                    inspectionFormId = xjFormItem.getInspectionFormId();
                    inspectionFormItemId = xjFormItem.getId();
                    createProListView(content,equipments);
                }

            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
    }

    @Override
    public void showErrorMsg(int id, ErrorBean msg) {
        ixjCheckTaskDetailView.showErrorMsg(msg.getErrorMessage());
    }

    /**
     * Rebuilds the layout from scratch and inflates one xj_form_item row per equipment. The item
     * is final so the listeners below can capture it.
     */
    private void createProListView(LinearLayout layout, final ArrayList<XjFormItem.Equipment> list) {
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        for (int i=0;i<list.size();i++) {
            View contentView = inflater.inflate(R.layout.xj_form_item, null);
            TextView device_no = (TextView) contentView.findViewById(R.id.device_no);
            TextView device_name = (TextView) contentView.findViewById(R.id.device_name);
            TextView device_type = (TextView) contentView.findViewById(R.id.device_type);
            TextView state = (TextView) contentView.findViewById(R.id.state);
            TextView install_address = (TextView) contentView.findViewById(R.id.install_address);
            TextView xj_person_desc = (TextView) contentView.findViewById(R.id.xj_person_desc);
            RadioButton act_cb1 = (RadioButton) contentView.findViewById(R.id.act_cb1);
            RadioButton act_cb2 = (RadioButton) contentView.findViewById(R.id.act_cb2);
            RadioButton act_cb3 = (RadioButton) contentView.findViewById(R.id.act_cb3);
            RadioGroup act_rg = (RadioGroup) contentView.findViewById(R.id.act_rg);
            RelativeLayout rl_xj = (RelativeLayout) contentView.findViewById(R.id.rl_xj);
            RelativeLayout rl_detail = (RelativeLayout) contentView.findViewById(R.id.rl_detail);

            final XjFormItem.Equipment item = list.get(i);
            // Maps the three buttons to result codes: act_cb1 to "0", act_cb2 to "1" and act_cb3
            // to "2". The code is stored on the Equipment object itself, and the listener also
            // sets each button's checked state by hand to match.
            act_rg. setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int id=group.getCheckedRadioButtonId();
                    if(id== R.id.act_cb1){
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                        act_cb3.setChecked(false);
                        item.setEquipmentResult("0");

                    }else if(id== R.id.act_cb2){
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                        act_cb3.setChecked(false);
                        item.setEquipmentResult("1");
                    }else if(id== R.id.act_cb3){
                        act_cb3.setChecked(true);
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(false);
                        item.setEquipmentResult("2");
                    }
                }
            });
            //绑定数据
            device_no.setText(item.getCode());
            device_name.setText(item.getName());
            device_type.setText(item.getCategoryName());
            install_address.setText(item.getInstallPosition());
            // Writer status 0 shows 未填写 and leaves the buttons as inflated. Status 10 shows 已填写
            // and restores the saved code, so a result of "1" checks act_cb2. Any other status or
            // code sets nothing.
            if(item.getWriterStatus()==0){
                state.setText("未填写");
            }else if(item.getWriterStatus()==10){
                state.setText("已填写");
                if("1".equals(item.getEquipmentResult())){
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    act_cb3.setChecked(false);
                }else if("0".equals(item.getEquipmentResult())){
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(false);
                }else if("2".equals(item.getEquipmentResult())){
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(true);
                }
            }

            //根据巡检单状态设置视图是否允许点击
            if(xjFormItem.getStatus()==0){ //待巡检
                act_cb1.setEnabled(true);
                act_cb2.setEnabled(true);
                act_cb3.setEnabled(true);
            }else if(xjFormItem.getStatus()==10){//已完成
                act_cb1.setEnabled(false);
                act_cb2.setEnabled(false);
                act_cb3.setEnabled(false);
            }

            // The device detail page opens only when a login token is stored; an empty token shows
            // 请先登录 and returns. The H5 screen gets the equipment name as its title, the
            // equipment's H5 link as url, and isNotNeedLogin set to false.
            rl_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String token = SharedPrefrenceUtil.getToken();
                    if (StringUtil.isEmpty(token)) {
                        ixjCheckTaskDetailView.showErrorMsg("请先登录");
                        return;
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putString("titleName", item.getName());
                    mBundle.putString("url", item.getEquipmentH5());
                    mBundle.putBoolean("isNotNeedLogin",false);
                    Intent intent = new Intent(context, H5Activity.class);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            });

            // Opens result entry without a token check. It passes the equipment id, both form ids
            // saved in onCall, the H5 link, the writer status as xjStatus, the name and type "1".
            rl_xj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =new Intent();
                    intent.setClass(context,DeviceInspectionResultActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("id",item.getId());
                    bundle.putString("inspectionFormId",inspectionFormId);
                    bundle.putString("inspectionFormItemId",inspectionFormItemId);
                    bundle.putString("h5Str",item.getEquipmentH5());
                    bundle.putInt("xjStatus",item.getWriterStatus());
                    bundle.putString("titleName",item.getName());
                    bundle.putString("type","1");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Rows are added in list order, so the screen follows the order of the equipments in
            // the reply.
            layout.addView(contentView);
        }
    }

}

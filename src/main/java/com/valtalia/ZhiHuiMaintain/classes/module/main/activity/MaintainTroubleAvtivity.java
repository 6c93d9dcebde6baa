/*
 * Lets the user pick malfunction items and returns the picks to the caller. The items come from a
 * JSON string stored under the shared-preferences key sp_maintainId, which is parsed into a
 * RepairItem and turned into one checkbox row per malfunction. Checking or unchecking a row keeps
 * two parallel lists of names and ids in step. Submitting joins each list with commas and finishes
 * with result code 11.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RepairItem;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_maintain_trouble)
@Head(R.layout.activity_head)
public class MaintainTroubleAvtivity extends BaseActivity  {

    @Id(R.id.id_head_bg)
    private LinearLayout id_head_bg;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    /**
     * Selected names and ids, in the order they were checked; unchecking removes the first entry
     * equal to that item's name or id.
     */
    List<String> namelist=new ArrayList<>();
    List<String> idlist=new ArrayList<>();

    @Override
    public void initView() {
        // Both pull-to-refresh and load-more are turned off, so gestures on this list never
        // trigger a refresh or paging.
        xrefresh.setPullRefreshEnable(false);
        xrefresh.setPullLoadEnable(false);
        id_head_bg.setBackgroundResource(R.color.main_bg);
        tvw_title.setText( "选择维修项目");
        tvw_title.setTextColor(Color.parseColor("#FFFFFF"));
        initRepairItem();
    }
    @Id(R.id.ll_repair_item)
    private LinearLayout ll_repair_item;

    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    public void initRepairItem(){
        // The stored value must be non-null JSON that parses to a RepairItem with a non-null
        // malfunction list, or the parse or the loop below fails.
        String maintainId = SharedPrefrenceUtil.getInfo(MApplication.sharedPreferences,"sp_maintainId");
        RepairItem maintainTypeMessage = new Gson().fromJson(maintainId.toString(), new TypeToken<RepairItem>() {
        }.getType());
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Rows and selections are cleared first, so a repeated call starts from an empty screen
        // and empty lists.
        ll_repair_item.removeAllViews();
        namelist.clear();
        idlist.clear();
        for (int i = 0; i <maintainTypeMessage.getMalfunctionList().size() ; i++) {
            View view = layoutInflater.inflate(R.layout.maintain_trouble_item,null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            CheckBox act_select= (CheckBox) view.findViewById(R.id.act_select);
            tv_name.setText(maintainTypeMessage.getMalfunctionList().get(i).getName());

            // Each listener captures its own item, so toggling a row affects only that item's name
            // and id.
            RepairItem.MalfunctionList bean=maintainTypeMessage.getMalfunctionList().get(i);
            act_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        namelist.add(bean.getName());
                        idlist.add(bean.getId());

                    }else{
                        idlist.remove(bean.getId());
                        namelist.remove(bean.getName());
                    }
                }
            });
            ll_repair_item.addView(view);
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.bt_submit:
                //选择完毕，返回
                String id=init(idlist);
                String name=init(namelist);
                Intent intent=new Intent();
                intent.putExtra("id",id);
                intent.putExtra("name",name);
                // The joined ids and names are returned as the extras "id" and "name" under result
                // code 11.
                setResult(11,intent);
                finish();
                break;

        }
    }

    /**
     * Joins with commas and no trailing separator: ["a","b","c"] becomes "a,b,c", and an empty
     * list becomes "".
     */
    private String  init(List<String>  list){
        String s="";
        for (int i = 0; i <list.size() ; i++) {
            if(i==0){
                s+=list.get(i);
            }else{
                s+=","+list.get(i);
            }
        }
        return s;
    }


    @Override
    public void initPresenterComple() {

    }
}

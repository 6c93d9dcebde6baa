/*
 * Builds a patrol menu screen from menu nodes passed in the launching intent, laid out two per
 * row, and routes each tap to a screen chosen by the node's code string. loadMenu reads the
 * serialized node list, and convert turns the node names into a row-by-column grid. addChildNode
 * inflates one row view per grid row and wires each filled cell through setListenerAndIcon or
 * setListenerAndIcons, depending on AppConfig.isNewVersion. The current community is shown in the
 * header. Choosing the switch entry returns through onActivityResult with request and result code
 * 100, which updates the header and saves the choice as JSON in shared preferences.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.application.MApplication;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.IndexMenu;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.ICruiseManageView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.CruiseManagePresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.ICruiseManagePresenter;
import com.valtalia.ZhiHuiMaintain.config.AppConfig;

import java.util.ArrayList;

@Head(value = R.layout.curise_manage_head)
@Layout(R.layout.activity_curise_manage)
public class CruiseManageActivity extends BaseActivity implements ICruiseManageView {

    @Id(R.id.id_title)
    private TextView id_title;

    @Id(R.id.id_item)
    private TextView id_item;
    @Click
    @Id(R.id.id_over)
    private TextView id_over;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    @Id(R.id.ll_content)
    LinearLayout ll_content;
    LayoutInflater inflater;


    /**
     * Created in initPresenterComple; onClick calls it when the sync button is tapped.
     */
    private ICruiseManagePresenter iCruiseManagePresenter;

    @Override
    public void initView() {
        id_title.setText("巡航管理");
        id_over.setText("同步");
        inflater=LayoutInflater.from(this);
        // Must run after the inflater is assigned, because addChildNode inflates every row with
        // it.
        loadMenu();
    }

    /**
     * Starts from getCommunityBean and is replaced when the community switch screen returns a new
     * bean.
     */
    private CommunitysBean community;

    @Override
    public void initPresenterComple() {
        community = getCommunityBean();
        if (community != null) {
            id_item.setVisibility(View.VISIBLE);
            id_item.setText(community.getName());
        }
        iCruiseManagePresenter = new CruiseManagePresenter(this, this);
    }

    public void loadMenu() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The list arrives as a Serializable under this key and is cast without a check; an
            // absent or empty list leaves ll_content as it is.
            ArrayList<IndexMenu.ChildNode.ChildNodes> childNodes = (ArrayList<IndexMenu.ChildNode.ChildNodes>) bundle.getSerializable("maintenance_home_entry_patrol");
            if (childNodes != null && childNodes.size() > 0) {
                addChildNode(ll_content, childNodes);
            }
        }


    }
    public void addChildNode(LinearLayout ll_content, ArrayList<IndexMenu.ChildNode.ChildNodes> iChildNodesArrayList) {
        // Clearing first keeps a repeated call from appending a second copy of the rows.
        ll_content.removeAllViews();
        // two menu entries per row
        String[][] massage=convert(2,iChildNodesArrayList);
        // Cells map back to nodes by i*2+j, so the 2 here must match the column count passed to
        // convert. For example, with 5 nodes there are 3 rows, and row 2, column 0 uses node 4.
        for (int i = 0; i < massage.length; i++) {
            final View rowView = inflater.inflate(R.layout.fragment_devicemanage_dsync_item, null);
            LinearLayout ll1 = rowView.findViewById(R.id.ll1);
            LinearLayout ll2 =  rowView.findViewById(R.id.ll2);
            TextView tv1 =  rowView.findViewById(R.id.tv1);
            ImageView iv1 =  rowView.findViewById(R.id.iv1);
            TextView tv2 =  rowView.findViewById(R.id.tv2);
            ImageView iv2 =  rowView.findViewById(R.id.iv2);
            for (int j = 0; j <massage[i].length ; j++) {
                if (j==0) {
                    // The grid holds names, so a node with an empty name is hidden like a padding
                    // cell. INVISIBLE, unlike GONE, keeps the cell's space in the row.
                    if (!StringUtil.isEmpty(massage[i][j])) {
                        tv1.setText(massage[i][j]);
                        ll1.setVisibility(View.VISIBLE);
                        if(!AppConfig.isNewVersion){
                            setListenerAndIcon(ll1,tv1,iv1,iChildNodesArrayList.get(i*2+j));
                        }else{
                            setListenerAndIcons(ll1,tv1,iv1,iChildNodesArrayList.get(i*2+j));
                        }
                    } else {
                        ll1.setVisibility(View.INVISIBLE);
                    }
                }
                if (j==1){
                    if (!StringUtil.isEmpty(massage[i][j])) {
                        tv2.setText(massage[i][j]);
                        ll2.setVisibility(View.VISIBLE);
                        if(!AppConfig.isNewVersion){
                            setListenerAndIcon(ll2,tv2,iv2,iChildNodesArrayList.get(i*2+j));
                        }else{
                            setListenerAndIcons(ll2,tv2,iv2,iChildNodesArrayList.get(i*2+j));
                        }
                    } else {
                        ll2.setVisibility(View.INVISIBLE);
                    }
                }
            }
            ll_content.addView(rowView);
        }
    }
    /**
     * Used when AppConfig.isNewVersion is false; it matches on node.getCode(). Each known code
     * opens one screen. Three of them pass workType "1", and the community switch opens for result
     * with request code 100, which onActivityResult matches. An unrecognized code makes the tap do
     * nothing.
     */
    public void setListenerAndIcon(LinearLayout linearLayout, TextView textVie, ImageView imageView, final IndexMenu.ChildNode.ChildNodes node){
        textVie.setText(node.getName());
        PicassoHelper.load(this, node.getIcon(), imageView, R.drawable.defualt);
        linearLayout.setTag(node.getCode());
        linearLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The bundle is built on every tap, but only the workType branches fill it; the
                // others pass null extras.
                Bundle bundle=new Bundle();
                if("maintenance_home_entry_patrol_start_cruise".equals(node.getCode())){
                    getToActivity(FaqiCheckActivity.class,null);
                }else if("maintenance_home_entry_patrol_my_task".equals(node.getCode())){
                    bundle.putString("workType","1");
                    getToActivity(CruiseTaskActivity.class,bundle);
                }else if("maintenance_home_entry_patrol_offline_upload".equals(node.getCode())){
                    getToActivity(OfflineUploadActivity.class,null);
                }else if("maintenance_home_entry_patrol_cruise_record".equals(node.getCode())){
                    getToActivity(CruiseRecodeActivity.class,null);
                }else if("maintenance_home_entry_patrol_cruise_audit".equals(node.getCode())){
                    bundle.putString("workType","1");
                    getToActivity(CruiseAuditActivity.class,bundle);
                }else if("maintenance_home_entry_patrol_item_standard".equals(node.getCode())){
                    getToActivity(WorkingStandradActivity.class,null);
                }else if("maintenance_home_entry_patrol_cruise_question".equals(node.getCode())){
                    bundle.putString("workType","1");
                    getToActivity(CruiseProblemActivity.class,bundle);
                }else if("maintenance_home_entry_patrol_community_switch".equals(node.getCode())){
                    Intent intent = new Intent(CruiseManageActivity.this, SwitchCommunityActivity.class);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }
    /**
     * Same routing as setListenerAndIcon, but used when AppConfig.isNewVersion is true; it keys
     * both the tag and the comparisons on node.getCodeName() instead of getCode().
     */
    public void setListenerAndIcons(LinearLayout linearLayout, TextView textVie, ImageView imageView, final IndexMenu.ChildNode.ChildNodes node){
        textVie.setText(node.getName());
        PicassoHelper.load(this, node.getIcon(), imageView, R.drawable.defualt);
        linearLayout.setTag(node.getCodeName());
        linearLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                if("maintenance_home_entry_patrol_start_cruise".equals(node.getCodeName())){
                    getToActivity(FaqiCheckActivity.class,null);
                }else if("maintenance_home_entry_patrol_my_task".equals(node.getCodeName())){
                    bundle.putString("workType","1");
                    getToActivity(CruiseTaskActivity.class,bundle);
                }else if("maintenance_home_entry_patrol_offline_upload".equals(node.getCodeName())){
                    getToActivity(OfflineUploadActivity.class,null);
                }else if("maintenance_home_entry_patrol_cruise_record".equals(node.getCodeName())){
                    getToActivity(CruiseRecodeActivity.class,null);
                }else if("maintenance_home_entry_patrol_cruise_audit".equals(node.getCodeName())){
                    bundle.putString("workType","1");
                    getToActivity(CruiseAuditActivity.class,bundle);
                }else if("maintenance_home_entry_patrol_item_standard".equals(node.getCodeName())){
                    getToActivity(WorkingStandradActivity.class,null);
                }else if("maintenance_home_entry_patrol_cruise_question".equals(node.getCodeName())){
                    bundle.putString("workType","1");
                    getToActivity(CruiseProblemActivity.class,bundle);
                }else if("maintenance_home_entry_patrol_community_switch".equals(node.getCodeName())){
                    Intent intent = new Intent(CruiseManageActivity.this, SwitchCommunityActivity.class);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }
    /**
     * The row count is the ceiling of size / columnCount. For example, 5 nodes in 2 columns gives
     * 5/2 = 2, and the remainder of 1 raises it to 3. columnCount must be positive, since zero
     * divides by zero, and an empty list yields zero rows.
     */
    public String[][] convert(int columnCount, ArrayList<IndexMenu.ChildNode.ChildNodes> strings) {
        int rowCount = strings.size() / columnCount;
        if (strings.size() % columnCount != 0) {
            rowCount++;
        }
        String[][] strings2 = new String[rowCount][columnCount];
        // Starting at -1 because index is incremented before it is read, so the first cell takes
        // element 0. Cells past the end get "" so every row is full.
        int index = -1;
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                index++;
                if (index >= strings.size()) {
                    strings2[i][j] = "";
                } else {
                    strings2[i][j] = strings.get(index).getName();
                }

            }
        }
        return strings2;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            // Disabling before the request stops repeated taps from starting more submits. In this
            // class, only showErrorMsg turns the button back on.
            case R.id.id_over:
                id_over.setEnabled(false);
                iCruiseManagePresenter.getSubmitInfo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request started by the community switch entry (100) is handled, and only when
        // that screen replies with result code 100. A cancel or any other result is ignored.
        if (requestCode == 100) {
            if (resultCode == 100) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        community = (CommunitysBean) bundle.getSerializable("bean");
                        if (community != null) {
                            id_item.setVisibility(View.VISIBLE);
                            id_item.setText(community.getName());
                        }
                        SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_zhujiang_community",new Gson().toJson(community));
                    }
                }
            }
        }

    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Re-enables the sync button that onClick disabled, so the user can tap it again.
        id_over.setEnabled(true);
        ToastUtil.show(this, msg);
    }
}

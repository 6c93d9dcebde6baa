/*
 * Lets the user pick a repair address as a cascade: project (community), then building, then room,
 * then the owner of that room. Each step asks the presenter for a list, and the presenter answers
 * through a fill callback that opens a wheel picker. The state shared between steps is the chosen
 * IDs (cid, ldIdString, roomIdString) plus the text views. Choosing a higher level clears every
 * level below it, so a stale room or owner cannot survive a change of project or building. The
 * starting values come from intent extras, and result() sends the texts and IDs back to the
 * caller.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.AlertDialogUtil;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.ToastUtil;
import com.valtalia.ZhiHuiMaintain.R;
import com.valtalia.ZhiHuiMaintain.classes.genneral.base.BaseActivity;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.OnClickUntils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IRepairaddressView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.BuildingBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunityBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CompanyBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.LdBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RoomBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.RepairAddressPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IRepairAddressPresenter;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_repair_address)
public class RepairAddressActivity extends BaseActivity implements IRepairaddressView {
    @Click
    @Id(R.id.pro_edt)
    TextView pro_edt;
    @Click
    @Id(R.id.ld_edt)
    TextView ld_edt;
    @Click
    @Id(R.id.room_no_edt)
    TextView room_no_edt;
    @Id(R.id.rl_company)
    private RelativeLayout rl_company;

    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;

    @Id(R.id.id_title)
    private TextView id_title;
    @Click
    @Id(R.id.tv_company)
    private TextView tv_company;
    @Id(R.id.rl_room_no)
    private RelativeLayout rl_room_no;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;
    /**
     * Request code checked in onActivityResult for a community picked on another screen.
     */
    public int requestCommunityCode = 1;
    /*项目id*/
    private String cid = "";
    /*楼栋ID*/
    private String ldIdString = "";
    /*房间ID*/
    private String roomIdString = "";
    /*业主名称*/
    private String ownerName = "";

    /**
     * Created in initPresenterComple; every getLd, getRoomNo, switchCommunity and room selection
     * goes through it.
     */
    IRepairAddressPresenter iRepairAddressPresenter;

    @Override
    public void initView() {
        id_title.setText("报修地址");
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String pro_edtString = bundle.getString("pro_edt");
            String ld_edtString = bundle.getString("ld_edt");
            String room_edtString = bundle.getString("room_edt");
            String communityId = bundle.getString("communityId");
            if (!StringUtil.isEmpty(communityId)) {
                // An empty communityId extra keeps the default "" so getLd still asks for a
                // project.
                cid = communityId;
            }
            // roomId and ownerName are taken as given and may be null; a null roomId is later
            // returned unchanged by result().
            roomIdString = bundle.getString("roomId");
            type = bundle.getString("type");
            ownerName = bundle.getString("ownerName");
            if (!StringUtil.isEmpty(pro_edtString)) {
                pro_edt.setText(pro_edtString);
            }
            ld_edt.setText(ld_edtString);
            room_no_edt.setText(room_edtString);
            tv_company.setText(ownerName);
            // Only type "0" makes the room and owner rows visible here; other types leave them as
            // the layout declares.
            if ("0".equals(type)) {
                rl_room_no.setVisibility(View.VISIBLE);
                rl_company.setVisibility(View.VISIBLE);
            }
        }
    }

    private String type;

    @Override
    public void initPresenterComple() {
        CommunitysBean payBean = getCommunityBean();
        if (payBean != null) {
            // With a community bean present, this overwrites the cid and project text that
            // initView may have taken from the extras, so whichever of the two methods runs last
            // decides them.
            cid = payBean.getId();
            String name = payBean.getName();
            pro_edt.setText(name);
        }
        // The company ID is kept for switchCommunity, which loads the projects of that company.
        mCompanyId = getCompanyId();
        iRepairAddressPresenter = new RepairAddressPresenter(this);
    }

    /***************************编辑地址**************************/

    OptionsPickerView pvOptions2;
    OptionsPickerView pvOptions3;

    /**
     * 楼栋列表
     */
    private List<BuildingBean> options2Items = new ArrayList<>();


    /**
     * 房间号列表
     */
    private List<RoomBean> options3Items = new ArrayList<>();


    @Override
    public void fillRoomNoList(List<RoomBean> list) {
        options3Items = list;
        initOptionPicker3();
    }


    /**
     * Each call builds and shows a new picker over the current options2Items. The listener reads
     * the list by position options1 when a row is chosen.
     */
    private void initOptionPicker2() {
        pvOptions2 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options2Items.get(options1).getPickerViewText();
                ld_edt.setText(tx);
                // A new building clears the room, its ID and the owner, which belonged to the old
                // building.
                room_no_edt.setText("");
                roomIdString = "";
                tv_company.setText("");
                // ldIdString is the only value getRoomNo checks, and it is not read from the
                // extras, so a building must be picked on this screen before rooms can load.
                ldIdString = options2Items.get(options1).getId();
            }
        })
                .setTitleText("请选择楼栋号")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        pvOptions2.setPicker(options2Items);
        pvOptions2.show();
    }

    private void initOptionPicker3() {
        pvOptions3 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String rp = options3Items.get(options1).getPickerViewText();
                room_no_edt.setText(rp);
                roomIdString = options3Items.get(options1).getId();
                // Looking up the customer for the chosen room fills the owner field through the
                // presenter's callback.
                iRepairAddressPresenter.getCustomerList(roomIdString);
            }
        })
                .setTitleText("请选择房间号")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        pvOptions3.setPicker(options3Items);
        pvOptions3.show();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(this, message);
    }


    @Override
    public void fillLdList(List<LdBean> list) {

    }


    @Override
    public void fillCompanyData(CompanyBean bean) {
        tv_company.setText(bean.getName());
        // Stores the company ID alongside the name shown in the owner field.
        companyId = bean.getId();
    }

    @Override
    public void getLd() {
        // Buildings cannot be listed until a project ID is known, whether it came from extras, the
        // community bean, a picker or onActivityResult.
        if (StringUtil.isEmpty(cid)) {
            ToastUtil.show(this, "请选择小区");
        } else {
            iRepairAddressPresenter.building_list(cid);
        }

    }

    @Override
    public void getRoomNo() {
        if (StringUtil.isEmpty(ldIdString)) {
            ToastUtil.show(this, "请选择楼栋编号");
        } else {
            iRepairAddressPresenter.room_List(ldIdString);
        }

    }

    @Override
    public void fillCommunity(ArrayList<CommunitysBean> list) {
        options4Items = list;
        initOptionPicker4();
    }


    @Override
    public void fillBuilding(ArrayList<BuildingBean> list) {
        options2Items = list;
        initOptionPicker2();
    }

    @Override
    public void fillRooming(ArrayList<RoomBean> list) {
        options3Items = list;
        initOptionPicker3();
    }

    private String mOwner, mOwnerId, companyId, mCompanyId;

    @Override
    public void fillOwner(ArrayList<RoomBean> list) {
        // Expects at least one entry and reads only the first one as the room's owner.
        mOwner = list.get(0).getName();
        mOwnerId = list.get(0).getId();
        // A blank owner name keeps whatever text the owner field already shows.
        if (!StringUtil.isEmpty(mOwner)) {
            tv_company.setText(mOwner);
        }
    }

    @Override
    public void switchCommunity() {
        iRepairAddressPresenter.communityList(mCompanyId);
    }

    /*项目*/
    private List<CommunitysBean> options4Items = new ArrayList<>();
    private OptionsPickerView pvOptions4;

    private void initOptionPicker4() {
        pvOptions4 = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options4Items.get(options1).getPickerViewText();
                pro_edt.setText(tx);
                // A new project clears building, room and owner text, and the building and room IDs.
                cid = options4Items.get(options1).getId();
                ldIdString = "";
                roomIdString = "";
                room_no_edt.setText("");
                ld_edt.setText("");
                tv_company.setText("");
            }
        })
                .setTitleText("请选择项目")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();
        pvOptions4.setPicker(options4Items);
        pvOptions4.show();
    }


    /**
     * 跳回携带参数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return for request code 1 updates the project; its building and room
        // fields are left as they were.
        if (requestCode == requestCommunityCode && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            CommunityBean communityBean = (CommunityBean) bundle.getSerializable("communityBean");
            pro_edt.setText(communityBean.getName());
            cid = communityBean.getId();
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void result() {
        Intent it = new Intent();
        it.putExtra("pro_edt", pro_edt.getText().toString());
        it.putExtra("ld_edt", ld_edt.getText().toString());
        it.putExtra("room_edt", room_no_edt.getText().toString());
        it.putExtra("communityId", cid);
        it.putExtra("roomId", roomIdString);
        it.putExtra("ownerName", tv_company.getText().toString().trim());
        // The caller receives result code 100, not RESULT_OK, and must check for that value.
        setResult(100, it);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Every branch runs only when OnClickUntils.isFastClick() returns true, and ids not listed
        // here are ignored.
        switch (view.getId()) {
            case R.id.bt_submit:
                if (OnClickUntils.isFastClick()) {
                    result();
                }
                break;
            case R.id.id_title_menu:
                if (OnClickUntils.isFastClick()) {
                    back();
                }
                break;
            case R.id.ld_edt:
                if (OnClickUntils.isFastClick()) {
                    getLd();
                }
                break;
            case R.id.pro_edt:
                if (OnClickUntils.isFastClick()) {
                    switchCommunity();
                }
                break;
            case R.id.room_no_edt:
                if (OnClickUntils.isFastClick()) {
                    getRoomNo();
                }
                break;
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void onRequestStart(boolean dialog) {
        // With dialog false, no progress dialog is shown, although onRequestEnd still calls
        // cancelDlg.
        if (dialog) {
            AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }
}

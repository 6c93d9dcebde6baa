/*
 * Lets the user narrow down to one room by picking a project (community), then a building, then a
 * room, and shows that room's owner. On submit it opens PayPropertyActivity with the selection.
 * Clicks are passed to the presenter. Lists come back through the fill methods, and each one
 * stores its list and opens a picker or search dialog. Each level keeps an id field (cid,
 * ldIdString, roomIdString) next to its displayed text. getLd and getRoomNo refuse to load a level
 * until the level above has an id, so selection must go community, then building, then room.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.ScreenUtils;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.TimeSelectUtils;
import com.valtalia.ZhiHuiMaintain.classes.module.main.activity.iView.IScreeningRoomView;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.BuildingBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunityBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.CommunitysBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.IndexMenu;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.LdBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.PickerBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.bean.RoomBean;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.ScreeningRoomPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.presenter.iPresenter.IScreeningRoomPresenter;
import com.valtalia.ZhiHuiMaintain.classes.module.main.view.PickerView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间筛选页面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_screening_room)
public class ScreeningRoomActivity extends BaseActivity implements IScreeningRoomView {

    /**
     * Created at the end of initPresenterComple. Every list request, owner lookup and click goes
     * through it.
     */
    private IScreeningRoomPresenter iScreeningRoomPresenter;
    /**
     * Menu child nodes read from the intent extras. They are used only to decide isPay.
     */
    List<IndexMenu.ChildNode.ChildNodes> children;
    private List<UserInfoBean.Community> communities;


    @Id(R.id.id_title)
    private TextView id_title;
    @Id(R.id.rl_room_no)
    private RelativeLayout rl_room_no;
    @Click
    @Id(R.id.rl_month)
    private RelativeLayout rl_month;
    @Click
    @Id(R.id.bt_submit)
    private Button bt_submit;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView id_title_menu;
    @Click
    @Id(R.id.pro_edt)
    TextView pro_edt;
    @Click
    @Id(R.id.ld_edt)
    TextView ld_edt;
    @Click
    @Id(R.id.room_no_edt)
    TextView room_no_edt;
    @Click
    @Id(R.id.tv_month)
    private TextView tv_month;
    @Click
    @Id(R.id.tv_owner)
    private TextView tv_owner;

    /**
     * Company id passed to the presenter's community list request in switchCommunity.
     */
    private String mCompanyId;
    /**
     * The owner name and id come from the first entry handed to fillOwner. They are reset to empty
     * when that list is null or empty.
     */
    private String mOwner;
    private String mOwnerId;
    /**
     * Request code that onActivityResult compares against before it reads a returned community.
     */
    public int requestCommunityCode = 1;
    /**
     * pvOptions4 backs the community picker opened by fillCommunity. pvOptions2 and pvOptions3 are
     * rebuilt whenever initOptionPicker2 or initOptionPicker3 runs.
     */
    private OptionsPickerView pvOptions2, pvOptions3, pvOptions4;
    /**
     * Selected community id, set by the community picker or onActivityResult. While it is empty,
     * getLd only shows a toast.
     */
    private String cid = "";
    /**
     * Selected building id, set by the building picker or the building dialog. While it is empty,
     * getRoomNo only shows a toast.
     */
    private String ldIdString = "";
    /**
     * Id of the locally stored community, filled in initPresenterComple.
     */
    private String communityId = "";
    /**
     * Selected room id. result() sends it as "houseId", and it is also the key for the owner
     * lookup.
     */
    private String roomIdString = "";
    private List<BuildingBean> options2Items = new ArrayList<>();
    private List<RoomBean> options3Items = new ArrayList<>();
    private List<CommunitysBean> options4Items = new ArrayList<>();
    /**
     * Value of the "type" extra, passed unchanged to the next screen.
     */
    private String mType = "";

    /**
     * Set when the menu children include the receive-payment code. It is forwarded to
     * PayPropertyActivity as "isPay".
     */
    private boolean isPay = false;


    @Override
    public void initView() {
        id_title.setText("房间筛选");
    }

    @Override
    public void initPresenterComple() {
        // Extras can be absent. In that case mType stays empty and isPay stays false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getString("type");
            children = (List<IndexMenu.ChildNode.ChildNodes>) bundle.getSerializable("property_fee_payment_services_app");
            if (children != null) {
                // Stops at the first child whose code matches. One match is enough to set isPay.
                for (int i = 0; i < children.size(); i++) {
                    if (children.get(i).getCode().equals("property_fee_payment_services_app_receive")) {
                        isPay = true;
                        break;
                    }
                }
            }
        }

        // Loads the community saved earlier. It can be null, in which case communityId keeps its
        // empty default.
        CommunityBean communityBean = loadCommunityInfo();
        if (communityBean != null) {
            communityId = communityBean.getId();
        }
        mCompanyId = getCompanyId();
        iScreeningRoomPresenter = new ScreeningRoomPresenter(this, this);
    }

    @Override
    public void fillRoomNoList(List<RoomBean> data) {
        // Replaces the room list and opens the searchable room dialog, just as fillRooming does.
        this.options3Items = data;
        showRoomDialog();
    }

    @Override
    public void fillLdList(List<LdBean> list) {

    }

    /**
     * Builds a fresh single-column community picker on each call and shows it at once. The
     * selected position options1 indexes options4Items. For example, picking position 2 shows the
     * third community's text and stores its id in cid.
     */
    private void initOptionPicker4() {
        pvOptions4 = new OptionsPickerView.Builder(ScreeningRoomActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options4Items.get(options1).getPickerViewText();
                pro_edt.setText(tx);

                cid = options4Items.get(options1).getId();
                // 清空楼栋号、房间号和业主
                room_no_edt.setText("");
                ld_edt.setText("");
                tv_owner.setText("");
            }
        })
                .setTitleText("请选择项目")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions4.setPicker(options4Items);
        pvOptions4.show();
    }


    /**
     * Wheel picker for buildings, built from options2Items the same way as the community picker.
     * Picking a building clears the room and owner text and stores the building id.
     */
    private void initOptionPicker2() {
        pvOptions2 = new OptionsPickerView.Builder(ScreeningRoomActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options2Items.get(options1).getPickerViewText();
                ld_edt.setText(tx);
                room_no_edt.setText("");
                tv_owner.setText("");
                ldIdString = options2Items.get(options1).getId();
            }
        })
                .setTitleText("请选择楼栋号")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(22)
                .setSelectOptions(0, 1, 2)
                .setCyclic(false, false, false)
                .build();

        pvOptions2.setPicker(options2Items);
        pvOptions2.show();
    }

    /**
     * Wheel picker for rooms. Picking a room stores its id and starts the owner lookup for it.
     */
    private void initOptionPicker3() {
        pvOptions3 = new OptionsPickerView.Builder(ScreeningRoomActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = options3Items.get(options1).getPickerViewText();
                room_no_edt.setText(tx);
                roomIdString = options3Items.get(options1).getId();
                iScreeningRoomPresenter.getCustomerList(roomIdString);
                // The owner text is blanked while the lookup for the new room is pending.
                // fillOwner writes the result when it arrives.
                tv_owner.setText("");
            }
        })
                .setTitleText("请选择房间号")
                .setDividerType(WheelView.DividerType.FILL)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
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
    public void chooseTime() {
        // Opens a month picker that writes the chosen month into tv_month.
        TimeSelectUtils.newInstance().showCustomMonthPicker(this, tv_month);
    }

    @Override
    public void onRequestStart(boolean autoCancel) {
        // The progress dialog is shown only when autoCancel is true. onRequestEnd cancels it in
        // either case.
        if (autoCancel) {
            AlertDialogUtil.showProgressDlg(ScreeningRoomActivity.this, R.drawable.frame_loading, true, "请稍后...", true);
        }
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void getLd() {
        // A building list needs a community. Without cid the user gets a prompt and no request is
        // sent.
        if (StringUtil.isEmpty(cid)) {
            ToastUtil.show(this, "请选择小区");
            return;
        }
        iScreeningRoomPresenter.building_list(cid);
    }

    @Override
    public void getRoomNo() {
        // A room list needs a building id, which either the building dialog or the building picker
        // sets.
        if (StringUtil.isEmpty(ldIdString)) {
            ToastUtil.show(this, "请选择楼栋编号");
            return;
        }
        iScreeningRoomPresenter.room_List(ldIdString);
    }

    @Override
    public void switchCommunity() {
        iScreeningRoomPresenter.communityList(mCompanyId);
    }

    @Override
    public void fillCommunity(ArrayList<CommunitysBean> list) {
        // Stores the communities and opens the community wheel picker over them.
        this.options4Items = list;
        initOptionPicker4();
    }

    @Override
    public void fillBuilding(ArrayList<BuildingBean> list) {
        // Stores the buildings and opens the searchable building dialog, not pvOptions2.
        this.options2Items = list;
        showBuildDialog();
    }

    @Override
    public void fillRooming(ArrayList<RoomBean> list) {
        this.options3Items = list;
        showRoomDialog();
    }

    @Override
    public void fillOwner(ArrayList<RoomBean> list) {
        // Only the first entry is used. For example, given two entries, the first one's name is
        // shown and its id is kept as the owner id.
        if (list != null && list.size() > 0) {
            mOwner = list.get(0).getName();
            mOwnerId = list.get(0).getId();

            if (!StringUtil.isEmpty(mOwner)) {
                tv_owner.setText(mOwner);
            } else {
                tv_owner.setText("");
            }
        } else {
            tv_owner.setText("");
            mOwner = "";
            mOwnerId = "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Takes a community returned from another screen. It sets cid and clears the building and
        // room text, but the owner text is left as it is.
        if (requestCode == this.requestCommunityCode && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            CommunityBean communityBean = (CommunityBean) bundle.getSerializable("communityBean");
            pro_edt.setText(communityBean.getName());
            room_no_edt.setText("");
            ld_edt.setText("");
            cid = communityBean.getId();
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void result() {
        // Validation reads the displayed texts, not the stored ids. The month is not checked and
        // may be sent empty.
        String projectName = pro_edt.getText().toString();
        String storiedBuilding = ld_edt.getText().toString();
        String roomNo = room_no_edt.getText().toString();
        String month = tv_month.getText().toString();
        if (StringUtil.isEmpty(projectName)) {
            showMessage("请选择项目");
            return;
        }

        if (StringUtil.isEmpty(storiedBuilding)) {
            showMessage("请选择楼栋");
            return;
        }

        if (StringUtil.isEmpty(roomNo)) {
            showMessage("请选择房间");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("projectName", projectName);
        bundle.putString("storiedBuilding", storiedBuilding);
        // The room id is sent, not the room name shown on screen.
        bundle.putString("houseId", roomIdString);
        bundle.putString("month", month);
        bundle.putString("type", mType);
        bundle.putBoolean("isPay", isPay);

        getToActivity(PayPropertyActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        // Every registered click is passed to the presenter, which decides what to do with it.
        iScreeningRoomPresenter.onClick(v);
    }

    /**
     * The open building dialog is kept so it can be dismissed before a new one is built. buildData
     * is the list the dialog's PickerView shows, and filtering rebuilds it.
     */
    private Dialog buildDialog;
    List<PickerBean> buildData = new ArrayList<>();

    /**
     * Builds a bottom sheet that has a wheel and a search box over options2Items. OK copies the
     * current wheel item into the building field and id.
     */
    public void showBuildDialog() {
        // Closes any building dialog still showing, so repeated loads do not stack dialogs.
        if (buildDialog != null) {
            buildDialog.dismiss();
            buildDialog = null;
        }
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_picker, null);

        buildDialog = new Dialog(this, R.style.user_define_dialog);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        buildDialog.setContentView(v, layoutParams);
        // The dialog can be closed only with cancel or OK.
        buildDialog.setCanceledOnTouchOutside(false);

        final PickerView name_pv = (PickerView) buildDialog.findViewById(R.id.name_pv);
        TextView tv_cancel = (TextView) buildDialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) buildDialog.findViewById(R.id.tv_ok);
        EditText edt_name = (EditText) buildDialog.findViewById(R.id.edt_name);

        //设置名字数据
        name_pv.setIsLoop(false);
        edt_name.setHint("请输入楼栋");
        // buildData is a field reused on each call, so it must be emptied before refilling it.
        // Otherwise earlier entries would pile up.
        buildData.clear();
        for (int i = 0; i < options2Items.size(); i++) {
            PickerBean pickerBean = new PickerBean();
            pickerBean.setName(options2Items.get(i).getName());
            pickerBean.setId(options2Items.get(i).getId());
            buildData.add(pickerBean);
        }
        name_pv.setData(buildData);

        edt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps buildings whose name contains the trimmed input and skips blank names.
                // Empty input matches every non-blank name. Typing "3" keeps both "3栋" and "13栋".
                String edtName = s.toString().trim();
                buildData.clear();
                for (int i = 0; i < options2Items.size(); i++) {
                    if (StringUtil.isEmpty(options2Items.get(i).getName())) {
                        continue;
                    }
                    if (options2Items.get(i).getName().contains(edtName)) {
                        PickerBean pickerBean = new PickerBean();
                        pickerBean.setName(options2Items.get(i).getName());
                        pickerBean.setId(options2Items.get(i).getId());
                        buildData.add(pickerBean);
                    }
                }
                name_pv.setData(buildData);
            }
        });

        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buildDialog != null) {
                    buildDialog.dismiss();
                    buildDialog = null;
                }
            }
        });
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the wheel has no current item, OK does nothing and the dialog stays open.
                PickerBean pickerBean = name_pv.getCurrent();
                if (pickerBean != null) {
                    ld_edt.setText(pickerBean.getName());
                    // A new building invalidates the room and owner shown before, so their text is
                    // cleared.
                    room_no_edt.setText("");
                    tv_owner.setText("");
                    ldIdString = pickerBean.getId();
                    if (buildDialog != null) {
                        buildDialog.dismiss();
                        buildDialog = null;
                    }
                }
            }
        });

        // Sizes the dialog window to the full screen width and anchors it to the bottom.
        Window dialogWindow = buildDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
        lp.width = ScreenUtils.getScreenWidth(this);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        buildDialog.show();
    }

    private Dialog roomDialog;
    List<PickerBean> roomData = new ArrayList<>();

    /**
     * Same bottom-sheet picker as showBuildDialog, but for rooms over options3Items and roomData.
     */
    public void showRoomDialog() {
        if (roomDialog != null) {
            roomDialog.dismiss();
            roomDialog = null;
        }
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_picker, null);

        roomDialog = new Dialog(this, R.style.user_define_dialog);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        roomDialog.setContentView(v, layoutParams);
        roomDialog.setCanceledOnTouchOutside(false);

        final PickerView name_pv = (PickerView) roomDialog.findViewById(R.id.name_pv);
        TextView tv_cancel = (TextView) roomDialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) roomDialog.findViewById(R.id.tv_ok);
        EditText edt_name = (EditText) roomDialog.findViewById(R.id.edt_name);

        //设置名字数据
        name_pv.setIsLoop(false);
        edt_name.setHint("请输入房间号");
        // roomData is reused between calls, so it is emptied before being refilled from the new
        // room list.
        roomData.clear();
        for (int i = 0; i < options3Items.size(); i++) {
            PickerBean pickerBean = new PickerBean();
            pickerBean.setName(options3Items.get(i).getName());
            pickerBean.setId(options3Items.get(i).getId());
            roomData.add(pickerBean);
        }
        name_pv.setData(roomData);

        edt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Substring filter on room names, trimmed. Blank names are skipped, and empty
                // input lists every non-blank name.
                String edtName = s.toString().trim();
                roomData.clear();
                for (int i = 0; i < options3Items.size(); i++) {
                    if (StringUtil.isEmpty(options3Items.get(i).getName())) {
                        continue;
                    }
                    if (options3Items.get(i).getName().contains(edtName)) {
                        PickerBean pickerBean = new PickerBean();
                        pickerBean.setName(options3Items.get(i).getName());
                        pickerBean.setId(options3Items.get(i).getId());
                        roomData.add(pickerBean);
                    }
                }
                name_pv.setData(roomData);
            }
        });

        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomDialog != null) {
                    roomDialog.dismiss();
                    roomDialog = null;
                }
            }
        });
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner lookup runs only when a room is actually current on the wheel.
                PickerBean pickerBean = name_pv.getCurrent();
                if (pickerBean != null) {
                    room_no_edt.setText(pickerBean.getName());
                    roomIdString = pickerBean.getId();
                    // The owner text is cleared while the lookup runs. fillOwner fills it in when
                    // the response comes back.
                    iScreeningRoomPresenter.getCustomerList(roomIdString);
                    tv_owner.setText("");
                    if (roomDialog != null) {
                        roomDialog.dismiss();
                        roomDialog = null;
                    }
                }
            }
        });

        // Full screen width, anchored to the bottom, as for the building dialog.
        Window dialogWindow = roomDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
        lp.width = ScreenUtils.getScreenWidth(this);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        roomDialog.show();
    }

}

/*
 * Drives the result screen for one inspection item. The item's check records come either from the
 * server, by a GET whose JSON reply is parsed in onCall, or from the local LitePal tables when the
 * item is offline, by getUnderLineItemRecord. Both paths fill inspectionItemRecords and then build
 * one input row per record inside the content layout. Widget listeners write edits straight back
 * into those record objects, which checkUserInput validates and getInspectionItemRecordsJson
 * serializes. Network replies are routed by request id through onBefore, onCall and onFalue. When
 * underline is non-empty, edits are also written to local tables and form statuses are updated
 * there.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.view.MyGridView;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.ItemInspectionResultActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IItemInspectionResultView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionForm;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionFormItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionItemRecord;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ItemCheckOption;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjinspectionItemRecord;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IItemInspectionResultPresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 巡检结果
 */

public class ItemInspectionResultPresenter extends BasePresenterCompl implements IItemInspectionResultPresenter {
    /**
     * The annotations bind this relative path to request id 400006. getInspectionItemRecord passes
     * that id to getParameter, and onCall matches it to parse the reply.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400006)
    @Method(AppBaseConfig.Method.GET)
    private String inspectionItemRecordStr = "/inspectionApp/inspectionItemRecord/get";
    /**
     * Bound to id 400007 as an upload request. submitInspectionItemRecord sends it through
     * executeUploadFile, the success branch in onCall finishes the screen, and in offline mode
     * onFalue turns its failure into a saved message.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400007)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String inspectionItemRecord_submit = "/inspectionApp/inspectionItemRecord/submit";

    //巡检结果项扫码签到
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    private String get_Sign = "/inspectionApp/inspectionFormItem/scanSign";


    /**
     * onCall and getUnderLineItemRecord cast this to ItemInspectionResultActivity, so init must
     * receive that activity.
     */
    Context context;

    /**
     * The container that createProListView clears and refills with one row per record.
     */
    LinearLayout content;
    IItemInspectionResultView iItemInspectionResultView;
    /**
     * A non-empty underline switches on the local-database writes. type is set by setXjStatus, and
     * only "1" disables inputs. address is written to the local form item only when the check
     * result is "1".
     */
    private String underline, address, type;//是否离线记录
    /**
     * id is overwritten by both submitInspectionItemRecord and signByCode. onCall later reads it
     * to find the local InspectionFormItem, so it holds whichever call came last.
     */
    private String inspectionFormId, id;//巡检任务单id,巡检项id
    private String description, checkResult;//巡检项描述,检查结果

    /**
     * Created in init and used by the row builders, so init must run before any rows are built.
     */
    LayoutInflater inflater;//布局

    /**
     * The records the widgets edit in place. A server reply replaces this reference outright, and
     * the reference can become null if the reply has no records. The offline load clears it and
     * refills it.
     */
    private ArrayList<XjinspectionItemRecord.InspectionItemRecord> inspectionItemRecords = new ArrayList<>();
    /**
     * Set only by a successful 400006 reply. getRStatus reads it, so that reply must have arrived
     * before getRStatus is called.
     */
    XjinspectionItemRecord xjinspectionItemRecord;

    /**
     * Only the view is stored here; the context, layout and offline state come later through init.
     */
    public ItemInspectionResultPresenter(IItemInspectionResultView iItemInspectionResultView) {
        this.iItemInspectionResultView = iItemInspectionResultView;
    }

    /**
     * Saves the screen state that later calls depend on. layout becomes the target for rendered
     * rows, and the inflater is built from the given context.
     */
    @Override
    public void init(Context context, LinearLayout layout, String inspectionFormId, String underline, String address) {
        this.context = context;
        this.content = layout;
        this.underline = underline;
        this.address = address;
        this.inspectionFormId = inspectionFormId;
        //组件布局
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getInspectionItemRecord(String id) {

        // Building the parameter with id 400006 ties the reply to the matching branch in onCall.
        // The reply arrives asynchronously.
        Parameter parameter = getParameter(400006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);

        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Stores id, description and checkResult for onCall and onFalue. It writes local data first
     * when offline, then uploads the form fields and the files together.
     */
    @Override
    public void submitInspectionItemRecord(String id, String description, String checkResult, String inspectionItemRecords,
                                           String reporterName, String reporterPhone, List<File> files) {
        this.id = id;
        this.description = description;
        this.checkResult = checkResult;

        //离线
        if (!StringUtil.isEmpty(underline)) {
            // Runs before the network call, so local tables hold the edits even if the upload
            // fails. onFalue relies on this when it reports the save as successful.
            updateLineData(id, description, checkResult);
        }

        Parameter parameter = getParameter(400007, this);
        AddRequestHeader.addHeaderParamer(parameter);

        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("description", description);
        parameter.addBodyParameter("checkResult", checkResult);//1 异常
        // Reporter name and phone are sent only when checkResult is "1"; any other value omits
        // both fields.
        if ("1".equals(checkResult)) {
            parameter.addBodyParameter("reporterName", reporterName);
            parameter.addBodyParameter("reporterPhone", reporterPhone);
        }
        parameter.addBodyParameter("inspectionItemRecords", inspectionItemRecords);
        // The files go under part name "file" with type "jpg", alongside the body parameters added
        // above.
        OKHttpImple.getInstance().executeUploadFile("file", "jpg", files, parameter);
    }

    /**
     * Sends the scanned code in the "signTime" field. Id 1005 is excluded from the loading
     * indicator in onBefore, and its success and failure both call back into the view's submit
     * with different arguments.
     */
    @Override
    public void signByCode(String id, String signCode) {
        this.id = id;
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);

        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("signTime", signCode);
        OKHttpImple.getInstance().execute(parameter);
    }

    //根据巡检项Id从本地数据库获取检查项及选项
    @Override
    public void getUnderLineItemRecord(String inspectionFormItemId) {
        //获取登录用户
        UserInfoBean userInfoBean = ((ItemInspectionResultActivity) context).loadUserInfo();
        // With no logged-in user nothing happens, and the list and the layout keep their previous
        // contents.
        if (userInfoBean != null) {
            // The column aliases id, content, itemid, name, texttype and value are the exact names
            // that cursorToModel looks up. Both tables are filtered to the current user and this
            // form item.
            Cursor cursor = DataSupport.findBySQL(
                    "select b.inspectionitemrecordid as id, b.content as content,a.itemcheckid as itemid,a.name as name,a.checktype as texttype,"
                            + "a.defaultvalue as value " + "from ItemCheck as a,InspectionItemRecord as b "
                            + "where a.userid=? and b.userid=? and b.inspectionformitemid=? and a.itemcheckid=b.itemcheckid",
                    userInfoBean.getId(), userInfoBean.getId(), inspectionFormItemId);

            // The list is cleared before the empty check. With no rows the list ends up empty, but
            // the layout is not rebuilt, so any rows already shown stay visible.
            inspectionItemRecords.clear();
            if (cursor.getCount() == 0) {
                return;
            }
            cursor.moveToFirst();
            // The do-while assumes moveToFirst succeeded, which the count check above guarantees.
            do {
                XjinspectionItemRecord.InspectionItemRecord inspectionItemRecord = cursorToModel(cursor);
                //查询所有ItmeCheck对应的选项
                List<ItemCheckOption> itemCheckOptions = DataSupport.where("itemCheckId=? and userId=?", inspectionItemRecord.getItemId(), userInfoBean.getId()).find(ItemCheckOption.class);

                ArrayList<XjinspectionItemRecord.AllOption> allOptions = new ArrayList<>();
                if (itemCheckOptions != null) {
                    for (int i = 0; i < itemCheckOptions.size(); i++) {
                        // AllOption is an inner class, so Java needs an outer instance; a
                        // throwaway XjinspectionItemRecord is created for it.
                        XjinspectionItemRecord.AllOption itemCheckOption = new XjinspectionItemRecord().new AllOption();
                        itemCheckOption.setId(itemCheckOptions.get(i).getItemCheckOptionId());
                        itemCheckOption.setContent(itemCheckOptions.get(i).getContent());
                        //默认选项选中，巡检选中
                        if (itemCheckOptions.get(i).getContent().equals(inspectionItemRecord.getContent())) {
                            itemCheckOption.setSelected(true);
                        }

                        allOptions.add(itemCheckOption);
                    }
                }
                inspectionItemRecord.setAllOptions(allOptions);

                inspectionItemRecords.add(inspectionItemRecord);
            } while (cursor.moveToNext());

            // Rows are built only after every record has its options attached.
            createProListView(content, inspectionItemRecords);
        }
    }

    /**
     * Content falls back to the ItemCheck default value when the stored content is empty. texttype
     * arrives as an int and picks the widget in createProItemListView.
     */
    private XjinspectionItemRecord.InspectionItemRecord cursorToModel(Cursor cursor) {
        //成员对象
        XjinspectionItemRecord.InspectionItemRecord itemRecord = new XjinspectionItemRecord().new InspectionItemRecord();
        //创建对象成员
        if (!StringUtil.isEmpty(cursor.getString(cursor.getColumnIndex("content")))) {
            itemRecord.setContent(cursor.getString(cursor.getColumnIndex("content")));//内容，选填、单选
        } else {
            itemRecord.setContent(cursor.getString(cursor.getColumnIndex("value")));//内容，选填、单选
        }

        itemRecord.setCheckName(cursor.getString(cursor.getColumnIndex("name")));//巡检项名称
        itemRecord.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));//IteamCheck的id
        itemRecord.setTextType(cursor.getInt(cursor.getColumnIndex("texttype")));//检测项内容类型，1填空，2单选，3多选
        itemRecord.setId(cursor.getString(cursor.getColumnIndex("id")));//巡检项id记录
        return itemRecord;
    }

    /**
     * Every request except the sign-in with id 1005 shows the loading state; onAfter ends it for
     * all requests.
     */
    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        if (id != 1005) {
            iItemInspectionResultView.onRequestStart(true);
        }
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iItemInspectionResultView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // Replies are dispatched by the id given to getParameter, and ids not listed here are
        // ignored.
        if (bean.getId() == 400006) {
            // The bean carries the raw JSON string, and an empty string skips both parsing and
            // rendering.
            String json = (String) bean.getBean();
            if (!StringUtil.isEmpty(json)) {
                //泛型
                Type type = new TypeToken<XjinspectionItemRecord>() {
                }.getType();
                // TypeToken supplies the full generic type to Gson for parsing.
                xjinspectionItemRecord = new Gson().fromJson(json, type);
                // The view is filled from the parsed object before any rows are built.
                iItemInspectionResultView.fillData(xjinspectionItemRecord);
                //创建多行listview
                inspectionItemRecords = xjinspectionItemRecord.getInspectionItemRecords();
                if (inspectionItemRecords != null && inspectionItemRecords.size() > 0) {
                    createProListView(content, inspectionItemRecords);
                }
            }
        } else if (bean.getId() == 400007) {
            // Success is reported through showErrorMsg with a fixed message.
            iItemInspectionResultView.showErrorMsg("提交成功");

            //更新本地InspectionFormItem数据
            if (!StringUtil.isEmpty(underline)) {
                List<InspectionFormItem> inspectionFormItems = DataSupport.where("inspectionFormItemId=?", id).find(InspectionFormItem.class);

                if (inspectionFormItems != null && inspectionFormItems.size() > 0) {
                    inspectionFormItems.get(0).setIsSave("");
                    inspectionFormItems.get(0).updateAll("inspectionFormItemId=?", id);
                }

                //判断该任务单是否完成
                isAllTaskFinsh();
            }

            // Before finishing, the activity returns result code 0 with a "refresh" extra.
            Intent intent = new Intent();
            intent.putExtra("refresh", "refresh");
            ((ItemInspectionResultActivity) context).setResult(0, intent);

            ((ItemInspectionResultActivity) context).finish();
        } else if (bean.getId() == 1005) {
            // Uses the id stored by signByCode, clearing saveTime on the first matching local
            // item.
            List<InspectionFormItem> inspectionFormItems = DataSupport.where("inspectionFormItemId=?", id).find(InspectionFormItem.class);
            if (inspectionFormItems != null && inspectionFormItems.size() > 0) {
                inspectionFormItems.get(0).setSaveTime("");
                inspectionFormItems.get(0).updateAll("inspectionFormItemId=?", id);
            }

            // A successful sign-in tells the view to go on with "submit".
            iItemInspectionResultView.submit("submit");
        }
    }

    /**
     * In offline mode a failed upload is reported as saved, because updateLineData already stored
     * the edits. A failed sign-in makes the view continue with "save", and other failures show the
     * error text. Online, only the error text is shown, and only when bean is non-null.
     */
    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        if (!StringUtil.isEmpty(underline)) {
            if (id == 400007) {

                iItemInspectionResultView.showErrorMsg("保存成功");
            } else if (id == 1005) {
                iItemInspectionResultView.submit("save");
            } else {
                if (bean != null) {
                    iItemInspectionResultView.showErrorMsg(bean.getErrorMessage());
                }
            }
        } else {
            if (bean != null) {
                iItemInspectionResultView.showErrorMsg(bean.getErrorMessage());
            }
        }
    }

    /**
     * Each record gets its own inflated item view with a name label and an options container.
     * Records without options still get an empty list, so text-type rows are rendered anyway.
     */
    private void createProListView(LinearLayout layout, ArrayList<XjinspectionItemRecord.InspectionItemRecord> inspectionItemRecords) {
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();

        //多个巡检项目
        for (int i = 0; i < inspectionItemRecords.size(); i++) {

            //每个巡检项
            XjinspectionItemRecord.InspectionItemRecord inspectionItemRecord = inspectionItemRecords.get(i);

            //每个巡检项都需在一个item空间中
            View view = inflater.inflate(R.layout.xj_item_inspection, null);
            TextView tv_name = (TextView) view.findViewById(R.id.item_name);
            LinearLayout ll_name_option = (LinearLayout) view.findViewById(R.id.item_lv);

            tv_name.setText(inspectionItemRecord.getCheckName());

            //巡检子项
            ArrayList<XjinspectionItemRecord.AllOption> allOptions = inspectionItemRecord.getAllOptions();
            if (allOptions != null && allOptions.size() > 0) {
                createProItemListView(ll_name_option, inspectionItemRecord.getTextType(), inspectionItemRecord, allOptions);
            } else {
                //配置默认值
                createProItemListView(ll_name_option, inspectionItemRecord.getTextType(), inspectionItemRecord, new ArrayList<>());
            }

            //添加完毕
            layout.addView(view);
        }
    }

    /**
     * Chooses the widget by textType: 1 or 4 gives a text field, 2 a radio group, and 3 a grid.
     * Any other value leaves the cleared container empty.
     */
    private void createProItemListView(LinearLayout layout, int textType, XjinspectionItemRecord.InspectionItemRecord inspectionItemRecord, ArrayList<XjinspectionItemRecord.AllOption> allOptions) {

        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();

        if (textType == 1 || textType == 4) {//备注类型
            View view = inflater.inflate(R.layout.xj_item_inspection1, null);
            EditText editText = (EditText) view.findViewById(R.id.item_edt);
            // The watcher is attached before setText at the bottom of this block, so the initial
            // text also runs afterTextChanged and stores the trimmed value back into the record.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The trimmed text becomes the record content that checkUserInput and the JSON
                    // output read.
                    inspectionItemRecord.setContent(editable.toString().trim());

                    Log.e("tag", new Gson().toJson(xjinspectionItemRecord));
                }
            });

            editText.setText(inspectionItemRecord.getContent());
            isEnbale(editText);

            layout.addView(view);
        } else if (textType == 2) {//单选类型
            // A radio row with no options renders nothing at all, not even an empty group.
            if (allOptions == null || allOptions.size() <= 0) {
                return;
            }

            //单选的多个选项
            RadioGroup rg_option = new RadioGroup(context);
            rg_option.setOrientation(LinearLayout.HORIZONTAL);// 水平
            // 设置布局
            rg_option.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            for (int i = 0; i < allOptions.size(); i++) {

                RadioButton radioButton = new RadioButton(context);

                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 0, 10, 0);   //4个参数按顺序分别是左上右下

                radioButton.setLayoutParams(layoutParams);
                radioButton.setTextSize(11);
                // Each button's id is its index in allOptions. That lets the listener map
                // checkedId straight to an option: tapping the third button gives checkedId 2 and
                // selects allOptions.get(2).
                radioButton.setId(i);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setPadding(10, 0, 10, 0);


                radioButton.setText(allOptions.get(i).getContent());
                // The initial checked state comes from the selected flags set during loading or
                // parsing.
                radioButton.setChecked(allOptions.get(i).isSelected());

                //选项的id即其下标，据此更新选中状态
                rg_option.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // 通过循环判断ID 获取是哪个RadioButton选中了
                        for (int i = 0; i < group.getChildCount(); i++) {
                            if (i == checkedId) {
                                allOptions.get(i).setSelected(true);
                            } else {
                                allOptions.get(i).setSelected(false);
                            }
                        }

                        Log.e("tag", new Gson().toJson(xjinspectionItemRecord));

                    }
                });

                // Disabling depends on type at the moment the button is built, so setXjStatus must
                // be called before rendering.
                isEnbale(radioButton);

                rg_option.addView(radioButton);

            }

            layout.addView(rg_option);
        } else if (textType == 3) {//多选
            // The grid is inflated for multi-select rows and handed to daymicaddView only when
            // there are options.
            View view = inflater.inflate(R.layout.xj_item_inspection2, null);
            MyGridView myGridView = (MyGridView) view.findViewById(R.id.gridview);

            if (allOptions != null && allOptions.size() > 0) {
                daymicaddView(myGridView, allOptions);
            }

            layout.addView(view);
        }
    }

    /**
     * Produces the JSON of the current records, including edited content and selected flags;
     * returns "" when the list is null.
     */
    @Override
    public String getInspectionItemRecordsJson() {
        if (inspectionItemRecords != null) {
            return new Gson().toJson(inspectionItemRecords);
        }
        return "";
    }

    /**
     * Only the value "1" has an effect here, and it acts through isEnbale while rows are being
     * built.
     */
    @Override
    public void setXjStatus(String type) {
        this.type = type;
    }

    /**
     * Only disables the view; nothing here enables it again.
     */
    @Override
    public void isEnbale(View view) {
        if ("1".equals(type)) {
            view.setEnabled(false);
        }
    }

    /**
     * Scans records in list order and returns the textType code (1 to 4) of the first one left
     * unfilled, or 0 if none is. For example, a text record with "x" followed by a radio record
     * with nothing selected returns 2. Types 2 and 3 pass when they have no options.
     */
    @Override
    public int checkUserInput() {
        if (inspectionItemRecords != null) {
            for (int i = 0; i < inspectionItemRecords.size(); i++) {
                if (1 == inspectionItemRecords.get(i).getTextType()) {
                    if (StringUtil.isEmpty(inspectionItemRecords.get(i).getContent())) {
                        return 1;
                    }
                } else if (2 == inspectionItemRecords.get(i).getTextType()) {
                    if (!checkOptions(inspectionItemRecords.get(i).getAllOptions())) {
                        return 2;
                    }
                } else if (3 == inspectionItemRecords.get(i).getTextType()) {
                    if (!checkOptions(inspectionItemRecords.get(i).getAllOptions())) {
                        return 3;
                    }
                } else if (4 == inspectionItemRecords.get(i).getTextType()) {
                    if (StringUtil.isEmpty(inspectionItemRecords.get(i).getContent())) {
                        return 4;
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Needs xjinspectionItemRecord to have been set by a 400006 reply.
     */
    @Override
    public int getRStatus() {
        return xjinspectionItemRecord.getWriterStatus();
    }

    /**
     * Returns true when the list is null or empty, or when at least one option is selected; a
     * non-empty list with nothing selected returns false.
     */
    public boolean checkOptions(ArrayList<XjinspectionItemRecord.AllOption> allOptions) {
        if (allOptions != null && allOptions.size() > 0) {
            for (int i = 0; i < allOptions.size(); i++) {
                if (allOptions.get(i).isSelected()) {
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }

    //改数据库
    @Override
    public void updateLineData(String inspectionFormItemId, String description, String checkResult) {
        //获取选中项
        Cursor cursor = DataSupport.findBySQL(
                "select b.inspectionitemrecordid as id, b.content as content,a.itemcheckid as itemid,a.name as name,a.checktype as texttype,"
                        + "a.defaultvalue as value " + "from ItemCheck as a,InspectionItemRecord as b "
                        + "where b.inspectionformitemid=? and a.itemcheckid=b.itemcheckid",
                inspectionFormItemId);

        // With no joined rows the record updates are skipped, but the form-item update below still
        // runs.
        if (cursor.getCount() == 0) {
        } else {
            cursor.moveToFirst();
            do {
                for (int i = 0; i < inspectionItemRecords.size(); i++) {
                    // Each cursor row is matched to in-memory records by ItemCheck id before its
                    // local InspectionItemRecord is loaded.
                    if (inspectionItemRecords.get(i).getItemId().equals(cursor.getString(cursor.getColumnIndex("itemid")))) {
                        //内容
                        List<InspectionItemRecord> inspectionItemRecords1 = DataSupport.where("inspectionItemRecordId=?", cursor.getString(cursor.getColumnIndex("id"))).find(InspectionItemRecord.class);
                        if (inspectionItemRecords1 != null && inspectionItemRecords1.size() > 0) {

                            // With options, the content of each selected option is written and
                            // saved in turn. When several are selected, the last one written stays
                            // in the table.
                            if (inspectionItemRecords.get(i).getAllOptions() != null && inspectionItemRecords.get(i).getAllOptions().size() > 0) {
                                for (int j = 0; j < inspectionItemRecords.get(i).getAllOptions().size(); j++) {
                                    if (inspectionItemRecords.get(i).getAllOptions().get(j).isSelected()) {
                                        inspectionItemRecords1.get(0).setContent(inspectionItemRecords.get(i).getAllOptions().get(j).getContent());
                                        inspectionItemRecords1.get(0).updateAll("inspectionItemRecordId=?", cursor.getString(cursor.getColumnIndex("id")));
                                    }
                                }
                            } else {
                                // Text records save their typed content directly.
                                inspectionItemRecords1.get(0).setContent(inspectionItemRecords.get(i).getContent());
                                inspectionItemRecords1.get(0).updateAll("inspectionItemRecordId=?", cursor.getString(cursor.getColumnIndex("id")));
                            }
                        }
                    }
                }


            } while (cursor.moveToNext());
        }
        //检查结果和巡检项描述
        List<InspectionFormItem> inspectionFormItems = DataSupport.where("inspectionFormItemId=?", inspectionFormItemId).find(InspectionFormItem.class);
        // The check result is always stored. Description and address change only when the result
        // is "1".
        if (inspectionFormItems != null && inspectionFormItems.size() > 0) {
            inspectionFormItems.get(0).setCheckResult(checkResult);
            //“巡检结果”为“异常”时，“巡检项描述”值才允许被修改
            if ("1".equals(checkResult)) {
                inspectionFormItems.get(0).setDescription(description);
                inspectionFormItems.get(0).setAddress(address);
            }

            //修改状态
            if (inspectionFormItems.get(0).getStatus() != 10) {
                inspectionFormItems.get(0).setStatus(10);
                inspectionFormItems.get(0).setIsSave("1");
            }

            inspectionFormItems.get(0).updateAll("inspectionFormItemId=?", inspectionFormItemId);
        }


        // After each local save, the form is re-checked to see whether every item now has a
        // result.
        isAllTaskSave();
    }

    //判断是否所有任务都已经填写(不是提交)
    public void isAllTaskSave() {
        // Sets the form's status to 4 when every local item of the form has a non-empty
        // checkResult. For three items with one empty result, the form stays as it was. If the
        // form has no items, the loop never runs, so the form is still set to 4.
        if (!StringUtil.isEmpty(inspectionFormId)) {
            List<InspectionFormItem> inspectionFormItems = DataSupport.where("inspectionFormId=?", inspectionFormId).find(InspectionFormItem.class);

            boolean isHadFinsh = true;
            for (int i = 0; i < inspectionFormItems.size(); i++) {
                //有一条未记录检查状况的，则保持当前状态
                if (StringUtil.isEmpty(inspectionFormItems.get(i).getCheckResult())) {
                    isHadFinsh = false;
                    break;
                }
            }

            if (isHadFinsh) {
                //查询当前任务单
                List<InspectionForm> inspectionForms = DataSupport.where("formId=?", inspectionFormId).find(InspectionForm.class);
                if (inspectionForms != null && inspectionForms.size() > 0) {
                    inspectionForms.get(0).setStatus(4);
                    inspectionForms.get(0).updateAll("formId=?", inspectionFormId);
                }
            }
        }
    }

    //是否所有任务都已经完成
    public void isAllTaskFinsh() {
        // Looks only at items whose itemid has a matching EamItem row. A status of 0 on any such
        // row leaves the form unchanged. Otherwise the form gets status 4 and isSave 1. With no
        // matching rows nothing changes.
        if (!StringUtil.isEmpty(inspectionFormId)) {
            Cursor cursor = DataSupport.findBySQL(
                    "select a.status as status from InspectionFormItem as a,EamItem as b where a.inspectionformid=? and a.itemid=b.eamitemid",
                    inspectionFormId);

            if (cursor.getCount() == 0) {
            }else{
                cursor.moveToFirst();
                boolean isHadFinsh = true;
                do {
                    //状态判断，0为未执行
                    if (cursor.getInt(cursor.getColumnIndex("status")) == 0) {
                        isHadFinsh = false;
                        break;
                    }
                } while (cursor.moveToNext());

                if (isHadFinsh) {
                    //查询当前任务单
                    List<InspectionForm> inspectionForms = DataSupport.where("formId=?", inspectionFormId).find(InspectionForm.class);
                    if (inspectionForms != null && inspectionForms.size() > 0) {
                        inspectionForms.get(0).setStatus(4);
                        inspectionForms.get(0).setIsSave(1);
                        inspectionForms.get(0).updateAll("formId=?", inspectionFormId);
                    }
                }
            }
        }
    }

    public void daymicaddView(GridView myGridView, ArrayList<XjinspectionItemRecord.AllOption> allOptions) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }


}

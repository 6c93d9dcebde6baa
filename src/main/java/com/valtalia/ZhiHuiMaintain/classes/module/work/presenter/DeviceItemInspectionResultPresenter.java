/*
 * Records one piece of equipment's inspection result for an inspection form item. It loads the
 * equipment's parameter records from the server (request 400008) or, offline, from the local
 * LitePal tables, and builds one input row per parameter inside run_content. The row widgets write
 * user edits straight into the shared parameterRecords list. checkUserInput validates that list
 * and getParmatersItemRecordsJson serializes it for the submit request (400009). Server replies
 * come back through onCall and onFalue, keyed by the same ids as the annotated path fields, and a
 * non-empty underline makes the presenter also mirror results into local EquipmentResult and
 * InspectionRecord rows. init must run before any loading call because it supplies the context,
 * the inflater and the container.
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceInspectionResultActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.DeviceItemInspectionResultView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.adapter.DaymicViewAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.EquipmentRecordDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.EquipmentResult;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionFormItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionRecord;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.MaintainForm;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ParamOptionTemplate;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjDeviceInspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceItemInspectionResultPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 功能描述: 巡检提交数据操作
 */

public class DeviceItemInspectionResultPresenter extends BasePresenterCompl implements IDeviceItemInspectionResultPresenter{

    /**
     * 显示item
     */
    LinearLayout run_content;

    /**
     * View callback that receives the loading state, the parsed data, messages and the final
     * submit/save signal.
     */
    DeviceItemInspectionResultView mDeviceItemInspectionResultView;

    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(400008)
    private String inspectionItemRecordStr = "/inspectionApp/equipmentRecord/get";

    /**
     * Id 400009 links this path to submitInspectionItemRecord and to the 400009 branches of onCall
     * and onFalue.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    @Id(400009)
    private String inspectionItemRecord_submit = "/inspectionApp/equipmentRecord/submit";

    /**
     * Id 1005 links this path to signByCode and to the 1005 branches of onCall and onFalue.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    @Id(1005)
    private String get_Sign = "/inspectionApp/inspectionFormItem/scanSign";


    /**
     * Shared record list: the offline loader clears and refills it, while a 400008 reply replaces
     * it with the server's list, which may be null. Row listeners change its elements in place, so
     * checkUserInput, updateLineData and the JSON serializer all see the user's edits.
     */
    ArrayList<XjDeviceInspectionBean.ParameterRecord> parameterRecords = new ArrayList<>();
    /**
     * Last parsed 400008 response; it stays null until that request succeeds, and getRStatus reads
     * it.
     */
    XjDeviceInspectionBean xjDeviceInspectionBean;


    LayoutInflater inflater;
    Context context;

    /**
     * Filled by submitInspectionItemRecord so that the 400009 branch of onCall can write the local
     * result once the reply arrives.
     */
    private String equipmentId;
    private String questionContent;
    /**
     * A non-empty value turns on local-database mirroring and the offline branch of onFalue.
     */
    private String underline;
    private String checkResult;
    private String inspectionFormItemId;
    private String userId;
    private String inspectionFormId;


    /**
     * Stores only the view; init must still be called before anything that needs the context or
     * inflater.
     */
    public DeviceItemInspectionResultPresenter(DeviceItemInspectionResultView mDeviceItemInspectionResultView) {
        this.mDeviceItemInspectionResultView = mDeviceItemInspectionResultView;
    }

    /**
     * 初始化
     *
     * @param context
     */
    @Override
    public void init(Context context, LinearLayout run_content, String userId, String inspectionFormItemId, String inspectionFormId, String underline) {
        this.context = context;
        this.run_content = run_content;
        this.userId = userId;
        this.underline = underline;
        this.inspectionFormItemId = inspectionFormItemId;
        this.inspectionFormId = inspectionFormId;
        // The inflater is built from the same context and is used by every row builder below.
        inflater = LayoutInflater.from(context);
    }

    /**
     * 获取设备巡检明细接口
     *
     * @param equipmentId
     * @param inspectionFormId
     */
    @Override
    public void getEquipmentRecord(String equipmentId, String inspectionFormId, String inspectionFormItemId) {
        // Passing this presenter to getParameter makes it the callback for the reply; headers are
        // added before the body parameters.
        Parameter parameter = getParameter(400008, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("equipmentId", equipmentId);
        parameter.addBodyParameter("inspectionFormId", inspectionFormId);
        parameter.addBodyParameter("inspectionFormItemId", inspectionFormItemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 设备巡检结果提交
     *
     * @param equipmentId
     * @param inspectionFormItemId
     * @param inspectionFormId
     * @param questionContent      异常描述
     * @param checkResult          巡检结果
     * @param parameterRecordsJson
     */
    @Override
    public void submitInspectionItemRecord(String equipmentId, String inspectionFormItemId, String inspectionFormId,
                                           String questionContent, String checkResult, String parameterRecordsJson,
                                           String reporterName, String reporterPhone) {
        // In offline mode the local rows are written before the request is sent, so they hold the
        // result even if the request fails. This reads parameterRecords, so the user's edits must
        // already be in that list.
        if (!StringUtil.isEmpty(underline)) {
            updateLineData(equipmentId, inspectionFormItemId, questionContent, checkResult);
        }

        // Cached for the 400009 reply handler, which has no other access to these arguments.
        this.equipmentId = equipmentId;
        this.questionContent = questionContent;
        this.checkResult = checkResult;
        this.inspectionFormItemId = inspectionFormItemId;
        Parameter parameter = getParameter(400009, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", equipmentId);
        parameter.addBodyParameter("inspectionFormItemId", inspectionFormItemId);
        parameter.addBodyParameter("inspectionFormId", inspectionFormId);
        parameter.addBodyParameter("questionContent", questionContent);
        parameter.addBodyParameter("checkResult", checkResult);
        parameter.addBodyParameter("parameterRecords", parameterRecordsJson);
        // The reporter fields are sent only when checkResult is exactly "1"; any other value,
        // including null, leaves them out.
        if ("1".equals(checkResult)) {
            parameter.addBodyParameter("reporterName", reporterName);
            parameter.addBodyParameter("reporterPhone", reporterPhone);
        }
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 扫一扫标签签到
     *
     * @param id
     * @param signTime
     */
    @Override
    public void signByCode(String id, String signTime) {
        // The sign request carries only the scanned id and the sign time; the reply is handled
        // under id 1005.
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("signTime", signTime);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 离线情况下获取该Item下所有设备数据
     *
     * @param equipmentId
     * @param inspectionFormId
     */
    @Override
    public void getUnderLineEquipmentRecord(String equipmentId, String inspectionFormId, String inspectionFormItemId) {
        // context must be a DeviceInspectionResultActivity or this cast throws. With no logged-in
        // user nothing is loaded and parameterRecords is left as it was.
        UserInfoBean userInfoBean = ((DeviceInspectionResultActivity) context).loadUserInfo();
        if (userInfoBean != null) {
            // Joins InspectionRecord with Parameter on parameterid, both filtered by the same user
            // id, for one equipment and form item. The columns are aliased so that cursorToModel
            // can read them by name.
            Cursor cursor = DataSupport.findBySQL("select b.parametertemplateid as parametertemplateid,a.inspectionrecordid as inspectionrecordid,b.paramtype as paramtype,a.parametername as name,a.parametervalue as value,b.validdown as validdown,b.validup as validup,b.paramvalue as paramvalue from InspectionRecord as a,Parameter as b where a.userid=? and b.userid=? and a.equipmentid=? and a.inspectionformitemid=? and a.parameterid=b.parameterid", userInfoBean.getId(), userInfoBean.getId(), equipmentId, inspectionFormItemId);
            // The list is emptied even when no rows match, so checkUserInput then returns 0 and
            // the JSON becomes "[]". Views built earlier stay in run_content because the method
            // returns before rebuilding.
            parameterRecords.clear();
            if (cursor.getCount() == 0) {
                return;
            }
            // The count is known to be above zero here, so the do-while can read the first row
            // before advancing.
            cursor.moveToFirst();
            do {
                XjDeviceInspectionBean.ParameterRecord parameterRecord = cursorToModel(cursor);
                // Options come from the ParamOptionTemplate rows that share the record's template
                // id and belong to the same user.
                List<ParamOptionTemplate> list = DataSupport.where("paramTemplateId=? and userId=?", parameterRecord.getParametertemplateid(), userInfoBean.getId()).find(ParamOptionTemplate.class);
                ArrayList<XjDeviceInspectionBean.AllOption> allOptions = new ArrayList<>();
                if (list != null) {
                    for (int n = 0; n < list.size(); n++) {
                        XjDeviceInspectionBean.AllOption allOption = new XjDeviceInspectionBean().new AllOption();
                        allOption.setId(list.get(n).getParamOptionTemplateId());
                        allOption.setContent(list.get(n).getContent());
                        // An option is pre-selected when its text equals the record's current
                        // value. For example, a value of "Normal" selects the option whose content
                        // is "Normal", and every option with that text is marked.
                        if (list.get(n).getContent().equals(parameterRecord.getParamValue())) {
                            allOption.setSelected(true);
                        }
                        allOptions.add(allOption);
                    }
                }
                parameterRecord.setAllOptions(allOptions);
                parameterRecords.add(parameterRecord);
            } while (cursor.moveToNext());
            // Rebuilds all rows only after every record has its option list attached.
            createRunProListView(run_content, parameterRecords);
        }
    }

    /**
     * 离线情况下获取该Item下MainActivity或者扫码过来以后设备信息
     *
     * @param equipmentId
     * @param inspectionFormId
     * @param inspectionFormItemId
     */
    @Override
    public void getEquipmentRecordDetail(String equipmentId, String inspectionFormId, String inspectionFormItemId) {
        // Same activity cast as the offline loader; the user is needed only for the repair count
        // below.
        UserInfoBean userInfoBean = ((DeviceInspectionResultActivity) context).loadUserInfo();
        // The left join keeps the equipment row even when no result exists for this form item;
        // content and result then read as null.
        Cursor cursor = DataSupport.findBySQL("select a.equipmentid as equipmentid,b.content as content,b.result as result,a.code as code,a.name as name,a.imageurl as imageurl from Equipment as a left join EquipmentResult as b on a.equipmentid=b.equipmentid and b.inspectionformitemid=? where a.equipmentid=?", inspectionFormItemId, equipmentId);
        if (cursor.getCount() == 0) {
            return;
        }
        // From the position before the first row, moveToNext lands on the first row; only that row
        // is used.
        cursor.moveToNext();
        EquipmentRecordDetailBean equipmentRecordDetailBean = cursorModel(cursor);
        if (userInfoBean != null) {
            // The repair count is the number of this user's MaintainForm rows whose fromFormId
            // equals the equipment id. Without a user it stays at the bean's default.
            List<MaintainForm> formList = DataSupport.where("fromFormId=? and userId=?", equipmentRecordDetailBean.getEquipmentid(), userInfoBean.getId()).find(MaintainForm.class);
            if (formList != null) {
                equipmentRecordDetailBean.setRepairCount(formList.size());
            }
        }
        if (equipmentRecordDetailBean != null) {
            mDeviceItemInspectionResultView.fillUnderLineData(equipmentRecordDetailBean);
        }
    }

    /**
     * Copies the aliased columns of the detail query into a new bean. The cursor must already sit
     * on a row.
     */
    private EquipmentRecordDetailBean cursorModel(Cursor cursor) {
        EquipmentRecordDetailBean equipmentRecordDetailBean = new EquipmentRecordDetailBean();
        equipmentRecordDetailBean.setCode(cursor.getString(cursor.getColumnIndex("code")));
        equipmentRecordDetailBean.setName(cursor.getString(cursor.getColumnIndex("name")));
        equipmentRecordDetailBean.setImageUrl(cursor.getString(cursor.getColumnIndex("imageurl")));
        equipmentRecordDetailBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
        equipmentRecordDetailBean.setResult(cursor.getString(cursor.getColumnIndex("result")));
        equipmentRecordDetailBean.setEquipmentid(cursor.getString(cursor.getColumnIndex("equipmentid")));
        return equipmentRecordDetailBean;
    }

    /**
     * Maps one row of the offline parameter query. The cursor must be positioned on a row and
     * carry every alias that the query defines.
     */
    private XjDeviceInspectionBean.ParameterRecord cursorToModel(Cursor cursor) {
        XjDeviceInspectionBean.ParameterRecord parameterRecord = new XjDeviceInspectionBean().new ParameterRecord();
        // Falls back to the template default when no value has been recorded. For example, value
        // null and paramvalue "5" gives paramValue "5", and normalValue is "5" as well.
        if (!StringUtil.isEmpty(cursor.getString(cursor.getColumnIndex("value")))) {
            parameterRecord.setParamValue(cursor.getString(cursor.getColumnIndex("value")));
        } else {
            parameterRecord.setParamValue(cursor.getString(cursor.getColumnIndex("paramvalue")));

        }
        parameterRecord.setParametertemplateid(cursor.getString(cursor.getColumnIndex("parametertemplateid")));
        parameterRecord.setParameterName(cursor.getString(cursor.getColumnIndex("name")));
        parameterRecord.setNormalDown(cursor.getString(cursor.getColumnIndex("validdown")));
        parameterRecord.setNormalUp(cursor.getString(cursor.getColumnIndex("validup")));
        parameterRecord.setNormalValue(cursor.getString(cursor.getColumnIndex("paramvalue")));
        // The integer type picks the widget in createRunItemListView: 1 and 4 give a text field, 2
        // radio buttons and 3 a grid.
        parameterRecord.setTextType(cursor.getInt(cursor.getColumnIndex("paramtype")));
        parameterRecord.setId(cursor.getString(cursor.getColumnIndex("inspectionrecordid")));
        // Built by string concatenation: validdown "1" and validup "9" give "1~9". A null bound
        // prints as "null", for example "null~9".
        parameterRecord.setNormalLimit(cursor.getString(cursor.getColumnIndex("validdown")) + "~" + cursor.getString(cursor.getColumnIndex("validup")));
        return parameterRecord;
    }


    /**
     * 请求开始前回调
     *
     * @param requestId
     */
    @Override
    public void onBefore(int requestId) {
        // The base handling runs first, then the view is told to show its loading state.
        super.onBefore(requestId);
        mDeviceItemInspectionResultView.onRequestStart(true);
    }

    /**
     * 请求结束后回调
     *
     * @param requestId
     */
    @Override
    public void onAfter(int requestId) {
        // Ends the view's loading state after the base handling.
        super.onAfter(requestId);
        mDeviceItemInspectionResultView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> res) {
        // Replies are told apart only by the request id given to getParameter.
        super.onCall(res);
        try {
            if (res.getId() == 400008) {//获取数据
                // The bean arrives as the raw JSON string, which Gson parses into
                // XjDeviceInspectionBean.
                String inspectionItemRecord_result = (String) res.getBean();
                if (!StringUtil.isEmpty(inspectionItemRecord_result)) {
                    Type type = new TypeToken<XjDeviceInspectionBean>() {
                    }.getType();
                    xjDeviceInspectionBean = new Gson().fromJson(inspectionItemRecord_result, type);
                    mDeviceItemInspectionResultView.fillData(xjDeviceInspectionBean);
                    // The shared list is replaced by the server's list, which may be null. In that
                    // case getParmatersItemRecordsJson returns "" and checkUserInput returns 0.
                    parameterRecords = xjDeviceInspectionBean.getParameterRecords();
                    if (parameterRecords != null && parameterRecords.size() > 0) {
                        // Rows are rebuilt only for a non-empty list; otherwise run_content keeps
                        // its previous content.
                        createRunProListView(run_content, parameterRecords);
                    }
                }
            } else if (res.getId() == 400009) {//提交数据
                // A fixed message is shown as soon as the reply arrives, before the body is
                // inspected.
                mDeviceItemInspectionResultView.showErrorMsg("\u63d0\u4ea4\u6210\u529f");
                String inspectionItemRecord_submit = (String) res.getBean();
                if (!StringUtil.isEmpty(inspectionItemRecord_submit)) {
                    // optString yields "" when the reply has no equipmentResultId key.
                    String equipmentResultId = StringUtil.isEmpty(inspectionItemRecord_submit) ? "" : new JSONObject(inspectionItemRecord_submit).optString("equipmentResultId");
                    // In offline mode the local EquipmentResult row also stores the server's
                    // result id.
                    if (!StringUtil.isEmpty(underline)) {
                        updateEquipment(equipmentId, questionContent, checkResult, inspectionFormItemId, equipmentResultId);
                    }
                    // The caller gets result code 1 with a "refresh" extra, then the activity
                    // closes. This happens only when the reply body is non-empty.
                    Intent intent = new Intent();
                    intent.putExtra("refresh", "refresh");
                    ((DeviceInspectionResultActivity) context).setResult(1, intent);
                    ((DeviceInspectionResultActivity) context).finish();
                }
            } else if (res.getId() == 1005) {//签到成功
                // A successful sign clears saveTime on the form item; updateAll applies that to
                // every row with this id. The view then gets "submit".
                List<InspectionFormItem> inspectionFormItems = DataSupport.where("inspectionFormItemId=?", inspectionFormItemId).find(InspectionFormItem.class);
                if (inspectionFormItems != null && inspectionFormItems.size() > 0) {
                    inspectionFormItems.get(0).setSaveTime("");
                    inspectionFormItems.get(0).updateAll("inspectionFormItemId=?", inspectionFormItemId);
                }
                mDeviceItemInspectionResultView.submit("submit");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 请求有错误
     *
     * @param requestId
     */
    @Override
    public void onFalue(int requestId, ErrorBean error) {
        // In offline mode a failed submit shows a fixed message because updateLineData already
        // wrote the data locally, and a failed sign makes the view save instead of submit. All
        // other failures show the error text when there is an error object.
        super.onFalue(requestId, error);
        if (!StringUtil.isEmpty(underline)) {//如果是在离线的情况下
            if (requestId == 400009) {
                mDeviceItemInspectionResultView.showErrorMsg("\u4fdd\u5b58\u6210\u529f");
            } else if (requestId == 1005) {//签到失败
                mDeviceItemInspectionResultView.submit("save");
            } else {
                if (error != null) mDeviceItemInspectionResultView.showErrorMsg(error.getErrorMessage());
            }
        } else {
            if (error != null) mDeviceItemInspectionResultView.showErrorMsg(error.getErrorMessage());
        }
    }


    /**
     * Left empty, so these base hooks do nothing for this presenter.
     */
    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean error) {

    }


    /**
     * 设置运行list
     */
    private void createRunProListView(LinearLayout run_item_table, ArrayList<XjDeviceInspectionBean.ParameterRecord> runpropBeens) {
        // Clears the container and adds one inflated row per record, showing its name, valid range
        // and default value above its input widget.
        run_item_table.setVisibility(View.VISIBLE);
        run_item_table.removeAllViews();
        View view;
        TextView item_name;
        TextView tv_normal_limit;
        TextView tv_normal_value;
        LinearLayout item_lv;
        LinearLayout ll_normal;
        for (int i = 0; i < runpropBeens.size(); i++) {
            XjDeviceInspectionBean.ParameterRecord runpropBeen = runpropBeens.get(i);
            view = inflater.inflate(R.layout.xj_item_inspection, null);
            item_name = (TextView) view.findViewById(R.id.item_name);
            tv_normal_limit = (TextView) view.findViewById(R.id.tv_normal_limit);
            tv_normal_value = (TextView) view.findViewById(R.id.tv_normal_value);
            ll_normal = (LinearLayout) view.findViewById(R.id.ll_normal);
            item_lv = (LinearLayout) view.findViewById(R.id.item_lv);
            ll_normal.setVisibility(View.VISIBLE);
            item_name.setText(runpropBeen.getParameterName());
            tv_normal_limit.setText("\u8303\u56f4\u503c\uff1a" + runpropBeen.getNormalLimit());
            tv_normal_value.setText("\u9ed8\u8ba4\u503c\uff1a" + runpropBeen.getNormalValue());

            // A null option list is replaced by an empty one, so the widget builder always
            // receives a non-null list.
            ArrayList<XjDeviceInspectionBean.AllOption> allOptions = runpropBeen.getAllOptions();
            if (allOptions != null && allOptions.size() > 0) {
                createRunItemListView(item_lv, runpropBeen.getTextType(), runpropBeen, allOptions);
            } else {
                ArrayList<XjDeviceInspectionBean.AllOption> allOptions1 = new ArrayList<>();
                createRunItemListView(item_lv, runpropBeen.getTextType(), runpropBeen, allOptions1);
            }
            run_item_table.addView(view);
        }
    }

    /**
     * Builds the input widget for one record. Types 1 and 4 get a text field, 2 a radio group, 3
     * an option grid. Any other type leaves the container empty, as does type 2 with no options.
     */
    private void createRunItemListView(LinearLayout item_run_parent, int type, final XjDeviceInspectionBean.ParameterRecord parameterRecord, final ArrayList<XjDeviceInspectionBean.AllOption> allOptions) {

        item_run_parent.setVisibility(View.VISIBLE);
        item_run_parent.removeAllViews();
        if (type != 1 && type != 4) {
            if (type == 2) {

                if (allOptions != null && allOptions.size() > 0) {

                    //1.先创建出RadioGroup
                    RadioGroup radioGroup = new RadioGroup(context);
                    radioGroup.setOrientation(RadioGroup.HORIZONTAL);
                    //RadioGroup宽高
                    radioGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

                    //2.动态获取RadioButton
                    RadioButton radioButton;
                    for (int k = 0; k < allOptions.size(); k++) {
                        radioButton = new RadioButton(context);
                        //RadioButton宽高
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(10, 0, 10, 0);
                        radioButton.setLayoutParams(params);
                        //设置RadioButton样式
                        radioButton.setTextSize(11);
                        // Each button's id is its index k, so checkedId in the listener indexes
                        // straight into allOptions.
                        radioButton.setId(k);
                        radioButton.setGravity(Gravity.CENTER);
                        radioButton.setPadding(10, 0, 10, 0);
                        radioButton.setText(allOptions.get(k).getContent());
                        // The initial check state comes from the selected flags set while loading.
                        radioButton.setChecked(allOptions.get(k).isSelected());

                        // Marks only the checked option as selected and clears the rest, which
                        // keeps the flags consistent with one choice. Each pass installs an
                        // equivalent listener, and the last one stays on the group.
                        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                int count = group.getChildCount();
                                for (int c = 0; c < count; c++) {
                                    if (c == checkedId) {
                                        allOptions.get(c).setSelected(true);
                                    } else {
                                        allOptions.get(c).setSelected(false);
                                    }
                                }
                            }
                        });
                        // Disabling depends on the scan status, so setXjStatus must be called
                        // before the rows are built.
                        isEnbale(radioButton);
                        radioGroup.addView(radioButton);
                    }
                    item_run_parent.addView(radioGroup);
                }
            } else if (type == 3) {
                // The grid adapter receives the same option list that checkOptions later inspects.
                View v = inflater.inflate(R.layout.xj_item_inspection2, null);
                MyGridView gridView = (MyGridView) v.findViewById(R.id.gridview);
                if (allOptions != null && allOptions.size() > 0) {
                    daymicaddView(gridView, allOptions);
                }
                item_run_parent.addView(v);
            }
        } else {
            View v = inflater.inflate(R.layout.xj_item_inspection1, null);
            EditText item_edt = (EditText) v.findViewById(R.id.item_edt);
            item_edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit stores the trimmed text into the record, which is what later gets
                    // validated, saved locally and submitted.
                    parameterRecord.setParamValue(s.toString().trim());
                    Log.e("tag", new Gson().toJson(xjDeviceInspectionBean));
                }
            });
            // The text is set after the watcher is attached, so the watcher fires once and writes
            // the trimmed initial value back into the record.
            item_edt.setText(parameterRecord.getParamValue());
            isEnbale(item_edt);
            item_run_parent.addView(v);
        }
    }

    @Override
    public String getParmatersItemRecordsJson() {
        // Returns "" when the list is null, otherwise a JSON array of the records as they stand
        // after the user's edits.
        if (parameterRecords == null) {
            return "";
        } else {
            return new Gson().toJson(parameterRecords);
        }
    }

    /**
     * Scan status used by isEnbale; it stays null until setXjStatus is called.
     */
    private String type;

    //扫描状态
    @Override
    public void setXjStatus(String type) {
        this.type = type;
    }

    //按扫描状态设置控件是否可编辑
    @Override
    public void isEnbale(View v1) {
        // Only "1" and "0" disable the widget; any other value, including null, leaves it
        // editable.
        if ("1".equals(type) || "0".equals(type)) {
            v1.setEnabled(false);
        }
    }

    //获取是否可写状态
    @Override
    public int getRStatus() {
        // Needs a successful 400008 reply, because xjDeviceInspectionBean is set only there.
        return xjDeviceInspectionBean.getWriterStatus();
    }

    @Override
    public int checkUserInput() {
        // Returns the type code of the first record that fails, in list order: 1 or 4 for an empty
        // text value, 2 or 3 for an option set with nothing selected. It returns 0 when every
        // record passes or the list is null. For example, [type 2 with nothing selected, empty
        // type 1] returns 2.
        if (parameterRecords != null) {
            for (int i = 0; i < parameterRecords.size(); i++) {
                if (1 == parameterRecords.get(i).getTextType()) {//输入框
                    if (StringUtil.isEmpty(parameterRecords.get(i).getParamValue())) {
                        return 1;
                    }
                } else if (2 == parameterRecords.get(i).getTextType()) {
                    if (!checkOptions(parameterRecords.get(i).getAllOptions())) {
                        return 2;
                    }
                } else if (3 == parameterRecords.get(i).getTextType()) {
                    if (!checkOptions(parameterRecords.get(i).getAllOptions())) {
                        return 3;
                    }
                } else if (4 == parameterRecords.get(i).getTextType()) {
                    if (StringUtil.isEmpty(parameterRecords.get(i).getParamValue())) {
                        return 4;
                    }
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * 是否有选项被选中，没有选项时返回true
     *
     * @param allOptions
     * @return
     */
    public boolean checkOptions(ArrayList<XjDeviceInspectionBean.AllOption> allOptions) {
        // A null or empty option list counts as valid, so a choice parameter that has no options
        // never blocks submission.
        if (allOptions != null && allOptions.size() > 0) {
            for (int m = 0; m < allOptions.size(); m++) {
                if (allOptions.get(m).isSelected()) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    public void daymicaddView(GridView gridView, ArrayList<XjDeviceInspectionBean.AllOption> allOptions) {
        // A new adapter is set on every call, backed directly by the record's own option list.
        gridView.setAdapter(new DaymicViewAdapter(context, allOptions));
    }


    /**
     * 修改本地离线参数数据
     *
     * @param equipmentId
     * @param inspectionFormItemId
     * @param content
     * @param result
     */
    @Override
    public void updateLineData(String equipmentId, String inspectionFormItemId, String content, String result) {
        // Reads the local records for this equipment and form item without a user filter. Each one
        // is matched to an in-memory record by template id, and the selected option's text or the
        // typed value is written back into its InspectionRecord row.
        Cursor cursorID = DataSupport.findBySQL("select a.inspectionrecordid as id,b.parametertemplateid as parametertemplateid,a.parameterid as parameterid from InspectionRecord as a,Parameter as b where a.equipmentid=? and a.inspectionformitemid=? and a.parameterid=b.parameterid", equipmentId, inspectionFormItemId);
        if (cursorID.getCount() != 0) {
            cursorID.moveToFirst();
            do {
                for (int i = 0; i < parameterRecords.size(); i++) {
                    if (parameterRecords.get(i).getParametertemplateid().equals(cursorID.getString(cursorID.getColumnIndex("parametertemplateid")))) {
                        List<InspectionRecord> inspections = DataSupport.where("inspectionRecordId=?", cursorID.getString(cursorID.getColumnIndex("id"))).find(InspectionRecord.class);
                        if (inspections != null && inspections.size() > 0) {
                            if (parameterRecords.get(i).getAllOptions() != null && parameterRecords.get(i).getAllOptions().size() > 0) {
                                for (int c = 0; c < parameterRecords.get(i).getAllOptions().size(); c++) {
                                    // If several options are marked selected, each one is written
                                    // in turn and the last one wins.
                                    if (parameterRecords.get(i).getAllOptions().get(c).isSelected()) {
                                        inspections.get(0).setParameterValue(parameterRecords.get(i).getAllOptions().get(c).getContent());
                                        inspections.get(0).updateAll("inspectionRecordId=?", cursorID.getString(cursorID.getColumnIndex("id")));
                                    }
                                }
                            } else {
                                inspections.get(0).setParameterValue(parameterRecords.get(i).getParamValue());
                                inspections.get(0).updateAll("inspectionRecordId=?", cursorID.getString(cursorID.getColumnIndex("id")));
                            }
                        }
                    }
                }
            } while (cursorID.moveToNext());
        }
        // Updates every existing EquipmentResult row for this equipment and item, or inserts a new
        // row using the userId and inspectionFormId stored by init.
        List<EquipmentResult> equipmentResults = DataSupport.where("equipmentId=? and inspectionFormItemId=?", equipmentId, inspectionFormItemId).find(EquipmentResult.class);
        if (equipmentResults != null && equipmentResults.size() > 0) {
            equipmentResults.get(0).setResult(result);
            equipmentResults.get(0).setContent(content);
            equipmentResults.get(0).updateAll("equipmentId=? and inspectionFormItemId=? ", equipmentId, inspectionFormItemId);
        } else {
            EquipmentResult equipmentResult = new EquipmentResult();
            equipmentResult.setContent(content);
            equipmentResult.setResult(result);
            equipmentResult.setUserId(userId);
            equipmentResult.setInspectionFormId(inspectionFormId);
            equipmentResult.setInspectionFormItemId(inspectionFormItemId);
            equipmentResult.setEquipmentId(equipmentId);
            equipmentResult.save();
        }
    }

    /**
     * 每次更新一条设备数据
     *
     * @param equipmentId
     * @param questionContent         异常描述
     * @param checkResult             巡检结果
     * @param inspectionFormItemId
     * @param equipmentCheckRequestId 设备结果id
     */
    private void updateEquipment(String equipmentId, String questionContent, String checkResult, String inspectionFormItemId, String equipmentCheckRequestId) {
        // Same update-or-insert as updateLineData, except that an existing equipmentResultId is
        // kept and only an empty one is filled with the server's id.
        List<EquipmentResult> equipmentResults = DataSupport.where("equipmentId=? and inspectionFormItemId=?", equipmentId, inspectionFormItemId).find(EquipmentResult.class);
        if (equipmentResults != null && equipmentResults.size() > 0) {
            equipmentResults.get(0).setResult(checkResult);
            if (StringUtil.isEmpty(equipmentResults.get(0).getEquipmentResultId())) {
                equipmentResults.get(0).setEquipmentResultId(equipmentCheckRequestId);
            }
            equipmentResults.get(0).setContent(questionContent);
            equipmentResults.get(0).updateAll("equipmentId=? and inspectionFormItemId=? ", equipmentId, inspectionFormItemId);
        } else {//添加数据。
            EquipmentResult equipmentResult1 = new EquipmentResult();
            equipmentResult1.setContent(questionContent);
            equipmentResult1.setResult(checkResult);
            equipmentResult1.setUserId(userId);
            equipmentResult1.setInspectionFormId(inspectionFormId);
            equipmentResult1.setEquipmentResultId(equipmentCheckRequestId);
            equipmentResult1.setInspectionFormItemId(inspectionFormItemId);
            equipmentResult1.setEquipmentId(equipmentId);
            equipmentResult1.save();
        }
    }
}

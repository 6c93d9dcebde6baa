/*
 * Fetches one device's maintenance record (request id 400025), turns the JSON reply into a
 * DeviceMaintainResultBean with Gson, passes it to the view and builds one editable row per check
 * record inside run_content. Each row's widgets write user edits back into the same record objects
 * the bean holds, so checkUserInput and getParmatersItemRecordsJson see them without copying.
 * submitInspectionItemRecord sends form fields and image files (request id 400027) and closes the
 * activity once it succeeds. init must run before the first response arrives, and setXjStatus
 * should run before rows are built, because isEnbale reads the status only when each widget is
 * created.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceMainTainResultActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IDeviceMainTainResultView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.adapter.DeviceMaintainViewAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.DeviceMaintainResultBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IDeviceMainTainResultPresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备维保 结果 数据展示页面的 Presenter
 */
public class DeviceMainTainResultPresenter extends BasePresenterCompl implements IDeviceMainTainResultPresenter {

    /**
     * The annotations give this path id 400025 and the POST method; getEquipmentRecord passes the
     * same id to getParameter, and onCall matches it to parse the reply.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400025)
    @Method(value = AppBaseConfig.Method.POST)
    private String get_mt_equipmentRecord = "/maintainFormApp/equipmentRecord/get";

    /**
     * Upload endpoint with id 400027, used by submitInspectionItemRecord; onCall treats any
     * response with this id as a successful submit.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400027)
    @Method(value = AppBaseConfig.Method.UPLOAD)
    private String inspectionItemRecord_submit = "/maintainFormApp/equipmentRecord/submit";


    IDeviceMainTainResultView iDeviceMainTainResultView;
    Context context;
    LayoutInflater inflater;
    LinearLayout content;//大容器
    LinearLayout run_content;//大容器
    DeviceMaintainResultBean deviceMaintainResultBean;

    /**
     * Status from setXjStatus; the value 10 makes isEnbale disable each widget as it is built, so
     * rows for such a record are read-only.
     */
    private int mtStatus;

    public DeviceMainTainResultPresenter(IDeviceMainTainResultView iDeviceMainTainResultView) {
        this.iDeviceMainTainResultView = iDeviceMainTainResultView;
    }

    @Override
    public void init(Context context, LinearLayout content, LinearLayout run_content) {
        this.context = context;
        this.content = content;
        this.run_content = run_content;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void getEquipmentRecord(String equipmentId, String maintainFormId, String maintainFormItemId) {
        Parameter parameter = getParameter(400025, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("equipmentId", equipmentId);
        parameter.addBodyParameter("maintainFormId", maintainFormId);
        parameter.addBodyParameter("maintainFormItemId", maintainFormItemId);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void submitInspectionItemRecord(String equipmentId, String maintainFormItemId, String maintainFormId, String questionContent, String checkResult,
                                           String maintainCheckRecords, String reporterName,
                                           String reporterPhone, List<File> mlList) {
        Parameter parameter = getParameter(400027, this);
        AddRequestHeader.addHeaderParamer(parameter);

        parameter.addBodyParameter("equipmentId", equipmentId);
        parameter.addBodyParameter("maintainFormItemId", maintainFormItemId);
        parameter.addBodyParameter("maintainFormId", maintainFormId);
        parameter.addBodyParameter("questionContent", questionContent);
        parameter.addBodyParameter("checkResult", checkResult);
        parameter.addBodyParameter("maintainCheckRecords", maintainCheckRecords);
        // checkResult 为 1 或 2 时需要上报人信息
        if ("1".equals(checkResult) || "2".equals(checkResult)) {
            parameter.addBodyParameter("reporterName", reporterName);//上报人
            parameter.addBodyParameter("reporterPhone", reporterPhone);//上报电话
        }
        // The files in mlList go out under the field name "file" with type "jpg", in the same
        // request as the body fields; for any checkResult other than "1" or "2", null included,
        // reporterName and reporterPhone are not sent.
        OKHttpImple.getInstance().executeUploadFile("file", "jpg", mlList, parameter);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Each request, whichever id, is bracketed by onRequestStart(true) here and onRequestEnd
        // in onAfter, so the view can show and hide its progress state.
        iDeviceMainTainResultView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iDeviceMainTainResultView.onRequestEnd();
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        // The 400025 reply is a raw JSON string; a null or empty string skips parsing, so the
        // previous bean and rows stay as they were.
        if (response.getId() == 400025) {
            String o = (String) response.getBean();
            if (!StringUtil.isEmpty(o)) {
                Type type = new TypeToken<DeviceMaintainResultBean>() {
                }.getType();
                deviceMaintainResultBean = new Gson().fromJson(o, type);
                iDeviceMainTainResultView.fillData(deviceMaintainResultBean);
                // parameterRecords is the bean's own list, not a copy, so edits made through the
                // rows show up both here and in deviceMaintainResultBean.
                parameterRecords = (ArrayList<DeviceMaintainResultBean.MaintainCheckRecord>)
                        deviceMaintainResultBean.getMaintainCheckRecords();
                // With no records run_content is left untouched, not hidden or cleared.
                if (parameterRecords != null && parameterRecords.size() > 0) {
                    createRunProListView(run_content, parameterRecords);
                }
            }
        }

        if (response.getId() == 400027) {
            // The success text goes through showErrorMsg, then the activity is finished; this cast
            // needs context to be a DeviceMainTainResultActivity.
            iDeviceMainTainResultView.showErrorMsg("提交成功");
            ((DeviceMainTainResultActivity) context).finish();
        }
    }

    @Override
    public void onFalue(int id, ErrorBean error) {
        super.onFalue(id, error);
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int requstId, ErrorBean error) {
        // Request failures show only the error bean's message; onFalue adds nothing beyond the
        // base class.
        iDeviceMainTainResultView.showErrorMsg(error.getErrorMessage());
    }


    /**
     * Shows and clears the container, then inflates one xj_item_inspection row per record, sets
     * its name and fills its item_lv through createRunItemListView. A null options list is
     * replaced by an empty one, so the inner method never gets null.
     */
    private void createRunProListView(LinearLayout content, ArrayList<DeviceMaintainResultBean.MaintainCheckRecord> maintainCheckRecords) {
        content.setVisibility(View.VISIBLE);
        content.removeAllViews();
        for (int i = 0; i < maintainCheckRecords.size(); i++) {
            final DeviceMaintainResultBean.MaintainCheckRecord maintainCheckRecord = maintainCheckRecords.get(i);
            View view = inflater.inflate(R.layout.xj_item_inspection, null);
            TextView name = (TextView) view.findViewById(R.id.item_name);
            LinearLayout item_lv = (LinearLayout) view.findViewById(R.id.item_lv);
            name.setText(maintainCheckRecord.getMaintainItemCheckName());
            ArrayList<DeviceMaintainResultBean.AllOption> options = (ArrayList<DeviceMaintainResultBean.AllOption>) maintainCheckRecord.getAllOptions();
            if (options != null && options.size() > 0) {
                createRunItemListView(item_lv, maintainCheckRecord.getTextType(), maintainCheckRecord, options);
            } else {
                createRunItemListView(item_lv, maintainCheckRecord.getTextType(), maintainCheckRecord, new ArrayList<DeviceMaintainResultBean.AllOption>());
            }
            content.addView(view);
        }

    }

    /**
     * Null until the first non-empty 400025 reply; getParmatersItemRecordsJson returns "" while it
     * is null.
     */
    ArrayList<DeviceMaintainResultBean.MaintainCheckRecord> parameterRecords = null;

    /**
     * Picks a widget by textType: 1 and 4 share the EditText layout, with 4 limited to numbers; 2
     * builds a RadioGroup; 3 builds a grid. Any other value leaves item_view visible but empty.
     */
    private void createRunItemListView(LinearLayout item_view, int textType, final DeviceMaintainResultBean.MaintainCheckRecord parameterRecord,
                                       final ArrayList<DeviceMaintainResultBean.AllOption> options
    ) {
        item_view.setVisibility(View.VISIBLE);
        item_view.removeAllViews();
        //1 文本 2 单 3 多 4 数字
        if (textType == 1 || textType == 4) {
            View view = inflater.inflate(R.layout.xj_item_inspection1, null);
            final EditText item_edt = (EditText) view.findViewById(R.id.item_edt);
            if (textType == 4) {
                item_edt.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // Every edit stores the trimmed text in the record, so the bean always holds what is
            // on screen.
            item_edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    parameterRecord.setContent(s.toString().trim());
                    Log.e("tag", new Gson().toJson(deviceMaintainResultBean));
                }
            });
            // The text is set after the watcher is attached, so the initial fill also runs
            // afterTextChanged; stored content " 12 " becomes "12" before the user types anything.
            item_edt.setText(parameterRecord.getContent());
            isEnbale(item_edt);
            item_view.addView(view);
        } else if (textType == 2) {//单
            // A single-choice record with no options gets no widget at all.
            if (options != null && options.size() > 0) {
                RadioGroup rg = new RadioGroup(context);
                rg.setOrientation(LinearLayout.HORIZONTAL);
                ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                rg.setLayoutParams(lps);

                for (int i = 0; i < options.size(); i++) {
                    RadioButton radioButton = new RadioButton(context);// 创建一个RadioButton对象
                    RadioGroup.LayoutParams llp = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT);
                    llp.setMargins(10, 0, 10, 0);
                    radioButton.setLayoutParams(llp);
                    radioButton.setTextSize(11);
                    // The button id equals its index in options, which is what lets
                    // onCheckedChanged compare the child position with checkedId.
                    radioButton.setId(i);
                    radioButton.setGravity(Gravity.CENTER);
                    radioButton.setPadding(10, 0, 10, 0);
                    radioButton.setText(options.get(i).getContent());// 设置每一个按钮的内容
                    // The initial checked state comes from the option's selected flag in the
                    // loaded data.
                    radioButton.setChecked(options.get(i).isSelected());
                    // Each pass sets the same listener on rg, replacing the previous one, so one
                    // listener is active. For three options, tapping the second gives checkedId 1,
                    // and the selected flags become false, true, false.
                    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        /**
                         * 当前选中的button
                         */
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            int count = group.getChildCount();
                            for (int i = 0; i < count; i++) {
                                if (i == checkedId) {
                                    options.get(i).setSelected(true);
                                } else {
                                    options.get(i).setSelected(false);
                                }
                            }
                        }
                    });
                    isEnbale(radioButton);
                    rg.addView(radioButton);// 动态添加view
                }
                item_view.addView(rg);
            }
        } else if (textType == 3) {
            View view = inflater.inflate(R.layout.xj_item_inspection2, null);
            MyGridView gridView = (MyGridView) view.findViewById(R.id.gridview);
            if (options != null && options.size() > 0) {
                // The grid's adapter gets this same options list, the one checkUserInput later
                // reads through checkOptions.
                daymicaddView(gridView, options);
            }
            item_view.addView(view);
        }
    }

    @Override
    public String getParmatersItemRecordsJson() {
        if (parameterRecords == null)
            return "";
        return new Gson().toJson(parameterRecords);
    }

    @Override
    public void setXjStatus(int status) {
        this.mtStatus = status;
    }

    @Override
    public void isEnbale(View view) {
        if (mtStatus == 10) {
            view.setEnabled(false);
        }
    }

    @Override
    public int getStatus() {
        return mtStatus;
    }

    /**
     * Goes through the records in order and returns the code for the first one that fails, or 0 if
     * none does or nothing has loaded. For records [text "ok", single choice with nothing
     * selected, text ""], it returns 2 at the second record and never reaches the empty text.
     */
    @Override
    /**
     * 0 校验通过
     * 1 第一类校验失败
     * 2 第二类校验失败
     * 3 第三类校验失败
     * 4 第四类校验失败
     * @return
     */
    public int checkUserInput() {

        ArrayList<DeviceMaintainResultBean.MaintainCheckRecord>
                maintainCheckRecords = deviceMaintainResultBean == null ? null : (ArrayList<DeviceMaintainResultBean.MaintainCheckRecord>)
                deviceMaintainResultBean.getMaintainCheckRecords();
        if (maintainCheckRecords != null) {
            for (int i = 0; i < maintainCheckRecords.size(); i++) {
                if (1 == maintainCheckRecords.get(i).getTextType()) {
                    if (StringUtil.isEmpty(maintainCheckRecords.get(i).getContent())) {
                        return 1;
                    }
                } else if (2 == maintainCheckRecords.get(i).getTextType()) {
                    if (!checkOptions(maintainCheckRecords.get(i).getAllOptions())) {
                        return 2;
                    }
                } else if (3 == maintainCheckRecords.get(i).getTextType()) {
                    if (!checkOptions(maintainCheckRecords.get(i).getAllOptions())) {
                        return 3;
                    }
                } else if (4 == parameterRecords.get(i).getTextType()) {
                    if (StringUtil.isEmpty(parameterRecords.get(i).getContent())) {
                        return 4;
                    }
                }
            }

        }

        return 0;
    }

    /**
     * Returns true once any option is selected, and also when the list is null or empty, since
     * there is nothing to choose; for [false, false] it returns false, and for [false, true] it
     * returns true.
     */
    public boolean checkOptions(ArrayList<DeviceMaintainResultBean.AllOption> options) {
        boolean result = false;
        if (options != null && options.size() > 0) {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).isSelected()) {
                    return true;
                }
            }
        } else {
            result = true;
        }
        return result;

    }

    /**
     * 动态添加下属项
     */
    public void daymicaddView(final GridView gridView,
                              ArrayList<DeviceMaintainResultBean.AllOption> options
    ) {
        // Binds the options to the grid through DeviceMaintainViewAdapter; this method itself
        // records no selections.
        final DeviceMaintainViewAdapter mAdapter = new DeviceMaintainViewAdapter(context, options);
        gridView.setAdapter(mAdapter);

    }


}

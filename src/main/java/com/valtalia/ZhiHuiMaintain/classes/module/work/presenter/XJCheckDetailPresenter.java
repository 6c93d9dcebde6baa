/*
 * Shows one spot-check form item, lets the user fill it in and sends sign-in and submit requests
 * for it. getCheckDetail, sign and submit each post to the path field whose @Id matches the number
 * they pass to getParameter, and onCall branches on the same number. The detail response is parsed
 * into xjCheckDetailBean, which is then shared by the view builders, checkUserInput and
 * getInspectionItemRecordsJson. The input views write what the user enters straight back into that
 * bean, so the records it serializes hold the current answers. setXjStatus must run before the
 * detail response arrives for the views to be built read-only.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IXJCheckDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.adapter.XJCheckDetailAdapter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XJCheckDetailBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXJCheckDetailPresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class XJCheckDetailPresenter extends BasePresenterCompl implements IXJCheckDetailPresenter {
    LayoutInflater inflater;
    /**
     * Container that receives one inflated row per inspection record, and is cleared and refilled
     * on every detail response.
     */
    LinearLayout content;
    IXJCheckDetailView ixjCheckDetailView;
    Context context;
    /**
     * Null until the 400019 response has been parsed, so the methods that read it are only
     * meaningful after that.
     */
    XJCheckDetailBean xjCheckDetailBean;


    /**
     * 获取巡检详情
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(400019)
    private String get_spotCheckFormItem = "/spotCheckApp/spotCheckFormItem/get";


    /**
     * 点击签到
     */
    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.POST)
    @Id(400021)
    private String get_sign = "/spotCheckApp/spotCheckFormItem/sign";


    /**
     * 提交
     */

    @HttpRespon
    @Filter(MJFilter.class)
    @Method(AppBaseConfig.Method.UPLOAD)
    @Id(400020)
    private String get_spotCheckFormItemRecord_submit = "/spotCheckApp/spotCheckFormItemRecord/submit";


    /**
     * Takes the container for the dynamic rows from the caller and builds the inflater from the
     * given context.
     */
    public XJCheckDetailPresenter(IXJCheckDetailView ixjCheckDetailView, Context context, LinearLayout content) {
        this.content = content;
        this.context = context;
        this.ixjCheckDetailView = ixjCheckDetailView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {
        // Framework error callback, which passes the server's message text to the view for
        // display.
        ixjCheckDetailView.showErrorMsg(errorBean.getErrorMessage());
    }

    @Override
    public void showEmptyView(int emptyViewErrId) {

    }

    @Override
    public void getCheckDetail(String spotCheckFormItemId) {
        // The number 400019 matches the @Id on get_spotCheckFormItem, and onCall uses the same
        // number to route the response.
        Parameter parameter = getParameter(400019, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("spotCheckFormItemId",spotCheckFormItemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void sign(String spotCheckFormItemId) {
        Parameter parameter = getParameter(400021, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("spotCheckFormItemId",spotCheckFormItemId);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void submit(String spotCheckFormItemId, String spotCheckFormItemRecords,String checkResult , String description, List<File> files) {
        // The four text values go in the body, and the file list goes through the HTTP helper's
        // upload call instead of execute.
        Parameter parameter = getParameter(400020, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("spotCheckFormItemId",spotCheckFormItemId);
        parameter.addBodyParameter("spotCheckFormItemRecords",spotCheckFormItemRecords);
        parameter.addBodyParameter("checkResult",checkResult);
        parameter.addBodyParameter("description",description);
        OKHttpImple.getInstance().executeUploadFile("file", "jpg", files, parameter);
    }



    @Override
    public <T> void onCall(ResponseBean<T> baseBean) {
        super.onCall(baseBean);
        if (baseBean.getId() == 400019) {
            // The body is taken as raw JSON text and parsed here with Gson, so an empty string
            // skips both filling the view and building rows.
            String responseStr = (String) baseBean.getBean();
            if (!StringUtil.isEmpty(responseStr)) {
                Type type = new TypeToken<XJCheckDetailBean>() {
                }.getType();
                // The parsed bean is kept in the field so that later validation and serialization
                // work on the same objects that the input views edit.
                xjCheckDetailBean = new Gson().fromJson(responseStr, type);
                ixjCheckDetailView.fillData(xjCheckDetailBean);

                ArrayList<XJCheckDetailBean.InspectionItemRecord> inspectionItemRecords = xjCheckDetailBean.getSpotCheckFormItemRecords();
                // Rows are built only when at least one record exists, which leaves the container
                // untouched for an empty or missing list.
                if (inspectionItemRecords != null && inspectionItemRecords.size() > 0) {
                    createProListView(content, inspectionItemRecords);
                }
            }
        } else if (baseBean.getId() == 400020) {
            ixjCheckDetailView.showErrorMsg("提交成功");
            // After a successful submit the view is told to leave the screen.
            ixjCheckDetailView.back();
        }else if(baseBean.getId() == 400021){
            ixjCheckDetailView.showErrorMsg("签到成功");
            // The view receives the status "1" after a successful sign-in.
            ixjCheckDetailView.initStatus("1");

        }

    }

    @Override
    public void onFalue(int id, ErrorBean errorBean) {
        super.onFalue(id, errorBean);
        // Re-enables the view's button after any failed request, after the base class has handled
        // the failure.
        ixjCheckDetailView.initButton(true);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // onBefore and onAfter bracket every request, so the view's loading state starts and ends
        // for all three calls.
        ixjCheckDetailView.onRequestStart(true);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        ixjCheckDetailView.onRequestEnd();
    }

    /**
     * 巡检标准
     *
     * @param inspectionItemRecords
     */
    private void createProListView(LinearLayout parentView, final ArrayList<XJCheckDetailBean.InspectionItemRecord> inspectionItemRecords) {
        // Clearing first keeps a repeated detail response from stacking duplicate rows.
        parentView.setVisibility(View.VISIBLE);
        parentView.removeAllViews();
        for (int i = 0; i < inspectionItemRecords.size(); i++) {
            final XJCheckDetailBean.InspectionItemRecord inspectionItemRecord = inspectionItemRecords.get(i);
            View view = inflater.inflate(R.layout.xj_item_inspection, null);
            TextView tvItemName = (TextView) view.findViewById(R.id.item_name);
            LinearLayout childView = (LinearLayout) view.findViewById(R.id.item_lv);
            tvItemName.setText(inspectionItemRecord.getCheckName());
            //1 填空 2单选 3多选 4填数字
            final ArrayList<XJCheckDetailBean.AllOption> allOptions = inspectionItemRecord.getAllOptions();
            if (allOptions != null && allOptions.size() > 0) {
                createProItemListView(childView, inspectionItemRecord.getTextType(), inspectionItemRecord, allOptions);
            } else {
                // An empty list stands in for missing options, so createProItemListView never
                // receives null.
                createProItemListView(childView, inspectionItemRecord.getTextType(), inspectionItemRecord, new ArrayList<XJCheckDetailBean.AllOption>());
            }

            parentView.addView(view);
        }
    }

    private void createProItemListView(LinearLayout parentView, int itemTextType, final XJCheckDetailBean.InspectionItemRecord inspectionItemRecord, final ArrayList<XJCheckDetailBean.AllOption> allOptions) {
        parentView.setVisibility(View.VISIBLE);
        parentView.removeAllViews();
        // Types 1 and 4 share the same edit-text layout, and type 4 only restricts input to
        // numbers. Type values outside 1 to 4 add no input view.
        if (itemTextType == 1 || itemTextType == 4) {
            View view = inflater.inflate(R.layout.xj_item_inspection1, null);
            EditText et = (EditText) view.findViewById(R.id.item_edt);
            if(itemTextType == 4){
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // The watcher writes the trimmed text into the record on each edit, and that record is
            // what getInspectionItemRecordsJson later serializes.
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    inspectionItemRecord.setContent(s.toString().trim());
                }
            });
            // The watcher is attached before this call, so loading the stored content also fires
            // afterTextChanged and writes it back trimmed.
            et.setText(inspectionItemRecord.getContent());
            // Disables the field only when xjStatus is 10.
            isEnbale(et);
            parentView.addView(view);
        } else if (itemTextType == 2) {//单选
            if (allOptions != null && allOptions.size() > 0) {
                RadioGroup radioGroup = new RadioGroup(context);
                radioGroup.setOrientation(RadioGroup.HORIZONTAL);
                ViewGroup.LayoutParams lpParents = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                radioGroup.setLayoutParams(lpParents);
                for (int i = 0; i < allOptions.size(); i++) {
                    RadioButton radioButton = new RadioButton(context);
                    RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(10, 0, 10, 0);
                    radioButton.setLayoutParams(lp);
                    radioButton.setTextSize(11);
                    // Each button's id is set to its index in allOptions, and the listener depends
                    // on this to map the checked id back to an option.
                    radioButton.setId(i);
                    radioButton.setGravity(Gravity.CENTER);
                    radioButton.setPadding(10, 0, 10, 0);
                    radioButton.setText(allOptions.get(i).getContent());
                    radioButton.setChecked(allOptions.get(i).isSelected());
                    // The listener marks only the option whose index equals the checked id as
                    // selected. For example, with three options and checkId 1, options 0 and 2
                    // become false and option 1 becomes true.
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkId) {
                            // The loop bound is the group's child count, which equals
                            // allOptions.size() once the loop has added every button.
                            int no = group.getChildCount();
                            for (int i = 0; i < no; i++) {//所有RadioButton的个数
                                if (i == checkId) {
                                    allOptions.get(i).setSelected(true);
                                } else {
                                    allOptions.get(i).setSelected(false);
                                }
                            }
                        }
                    });
                    isEnbale(radioButton);

                    radioGroup.addView(radioButton);
                }
                parentView.addView(radioGroup);
            }
        } else if (itemTextType == 3) {//多选
            // The grid layout is added even with no options, but an adapter is attached only when
            // options exist.
            View view = inflater.inflate(R.layout.xj_item_inspection2, null);
            MyGridView myGridView = (MyGridView) view.findViewById(R.id.gridview);
            if (allOptions != null && allOptions.size() > 0) {

                daymicaddView(myGridView, allOptions);

            }
            parentView.addView(view);

        }
    }

    @Override
    public String getInspectionItemRecordsJson() {
        // Returns an empty string before any detail has loaded, and also when the record list is
        // null.
        if (xjCheckDetailBean == null) {
            return "";
        }
        ArrayList<XJCheckDetailBean.InspectionItemRecord> inspectionItemRecords = xjCheckDetailBean.getSpotCheckFormItemRecords();
        if (inspectionItemRecords != null) {
            return new Gson().toJson(inspectionItemRecords);
        }
        return "";
    }

    @Override
    public void isEnbale(View view) {
        // Status 10 is the only value that disables input. Any other status leaves views editable.
        if (xjStatus == 10) {//已巡检不可编辑
            view.setEnabled(false);
        }
    }

    @Override
    public int checkUserInput() {
        // Walks the records in order and returns the text type of the first one left unanswered,
        // or 0 when every record passes. For example, with a filled type 1 record followed by a
        // type 2 record that has no selection, the result is 2.
        ArrayList<XJCheckDetailBean.InspectionItemRecord> inspectionItemRecords = xjCheckDetailBean.getSpotCheckFormItemRecords();
        if (inspectionItemRecords != null) {
            for (int i = 0 ;i < inspectionItemRecords.size() ; i++) {
                if (1 == inspectionItemRecords.get(i).getTextType()) {//填空
                    if (StringUtil.isEmpty(inspectionItemRecords.get(i).getContent())) {
                        return 1;
                    }
                } else if ( 2 == inspectionItemRecords.get(i).getTextType()) {
                    if (!checkOptions(inspectionItemRecords.get(i).getAllOptions())) {
                        return 2;
                    }
                } else if (3 == inspectionItemRecords.get(i).getTextType()) {
                    if (!checkOptions(inspectionItemRecords.get(i).getAllOptions())) {
                        return 3;
                    }
                } else if (4 == inspectionItemRecords.get(i).getTextType()) {
                    if(StringUtil.isEmpty(inspectionItemRecords.get(i).getContent())){
                        return 4;
                    }
                }
            }
        }
        return 0;

    }

    /**
     * Read by isEnbale at the moment views are built, so changing it later does not affect views
     * that already exist.
     */
    private int xjStatus = 0;

    @Override
    public void setXjStatus(int status) {
        this.xjStatus = status;
    }

    /**
     * 验证多选的数据是否一选择
     *
     * @param options
     */
    public boolean checkOptions(ArrayList<XJCheckDetailBean.AllOption> options) {
        // Returns true when any option is selected, and also when the list is null or empty, so
        // items without options never block validation. For example, options [false, true] give
        // true, while [false, false] give false.
        boolean temp = false;
        if (options != null && options.size() > 0) {
            for (int i = 0; i < options.size(); i++) {

                if (options.get(i).isSelected()) {//已选择
                    temp = true;
                    break;
                }
            }
        } else {
            temp = true;
        }
        return temp;
    }


    public void daymicaddView(GridView gridview, final ArrayList<XJCheckDetailBean.AllOption> inspectionItemRecordList) {
        // The adapter receives the same option objects, so any selection changes it makes act on
        // the bean's list.
        XJCheckDetailAdapter faAdapter = new XJCheckDetailAdapter(context, inspectionItemRecordList);
        gridview.setAdapter(faAdapter);
    }


}

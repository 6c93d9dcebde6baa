/*
 * Drives the detail screen of one inspection form item in two modes, chosen by whether underline
 * is empty. When it is empty, the item and its equipment come from the server through request
 * 400005; otherwise they are read from local LitePal tables through raw SQL joins. Equipment rows
 * are inflated into the content layout, and each row's radio group writes "0", "1" or "2" into its
 * bean, which getDeviceId later joins into the equipmentsResult field of the total submit. Local
 * saves write InspectionFormItem, EquipmentResult and InspectionItemRecord rows, then set the
 * parent InspectionForm to status 4 once its items qualify. Responses return through onBefore,
 * onCall, onAfter and onFalue, keyed by the @Id numbers on the endpoint fields, and many handlers
 * rely on inspectionFormItemId, inspectionFormId, id, status and isSave having been set by an
 * earlier load, with init run first.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.presenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.PicassoHelper;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.SharedPrefrenceUtil;
import com.valtalia.ZhiHuiMaintain.classes.genneral.utils.StringUtil;
import com.valtalia.ZhiHuiMaintain.classes.module.personalcenter.model.UserInfoBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.DeviceInspectionResultActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.H5Activity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.XjRunTaskDetailActivity;
import com.valtalia.ZhiHuiMaintain.classes.module.work.activity.view.IXjRunTaskDetailView;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.EquipmentResult;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionForm;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionFormItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionItemRecord;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionRecord;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.SubmitTotalBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XJUnderLineEquipmentBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjDeviceInspectionBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjFormItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjFormItemUnerlineBean;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.XjinspectionItemRecord;
import com.valtalia.ZhiHuiMaintain.classes.module.work.presenter.iPresenter.IXjRunTaskDetailPresenter;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Description: 控制器实现
 **/
public class XjRunTaskDetailPresenter extends BasePresenterCompl implements IXjRunTaskDetailPresenter {
    /**
     * Supplied by init and cast to XjRunTaskDetailActivity for loadUserInfo, setResult, finish and
     * startActivityForResult, so it must be that activity or those paths throw ClassCastException.
     */
    Context context;
    IXjRunTaskDetailView iXjRunTaskDetailView;
    /**
     * Container that receives one inflated row per equipment; both list builders clear it with
     * removeAllViews before adding rows, so a rebuild replaces rather than appends.
     */
    LinearLayout content;
    /**
     * Item id kept by getXjFornItemDetail and submitInspectionItemRecord; the 400015 success path
     * refetches with it online, and the 400007 success path uses it as the key of the local row
     * whose isSave is cleared.
     */
    private String id;
    /**
     * When "0", offline rows with status 0 get disabled radios, and the offline row click opens
     * the result screen without checking sign-in.
     */
    private String type;
    private String address;
    private String description;
    private String checkResult;
    /**
     * Mode switch read throughout: a non-empty value means offline (local database) handling in
     * getDeviceId, onCall and onFalue.
     */
    private String underline;

    /**
     * Created in init; both list builders inflate through it, so they fail with a null pointer if
     * init has not run.
     */
    LayoutInflater inflater;
    /**
     * Last item parsed from a 400005 response; createProListView reads its status, and in online
     * mode getDeviceId reads its equipment list, whose beans are the ones the radio listeners
     * modify.
     */
    private XjFormItem xjFormItem;
    /**
     * Copied from the local form item row in selectUnderLineData; for status 10 offline rows, only
     * "1" leaves the radio buttons enabled.
     */
    private String isSave;

    /**
     * Status of the local form item, copied in selectUnderLineData before the equipment query so
     * cursorModel can stamp it onto every equipment bean.
     */
    private int status;

    /**
     * Only stores the view and mode flags; init must follow before any request or list build
     * because context, content and inflater are still null here.
     */
    public XjRunTaskDetailPresenter(IXjRunTaskDetailView iXjRunTaskDetailView, String type, String underline) {
        this.iXjRunTaskDetailView = iXjRunTaskDetailView;
        this.type = type;
        this.underline = underline;
    }

    @Override
    public void init(Context context, LinearLayout content, String inspectionFormId) {
        this.context = context;
        this.content = content;
        this.inspectionFormId = inspectionFormId;
        inflater = LayoutInflater.from(context);
    }

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400005)
    @Method(AppBaseConfig.Method.GET)
    private String inspectionformItem = "/inspectionApp/inspectionFormItem/get";

    @Override
    public void getXjFornItemDetail(String id) {
        // Stored so a later successful total submit (400015) in online mode can refetch this same
        // item.
        this.id = id;
        Parameter parameter = getParameter(400005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Upload endpoint whose request id 400015 also triggers the progress callbacks in onBefore,
     * onAfter and onFalue.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400015)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String total_submit = "/inspectionApp/total/submit";//提交巡检项总结果

    @Override
    public void totalSubmit(String itemResult, String checkRecord, List<File> imagePaths) {
        // inspectionFormItemId comes from the field, set either by a 400005 response or by
        // selectUnderLineData, so one of those must have run first or an empty id is sent.
        Parameter parameter = getParameter(400015, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("inspectionFormItemId", inspectionFormItemId);
        parameter.addBodyParameter("checkRecord", checkRecord);
        parameter.addBodyParameter("itemResult", itemResult);//巡检项结论
        // For two equipments with ids 7 and 9 and results "1" and "0", getDeviceId yields
        // "7-1,9-0".
        parameter.addBodyParameter("equipmentsResult", getDeviceId());//设备结果，格式 设备id-结果，多个以逗号分隔
        // Sends the images as multipart parts named "file" with a jpg type alongside the form
        // fields; the response lands in the 400015 branch of onCall or in onFalue.
        OKHttpImple.getInstance().executeUploadFile("file", "jpg", imagePaths, parameter);
    }

    /**
     * Upload endpoint for one item's record; request id 400007 is the other request that shows
     * progress and, on success, closes the activity.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400007)
    @Method(AppBaseConfig.Method.UPLOAD)
    private String inspectionItemRecord_submit = "/inspectionApp/inspectionItemRecord/submit";//提交巡检项记录

    @Override
    public void submitInspectionItemRecord(String id, String description, String checkRecord, String checkResult, String inspectionItemRecords, String reporterName, String reporterPhone, List<File> imagePaths) {
        // Kept so the 400007 success branch can find the local row by this id; description and
        // checkResult are only stored.
        this.id = id;
        this.description = description;
        this.checkResult = checkResult;
        Parameter parameter = getParameter(400007, this);
        AddRequestHeader.addHeaderParamer(parameter);
        // Each field is added only when non-empty, so a blank argument leaves the key out of the
        // request entirely instead of sending an empty value.
        if (!StringUtil.isEmpty(id)) {
            parameter.addBodyParameter("id", id);
        }
        if (!StringUtil.isEmpty(description)) {
            parameter.addBodyParameter("description", description);
        }
        if (!StringUtil.isEmpty(checkRecord)) {
            parameter.addBodyParameter("checkRecord", checkRecord);
        }
        if (!StringUtil.isEmpty(checkResult)) {
            parameter.addBodyParameter("checkResult", checkResult);
        }
        // Reporter name and phone are sent only with checkResult "1"; with "0" or "2" they are
        // dropped even if filled in.
        if ("1".equals(checkResult)) {
            if (!StringUtil.isEmpty(reporterName)) {
                parameter.addBodyParameter("reporterName", reporterName);
            }
            if (!StringUtil.isEmpty(reporterPhone)) {
                parameter.addBodyParameter("reporterPhone", reporterPhone);
            }
        }
        if (!StringUtil.isEmpty(inspectionItemRecords)) {
            parameter.addBodyParameter("inspectionItemRecords", inspectionItemRecords);
        }
        OKHttpImple.getInstance().executeUploadFile("file", "jpg", imagePaths, parameter);
    }

    /**
     * Offline save of one item: copies the content of each entry in inspectionItemRecords onto its
     * matching local InspectionItemRecord, then marks the InspectionFormItem row and rolls the
     * form up through isAllTaskSave.
     */
    @Override
    public void updateLineData(String inspectionFormItemId, String description, String checkResult) {
        // Joins each stored record of this form item to its ItemCheck row so that itemid can be
        // matched against the in-memory records.
        Cursor cursor = DataSupport.findBySQL("select b.inspectionitemrecordid as id, b.content as content" + "," +
                "a.itemcheckid as itemid,a.name as name,a.checktype as texttype,a.defaultvalue as value " +
                "from ItemCheck as a,InspectionItemRecord as b where b.inspectionformitemid=? and a.itemcheckid=b.itemcheckid", inspectionFormItemId);
        // With no stored records the content loop is skipped, but the form item row below is still
        // updated.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                // Every cursor row is compared with every in-memory record by item id, so the work
                // grows with the product of the two counts.
                for (int i = 0; i < inspectionItemRecords.size(); i++) {
                    if (inspectionItemRecords.get(i).getItemId().equals(cursor.getString(cursor.getColumnIndex("itemid")))) {
                        // Re-reads the record by its own id so the update below only touches that
                        // row.
                        List<InspectionItemRecord> inspectionItemRecordList = DataSupport.where("inspectionItemRecordId=?", cursor.getString(cursor.getColumnIndex("id"))).find(InspectionItemRecord.class);
                        if (inspectionItemRecordList != null && inspectionItemRecordList.size() > 0) {
                            if (inspectionItemRecords.get(i).getAllOptions() != null && inspectionItemRecords.get(i).getAllOptions().size() > 0) {
                                for (int j = 0; j < inspectionItemRecords.get(i).getAllOptions().size(); j++) {
                                    // Each selected option writes and saves in turn, so if options
                                    // 1 and 3 are both selected the content of option 3 is what
                                    // remains.
                                    if (inspectionItemRecords.get(i).getAllOptions().get(j).isSelected()) {
                                        inspectionItemRecordList.get(0).setContent(inspectionItemRecords.get(i).getAllOptions().get(j).getContent());
                                        inspectionItemRecordList.get(0).updateAll("inspectionItemRecordId=?", cursor.getString(cursor.getColumnIndex("id")));
                                    }
                                }
                            } else {
                                // Records with no options carry free-text content, which is copied
                                // as is.
                                inspectionItemRecordList.get(0).setContent(inspectionItemRecords.get(i).getContent());
                                inspectionItemRecordList.get(0).updateAll("inspectionItemRecordId=?", cursor.getString(cursor.getColumnIndex("id")));
                            }
                        }
                    }
                }
            } while (cursor.moveToNext());
        }

        // Only the first matching form item row is changed; updateAll then applies its values to
        // every row with this id.
        List<InspectionFormItem> inspectionFormItemList = DataSupport.where("inspectionFormItemId=?", inspectionFormItemId).find(InspectionFormItem.class);
        if (inspectionFormItemList != null && inspectionFormItemList.size() > 0) {
            inspectionFormItemList.get(0).setCheckResult(checkResult);
            // Description is stored only for result "1". For other results the previous value
            // stays in the row.
            if ("1".equals(checkResult)) {
                inspectionFormItemList.get(0).setDescription(description);
            }
            // Status becomes 10 with isSave "1" only on the first save; a row already at 10 keeps
            // its current isSave, for example "" left by a successful upload.
            if (inspectionFormItemList.get(0).getStatus() != 10) {
                inspectionFormItemList.get(0).setStatus(10);
                inspectionFormItemList.get(0).setIsSave("1");
            }
            inspectionFormItemList.get(0).updateAll("inspectionFormItemId=?", inspectionFormItemId);
        }
        // Works on the inspectionFormId field, not on an argument, so it rolls up the form loaded
        // most recently.
        isAllTaskSave();
    }

    /**
     * Sign request id 400012; in onCall it shares a branch with 1005.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(400012)
    @Method(AppBaseConfig.Method.GET)
    private String getInspectionFormItemSign = "/inspectionApp/inspectionFormItem/sign";

    @Override
    public void sign(String id) {
        Parameter parameter = getParameter(400012, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Same path as the 1006 field below; the two ids differ only so onCall and onFalue can react
     * differently.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1005)
    @Method(AppBaseConfig.Method.GET)
    private String get_Sign = "/inspectionApp/inspectionFormItem/scanSign";//二维码扫描签到

    @Override
    public void signByCode(String id, String address) {
        //先刷新离线巡检项数据
        selectUnderLineData(inspectionFormItemId);
        // The reply shares the 400012 branch of onCall, which in offline mode uses the
        // inspectionFormItemId just set by selectUnderLineData.
        Parameter parameter = getParameter(1005, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Second id for the scan-sign path; success clears saveTime and calls view.submit, while
     * offline failure calls view.save.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1006)
    @Method(AppBaseConfig.Method.GET)
    private String Sign = "/inspectionApp/inspectionFormItem/scanSign";//提交

    @Override
    public void sign(String id, String address) {
        // Only id is sent; the same GET path as signByCode, but routed to different handlers
        // through request id 1006.
        Parameter parameter = getParameter(1006, this);
        AddRequestHeader.addHeaderParamer(parameter);
        parameter.addBodyParameter("id", id);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Form of the current item; written by init, cursorToModel and the 400005 branch, and read by
     * the roll-up methods, update and both row click handlers.
     */
    private String inspectionFormId = "";

    /**
     * Loads the offline equipment rows for a form item and rebuilds the list; if no user is
     * loaded, nothing is queried, and elist and the views stay as they were.
     */
    @Override
    public void selectUnderLineEquipmentId(String inspectionFormItemId) {
        UserInfoBean userInfoBean = ((XjRunTaskDetailActivity) context).loadUserInfo();
        if (userInfoBean != null) {
            // The left join keeps equipment that has no EquipmentResult yet, giving null result
            // columns, while every inner-joined table is filtered by the same user id, passed four
            // times for the four placeholders.
            Cursor cursor = DataSupport.findBySQL("select b.equipmentid as id,b.code as code,b.name as equipmentname," +
                            "e.name as categoryname,c.name as location,d.equipmentresultid as equipmentresultid,d.result as result " +
                            "from InspectionFormItemEquipment as a,Equipment as b,InstallPosition as c, EquipmentCategory as e " +
                            "left join EquipmentResult as d on d.equipmentid=b.equipmentid and a.inspectionformitemid=d.inspectionformitemid " +
                            "where a.inspectionformitemid=? and a.equipmentid=b.equipmentid and b.categoryid=e.equipmentcategoryid and b.installpositionid=c.installpositionid " +
                            "and a.userid=? and b.userid=? and c.userid=? and e.userid=?",
                    inspectionFormItemId, userInfoBean.getId(), userInfoBean.getId(), userInfoBean.getId(), userInfoBean.getId());
            // Cleared before the empty check, so with no matching rows elist is empty and
            // getDeviceId returns "", yet the container keeps its previous rows.
            elist.clear();
            if (cursor.getCount() == 0) {
                return;
            }
            XJUnderLineEquipmentBean e;
            cursor.moveToFirst();
            do {
                // cursorModel reads the status field, which selectUnderLineData sets before
                // calling here.
                e = cursorModel(cursor);
                elist.add(e);
            } while (cursor.moveToNext());
            createUnderLineListView(content, elist);
        }
    }

    /**
     * Entry point for offline loading: sets the current item id, reads the item joined with its
     * EamItem and InstallPosition, then loads its equipment and hands the item to the view.
     */
    @Override
    public void selectUnderLineData(String inspectionFormItemId) {
        this.inspectionFormItemId = inspectionFormItemId;
        // Inner joins mean an item whose EamItem or InstallPosition row is missing returns no row,
        // and the method returns without filling the view.
        Cursor cursor = DataSupport.findBySQL("select a.inspectionformitemid as id, a.issave as issave,a.totalsave as totalsave,a.inspectionformid as formid,c.code as installpositioncode" + "," +
                "b.eamitemid as eamitemid,a.starttime as starttime,a.status as status,a.checkresult as checkresult,a.description as description," +
                "b.code as code,b.name as name, b.itemcontent as itemcontent,c.name as location,a.checkrecord,a.imagepaths " +
                "from InspectionFormItem as a,EamItem as b,InstallPosition as c " +
                "where a.inspectionformitemid=? and a.itemid=b.eamitemid and b.installpositionid=c.installpositionid", inspectionFormItemId);
        if (cursor.getCount() == 0) {
            return;
        }
        // The cursor starts before the first row, so moveToNext lands on row 0; only that row is
        // used.
        cursor.moveToNext();
        XjFormItemUnerlineBean underlineBean = cursorToModel(cursor);
        if (underlineBean != null) {
            // Captured before selectUnderLineEquipmentId so that cursorModel and
            // createUnderLineListView see this item's status and isSave.
            status = underlineBean.getStatus();
            isSave = underlineBean.getIsSave();
            selectUnderLineEquipmentId(inspectionFormItemId);
            iXjRunTaskDetailView.fillUnderLineData(underlineBean);
        }
    }

    /**
     * Maps one equipment row; a non-empty joined result means written (writerStatus 10), a missing
     * one means unwritten (0).
     */
    private XJUnderLineEquipmentBean cursorModel(Cursor cursor) {
        XJUnderLineEquipmentBean bean = new XJUnderLineEquipmentBean();
        String result = cursor.getString(cursor.getColumnIndex("result"));
        if (!StringUtil.isEmpty(result)) {
            bean.setWriterStatus(10);
        } else {
            bean.setWriterStatus(0);
        }
        // Null for equipment that has no EquipmentResult row, and also for rows saved by update,
        // which sets no equipmentResultId; createUnderLineListView shows such written rows as
        // "已保存".
        bean.setEquipmentResultId(cursor.getString(cursor.getColumnIndex("equipmentresultid")));

        // Relative page path built from the equipment code; the offline detail click passes it
        // through PicassoHelper.imgPath before opening it.
        bean.setEquipmentH5("/static/h5/eam/equipment-file.html?code=" + cursor.getString(cursor.getColumnIndex("code")));
        //未填写设置0
        if (StringUtil.isEmpty(result)) {
            // As a result, an unwritten equipment with id 7 appears as "7-0" in getDeviceId, the
            // same as one explicitly set to the first radio option.
            bean.setEquipmentResult("0");
        } else {
            bean.setEquipmentResult(result);
        }
        bean.setCode(cursor.getString(cursor.getColumnIndex("code")));
        bean.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryname")));
        bean.setName(cursor.getString(cursor.getColumnIndex("equipmentname")));
        bean.setInstallPosition(cursor.getString(cursor.getColumnIndex("location")));
        bean.setId(cursor.getString(cursor.getColumnIndex("id")));
        // Every equipment bean gets the item status, not a status of its own.
        bean.setStatus(status);
        return bean;
    }

    /**
     * Maps the single form item row; besides filling the bean, it overwrites the inspectionFormId
     * field with the row's formid.
     */
    private XjFormItemUnerlineBean cursorToModel(Cursor cursor) {
        XjFormItemUnerlineBean bean = new XjFormItemUnerlineBean();
        String startTime = cursor.getString(cursor.getColumnIndex("starttime"));

        //巡检项有没有填写，巡检结论是标志

        if (!StringUtil.isEmpty(cursor.getString(cursor.getColumnIndex("checkresult")))) {
            bean.setWriterStatus(10);
        } else {
            bean.setWriterStatus(0);
        }
        // Side effect relied on by isAllTaskSave, isAllTaskFinsh and the EquipmentResult rows
        // created in update.
        inspectionFormId = cursor.getString(cursor.getColumnIndex("formid"));
        bean.setId(cursor.getString(cursor.getColumnIndex("id")));
        bean.setInstallpositioncode(cursor.getString(cursor.getColumnIndex("installpositioncode")));
        bean.setDescription(cursor.getString(cursor.getColumnIndex("description")));
        // Relative page for the item's standard, built from eamitemid.
        bean.setItemH5("/static/h5/eam/equipment-standard.html?itemId=" + cursor.getString(cursor.getColumnIndex("eamitemid")));
        bean.setTotalSave(cursor.getString(cursor.getColumnIndex("totalsave")));
        bean.setItemId(cursor.getString(cursor.getColumnIndex("eamitemid")));
        bean.setCheckResult(cursor.getString(cursor.getColumnIndex("checkresult")));
        bean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        bean.setIsSave((cursor.getString(cursor.getColumnIndex("issave"))));
        bean.setCode(cursor.getString(cursor.getColumnIndex("code")));
        bean.setName(cursor.getString(cursor.getColumnIndex("name")));
        bean.setLocation(cursor.getString(cursor.getColumnIndex("location")));
        bean.setItemContent(cursor.getString(cursor.getColumnIndex("itemcontent")));
        bean.setCheckRecord(cursor.getString(cursor.getColumnIndex("checkrecord")));
        bean.setImagePaths(cursor.getString(cursor.getColumnIndex("imagepaths")));
        // A non-empty starttime is treated as signed in: isSign becomes "1", and "0" otherwise.
        if (!StringUtil.isEmpty(startTime)) {
            bean.setIsSign("1");
        } else {
            bean.setIsSign("0");
        }
        return bean;
    }


    /**
     * Builds "equipmentId-result" pairs joined by commas, reading elist in offline mode and
     * xjFormItem's equipment online; a missing or empty list gives "".
     */
    private String getDeviceId() {
        StringBuilder id = new StringBuilder();
        if (!StringUtil.isEmpty(underline)) {
            if (elist != null) {
                for (int i = 0; i < elist.size(); i++) {
                    // Only the last pair omits the trailing comma; with a single equipment 7 set
                    // to "2", the output is "7-2".
                    if (i < elist.size() - 1) {
                        id.append(elist.get(i).getId()).append("-").append(elist.get(i).getEquipmentResult()).append(",");
                    } else {
                        id.append(elist.get(i).getId()).append("-").append(elist.get(i).getEquipmentResult());
                    }
                }
            }
        } else {
            if (xjFormItem != null && xjFormItem.getEquipments() != null) {
                for (int i = 0; i < xjFormItem.getEquipments().size(); i++) {
                    if (i < xjFormItem.getEquipments().size() - 1) {
                        id.append(xjFormItem.getEquipments().get(i).getId()).append("-").append(xjFormItem.getEquipments().get(i).getEquipmentResult()).append(",");
                    } else {
                        id.append(xjFormItem.getEquipments().get(i).getId()).append("-").append(xjFormItem.getEquipments().get(i).getEquipmentResult());
                    }
                }
            }
        }

        return id.toString();
    }


    @Override
    public void onBefore(int requestCode) {
        super.onBefore(requestCode);
        // Only the two upload requests show the progress state; sign and detail requests run
        // without it.
        if (requestCode == 400015 || requestCode == 400007) {
            iXjRunTaskDetailView.onRequestStart(true);
        }
    }


    @Override
    public void onAfter(int requestCode) {
        super.onAfter(requestCode);
        // Pairs with onBefore for the same two ids; onFalue also ends progress for them.
        if (requestCode == 400015 || requestCode == 400007) {
            iXjRunTaskDetailView.onRequestEnd();
        }
    }


    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 400005) {
            // The body arrives as raw JSON text and is parsed here with Gson; an empty body leaves
            // the screen unchanged.
            String json = (String) responseBean.getBean();
            if (!StringUtil.isEmpty(json)) {
                Type itemType = new TypeToken<XjFormItem>() {
                }.getType();
                xjFormItem = new Gson().fromJson(json, itemType);
                iXjRunTaskDetailView.fillData(xjFormItem);
                ArrayList<XjFormItem.Equipment> list = xjFormItem.getEquipments();
                // The item and form ids come from the response, so later submits and row clicks
                // use the server's values.
                inspectionFormItemId = xjFormItem.getId();
                // With no equipment the list is not rebuilt and inspectionFormId keeps its earlier
                // value.
                if (list != null && list.size() > 0) {
                    inspectionFormId = xjFormItem.getInspectionFormId();
                    createProListView(content, list);
                }
            }
        }
        if (responseBean.getId() == 400015) {
            // Online, the item is refetched with the id kept by getXjFornItemDetail; offline,
            // local rows are reconciled with the server's reply instead.
            if (StringUtil.isEmpty(underline)) {
                //查询单个巡检任务
                getXjFornItemDetail(id);
            } else {
                //返回原来任务
                List<InspectionFormItem> inspectionFormItems = DataSupport.where("inspectionFormItemId=?", inspectionFormItemId).find(InspectionFormItem.class);
                if (inspectionFormItems != null && inspectionFormItems.size() > 0) {
                    // Clearing isSave on a status 10 row makes createUnderLineListView disable its
                    // radio buttons after the reload below.
                    inspectionFormItems.get(0).setIsSave("");
                    inspectionFormItems.get(0).updateAll("inspectionFormItemId=?", inspectionFormItemId);
                }
                Type itemType = new TypeToken<SubmitTotalBean>() {
                }.getType();
                // The reply lists the equipment results as the server stored them; updateEquipment
                // replaces the local ones with these.
                SubmitTotalBean submitTotalBean = new Gson().fromJson((String) responseBean.getBean(), itemType);
                if (submitTotalBean != null && submitTotalBean.getEquipmentResults() != null) {
                    updateEquipment(submitTotalBean.getEquipmentResults());
                }
                //刷新离线数据列表
                selectUnderLineData(inspectionFormItemId);
            }
            // Shown in both modes after the branch work above.
            iXjRunTaskDetailView.showErrorMsg("提交成功");
        } else if (responseBean.getId() == 400012 || responseBean.getId() == 1005) {
            // Covers 400012 and 1005: offline, the local row's saveTime is cleared; online, the
            // view is asked to reload the detail.
            if (!StringUtil.isEmpty(underline)) {
                List<InspectionFormItem> inspectionFormItems = DataSupport.where("inspectionFormItemId=?", inspectionFormItemId).find(InspectionFormItem.class);
                if (inspectionFormItems != null && inspectionFormItems.size() > 0) {
                    inspectionFormItems.get(0).setSaveTime("");
                    inspectionFormItems.get(0).updateAll("inspectionFormItemId=?", inspectionFormItemId);
                }
            } else {
                iXjRunTaskDetailView.getXjDetail();
            }
        } else if (responseBean.getId() == 1006) {
            // Runs in both modes, keyed by the current inspectionFormItemId, before the view
            // continues with its submit step.
            List<InspectionFormItem> inspectionFormItems = DataSupport.where("inspectionFormItemId=?", inspectionFormItemId).find(InspectionFormItem.class);
            if (inspectionFormItems != null && inspectionFormItems.size() > 0) {
                inspectionFormItems.get(0).setSaveTime("");
                inspectionFormItems.get(0).updateAll("inspectionFormItemId=?", inspectionFormItemId);
            }
            iXjRunTaskDetailView.submit();
        } else if (responseBean.getId() == 400007) {
            // After an item record upload succeeds, offline mode clears the row's isSave and
            // checks whether the whole form is finished; then the activity closes in either mode.
            iXjRunTaskDetailView.showErrorMsg("提交成功");
            if (!StringUtil.isEmpty(underline)) {
                // Keyed by the id passed to submitInspectionItemRecord, which may differ from
                // inspectionFormItemId.
                List<InspectionFormItem> inspectionFormItems = DataSupport.where("inspectionFormItemId=?", id).find(InspectionFormItem.class);
                if (inspectionFormItems != null && inspectionFormItems.size() > 0) {
                    inspectionFormItems.get(0).setIsSave("");
                    inspectionFormItems.get(0).updateAll("inspectionFormItemId=?", id);
                }
                // Sets the form to status 4 and isSave 1 only if no item of the form is still at
                // status 0.
                isAllTaskFinsh();
            }
            // The "refresh" extra is returned with result code 0 just before finish, for the
            // caller to act on.
            Intent intent = new Intent();
            intent.putExtra("refresh", "refresh");
            ((XjRunTaskDetailActivity) context).setResult(0, intent);
            ((XjRunTaskDetailActivity) context).finish();
        }
    }

    @Override
    public void showErrorMsg(int id, ErrorBean error) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void onFalue(int requestCode, ErrorBean errorBean) {
        // For the two uploads, progress ends and the server's message is shown when there is one.
        super.onFalue(requestCode, errorBean);
        if (requestCode == 400015 || requestCode == 400007) {
            iXjRunTaskDetailView.onRequestEnd();
            if (errorBean != null && !StringUtil.isEmpty(errorBean.getErrorMessage())) {
                iXjRunTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
            }
        }
        // In offline mode a failed total submit shows "保存成功", a failed 1006 sign calls view.save,
        // and a failed 1005 sign shows "签到成功", leaving the local rows as already written.
        if (!StringUtil.isEmpty(underline)) {
            if (requestCode == 400015) {
                iXjRunTaskDetailView.showErrorMsg("保存成功");
            } else if (requestCode == 1006) {
                iXjRunTaskDetailView.save();
            } else if (requestCode == 1005) {
                iXjRunTaskDetailView.showErrorMsg("签到成功");
            }
        } else {
            if (errorBean != null && !StringUtil.isEmpty(errorBean.getErrorMessage())) {
                iXjRunTaskDetailView.showErrorMsg(errorBean.getErrorMessage());
            }
        }
    }

    /**
     * Current form item id; set by selectUnderLineData and by 400005 responses, and read by
     * totalSubmit, signByCode's reply, update's equipment rows and updateEquipment.
     */
    private String inspectionFormItemId = "";
    /**
     * Offline equipment beans; the radio listeners write into these same objects, so update and
     * getDeviceId see the user's choices without re-reading the views.
     */
    private ArrayList<XJUnderLineEquipmentBean> elist = new ArrayList<>();
    /**
     * In-memory item records that updateLineData matches by item id against the stored
     * InspectionItemRecord rows.
     */
    private ArrayList<XjinspectionItemRecord.InspectionItemRecord> inspectionItemRecords = new ArrayList<>();


    /**
     * Builds the online rows; isClickOper turns false as soon as any equipment is unwritten and is
     * handed to the view at the end.
     */
    private void createProListView(LinearLayout layout_WorkResultFillIn, ArrayList<XjFormItem.Equipment> equipments) {
        layout_WorkResultFillIn.setVisibility(View.VISIBLE);
        layout_WorkResultFillIn.removeAllViews();
        boolean isClickOper = true;
        for (int i = 0; i < equipments.size(); i++) {
            // Inflated with a null parent, so the layout's root parameters are not applied until
            // addView below.
            View itemView = inflater.inflate(R.layout.xj_form_item, null);
            TextView deviceNo = (TextView) itemView.findViewById(R.id.device_no);
            TextView deviceName = (TextView) itemView.findViewById(R.id.device_name);
            TextView deviceType = (TextView) itemView.findViewById(R.id.device_type);
            TextView state = (TextView) itemView.findViewById(R.id.state);
            TextView installAddress = (TextView) itemView.findViewById(R.id.install_address);
            TextView xjPersonDesc = (TextView) itemView.findViewById(R.id.xj_person_desc);
            final RadioButton act_cb1 = (RadioButton) itemView.findViewById(R.id.act_cb1);
            final RadioButton act_cb2 = (RadioButton) itemView.findViewById(R.id.act_cb2);
            final RadioButton act_cb3 = (RadioButton) itemView.findViewById(R.id.act_cb3);
            RadioGroup act_rg = (RadioGroup) itemView.findViewById(R.id.act_rg);
            RelativeLayout rl_xj = (RelativeLayout) itemView.findViewById(R.id.rl_xj);
            RelativeLayout rl_detail = (RelativeLayout) itemView.findViewById(R.id.rl_detail);

            final XjFormItem.Equipment item = equipments.get(i);
            // The listener writes "0", "1" or "2" straight into the XjFormItem equipment bean that
            // getDeviceId later reads.
            act_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int tempId = group.getCheckedRadioButtonId();
                    if (tempId == R.id.act_cb1) {
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                        act_cb3.setChecked(false);
                        item.setEquipmentResult("0");
                    } else if (tempId == R.id.act_cb2) {
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                        act_cb3.setChecked(false);
                        item.setEquipmentResult("1");
                    } else if (tempId == R.id.act_cb3) {
                        act_cb3.setChecked(true);
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(false);
                        item.setEquipmentResult("2");
                    }
                }
            });
            //填充
            deviceNo.setText(item.getCode());
            deviceName.setText(item.getName());
            deviceType.setText(item.getCategoryName());
            installAddress.setText(item.getInstallPosition());
            // Because the listener is already attached, these setChecked calls also fire it and
            // write the same result back into the item.
            if (item.getWriterStatus() == 0) {
                state.setText("未填写");
                isClickOper = false;
            } else if (item.getWriterStatus() == 10) {
                state.setText("已填写");
                if ("1".equals(item.getEquipmentResult())) {
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    act_cb3.setChecked(false);
                } else if ("0".equals(item.getEquipmentResult())) {
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(false);
                } else if ("2".equals(item.getEquipmentResult())) {
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(true);
                }
            }
            // Depends on xjFormItem being set, which holds because this method is only called from
            // the 400005 branch; statuses other than 0 and 10 leave the buttons' layout defaults.
            if (xjFormItem.getStatus() == 0) {
                act_cb1.setEnabled(true);
                act_cb2.setEnabled(true);
                act_cb3.setEnabled(true);
            } else if (xjFormItem.getStatus() == 10) {
                act_cb1.setEnabled(false);
                act_cb2.setEnabled(false);
                act_cb3.setEnabled(false);
            }
            rl_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty stored token blocks the detail page with a login prompt.
                    if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
                        iXjRunTaskDetailView.showErrorMsg("请先登录");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("titleName", item.getName());
                        // Online mode passes the relative H5 path unchanged, unlike the offline
                        // list.
                        bundle.putString("url", item.getEquipmentH5());
                        bundle.putBoolean("isNotNeedLogin", false);
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });

            rl_xj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the result screen requires the view to report a sign-in; request
                    // code 0 here, 1002 in the offline list.
                    if (iXjRunTaskDetailView.getSignState()) {
                        Intent intent = new Intent(context, DeviceInspectionResultActivity.class);
                        Bundle bundle = new Bundle();

                        bundle.putString("id", item.getId());
                        bundle.putString("inspectionFormId", inspectionFormId);
                        bundle.putString("inspectionFormItemId", inspectionFormItemId);
                        bundle.putString("h5Str", item.getEquipmentH5());
                        bundle.putInt("xjStatus", item.getWriterStatus());
                        bundle.putString("titleName", item.getName());
                        intent.putExtras(bundle);
                        ((XjRunTaskDetailActivity) context).startActivityForResult(intent, 0);
                    } else {
                        iXjRunTaskDetailView.showErrorMsg("请先签到");
                    }
                }
            });
            layout_WorkResultFillIn.addView(itemView);
        }
        // Tells the view whether every equipment row is written, letting it enable its own
        // controls.
        iXjRunTaskDetailView.initClick(isClickOper);
    }

    /**
     * Builds the offline rows; isLinUpData becomes true when any written row has no
     * equipmentResultId, meaning it was saved locally and not yet replaced by server results.
     */
    private void createUnderLineListView(LinearLayout content2, ArrayList<XJUnderLineEquipmentBean> elist2) {
        content2.setVisibility(View.VISIBLE);
        content2.removeAllViews();
        boolean isClickOper = true, isLinUpData = false;
        for (int i = 0; i < elist2.size(); i++) {
            View itemView = inflater.inflate(R.layout.xj_form_item, null);
            TextView deviceNo = (TextView) itemView.findViewById(R.id.device_no);
            TextView deviceName = (TextView) itemView.findViewById(R.id.device_name);
            TextView deviceType = (TextView) itemView.findViewById(R.id.device_type);
            TextView state = (TextView) itemView.findViewById(R.id.state);
            TextView installAddress = (TextView) itemView.findViewById(R.id.install_address);
            TextView xjPersonDesc = (TextView) itemView.findViewById(R.id.xj_person_desc);
            final RadioButton act_cb1 = (RadioButton) itemView.findViewById(R.id.act_cb1);
            final RadioButton act_cb2 = (RadioButton) itemView.findViewById(R.id.act_cb2);
            final RadioButton act_cb3 = (RadioButton) itemView.findViewById(R.id.act_cb3);
            RadioGroup act_rg = (RadioGroup) itemView.findViewById(R.id.act_rg);
            RelativeLayout rl_xj = (RelativeLayout) itemView.findViewById(R.id.rl_xj);
            RelativeLayout rl_detail = (RelativeLayout) itemView.findViewById(R.id.rl_detail);

            final XJUnderLineEquipmentBean item = elist2.get(i);
            act_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int tempId = group.getCheckedRadioButtonId();
                    if (tempId == R.id.act_cb1) {
                        act_cb1.setChecked(true);
                        act_cb2.setChecked(false);
                        act_cb3.setChecked(false);
                        item.setEquipmentResult("0");
                    } else if (tempId == R.id.act_cb2) {
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(true);
                        act_cb3.setChecked(false);
                        item.setEquipmentResult("1");
                    } else if (tempId == R.id.act_cb3) {
                        act_cb3.setChecked(true);
                        act_cb1.setChecked(false);
                        act_cb2.setChecked(false);
                        item.setEquipmentResult("2");
                    }
                }
            });
            //填充
            deviceNo.setText(item.getCode());
            deviceName.setText(item.getName());
            deviceType.setText(item.getCategoryName());
            installAddress.setText(item.getInstallPosition());
            // cursorModel always sets a non-empty result, using "0" for unwritten rows, so
            // writerStatus is what separates unwritten rows from written ones here.
            if (item.getWriterStatus() == 0) {
                state.setText("未填写");
                isClickOper = false;
            } else if (item.getWriterStatus() == 10 || !StringUtil.isEmpty(item.getEquipmentResult())) {
                state.setText("已填写");
                // Rows created by update carry no equipmentResultId, so they read "已保存" until
                // updateEquipment replaces them.
                if (StringUtil.isEmpty(item.getEquipmentResultId())) {
                    isLinUpData = true;
                    state.setText("已保存");
                }
                if ("1".equals(item.getEquipmentResult())) {
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(true);
                    act_cb3.setChecked(false);
                } else if ("0".equals(item.getEquipmentResult())) {
                    act_cb1.setChecked(true);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(false);
                } else if ("2".equals(item.getEquipmentResult())) {
                    act_cb1.setChecked(false);
                    act_cb2.setChecked(false);
                    act_cb3.setChecked(true);
                }
            }
            // Status 0 rows are editable unless type is "0"; status 10 rows stay editable only
            // while isSave is "1", that is, after a local save not yet cleared by a successful
            // upload.
            if (item.getStatus() == 0) {
                if ("0".equals(type)) {
                    act_cb1.setEnabled(false);
                    act_cb2.setEnabled(false);
                    act_cb3.setEnabled(false);
                } else {
                    act_cb1.setEnabled(true);
                    act_cb2.setEnabled(true);
                    act_cb3.setEnabled(true);
                }
            } else if (item.getStatus() == 10) {
                if ("1".equals(isSave)) {
                    act_cb1.setEnabled(true);
                    act_cb2.setEnabled(true);
                    act_cb3.setEnabled(true);
                } else {
                    act_cb1.setEnabled(false);
                    act_cb2.setEnabled(false);
                    act_cb3.setEnabled(false);
                }

            }
            rl_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isEmpty(SharedPrefrenceUtil.getToken())) {
                        iXjRunTaskDetailView.showErrorMsg("请先登录");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("titleName", item.getName());
                        // The relative page path is passed through PicassoHelper.imgPath before
                        // being opened.
                        bundle.putString("url", PicassoHelper.imgPath(item.getEquipmentH5()));
                        bundle.putBoolean("isNotNeedLogin", false);
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });

            rl_xj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "0" bypasses the sign-in check; the extras add type and an "underline"
                    // marker so the result screen can tell offline mode.
                    if (iXjRunTaskDetailView.getSignState() || "0".equals(type)) {
                        Intent intent = new Intent(context, DeviceInspectionResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", type);
                        bundle.putString("id", item.getId());
                        bundle.putString("inspectionFormId", inspectionFormId);
                        bundle.putString("inspectionFormItemId", inspectionFormItemId);
                        bundle.putString("h5Str", item.getEquipmentH5());
                        bundle.putInt("xjStatus", item.getWriterStatus());
                        bundle.putString("titleName", item.getName());
                        bundle.putString("underline", "underline");
                        intent.putExtras(bundle);
                        ((XjRunTaskDetailActivity) context).startActivityForResult(intent, 1002);
                    } else {
                        iXjRunTaskDetailView.showErrorMsg("请先签到");
                    }
                }
            });
            content2.addView(itemView);
        }
        // Passes both flags: whether all rows are written, and whether any of them was only saved
        // locally.
        iXjRunTaskDetailView.initClick(isClickOper, isLinUpData);
    }

    /**
     * Offline total save: writes the conclusion, record, image list and totalSave "1" to the form
     * item, upserts one EquipmentResult per elist bean, then reloads the screen.
     */
    @Override
    public void update(String inspectionFormItemId, String checkResult, String checkRecord, ArrayList<String> imagePaths) {
        List<InspectionFormItem> inspectionFormItemList = DataSupport.where("inspectionFormItemId=?", inspectionFormItemId).find(InspectionFormItem.class);
        if (inspectionFormItemList != null && inspectionFormItemList.size() > 0) {
            inspectionFormItemList.get(0).setCheckResult(checkResult);
            inspectionFormItemList.get(0).setCheckRecord(checkRecord);
            inspectionFormItemList.get(0).setTotalSave("1");

            // Paths are joined with commas, so ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg"; a null or
            // empty list leaves the stored paths as they were.
            if (imagePaths != null && imagePaths.size() > 0) {
                String str = "";
                for (int i = 0; i < imagePaths.size(); i++) {
                    if (i == imagePaths.size() - 1) {
                        str += imagePaths.get(i);
                    } else {
                        str += imagePaths.get(i) + ",";
                    }
                }
                inspectionFormItemList.get(0).setImagePaths(str);
            }
            // As in updateLineData, status 10 and isSave "1" are set only on the first save.
            if (inspectionFormItemList.get(0).getStatus() != 10) {
                inspectionFormItemList.get(0).setStatus(10);
                inspectionFormItemList.get(0).setIsSave("1");
            }
            inspectionFormItemList.get(0).updateAll("inspectionFormItemId=?", inspectionFormItemId);
        }
        // Runs before the equipment rows are written; it looks only at item check results.
        isAllTaskSave();

        if (elist != null) {
            for (int i = 0; i < elist.size(); i++) {
                // Equipment rows are keyed by the inspectionFormItemId field, set when the list
                // was loaded, rather than by the argument.
                List<EquipmentResult> equipmentResultList = DataSupport.where("equipmentId=? and inspectionFormItemId=?", elist.get(i).getId(), this.inspectionFormItemId).find(EquipmentResult.class);
                if (equipmentResultList != null && equipmentResultList.size() > 0) {
                    equipmentResultList.get(0).setResult(elist.get(i).getEquipmentResult());
                    equipmentResultList.get(0).updateAll("equipmentId=? and inspectionFormItemId=? ", elist.get(i).getId(), this.inspectionFormItemId);
                } else {
                    // Loaded for each new row; if no user is available the row is saved without a
                    // user id and is then missed by selectUnderLineEquipmentId, which filters
                    // results by that column.
                    UserInfoBean userInfoBean = ((XjRunTaskDetailActivity) context).loadUserInfo();
                    EquipmentResult result = new EquipmentResult();
                    result.setResult(elist.get(i).getEquipmentResult());
                    if (userInfoBean != null) {
                        result.setUserId(userInfoBean.getId());
                    }
                    result.setInspectionFormId(inspectionFormId);
                    result.setInspectionFormItemId(this.inspectionFormItemId);
                    result.setEquipmentId(elist.get(i).getId());
                    result.save();
                }
            }
        }
        // Reload refreshes status, isSave and the equipment rows so the list shows the saved
        // state.
        selectUnderLineData(inspectionFormItemId);
    }

    /**
     * Runs after a successful offline total submit: refreshes parameter records for equipment with
     * no local result, replaces the item's results with the server's list, and resets totalSave.
     */
    private void updateEquipment(ArrayList<EquipmentResult> equipmentResults) {

        if (elist != null) {
            for (int i = 0; i < elist.size(); i++) {
                List<EquipmentResult> equipmentResultList = DataSupport.where("equipmentId=? and inspectionFormItemId=?", elist.get(i).getId(), inspectionFormItemId).find(EquipmentResult.class);
                if (equipmentResultList == null || equipmentResultList.size() == 0) {
                    // Only equipment with no local EquipmentResult row gets its parameter records
                    // refreshed.
                    getUnderLineEquipmentRecord(elist.get(i).getId(), inspectionFormItemId);
                }
            }
        }
        UserInfoBean userInfoBean = ((XjRunTaskDetailActivity) context).loadUserInfo();
        if (userInfoBean != null) {
            // All local results for the item are deleted before the server's are saved, so
            // repeated submits don't leave duplicates; with no user loaded, the old rows stay.
            DataSupport.deleteAll(EquipmentResult.class, "inspectionFormItemId=?", inspectionFormItemId);
            for (int i = 0; i < equipmentResults.size(); i++) {
                equipmentResults.get(i).setUserId(userInfoBean.getId());
                equipmentResults.get(i).save();
            }
        }
        List<InspectionFormItem> inspectionFormItemList = DataSupport.where("inspectionFormItemId=?", inspectionFormItemId).find(InspectionFormItem.class);
        if (inspectionFormItemList != null && inspectionFormItemList.size() > 0) {
            // "0" here versus "1" in update marks that the total result has gone through the
            // server reply.
            inspectionFormItemList.get(0).setTotalSave("0");
            inspectionFormItemList.get(0).updateAll("inspectionFormItemId=?", inspectionFormItemId);
        }
        isAllTaskFinsh();
    }

    //判断巡检项所有巡检任务有没有保存
    public void isAllTaskSave() {
        // Without a loaded form id nothing happens; with one, the form becomes status 4 only when
        // every item has a non-empty checkResult, so with 3 items and one empty, nothing changes.
        if (!StringUtil.isEmpty(inspectionFormId)) {
            List<InspectionFormItem> inspectionFormItemList = DataSupport.where("inspectionFormId=?", inspectionFormId).find(InspectionFormItem.class);
            // Local counter that shadows the status field; an empty item list leaves it at 1 and
            // still marks the form.
            int status = 1;
            for (int i = 0; i < inspectionFormItemList.size(); i++) {
                if (StringUtil.isEmpty(inspectionFormItemList.get(i).getCheckResult())) {
                    status = 0;
                    break;
                }
            }
            if (status == 1) {
                List<InspectionForm> forms = DataSupport.where("formId=?", inspectionFormId).find(InspectionForm.class);
                if (forms != null && forms.size() > 0) {
                    forms.get(0).setStatus(4);
                    forms.get(0).updateAll("formId=?", inspectionFormId);
                }
            }

        }
    }

    public void isAllTaskFinsh() {
        // Items are counted only when they join an EamItem row; any item at status 0 keeps the
        // form open, and every other status counts as done.
        Cursor cursor = DataSupport.findBySQL("select a.status as status from InspectionFormItem as a,EamItem as b " +
                "where a.inspectionformid=? and a.itemid=b.eamitemid", inspectionFormId);
        // Unlike isAllTaskSave, no matching items means no change to the form.
        if (cursor.getCount() == 0) {
            return;
        }
        cursor.moveToFirst();
        int flat = 1;
        do {
            if (cursor.getInt(cursor.getColumnIndex("status")) == 0) {
                flat = 0;
                break;
            }
        } while (cursor.moveToNext());
        if (flat == 1) {
            List<InspectionForm> forms = DataSupport.where("formId=?", inspectionFormId).find(InspectionForm.class);
            if (forms != null && forms.size() > 0) {
                // Besides status 4, the form gets isSave 1 here, which isAllTaskSave does not set.
                forms.get(0).setStatus(4);
                forms.get(0).setIsSave(1);
                forms.get(0).updateAll("formId=?", inspectionFormId);
            }
        }

    }

    /**
     * Writes back each stored parameter record of one equipment under one form item, filling empty
     * values with the parameter's template value through toModel.
     */
    public void getUnderLineEquipmentRecord(String equipmentId, String inspectionFormItemId) {
        UserInfoBean userInfoBean = ((XjRunTaskDetailActivity) context).loadUserInfo();
        if (userInfoBean != null) {
            // The user id is bound twice, once for InspectionRecord and once for Parameter.
            Cursor cursor = DataSupport.findBySQL("select b.parametertemplateid as parametertemplateid,a.inspectionrecordid as inspectionrecordid," +
                    "b.paramtype as paramtype," +
                    "a.parametername as name,a.parametervalue as value,b.validdown as validdown,b.validup as validup," +
                    "b.paramvalue as paramvalue " +
                    "from InspectionRecord as a,Parameter as b " +
                    "where a.userid=? and b.userid=? and a.equipmentid=? and a.inspectionformitemid=? and a.parameterid=b.parameterid", userInfoBean.getId(), userInfoBean.getId(), equipmentId, inspectionFormItemId);
            if (cursor.getCount() == 0) {
                return;
            }
            cursor.moveToFirst();
            do {
                XjDeviceInspectionBean.ParameterRecord record = toModel(cursor);
                List<InspectionRecord> inspectionRecordList = DataSupport.where("inspectionRecordId=?", cursor.getString(cursor.getColumnIndex("inspectionrecordid"))).find(InspectionRecord.class);
                if (inspectionRecordList != null && inspectionRecordList.size() > 0) {
                    // For a record with no value and a template value of 5, the row is saved with
                    // 5.
                    inspectionRecordList.get(0).setParameterValue(record.getParamValue());
                    inspectionRecordList.get(0).updateAll("inspectionRecordId=?", cursor.getString(cursor.getColumnIndex("inspectionrecordid")));
                }
            } while (cursor.moveToNext());
        }
    }

    /**
     * Builds a parameter record from a joined row, preferring the recorded value over the template
     * value when it is non-empty.
     */
    private XjDeviceInspectionBean.ParameterRecord toModel(Cursor cursor) {
        // ParameterRecord is an inner class, so an enclosing XjDeviceInspectionBean is created
        // just to construct it.
        XjDeviceInspectionBean.ParameterRecord parameterRecord = new XjDeviceInspectionBean().new ParameterRecord();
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
        parameterRecord.setTextType(cursor.getInt(cursor.getColumnIndex("paramtype")));
        parameterRecord.setId(cursor.getString(cursor.getColumnIndex("inspectionrecordid")));
        // Joins the bounds with "~", so 10 and 20 give "10~20"; a null column becomes the text
        // "null" through string concatenation.
        parameterRecord.setNormalLimit(cursor.getString(cursor.getColumnIndex("validdown")) + "~" + cursor.getString(cursor.getColumnIndex("validup")));
        return parameterRecord;
    }

}

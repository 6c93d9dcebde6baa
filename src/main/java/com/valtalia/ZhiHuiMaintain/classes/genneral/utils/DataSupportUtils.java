/*
 * Keeps the local LitePal database copy of one user's inspection data in step with an
 * UnderLineBean snapshot received during a sync. updateForm is the entry point. It prunes stored
 * rows whose ids the snapshot no longer lists, going down from forms to form items, item-equipment
 * links, item checks and parameter records. It then either reloads everything or inserts only the
 * ids not yet stored. The delete helpers call one another in a fixed chain and find child rows
 * mostly through raw SQL joins, so rows that a query joins on are deleted only after that query
 * has run. Every saved row is tagged with the user id (inspectionUserId for forms), and the wipe
 * and most lookups select a user's rows by that tag.
 */
package com.valtalia.ZhiHuiMaintain.classes.genneral.utils;

import android.database.Cursor;

import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.EamItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Equipment;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.EquipmentCategory;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.EquipmentResult;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionForm;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionFormItem;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionFormItemEquipment;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionItemRecord;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InspectionRecord;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.InstallPosition;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ItemCheck;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ItemCheckOption;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.MaintainForm;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.ParamOptionTemplate;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.Parameter;
import com.valtalia.ZhiHuiMaintain.classes.module.work.bean.UnderLineBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DataSupportUtils {
    // 数据增删改查预先处理

    /**
     * 更新巡检单
     *
     */
    public static void updateForm(UnderLineBean data, String userId) {
        // A null bean, or a missing or empty form list, means the user now has no forms. Every
        // table's rows for this user are cleared and nothing is added.
        if (data == null || data.getInspectionForms() == null || data.getInspectionForms().size() <= 0) {
            delateAllData(userId);
            return;
        }
        // Loaded before any pruning, so its size is checked again below to choose between a full
        // reload and an incremental insert, and that size still counts the forms this loop
        // removes.
        List<InspectionForm> forms = DataSupport.where("inspectionUserId=?", userId).find(InspectionForm.class);
        // 找出已经删出的存在数据库中的巡检单
        for (int i = 0; i < forms.size(); i++) {
            // Set when the stored form id appears anywhere in the snapshot, and the scan does not
            // stop at the first match. Example: stored forms A and B with snapshot forms B and C
            // means A is pruned and B is kept.
            boolean isAdd = false;
            for (int j = 0; j < data.getInspectionForms().size(); j++) {
                if (forms.get(i).getFormId().equals(data.getInspectionForms().get(j).getFormId())) {
                    isAdd = true;
                }
            }
            // 删除
            if (!isAdd) {
                // Cascades through the form's items, their equipment links, item checks and
                // parameter records, and then re-prunes equipment links against the snapshot. Only
                // after that is the form row itself deleted, scoped to this user and form id.
                deleteFormItem(data, forms.get(i).getFormId(), userId);
                DataSupport.deleteAll(InspectionForm.class, "inspectionUserId=? and formId=?", userId, forms.get(i).getFormId());
            }
        }
        // Runs after form pruning, so items of surviving forms that the snapshot dropped are also
        // removed.
        updateFormItem(data, userId);
        // Nothing was stored for this user before the sync, so leftover rows in the other tables
        // under this user are wiped first. This matters because addAllData saves every bean
        // without checking for duplicate ids.
        if (forms.size() == 0) {
            delateAllData(userId);
            addAllData(data, userId);
        } else {
            // Otherwise only beans whose ids are not yet stored are saved. In the example above, C
            // is inserted and B is left as stored.
            addDataAfter(data, userId);
        }
    }

    /**
     * 更新巡检项
     *
     */
    public static void updateFormItem(UnderLineBean data, String userId) {
        // When the snapshot lists no form items, no stored item is pruned.
        if (data == null || data.getInspectionFormItems() == null || data.getInspectionFormItems().size() <= 0) {
            return;
        }
        // Stored items are selected by user alone, so items of all of this user's forms are
        // compared against the whole snapshot list, one full scan per stored item.
        List<InspectionFormItem> formItems = DataSupport.where("userId=?", userId).find(InspectionFormItem.class);
        // 找出已经删出的存在数据库中的巡检项
        for (int i = 0; i < formItems.size(); i++) {
            boolean isAdd = false;
            for (int j = 0; j < data.getInspectionFormItems().size(); j++) {
                if (formItems.get(i).getInspectionFormItemId().equals(data.getInspectionFormItems().get(j).getInspectionFormItemId())) {
                    isAdd = true;
                }
            }
            // 删除
            if (!isAdd) {
                // Detail rows are removed while the item row still exists, because
                // deleteFormItemdetail finds them by joining on InspectionFormItem. The item row
                // is then deleted by its id with no user filter.
                deleteFormItemdetail(data,formItems.get(i).getInspectionFormItemId(), userId);
                DataSupport.deleteAll(InspectionFormItem.class, "InspectionFormItemId=?", formItems.get(i).getInspectionFormItemId());
            }
        }
    }

    /**
     * 更新设备层
     *
     */
    public static void updateEquipment(UnderLineBean data, String userId) {
        if (data == null || data.getInspectionFormItemEquipments() == null || data.getInspectionFormItemEquipments().size() <= 0) {
            return;
        }
        // The inner joins mean a link is seen only when its Equipment and that equipment's
        // InstallPosition are both stored. The left-joined EquipmentResult adds no selected
        // column, but a link appears once per matching result, and the repeated deletes for the
        // same ids then match nothing.
        Cursor cursor = DataSupport.findBySQL("select b.equipmentid as id,a.inspectionformitemequipmentid as inspectionformitemequipmentid,c.installpositionid as installpositionid,a.inspectionformitemid as inspectionformitemid from InspectionFormItemEquipment as a,Equipment as b,InstallPosition as c left join EquipmentResult as d on d.equipmentid=b.equipmentid and a.inspectionformitemid=d.inspectionformitemid where a.userid=? and a.equipmentid=b.equipmentid and b.installpositionid=c.installpositionid", userId);
        // The do-while below reads the current row before advancing, so an empty cursor has to
        // return here before moveToFirst.
        if (cursor.getCount() == 0) {
            return;
        }
        cursor.moveToFirst();
        // 找出已经删出的存在数据库中的设备相关
        do {
            // True when this stored link id is still in the snapshot's list of item-equipment
            // links.
            boolean isAdd = false;
            for (int j = 0; j < data.getInspectionFormItemEquipments().size(); j++) {
                if (cursor.getString(cursor.getColumnIndex("inspectionformitemequipmentid")).equals(data.getInspectionFormItemEquipments().get(j).getInspectionFormItemEquipmentId())) {
                    isAdd = true;
                }
            }
         // 删除
            if (!isAdd) {
                // Parameter records and the equipment's result are removed first, because
                // deleteEquipmentdetail finds the result through the Equipment row that is deleted
                // on the next line.
                deleteEquipmentdetail(cursor.getString(cursor.getColumnIndex("id")),cursor.getString(cursor.getColumnIndex("inspectionformitemid")));
                DataSupport.deleteAll(Equipment.class, "EquipmentId=?",cursor.getString(cursor.getColumnIndex("id")));
                // The link row goes last, deleted by its own id with no user filter.
                DataSupport.deleteAll(InspectionFormItemEquipment.class, "InspectionFormItemEquipmentId=?", cursor.getString(cursor.getColumnIndex("inspectionformitemequipmentid")));
            }
        } while (cursor.moveToNext());
    }

    /**
     * 更新保养项
     *
     */
    public static void updateItemdetail(UnderLineBean data, String userId) {
        // Only a null list skips pruning. An empty list passes this check, so every stored item
        // record of this user that joins to an ItemCheck is treated as gone and deleted.
        if (data.getInspectionItemRecords() == null) {
            return;
        }
        // Only records whose ItemCheck row is stored are returned, so records without one are
        // never pruned here.
        Cursor cursor = DataSupport.findBySQL("select b.inspectionitemrecordid as id,a.itemcheckid as itemid from ItemCheck as a,InspectionItemRecord as b where b.userId=? and a.itemcheckid=b.itemcheckid", userId);
        if (cursor.getCount() == 0) {
            return;
        }
        cursor.moveToFirst();
        // 找出已经删出的存在数据库中的保养项相关
        do {
            boolean isAdd = false;
            for (int j = 0; j < data.getInspectionItemRecords().size(); j++) {
                // A record is kept when its id appears among the snapshot's item records.
                if (cursor.getString(cursor.getColumnIndex("id")).equals(data.getInspectionItemRecords().get(j).getInspectionItemRecordId())) {
                    isAdd = true;
                }
            }
         // 删除
            if (!isAdd) {
                // Children go first: the options and the check are deleted by the record's
                // itemCheckId, and then the record by its own id.
                DataSupport.deleteAll(ItemCheckOption.class, "itemCheckId=?", cursor.getString(cursor.getColumnIndex("itemid")));
                DataSupport.deleteAll(ItemCheck.class, "itemCheckId=?", cursor.getString(cursor.getColumnIndex("itemid")));
                DataSupport.deleteAll(InspectionItemRecord.class, "InspectionItemRecordId=?", cursor.getString(cursor.getColumnIndex("id")));
            }
        } while (cursor.moveToNext());

    }

    /**
     * 更新参数层
     *
     */
    public static void updateEquipmentdetail(UnderLineBean data, String userId) {
        // As with item records, only a null list skips pruning. An empty list removes every stored
        // inspection record of this user that joins to a Parameter.
        if (data.getInspectionRecords() == null) {
            return;
        }
        // Each row pairs an inspection record with its Parameter, so the parameter's template id
        // is at hand for removing its option templates.
        Cursor cursor = DataSupport.findBySQL("select b.parametertemplateid as parametertemplateid,a.inspectionrecordid as inspectionrecordid,b.parameterid as parameterid from InspectionRecord as a,Parameter as b where a.userid=? and a.parameterid=b.parameterid", userId);
        if (cursor.getCount() == 0) {
            return;
        }
        cursor.moveToFirst();
        do {
            boolean isAdd = false;
            for (int j = 0; j < data.getInspectionRecords().size(); j++) {
                if (cursor.getString(cursor.getColumnIndex("inspectionrecordid")).equals(data.getInspectionRecords().get(j).getInspectionRecordId())) {
                    isAdd = true;
                }
            }
            if (!isAdd) {
                // Option templates are matched on paramTemplateId against the parameter's
                // parametertemplateid. The record and the parameter are then deleted by their own
                // ids.
                DataSupport.deleteAll(ParamOptionTemplate.class, "paramTemplateId=?", cursor.getString(cursor.getColumnIndex("parametertemplateid")));
                DataSupport.deleteAll(InspectionRecord.class, "inspectionRecordId=?", cursor.getString(cursor.getColumnIndex("inspectionrecordid")));
                DataSupport.deleteAll(Parameter.class, "parameterId=?", cursor.getString(cursor.getColumnIndex("parameterid")));
            }
        } while (cursor.moveToNext());
    }

    /**
     * 删除巡检项相关
     *
     */
    public static void deleteFormItem(UnderLineBean data, String where, String userId) {
        // Finds the form's items through their EamItem. An item whose itemid has no stored EamItem
        // is not returned and so is not deleted here.
        Cursor cursor = DataSupport.findBySQL("select a.inspectionformitemid as id,b.eamitemid from InspectionFormItem as a,EamItem as b where a.inspectionformid=? and a.itemid=b.eamitemid", where);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                // Each item's details are removed before the item row, because
                // deleteFormItemdetail reads the item row in its joins.
                deleteFormItemdetail(data,cursor.getString(cursor.getColumnIndex("id")),userId);
                DataSupport.deleteAll(InspectionFormItem.class, "InspectionFormItemId=?", cursor.getString(cursor.getColumnIndex("id")));
            } while (cursor.moveToNext());
        }
        // Runs once per pruned form, after the loop. It prunes this user's item-equipment links
        // that the snapshot no longer lists, whichever form they belong to.
        updateEquipment(data, userId);
    }

    /**
     * 删除巡检项相关
     *
     */
    public static void deleteFormItemdetail(UnderLineBean data,String where, String userId) {
        // Collects install position ids from both the item's EamItem and its equipment. They are
        // deleted only after both queries, because each query inner-joins InstallPosition and
        // would miss rows whose position was already gone. A duplicate id is harmless, since the
        // second delete matches nothing.
        List<String> itemIds = new ArrayList<>();
        Cursor cursor = DataSupport.findBySQL("select b.eamitemid as eamitemid,c.installpositionid as installpositionid from InspectionFormItem as a,EamItem as b,InstallPosition as c where a.inspectionformitemid=? and a.itemid=b.eamitemid and b.installpositionid=c.installpositionid", where);
        if (cursor.getCount() != 0) {
            // On a new cursor moveToNext lands on the first row, so this acts as moveToFirst, and
            // only that first row is read.
            cursor.moveToNext();
            DataSupport.deleteAll(EamItem.class, "EamItemId=?", cursor.getString(cursor.getColumnIndex("eamitemid")));
            itemIds.add(cursor.getString(cursor.getColumnIndex("installpositionid")));
            // Removes the item-check records, checks and options tied to this form item.
            deleteItemdetail(where);
        }
        // Also prunes this user's item records that are missing from the snapshot, whichever form
        // item they belong to.
        updateItemdetail(data, userId);
        cursor = DataSupport.findBySQL("select b.equipmentid as id,a.inspectionformitemequipmentid as inspectionformitemequipmentid,c.installpositionid as installpositionid from InspectionFormItemEquipment as a,Equipment as b,InstallPosition as c left join EquipmentResult as d on d.equipmentid=b.equipmentid and a.inspectionformitemid=d.inspectionformitemid where a.inspectionformitemid=? and a.equipmentid=b.equipmentid and b.installpositionid=c.installpositionid", where);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                itemIds.add(cursor.getString(cursor.getColumnIndex("installpositionid")));
                // Called before the Equipment row is deleted, because its result lookup starts
                // from Equipment.
                deleteEquipmentdetail(cursor.getString(cursor.getColumnIndex("id")),where);
                DataSupport.deleteAll(Equipment.class, "EquipmentId=?", cursor.getString(cursor.getColumnIndex("id")));
                DataSupport.deleteAll(InspectionFormItemEquipment.class, "InspectionFormItemEquipmentId=?", cursor.getString(cursor.getColumnIndex("inspectionformitemequipmentid")));
            } while (cursor.moveToNext());
        }
        for (int i = 0; i < itemIds.size(); i++) {
            // Each collected position is deleted by id alone, with no user filter.
            DataSupport.deleteAll(InstallPosition.class, "InstallPositionId=?", itemIds.get(i));
        }
        // Finally prunes this user's parameter records that the snapshot no longer lists.
        updateEquipmentdetail(data, userId);
    }

    /**
     * 删除保养项
     */
    public static void deleteItemdetail(String where) {
        // Inner join with ItemCheck, so records of this form item whose check is not stored are
        // left untouched.
        Cursor cursor = DataSupport.findBySQL("select b.inspectionitemrecordid as id,a.itemcheckid as itemid from ItemCheck as a,InspectionItemRecord as b where b.inspectionformitemid=? and a.itemcheckid=b.itemcheckid", where);
        if (cursor.getCount() == 0) {
            return;
        }
        cursor.moveToFirst();
        do {
            // For each row the order is options, then the check, then the record, each deleted by
            // id.
            DataSupport.deleteAll(ItemCheckOption.class, "itemCheckId=?", cursor.getString(cursor.getColumnIndex("itemid")));
            DataSupport.deleteAll(ItemCheck.class, "itemCheckId=?", cursor.getString(cursor.getColumnIndex("itemid")));
            DataSupport.deleteAll(InspectionItemRecord.class, "InspectionItemRecordId=?", cursor.getString(cursor.getColumnIndex("id")));
        } while (cursor.moveToNext());
    }

    /**
     * 删除参数层
     */
    public static void deleteEquipmentdetail(String where,String formItemId) {
        // Only records that match both this equipment and this form item are removed, so the same
        // equipment under another form item keeps its parameter records.
        Cursor cursor = DataSupport.findBySQL("select b.parametertemplateid as parametertemplateid,a.inspectionrecordid as inspectionrecordid,b.parameterid as parameterid from InspectionRecord as a,Parameter as b where a.equipmentid=? and a.inspectionformitemid=? and a.parameterid=b.parameterid", where,formItemId);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                DataSupport.deleteAll(ParamOptionTemplate.class, "paramTemplateId=?", cursor.getString(cursor.getColumnIndex("parametertemplateid")));
                DataSupport.deleteAll(InspectionRecord.class, "inspectionRecordId=?", cursor.getString(cursor.getColumnIndex("inspectionrecordid")));
                DataSupport.deleteAll(Parameter.class, "parameterId=?", cursor.getString(cursor.getColumnIndex("parameterid")));
            } while (cursor.moveToNext());
        }
        // The left join keeps a row for the equipment even when it has no result, and
        // equipmentresultid is then null. A count of zero means the Equipment row itself is not
        // stored.
        cursor=DataSupport.findBySQL("select a.equipmentid as equipmentid,b.equipmentresultid as equipmentresultid from Equipment as a left join EquipmentResult as b on a.equipmentid=b.equipmentid where a.equipmentid=?",where);
        if (cursor.getCount()==0){
            return;
        }
        // Only the first row is read, so at most one result row is deleted, and the join does not
        // filter on the form item.
        cursor.moveToNext();
        // A null id from the left join means there is no result to delete.
        if (cursor.getString(cursor.getColumnIndex("equipmentresultid")) != null) {
            DataSupport.deleteAll(EquipmentResult.class, "EquipmentResultId=?", cursor.getString(cursor.getColumnIndex("equipmentresultid")));
        }
    }

    // 数据存取

    // 首次或者更新后数据为空则添加数据  不需要判断具体重复与否
    public static void addAllData(UnderLineBean data, String userId) {
        // Each list is saved in this fixed order. Null lists are skipped and empty ones save
        // nothing.
        if (data.getInspectionForms() != null) {
            for (int i = 0; i < data.getInspectionForms().size(); i++) {
                // Forms take the user id in inspectionUserId and every other table in userId;
                // these are the columns delateAllData and the lookups filter on. The setter
                // changes the snapshot's own object.
                data.getInspectionForms().get(i).setInspectionUserId(userId);
                data.getInspectionForms().get(i).save();
            }
        }
        // No id is checked against stored rows, so each call adds a full set. updateForm calls
        // this only right after delateAllData.
        if (data.getInstallPositions() != null) {
            for (int i = 0; i < data.getInstallPositions().size(); i++) {
                data.getInstallPositions().get(i).setUserId(userId);
                data.getInstallPositions().get(i).save();
            }
        }
        if (data.getItemChecks() != null) {
            for (int i = 0; i < data.getItemChecks().size(); i++) {
                data.getItemChecks().get(i).setUserId(userId);
                data.getItemChecks().get(i).save();
            }
        }
        if (data.getInspectionFormItemEquipments() != null) {
            for (int i = 0; i < data.getInspectionFormItemEquipments().size(); i++) {
                data.getInspectionFormItemEquipments().get(i).setUserId(userId);
                data.getInspectionFormItemEquipments().get(i).save();
            }
        }
        if (data.getEamItems() != null) {
            for (int i = 0; i < data.getEamItems().size(); i++) {
                data.getEamItems().get(i).setUserId(userId);
                data.getEamItems().get(i).save();
            }
        }
        if (data.getEquipments() != null) {
            for (int i = 0; i < data.getEquipments().size(); i++) {
                data.getEquipments().get(i).setUserId(userId);
                data.getEquipments().get(i).save();
            }
        }
        if (data.getInspectionFormItems() != null) {
            for (int i = 0; i < data.getInspectionFormItems().size(); i++) {
                data.getInspectionFormItems().get(i).setUserId(userId);
                data.getInspectionFormItems().get(i).save();
            }
        }
        if (data.getInspectionItemRecords() != null) {
            for (int i = 0; i < data.getInspectionItemRecords().size(); i++) {
                data.getInspectionItemRecords().get(i).setUserId(userId);
                data.getInspectionItemRecords().get(i).save();
            }
        }
        if (data.getInspectionRecords() != null) {
            for (int i = 0; i < data.getInspectionRecords().size(); i++) {
                data.getInspectionRecords().get(i).setUserId(userId);
                data.getInspectionRecords().get(i).save();
            }
        }
        if (data.getItemCheckOptions() != null) {
            for (int i = 0; i < data.getItemCheckOptions().size(); i++) {
                data.getItemCheckOptions().get(i).setUserId(userId);
                data.getItemCheckOptions().get(i).save();
            }
        }
        if (data.getParameters() != null) {
            for (int i = 0; i < data.getParameters().size(); i++) {
                data.getParameters().get(i).setUserId(userId);
                data.getParameters().get(i).save();
            }
        }
        if (data.getParamOptionTemplates() != null) {
            for (int i = 0; i < data.getParamOptionTemplates().size(); i++) {
                data.getParamOptionTemplates().get(i).setUserId(userId);
                data.getParamOptionTemplates().get(i).save();
            }
        }
        // Results are inserted here without the replacement by equipment and form item that
        // addDataAfter applies.
        if (data.getEquipmentResults() != null) {
            for (int i = 0; i < data.getEquipmentResults().size(); i++) {
                data.getEquipmentResults().get(i).setUserId(userId);
                data.getEquipmentResults().get(i).save();
            }
        }
        if (data.getEquipmentCategorys()!=null){
            for (int i=0;i<data.getEquipmentCategorys().size();i++){
                data.getEquipmentCategorys().get(i).setUserId(userId);
                data.getEquipmentCategorys().get(i).save();
            }
        }
        if (data.getMaintainForms() != null) {
            for (int i = 0; i < data.getMaintainForms().size(); i++) {
                data.getMaintainForms().get(i).setUserId(userId);
                data.getMaintainForms().get(i).save();
            }
        }
    }

    //	清楚用户对应的数据
    public static void delateAllData(String userId) {
        // Clears every stored table for this user, including EquipmentCategory and MaintainForm,
        // which none of the pruning helpers touch.
        DataSupport.deleteAll(InstallPosition.class, "userId=?", userId);
        DataSupport.deleteAll(ItemCheck.class, "userId=?", userId);
        DataSupport.deleteAll(InspectionFormItemEquipment.class, "userId=?", userId);
        DataSupport.deleteAll(Equipment.class, "userId=?", userId);
        DataSupport.deleteAll(EamItem.class, "userId=?", userId);
        DataSupport.deleteAll(Parameter.class, "userId=?", userId);
        DataSupport.deleteAll(ParamOptionTemplate.class, "userId=?", userId);
        DataSupport.deleteAll(InspectionFormItem.class, "userId=?", userId);
        // Forms are the one table keyed by inspectionUserId rather than userId.
        DataSupport.deleteAll(InspectionForm.class, "inspectionUserId=?", userId);
        DataSupport.deleteAll(ItemCheckOption.class, "userId=?", userId);
        DataSupport.deleteAll(InspectionRecord.class, "userId=?", userId);
        DataSupport.deleteAll(InspectionItemRecord.class, "userId=?", userId);
        DataSupport.deleteAll(EquipmentResult.class, "userId=?", userId);
        DataSupport.deleteAll(EquipmentCategory.class,"userId=?",userId);
        DataSupport.deleteAll(MaintainForm.class, "userId=?", userId);
    }
    //同步时有可能有新数据添加，涉及更新，所以需要判断添加
    public static void addDataAfter(UnderLineBean data, String userId) {

        // Same order of tables as addAllData, but each bean is saved only if its id is not already
        // stored for this user.
        if (data.getInspectionForms() != null) {
            for (int i = 0; i < data.getInspectionForms().size(); i++) {
                // The stored list is reloaded for every incoming bean, so a bean saved earlier in
                // this loop counts as stored. Example: a snapshot listing form X twice, with X not
                // yet stored, saves X once.
                List<InspectionForm> forms = DataSupport.where("inspectionUserId=?", userId).find(InspectionForm.class);
                boolean isAdd = false;
                for (int j = 0; j < forms.size(); j++) {
                    // Matching is by id only. A stored row with the same id keeps its current
                    // values even when the snapshot's other fields differ.
                    if (data.getInspectionForms().get(i).getFormId().equals(forms.get(j).getFormId())) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    data.getInspectionForms().get(i).setInspectionUserId(userId);
                    data.getInspectionForms().get(i).save();
                }
            }
        }

        // The blocks that follow repeat the same pattern: reload this user's rows of one table,
        // look for the incoming id, and save with the user id if it is absent.
        if (data.getInstallPositions() != null) {
            for (int i = 0; i < data.getInstallPositions().size(); i++) {
                List<InstallPosition> installPositions = DataSupport.where("userId=?", userId).find(InstallPosition.class);
                boolean isAdd = false;
                for (int j = 0; j < installPositions.size(); j++) {
                    if (data.getInstallPositions().get(i).getInstallPositionId().equals(installPositions.get(j).getInstallPositionId())) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    data.getInstallPositions().get(i).setUserId(userId);
                    data.getInstallPositions().get(i).save();
                }
            }
        }
        if (data.getItemChecks() != null) {
            for (int i = 0; i < data.getItemChecks().size(); i++) {
                List<ItemCheck> itemChecks = DataSupport.where("userId=?", userId).find(ItemCheck.class);
                boolean isAdd = false;
                for (int j = 0; j < itemChecks.size(); j++) {
                    if (data.getItemChecks().get(i).getItemCheckId().equals(itemChecks.get(j).getItemCheckId())) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    data.getItemChecks().get(i).setUserId(userId);
                    data.getItemChecks().get(i).save();
                }
            }
        }
        if (data.getInspectionFormItemEquipments() != null) {
            for (int i = 0; i < data.getInspectionFormItemEquipments().size(); i++) {
                List<InspectionFormItemEquipment> inspectionFormItemEquipments = DataSupport.where("userId=?", userId).find(InspectionFormItemEquipment.class);
                boolean isAdd = false;
                for (int j = 0; j < inspectionFormItemEquipments.size(); j++) {
                    if (data.getInspectionFormItemEquipments().get(i).getInspectionFormItemEquipmentId().equals(inspectionFormItemEquipments.get(j).getInspectionFormItemEquipmentId())) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    data.getInspectionFormItemEquipments().get(i).setUserId(userId);
                    data.getInspectionFormItemEquipments().get(i).save();
                }
            }
        }
        if (data.getEamItems() != null) {
            for (int i = 0; i < data.getEamItems().size(); i++) {
                List<EamItem> eamItems = DataSupport.where("userId=?", userId).find(EamItem.class);
                boolean isAdd = false;
                for (int j = 0; j < eamItems.size(); j++) {
                    if (data.getEamItems().get(i).getEamItemId().equals(eamItems.get(j).getEamItemId())) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    data.getEamItems().get(i).setUserId(userId);
                    data.getEamItems().get(i).save();
                }
            }
        }
        if (data.getEquipments() != null) {
            for (int i = 0; i < data.getEquipments().size(); i++) {
                List<Equipment> equipments = DataSupport.where("userId=?", userId).find(Equipment.class);
                boolean isAdd = false;
                for (int j = 0; j < equipments.size(); j++) {
                    if (data.getEquipments().get(i).getEquipmentId().equals(equipments.get(j).getEquipmentId())) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    data.getEquipments().get(i).setUserId(userId);
                    data.getEquipments().get(i).save();
                }
            }
        }
        if (data.getInspectionFormItems() != null) {
            for (int i = 0; i < data.getInspectionFormItems().size(); i++) {
                List<InspectionFormItem> inspectionFormItems = DataSupport.where("userId=?", userId).find(InspectionFormItem.class);
                boolean isAdd = false;
                for (int j = 0; j < inspectionFormItems.size(); j++) {
                    if (data.getInspectionFormItems().get(i).getInspectionFormItemId().equals(inspectionFormItems.get(j).getInspectionFormItemId())) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    data.getInspectionFormItems().get(i).setUserId(userId);
                    data.getInspectionFormItems().get(i).save();
                }
            }
        }
        if (data.getInspectionItemRecords() != null) {
            for (int i = 0; i < data.getInspectionItemRecords().size(); i++) {
                List<InspectionItemRecord> inspectionItemRecords = DataSupport.where("userId=?", userId).find(InspectionItemRecord.class);
                boolean isAdd = false;
                for (int j = 0; j < inspectionItemRecords.size(); j++) {
                    if (data.getInspectionItemRecords().get(i).getInspectionItemRecordId()
                            .equals(inspectionItemRecords.get(j).getInspectionItemRecordId())) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    data.getInspectionItemRecords().get(i).setUserId(userId);
                    data.getInspectionItemRecords().get(i).save();
                }
            }
        }
        if (data.getInspectionRecords() != null) {
            for (int i = 0; i < data.getInspectionRecords().size(); i++) {
                List<InspectionRecord> inspectionRecords = DataSupport.where("userId=?", userId).find(InspectionRecord.class);
                boolean isAdd = false;
                for (int j = 0; j < inspectionRecords.size(); j++) {
                    if (data.getInspectionRecords().get(i).getInspectionRecordId().equals(inspectionRecords.get(j).getInspectionRecordId())) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    data.getInspectionRecords().get(i).setUserId(userId);
                    data.getInspectionRecords().get(i).save();
                }
            }
        }
        if (data.getItemCheckOptions() != null) {
            for (int i = 0; i < data.getItemCheckOptions().size(); i++) {
                List<ItemCheckOption> itemCheckOptions = DataSupport.where("userId=?", userId).find(ItemCheckOption.class);
                boolean isAdd = false;
                for (int j = 0; j < itemCheckOptions.size(); j++) {
                    if (data.getItemCheckOptions().get(i).getItemCheckOptionId().equals(itemCheckOptions.get(j).getItemCheckOptionId())) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    data.getItemCheckOptions().get(i).setUserId(userId);
                    data.getItemCheckOptions().get(i).save();
                }
            }
        }
        if (data.getParameters() != null) {
            for (int i = 0; i < data.getParameters().size(); i++) {
                List<Parameter> parameters = DataSupport.where("userId=?", userId).find(Parameter.class);
                boolean isAdd = false;
                for (int j = 0; j < parameters.size(); j++) {
                    if (data.getParameters().get(i).getParameterId().equals(parameters.get(j).getParameterId())) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    data.getParameters().get(i).setUserId(userId);
                    data.getParameters().get(i).save();
                }
            }
        }
        if (data.getParamOptionTemplates() != null) {
            for (int i = 0; i < data.getParamOptionTemplates().size(); i++) {
                List<ParamOptionTemplate> paramOptionTemplates = DataSupport.where("userId=?", userId).find(ParamOptionTemplate.class);
                boolean isAdd = false;
                for (int j = 0; j < paramOptionTemplates.size(); j++) {
                    if (data.getParamOptionTemplates().get(i).getParamOptionTemplateId().equals(paramOptionTemplates.get(j).getParamOptionTemplateId())) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    data.getParamOptionTemplates().get(i).setUserId(userId);
                    data.getParamOptionTemplates().get(i).save();
                }
            }
        }
        if (data.getEquipmentResults() != null) {
            for (int i = 0; i < data.getEquipmentResults().size(); i++) {
                // Loaded once per incoming result and not refreshed after the deletes below.
                List<EquipmentResult> equipmentResults = DataSupport.where("userId=?", userId).find(EquipmentResult.class);
                boolean isAdd = false;
                for (int j = 0; j < equipmentResults.size(); j++) {
                    if (data.getEquipmentResults().get(i).getEquipmentResultId().equals(equipmentResults.get(j).getEquipmentResultId())) {
                        isAdd = true;
                    }else if(data.getEquipmentResults().get(i).getEquipmentId().equals(equipmentResults.get(j).getEquipmentId())
                            && data.getEquipmentResults().get(i).getInspectionFormItemId().equals(equipmentResults.get(j).getInspectionFormItemId())){
                        // A stored result with a different id but the same equipment and form item
                        // is superseded. All of this user's results for that pair are deleted, and
                        // because no id matched, the incoming result is saved. Example: stored R1
                        // for E1 and F1 with incoming R2 for E1 and F1 means R1 is deleted and R2
                        // is saved.
                        DataSupport.deleteAll(EquipmentResult.class,"userId=? and equipmentId=? and inspectionFormItemId=?",
                                userId,equipmentResults.get(j).getEquipmentId(),equipmentResults.get(j).getInspectionFormItemId());
                    }
                }
                if (!isAdd) {
                    data.getEquipmentResults().get(i).setUserId(userId);
                    data.getEquipmentResults().get(i).save();
                }
            }
        }
        // Categories and maintain forms are never pruned by the update methods, so their rows
        // leave only through delateAllData.
        if (data.getEquipmentCategorys()!=null){
            for (int i=0;i<data.getEquipmentCategorys().size();i++){
                List<EquipmentCategory> equipmentCategories=DataSupport.where("userId=?",userId).find(EquipmentCategory.class);
                boolean isadd=false;
                for (int j=0;j<equipmentCategories.size();j++){
                   if (data.getEquipmentCategorys().get(i).getEquipmentCategoryId().equals(equipmentCategories.get(j).getEquipmentCategoryId())){
                       isadd=true;
                   }
                }
                if (!isadd){
                    data.getEquipmentCategorys().get(i).setUserId(userId);
                    data.getEquipmentCategorys().get(i).save();
                }
            }
        }
        if (data.getMaintainForms() != null) {
            for (int i = 0; i < data.getMaintainForms().size(); i++) {
                // Only this user's MaintainForm rows are read, so an id stored for another user
                // does not count as present.
                List<MaintainForm> maintainForms = DataSupport.where("userId=?", userId).find(MaintainForm.class);
                boolean isAdd = false;
                for (int j = 0; j < maintainForms.size(); j++) {
                    if (data.getMaintainForms().get(i).getMaintainFormId().equals(maintainForms.get(j).getMaintainFormId())) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    data.getMaintainForms().get(i).setUserId(userId);
                    data.getMaintainForms().get(i).save();
                }
            }
        }
    }
}

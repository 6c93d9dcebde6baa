/*
 * Stores one standard item as a LitePal table row: extending DataSupport gives it save, update and
 * delete, and each private field becomes a column. Serializable lets a whole row be written by
 * Java serialization as one object.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Inspection standard item (LitePal row); InspectionFormItem.itemId points to eamItemId.
 * It has no status, isSave or startTime column: the offline item list selects * over both tables.
 */
public class EamItem extends DataSupport implements Serializable {
    /**
     * Holds the item's own id, kept apart from the auto-increment id that LitePal manages, so
     * lookups by item go through this column.
     */
    private String eamItemId;
    private String code;
    private String name;
    // 巡检内容
    private String itemContent;
    private String installPositionId;
    // 工时定额
    private double hourQuota;
    // 本地数据所属用户
    private String userId;

    public String getEamItemId() {
        return eamItemId;
    }

    public void setEamItemId(String eamItemId) {
        this.eamItemId = eamItemId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public String getInstallPositionId() {
        return installPositionId;
    }

    public void setInstallPositionId(String installPositionId) {
        this.installPositionId = installPositionId;
    }

    public double getHourQuota() {
        return hourQuota;
    }

    public void setHourQuota(double hourQuota) {
        this.hourQuota = hourQuota;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

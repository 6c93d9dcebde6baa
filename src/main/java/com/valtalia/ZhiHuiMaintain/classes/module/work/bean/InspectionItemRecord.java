/*
 * Keeps, as a LitePal row, the answer to one check of one form item, linking the form item id to
 * the check id and storing the answer as a single string. Several checks under one item take one
 * row each.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.work.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Record of one item check under a form item (LitePal row).
 */
public class InspectionItemRecord extends DataSupport implements Serializable {
    private String inspectionItemRecordId;
    private String inspectionFormItemId;
    /**
     * Together with inspectionFormItemId it names which check of which item a row answers; no
     * uniqueness is declared, so a second save of the same pair adds a row rather than replacing
     * one.
     */
    private String itemCheckId;
    // 填写内容或选中选项
    private String content;
    // 本地数据所属用户
    private String userId;

    public String getInspectionItemRecordId() {
        return inspectionItemRecordId;
    }

    public void setInspectionItemRecordId(String inspectionItemRecordId) {
        this.inspectionItemRecordId = inspectionItemRecordId;
    }

    public String getInspectionFormItemId() {
        return inspectionFormItemId;
    }

    public void setInspectionFormItemId(String inspectionFormItemId) {
        this.inspectionFormItemId = inspectionFormItemId;
    }

    public String getItemCheckId() {
        return itemCheckId;
    }

    public void setItemCheckId(String itemCheckId) {
        this.itemCheckId = itemCheckId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
